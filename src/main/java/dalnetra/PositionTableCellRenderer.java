package dalnetra;

import java.text.ParseException;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.DefaultFormatter;

/**
 * Shows a position in a table: with the given sky formatter (hours or degrees, minutes, seconds)
 * while the mask is in RA/Dec, as a plain number otherwise. The table is redrawn when the mask's
 * coordinate system changes.
 */
public class PositionTableCellRenderer extends DefaultTableCellRenderer {

    private final Dalnetra dalnetra;
    private final DefaultFormatter skyFormatter;
    private final LocalisedDoubleFormatter plainFormatter = new LocalisedDoubleFormatter(Locale.US);

    public PositionTableCellRenderer(Dalnetra dalnetra, DefaultFormatter skyFormatter, final AbstractTableModel model) {
        this.dalnetra = dalnetra;
        this.skyFormatter = skyFormatter;
        setHorizontalAlignment(JLabel.RIGHT);
        // Only the coordinate system changes how positions are formatted, so only that property
        // redraws the whole table.
        dalnetra.addPropertyChangeListener(Dalnetra.COOSYS, new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                model.fireTableDataChanged();
            }
        });
    }

    @Override
    protected void setValue(Object value) {
        try {
            // The formatter is chosen for each cell as it is painted, so it always matches the
            // current system.
            DefaultFormatter f = dalnetra.getCoosys() == Coosys.RADEC ? skyFormatter : plainFormatter;
            // A null cell shows empty; a value the formatter rejects falls back to its plain
            // string.
            setText(value == null ? "" : f.valueToString(value));
        } catch (ParseException e) {
            setText(String.valueOf(value));
        }
    }
}
