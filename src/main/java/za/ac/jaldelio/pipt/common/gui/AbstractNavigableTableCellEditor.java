package za.ac.jaldelio.pipt.common.gui;

import javax.swing.AbstractCellEditor;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

/**
 * This class extends the standard javax.swing.AbstractCellEditor class, allowing for
 * keyboard navigation out of a cell, after committing a value.
 */
public abstract class AbstractNavigableTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	/**
	 * Stop the (navigable table) cell editing.
	 * @param navigableTable The current table.
	 * @param row The row that is being edited.
	 * @param column The column that is being edited.
	 */
	public void stopCellEditing(NavigableTable navigableTable, int row, int column) {
		// Ends the editing session first so the editor's value is committed before the model is
		// told the cell changed.
		stopCellEditing();
		
		// ensure that the changed cells are set to be updated in the data model
		AbstractTableModel tableModel = (AbstractTableModel)navigableTable.getModel();
		// Assumes the table's model is an AbstractTableModel; any other model type makes the cast
		// above throw ClassCastException.
		tableModel.fireTableCellUpdated(row, column);
	}
}
