/*
 * Renders right-aligned cells through a locale's double formatter; null shows as an empty cell,
 * and a value the formatter rejects falls back to its plain string form.
 */
package dalnetra;

import java.text.ParseException;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows doubles in a table in the number format of a locale.
 */
public class LocalisedDoubleTableCellRenderer extends DefaultTableCellRenderer {

    private final LocalisedDoubleFormatter format;

    public LocalisedDoubleTableCellRenderer(Locale locale) {
        format = new LocalisedDoubleFormatter(locale);
        setHorizontalAlignment(JLabel.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        try {
            setText(value == null ? "" : format.valueToString(value));
        } catch (ParseException e) {
            setText(String.valueOf(value));
        }
    }
}
