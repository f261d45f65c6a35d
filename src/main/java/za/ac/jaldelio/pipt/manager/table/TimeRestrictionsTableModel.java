/*
 * Exposes a list of time restrictions as a three-column Swing table: a row-number column, then the
 * start and end time of each restriction. Every cell is read from the list on demand, so the rows
 * follow the list's current size and contents.
 */
package za.ac.jaldelio.pipt.manager.table;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;

/**
 * @see za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction
 */
public class TimeRestrictionsTableModel extends AbstractTableModel {

	/**
	 * Held by reference, so rows added to or removed from this list change the row count without
	 * copying.
	 */
	private XmlElementList<TimeRestriction> timeRestrictions;
	
	public TimeRestrictionsTableModel(XmlElementList<TimeRestriction> timeRestrictions){
		this.timeRestrictions = timeRestrictions;
	}	

	@Override
	public int getRowCount() {
		return timeRestrictions.size();
	}

	@Override
	public int getColumnCount() {
		// Must match the cases in getValueAt and getColumnName, which throw the helper's exception
		// for any other index.
		return 3;
	}

	@Override
	public Object getValueAt(int row, int column) {
		switch (column) {
		case 0:
			return ElementListTableModelHelper.firstColumnValue(row);
		case 1:
			return timeRestrictions.get(row).getTimeStart();
		case 2:
			return timeRestrictions.get(row).getTimeEnd();
		default:
			throw ElementListTableModelHelper.columnOutOfBoundsException(column);
		}
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "#";
		case 1:
			return "Start Date and Time (UT)";
		case 2:
			return "End Date and Time (UT)";
		default:
			throw ElementListTableModelHelper.columnOutOfBoundsException(column);
		}
	}
	

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Column 0, the row number, stays read-only.
		return columnIndex==1 || columnIndex==2;
	}
}
