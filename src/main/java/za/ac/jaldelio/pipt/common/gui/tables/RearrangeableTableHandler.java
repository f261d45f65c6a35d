/*
 * Defines everything RearrangeableTable needs from its handler. This covers the model and column
 * names, editability, the allow checks for drops and inserts, and the row operations triggered by
 * drops and menu actions. It also supplies callbacks for clicks, Enter and tab focus, an optional
 * selection listener and cursor shape, and the row types offered in the popup.
 */
package za.ac.jaldelio.pipt.common.gui.tables;

import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.pipt.common.gui.RelativePosition;

public interface RearrangeableTableHandler {
    AbstractTableModel getModel();

    String[] getColumnNames();

    int getMinimumRowCount();

    int getMaximumRowCount();

    boolean isEditable();

    void setEditable(boolean editable);

    boolean isDropAllowed(int row, int dropAction, Transferable transferable);

    boolean isInsertionAllowed(int row, RelativePosition pos, String type);

    boolean isAddingAllowed(String type);

    boolean isDeletionAllowed(int row);

    /**
     * For a drop, rowTarget is a boundary from 0 to the row count, as given by
     * insertionRowAtPoint, while rowSource is the dragged row's index.
     */
    void move(int rowSource, int rowTarget);

    void copy(int rowSource, int rowTarget);

    void add(int row, String type);

    void add(String type);

    void add();

    void delete(int row);

    ListSelectionListener getRowSelectionListener();

    void onLeftClick(MouseEvent event, JTable table);

    void onEnter(JTable table);

    void onFocusGainByTabKey(JTable table);

    boolean isCellSelectionEnabled();

    /**
     * A null result keeps the table's default cursor; any other value is passed to
     * Cursor.getPredefinedCursor.
     */
    Integer getCursorShape();

    String[] getAddedRowTypes();
}
