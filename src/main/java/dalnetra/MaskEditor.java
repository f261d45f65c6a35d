package dalnetra;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Helpers for the tables in which the mask's elements are edited.
 */
public class MaskEditor {

    /** Gives every column of the table the preferred width. */
    public static void setColumnWidths(JTable table, int width) {
        // Auto resizing must be off, else the table fits the columns to its width and ignores the
        // preferred width.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            column.setPreferredWidth(width);
        }
    }
}
