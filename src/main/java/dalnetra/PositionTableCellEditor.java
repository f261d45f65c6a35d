/*
 * Edits position cells in a text field. The value is shown with a formatter picked from the mask's
 * coordinate system when editing starts, and the typed text is parsed back with a formatter picked
 * again when editing ends. The value present when editing began is kept as the fallback.
 */
package dalnetra;

import java.awt.Component;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatter;

/**
 * Edits a position in a table: in the form of the given sky formatter while the mask is in
 * RA/Dec, as a plain number otherwise. Input that cannot be read leaves the value unchanged.
 */
public class PositionTableCellEditor extends DefaultCellEditor {

    private final Dalnetra dalnetra;
    private final DefaultFormatter skyFormatter;
    /**
     * Locale.US fixes the point as the decimal separator, whatever the default locale is.
     */
    private final LocalisedDoubleFormatter plainFormatter = new LocalisedDoubleFormatter(Locale.US);
    private Object currentValue;

    public PositionTableCellEditor(Dalnetra dalnetra, DefaultFormatter skyFormatter) {
        super(new JTextField());
        this.dalnetra = dalnetra;
        this.skyFormatter = skyFormatter;
    }

    /**
     * The formatter is picked on each call, so a coordinate system change during editing parses
     * the text with a different formatter than it was shown with.
     */
    private DefaultFormatter formatter() {
        return dalnetra.getCoosys() == Coosys.RADEC ? skyFormatter : plainFormatter;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        currentValue = value;
        JTextField field = (JTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        field.setHorizontalAlignment(JTextField.RIGHT);
        try {
            field.setText(formatter().valueToString(value));
        } catch (ParseException e) {
            field.setText(String.valueOf(value));
        }
        return field;
    }

    @Override
    public Object getCellEditorValue() {
        Object o = super.getCellEditorValue();
        if (o instanceof String) {
            try {
                return formatter().stringToValue((String) o);
            } catch (ParseException e) {
                return currentValue;
            }
        }
        // Values that are not strings are passed through unparsed.
        return o;
    }
}
