/*
 * Wraps a single dragged row, with its table and index, as a RearrangeableTableRow under one
 * custom flavor. The table's drop listener reads that object back to find the source row index.
 */
package za.ac.jaldelio.pipt.common.gui.tables;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class RearrangeableTableTransferable implements Transferable {
    public static final DataFlavor TABLE_ROW_FLAVOR =
            new DataFlavor(RearrangeableTableRow.class,"table row");

    private RearrangeableTableRow tableRow;

    public RearrangeableTableTransferable(RearrangeableTable table, int rowIndex) {
        this.tableRow = new RearrangeableTableRow(table, rowIndex);
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] {TABLE_ROW_FLAVOR};
    }

    public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
        // Support is reported only for this exact flavor instance, while getTransferData accepts
        // any flavor equal to it.
        return dataFlavor == TABLE_ROW_FLAVOR;
    }

    public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException, IOException {
        if (!dataFlavor.equals(TABLE_ROW_FLAVOR)){
            throw new UnsupportedFlavorException(dataFlavor);
        }
        return this.tableRow;
    }
}
