/*
 * Presents the steps of a waveplate pattern as three columns: the row number, the half-wave
 * station and the quarter-wave station. Each cell is read from the step list on every call. Only
 * the two station columns are editable.
 */
package za.ac.jaldelio.pipt.manager.table;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;

/**
 * @see za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern
 */
public class WaveplatePatternTableModel extends AbstractTableModel {

	/**
	 * Held by reference; it is the same list that WaveplatePatternTable's editor uses to build its
	 * combo boxes.
	 */
	private XmlElementList<WaveplatePattern.PatternStep> patternSteps;
	
	
	public WaveplatePatternTableModel(XmlElementList<WaveplatePattern.PatternStep> patternSteps){
		this.patternSteps = patternSteps;
	}	

	@Override
	public int getRowCount() {
		return patternSteps.size();
	}
	
	@Override
	public int getColumnCount() {
		// Must match the cases in getValueAt and getColumnName.
		return 3;
	}
	
	@Override
	public Object getValueAt(int row, int column) {
		switch (column) {
		case 0:
			return ElementListTableModelHelper.firstColumnValue(row);
		case 1:
			// Returns the station object itself; WaveplatePatternTable's renderer turns an
			// RssWaveStation into its text.
			return patternSteps.get(row).getHWStation();
		case 2:
			return patternSteps.get(row).getQWStation();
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
			return "Half Waveplate Angle (deg)";
		case 2:
			return "Quarter Waveplate Angle (deg)";
		default:
			throw ElementListTableModelHelper.columnOutOfBoundsException(column);
		}
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return column==1 || column==2;
	}
}
