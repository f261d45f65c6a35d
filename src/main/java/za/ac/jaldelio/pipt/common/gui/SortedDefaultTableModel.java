package za.ac.jaldelio.pipt.common.gui;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A table model with sorting.
 */
public class SortedDefaultTableModel extends DefaultTableModel {
    public SortedDefaultTableModel(Vector<Vector<Object>> data, Vector<Object> columnNames) {
        super(data, columnNames);
    }

    public SortedDefaultTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    /**
     * Sort the column in the given order (ascending or descending).
     * Null objects are smaller than non-null objects.
     * @param column to be sorted
     * @param sortingOrder to be used to sort the column
     */
    public void sort(int column, SortingOrder sortingOrder) {
        @SuppressWarnings("unchecked")
        Vector<Vector> rows = getDataVector();
        // Sorts the model's own row vector in place, then notifies the views, so row indices
        // change.
        Collections.sort(rows, new RowComparator<Vector>(column, sortingOrder));
        fireTableDataChanged();
    }

    /**
     * Cells in the table should not be editable.
     */
    public boolean isCellEditable(int row, int column) {
        // Every cell is read-only.
        return false;
    }
    
    
    /**
     * Comparator of Comparable objects that works for a Vector. It checks for null.
     * Null objects are smaller than non-null objects.
     */
    public static class RowComparator<T extends Vector> implements Comparator<T> {
        /**
         * The column on which to sort.
         */
        private int column;
        
        /** The sorting order (ascending or descending). */
        private SortingOrder sortingOrder;
        
        public RowComparator(int column, SortingOrder sortingOrder) {
            this.column = column;
            this.sortingOrder = sortingOrder;
        }

        public int compare(T row1, T row2) {
            // Negating every result gives descending order. Nulls therefore come first in
            // ascending order and last in descending order.
            int searchOrderSign = sortingOrder == SortingOrder.ASCENDING ? 1 : -1;

            Object o1 = row1.get(column);
            Object o2 = row2.get(column);
            if (o1 == null) {
                // Two nulls compare as equal.
                return o2 != null ? -searchOrderSign : 0;

            } else if (o2 == null) {
                return searchOrderSign;

            } else if (o1 instanceof Comparable) {
                // The values in a column must be mutually comparable, or compareTo may throw
                // ClassCastException.
                return searchOrderSign * ((Comparable) o1).compareTo(o2);

            } else {
                // Non-comparable values compare as equal, so the stable Collections.sort keeps
                // their relative order.
                return 0;
            }
        }
    }

    /**
     * The sorting order (ascending or descending).
     */
    public static enum SortingOrder {
        ASCENDING, DESCENDING;
    }
}
