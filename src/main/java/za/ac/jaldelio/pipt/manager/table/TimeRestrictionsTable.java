/*
 * Shows an observation's time restrictions in an editable table of start and end times. Dates are
 * shown as UT strings, and rows whose end comes before their start are drawn in red. The
 * constructor passes the observation's restriction list and a model over it to the base table, and
 * installs one renderer and one editor for Object columns. For each edit, the editor builds a UT
 * date spinner bound to the row's restriction and ends editing when focus leaves.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.UTDateFormatter;
import za.ac.jaldelio.pipt.manager.add.ObservationTimeRestrictionAdditionHandler;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableUTDateSpinner;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;

public class TimeRestrictionsTable extends ElementListTable {
	
	/**
	 * This is the same list the model wraps, so the editor's row index picks the same restriction.
	 */
	private XmlElementList<TimeRestriction> timeRestrictions;
	
	public TimeRestrictionsTable(Observation observation) {
		super(observation.getTimeRestriction(), new TimeRestrictionsTableModel(observation.getTimeRestriction()), 
				new ObservationTimeRestrictionAdditionHandler(observation),
				new ObservationTimeRestrictionAdditionHandler(observation),
				true);
		timeRestrictions = observation.getTimeRestriction();
		setDefaultRenderer(Object.class, new TimeRestrictionsTableCellRenderer());
		setDefaultEditor(Object.class, new TimeRestrictionCellEditor());
	}

	/**
	 * Empty: row selection triggers nothing further.
	 */
	@Override
	protected void onRowSelection(ListSelectionEvent evt) {
	}

	private class TimeRestrictionsTableCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// The parent renderer sets up the component first; only its text and foreground colour
			// are changed afterwards.
			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			// Calendar values are formatted through UTDateFormatter instead of being shown with
			// their own string form.
			if (value instanceof XMLGregorianCalendar && c instanceof JLabel) {
				Date date = ((XMLGregorianCalendar) value).toGregorianCalendar().getTime();
				((JLabel)c).setText(UTDateFormatter.format(date));
			}
			
			// Both times of the row are read from model columns 1 and 2 whichever cell is being
			// drawn, so every cell of a reversed row turns red. The casts expect those columns to
			// hold XMLGregorianCalendar values or null.
			XMLGregorianCalendar startTime = (XMLGregorianCalendar)table.getModel().getValueAt(row, 1);
			XMLGregorianCalendar endTime = (XMLGregorianCalendar)table.getModel().getValueAt(row, 2);
			// For example, a start of 10:00 and an end of 08:00 on the same day is drawn in red.
			// Equal times, or a missing time, are not flagged.
			if (startTime != null && endTime != null && endTime.toGregorianCalendar().getTimeInMillis() < startTime.toGregorianCalendar().getTimeInMillis()) {
				c.setForeground(Color.RED);
			} else {
				// Black is set even for selected rows, replacing the foreground colour the parent
				// set for selection.
				c.setForeground(Color.BLACK);
			}
			return c;
		}
	}
	
	private class TimeRestrictionCellEditor extends AbstractCellEditor implements TableCellEditor {

		private JDefaultManagerUpdatableUTDateSpinner timeRestrictionSpinner;

		@Override
		public Object getCellEditorValue() {
			// Returns the spinner's value, not its text.
			return timeRestrictionSpinner.getValue();
		}

		@Override
		public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected,
				final int row, final int column) {
			
			String elementName = null;
			UTDateFormatter.DefaultTime defaultTime = null;
			// Column 1 edits "TimeStart" with a start-of-day default, and column 2 edits "TimeEnd"
			// with an end-of-day default. Any other column throws.
			switch(column) {
			case 1:
				elementName = "TimeStart";
				defaultTime = UTDateFormatter.DefaultTime.START_OF_DAY;
				break;
			case 2:
				elementName = "TimeEnd";
				defaultTime = UTDateFormatter.DefaultTime.END_OF_DAY;
				break;
			default:
				throw new IllegalArgumentException("Column not editable: " + column);
			}
			
			// A new spinner is built for each edit; getCellEditorValue reads the one built last.
			timeRestrictionSpinner = new JDefaultManagerUpdatableUTDateSpinner(timeRestrictions.get(row), elementName, defaultTime);
			timeRestrictionSpinner.addFocusListener(new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent e) {
					// Only losing focus commits here; no action listener is added.
					stopCellEditing();
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					// Do nothing
				}
			});
			
			return timeRestrictionSpinner;
		}

		@Override
		public boolean isCellEditable(EventObject evt) {
			// Any event may start editing; JTable asks the model which cells are editable.
			return true;
		}
	}
	
	
	
}
