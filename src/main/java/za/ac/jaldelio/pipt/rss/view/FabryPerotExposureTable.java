/*
 * A Swing table that lists Fabry-Perot exposures, one row per wavelength, with its SNR and pixel
 * saturation percentage. The only way rows get in is addRow, which hands the wavelength and
 * exposure to the private model. The model keeps three parallel lists that stay the same length
 * because each add appends to all three at once. Cells are formatted into US-locale strings only
 * when the table reads them.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import za.ac.jaldelio.pipt.rss.setup.Exposure;

/**
 * A table displaying the FabryPerot exposure details for all wavelengths
 */
public class FabryPerotExposureTable extends JTable {

    public FabryPerotExposureTable() {
        super(new FabryPerotExposureTableModel());
    }

    public void addRow(Double wavelength, Exposure exposure) {
        getModel().addRow(wavelength, exposure);
    }

    /**
     * The cast relies on the model installed by the constructor; if another model were set through
     * setModel, this would throw a ClassCastException.
     */
    @Override
    public FabryPerotExposureTableModel getModel() {
        return (FabryPerotExposureTableModel) super.getModel();
    }

    private static class FabryPerotExposureTableModel extends AbstractTableModel {
        private List<Double> wavelengths = new ArrayList<Double>();
        private List<Double> snrs        = new ArrayList<Double>();
        private List<Double> saturations = new ArrayList<Double>();

        private NumberFormat wavelengthFormatter = NumberFormat.getInstance(Locale.US);
        private NumberFormat snrFormatter;
        private NumberFormat saturationFormatter;

        private static final String[] COLUMN_NAMES = {"Wavelength (A)", "SNR", "Pixel Saturation (%)"};

        public FabryPerotExposureTableModel() {
            // Wavelengths always show exactly three decimals with US grouping, so 6562.8 is
            // displayed as "6,562.800".
            wavelengthFormatter.setMinimumFractionDigits(3);
            wavelengthFormatter.setMaximumFractionDigits(3);

            snrFormatter = NumberFormat.getInstance(Locale.US);
            snrFormatter.setMinimumFractionDigits(2);
            snrFormatter.setMaximumFractionDigits(2);

            // Saturation shares the SNR formatter instance, so both columns use two decimals
            // (12.3456 becomes "12.35"), and any change to one formatter changes the other.
            saturationFormatter = snrFormatter;
        }

        public int getRowCount() {
            return wavelengths.size();
        }

        public int getColumnCount() {
            return 3;
        }

        public Object getValueAt(int row, int column) {
            switch (column) {
                case 0: return wavelengthFormatter.format(wavelengths.get(row));
                case 1: return snrFormatter.format(snrs.get(row));
                case 2: return saturationFormatter.format(saturations.get(row));
                default:
                    // Only columns 0 to 2 exist, matching COLUMN_NAMES and getColumnCount.
                    throw new IndexOutOfBoundsException("Unknown column index: " + column);
            }
        }

        @Override
        public String getColumnName(int column) {
            return COLUMN_NAMES[column];
        }

        public void addRow(Double wavelength, Exposure exposure) {
            this.wavelengths.add(wavelength);
            // The SNR and saturation are read from the exposure at this moment, so later changes
            // to the exposure do not change the row.
            this.snrs.add(exposure.getSNR());
            this.saturations.add(exposure.getCCDSaturationPercentage());

            // Only the new last row is announced; after the third add, for example, rows 2 to 2
            // are reported as inserted.
            fireTableRowsInserted(this.wavelengths.size() - 1, this.wavelengths.size() - 1);
        }
    }
}
