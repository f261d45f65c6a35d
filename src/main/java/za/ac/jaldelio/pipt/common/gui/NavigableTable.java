package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This JTable subclass allows single row selection, handling of focus gained
 * by the tab key and moving the selection by a number of rows.
 */
@SuppressWarnings("serial")
public abstract class NavigableTable extends JTable {

    public NavigableTable() {
        init();
    }

    public NavigableTable(TableModel tableModel) {
        super(tableModel);
        init();
    }

    public NavigableTable(TableModel tableModel, TableColumnModel tableColumnModel) {
        super(tableModel, tableColumnModel);
        init();
    }

    public NavigableTable(TableModel tableModel, TableColumnModel tableColumnModel, ListSelectionModel listSelectionModel) {
        super(tableModel, tableColumnModel, listSelectionModel);
        init();
    }

    public NavigableTable(int row, int column) {
        super(row, column);
        init();
    }

    public NavigableTable(Vector data, Vector column) {
        super(data, column);
        init();
    }

    public NavigableTable(Object[][] data, Object[] column) {
        super(data, column);
        init();
    }

    /**
     * Handles a left mouse button click.
     */
    public abstract void onLeftClick(MouseEvent event);

    /**
     * This method will be called on focus gained to determine whether to handle
     * the focus event or not.
     *
     * @return true if the focus event should be handled.
     */
    public abstract boolean isFocusGainedByTabKey();

    /**
     * When table gains focus via tabbing.
     */
    public abstract void onFocusGainByTabKey();

    /**
     * When the enter key is pressed.
     */
    public abstract void onEnter();

    private void init() {

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent event) {
                if (isFocusGainedByTabKey()) {
                    onFocusGainByTabKey();
                }
            }

            @Override
            public void focusLost(FocusEvent event) {
            }
        });
        // Typing in a cell starts editing and passes focus to the editor.
        setSurrendersFocusOnKeystroke(true);
    }

    public void moveSelection(int rows) {
        if (getRowCount() == 0) {
            return;
        } else if (rows == 0) {
            return;
        }

        int currentRow = getSelectedRow();
        if (currentRow == -1) {
            // With no selection, a forward move starts from the last row and so wraps to row
            // rows-1; a backward move starts from row 0.
            currentRow = rows > 0 ? getRowCount() - 1 : 0;
        }
        // Java's % keeps the sign, so a negative result is shifted up: 5 rows, row 1, move -3
        // gives -2, which becomes 3.
        currentRow = (currentRow + rows) % getRowCount();
        if (currentRow < 0) {
            currentRow += getRowCount();
        }
        clearSelection();
        getSelectionModel().addSelectionInterval(currentRow, currentRow);
    }
}
