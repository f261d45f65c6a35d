package za.ac.jaldelio.pipt.common.gui.tables;

/**
 * A row of a rearrangeable table, as it is dragged within the table.
 */
public class RearrangeableTableRow {
    private RearrangeableTable table;
    /**
     * Fixed at construction; it does not follow later changes to the table.
     */
    private int rowIndex;

    public RearrangeableTableRow(RearrangeableTable table, int rowIndex) {
        this.table = table;
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }
}
