package za.ac.jaldelio.pipt.manager.table;

import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/**
 * Special version of {@link AbstractCellEditor} for use with the {@link ElementListTable} class.
 */
@SuppressWarnings("UnusedDeclaration")
public abstract class AbstractElementListTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * Stops editing the cell at the given row and column of the given table.
     *
     * @param table the table
     * @param row the row of the edited cell
     * @param column the column of the edited cell
     */
    public void stopCellEditing(ElementListTable table, int row, int column) {
        // The table, row and column are ignored; this delegates to the no-argument
        // stopCellEditing.
        stopCellEditing();
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        // Returning false keeps a click that starts editing from changing the table's selection.
        return false;
    }
}
