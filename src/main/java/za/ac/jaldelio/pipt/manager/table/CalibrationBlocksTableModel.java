/*
 * Presents a list of calibration blocks as a five-column Swing table with one row per block. Every
 * cell is read straight from the list held by reference, so the row count and values follow the
 * list's current contents.
 */
package za.ac.jaldelio.pipt.manager.table;

import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;

public class CalibrationBlocksTableModel extends AbstractTableModel {

	
	/** the calibration blocks */
	private XmlElementList<CalibrationBlock> calibrationBlocks;
	
	
	public CalibrationBlocksTableModel(XmlElementList<CalibrationBlock> calibrationBlocks) {
		this.calibrationBlocks = calibrationBlocks;
	}
	
	
	public int getRowCount() {
		return calibrationBlocks.size();
	}
	
	
	public int getColumnCount() {
		return 5;
	}
	
	
	public Object getValueAt(int row, int column) {
		// The block is fetched before the column is checked, so an out-of-range row fails in the
		// list lookup even when the column is also bad.
		CalibrationBlock calibrationBlock = calibrationBlocks.get(row);
		
		switch (column) {
		case 0:
			return ElementListTableModelHelper.firstColumnValue(row);
		case 1:
			return calibrationBlock;
		case 2:
			return (calibrationBlock.getPriority() != null ? calibrationBlock.getPriority() : "not set");
		case 3:
			return (calibrationBlock.getMoon() != null ? calibrationBlock.getMoon() : "not set");
		case 4:
			// A missing link anywhere in the obs time, total time, value chain gives 0. Otherwise
			// the value is rounded to the nearest whole second: for example, 1234.5 becomes 1235
			// and 1234.4 becomes 1234.
			return ((calibrationBlock.getObsTime() == null) ||
					(calibrationBlock.getObsTime().getTotalTime() == null) ||
					(calibrationBlock.getObsTime().getTotalTime().getValue() == null)
				   ? 0L
				   : Math.round(calibrationBlock.getObsTime().getTotalTime().getValue().doubleValue()));
		default:
			throw new IndexOutOfBoundsException("Column index out of bounds: " + column);
		}
	}
	
	
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "#";
		case 1:
			return "Block";
		case 2:
			return "Priority";
		case 3:
			return "Moon";
		case 4:
			return "Time (sec)";
		default:
			throw ElementListTableModelHelper.columnOutOfBoundsException(column);
		}
	}
	
	
	public Class<?> getColumnClass(int column) {
		switch (column) {
		// Number lets JTable's default renderer right-align the times. Every other column,
		// including unknown indices, is reported as String without an exception.
		case 4:
			return Number.class;
		default:
			return String.class;
		}
	}
	
	
}
