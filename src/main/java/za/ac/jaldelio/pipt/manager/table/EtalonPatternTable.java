/*
 * Shows a table of etalon wavelengths backed by an XmlElementList, with a formatted renderer and a
 * text-field editor on column 1. addWavelengths checks every value against the 4300 to 9000 range
 * before touching the list, then creates, attaches and sets each wavelength and fires a single
 * insertion event. removeAllWavelengths asks for confirmation, detaches each element, clears the
 * list and fires a single deletion event. Because both methods change the list directly, they fire
 * the model events themselves so that the table and the scroll pane's empty-table hint update.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableTextField;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

public class EtalonPatternTable extends ElementListTable {
	public static final double MINIMUM_WAVELENGTH = 4300;
	public static final double MAXIMUM_WAVELENGTH = 9000;
	
	private XmlElementList<EtalonWavelength> wavelengths;
	
	public EtalonPatternTable(XmlElementList<EtalonWavelength> wavelengths) {
		super(wavelengths, new EtalonPatternTableModel(wavelengths));
		
		this.wavelengths = wavelengths;
		
		getColumnModel().getColumn(1).setCellRenderer(new WavelengthRenderer());
		getColumnModel().getColumn(1).setCellEditor(new WavelengthEditor());
	}
	
	/**
	 * Selecting a row has no effect in this table.
	 */
	protected void onRowSelection(ListSelectionEvent event) {
	}
	
	public void addWavelengths(List<Double> addedWavelengths) throws IllegalArgumentException {
		// The whole input is validated before anything is added, so one out-of-range value leaves
		// the list unchanged; null values pass this check.
		for(Double wavelength: addedWavelengths) {
			if((wavelength != null) && (wavelength < MINIMUM_WAVELENGTH || wavelength > MAXIMUM_WAVELENGTH)) {
				String message = "All wavelengths must lie between " + MINIMUM_WAVELENGTH + " and " + MAXIMUM_WAVELENGTH + " \u00c5.";
				throw new IllegalArgumentException(message);
			}
		}
		
		// New elements go after the existing ones, and startIndex + i keeps them in the given
		// order.
		final int startIndex = wavelengths.size();
		final XmlElement parent = wavelengths.getParent();
		for(int i = 0; i < addedWavelengths.size(); i++) {
			try {
				final EtalonWavelength etalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
				wavelengths._add(startIndex + i, etalonWavelength);
				etalonWavelength.setParent(parent);
				// set once the wavelength is in the pattern, so that the pattern's listeners (such
				// as the Fabry-Perot ring's lamp and exposure time) learn of it
				etalonWavelength.setValue(addedWavelengths.get(i));
			} catch(Exception exception) {
				// Any failure is rethrown as an IllegalArgumentException without its cause, and
				// wavelengths added before the failing one stay in the list.
				String message = "The wavelength " + addedWavelengths.get(i) + " couldn't be added.";
				throw new IllegalArgumentException(message);
			}
		}
		
		// With 5 existing and 3 added wavelengths, rows 5 to 7 are reported.
		getModel().fireTableRowsInserted(startIndex, startIndex + addedWavelengths.size() - 1);
	}
	
	public void removeAllWavelengths() {
		String message = "All " + wavelengths.size() + " wavelengths will be removed.";
		final int result = JOptionPane.showConfirmDialog(null, message, "Remove all wavelengths?", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
		
		if(result != JOptionPane.OK_OPTION) {
			return;
		}
		
		// Parents are cleared while the elements can still be iterated, before the list is
		// emptied.
		for(EtalonWavelength wavelength: wavelengths) {
			wavelength.setParent(null);
		}
		
		// The size is read before clearing because the deletion event needs the old last row: 4
		// wavelengths give rows 0 to 3.
		final int wavelengthCount = wavelengths.size();
		wavelengths._clear();
		
		getModel().fireTableRowsDeleted(0, wavelengthCount - 1);
	}
	
	private class WavelengthRenderer implements TableCellRenderer {
		private NumberFormat format;
		
		public WavelengthRenderer() {
			format = NumberFormat.getInstance();
			// Shows at most three decimals in the default locale's format, so 6563.12345 appears
			// as 6,563.123 in an English locale.
			format.setMaximumFractionDigits(3);
		}
		
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// A null value gives an empty label.
			return new JLabel(value != null? format.format(value) : null);
		}
	}
	
	private class WavelengthEditor extends AbstractCellEditor implements TableCellEditor {
		private JTextField wavelengthTextField;
		
		public Object getCellEditorValue() {
			// Returns the text as typed, not a parsed number.
			return wavelengthTextField.getText();
		}
		
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			final EtalonWavelength wavelength = wavelengths.get(row);
			// A new text field is made for every edit and tied to the row's EtalonWavelength and
			// its "Value" property. Pressing Enter or moving focus away ends the edit.
			wavelengthTextField = new JDefaultUpdatableTextField(wavelength, "Value");
			wavelengthTextField.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					stopCellEditing();
				}
			});
			wavelengthTextField.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent event) {
				}
				
				public void focusLost(FocusEvent event) {
					stopCellEditing();
				}
			});
			return wavelengthTextField;
		}
	}
}
