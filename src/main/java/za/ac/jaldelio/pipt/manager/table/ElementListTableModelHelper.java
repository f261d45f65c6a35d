/*
 * Shared helpers for element-list table models: a "#" header, 1-based row labels (row 0 shows
 * "1"), and the exception for bad column indexes.
 */
package za.ac.jaldelio.pipt.manager.table;

public class ElementListTableModelHelper {

    public static final String FIRST_COLUMN = "#";

    public static String firstColumnValue(int row) {
        return "" + (row + 1);
    }

    public static IndexOutOfBoundsException columnOutOfBoundsException(int column) {
        return new IndexOutOfBoundsException("Column index out of bounds: " + column);
    }

}
