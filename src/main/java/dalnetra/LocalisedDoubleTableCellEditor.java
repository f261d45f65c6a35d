/*
 * Table cell editor that shows a cell's number in a right-aligned text field formatted by
 * LocalisedDoubleFormatter, and parses the edited text back to a Double. The value present when
 * editing starts is remembered. getCellEditorValue falls back to that value whenever the text
 * fails to parse, so an invalid entry restores the old value instead of raising an error.
 */
package dalnetra;

import java.awt.Component;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatter;

public class LocalisedDoubleTableCellEditor extends DefaultCellEditor {
	private final DefaultFormatter floatFormat;
	private Object currentValue;

	/**
	 * Constructor.
	 * @param locale
	 */
	public LocalisedDoubleTableCellEditor(Locale locale) {
		super(new JTextField());
		floatFormat = new LocalisedDoubleFormatter(locale);
	}

	/* (non-Javadoc)
	 * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable,
	 * java.lang.Object, boolean, int, int)
	 */
	@Override
	public Component getTableCellEditorComponent(
			JTable table, Object value,
			boolean isSelected,
			int row, int column) {
		// Kept so that getCellEditorValue can return it when the edited text does not parse.
		currentValue = value;

		Component component =
			super.getTableCellEditorComponent(table, value, isSelected, row, column);

		((JTextField)component).setHorizontalAlignment(JTextField.RIGHT);
		// Replaces the superclass's text with the formatted value. If formatting throws
		// ParseException, the field shows "invalid value", which would not parse, so committing it
		// unchanged returns currentValue.
		try {
			((JTextField)component).setText(floatFormat.valueToString(value));
		} catch (ParseException pe) {
			((JTextField)component).setText("invalid value");
		}

		return component;
	}

	/* (non-Javadoc)
	 * @see javax.swing.DefaultCellEditor#getCellEditorValue()
	 */
	@Override
	public Object getCellEditorValue() {
		Object o = super.getCellEditorValue();

		// Text is parsed with the formatter; any other value type from the superclass is returned
		// as it is.
		if (o instanceof String) {
			try {
				return floatFormat.stringToValue((String)o);
			} catch (ParseException pe) {
				return currentValue;
			}
		}
		return o;
	}

}
