/*
 * Shows an observation's phase constraints in a table and lets the start and end of each
 * constraint be edited in the cell. The constructor passes the observation's constraint list and a
 * model over that list to the base table, keeps the same list for the editor, and installs one
 * editor for Object columns. For each edit, that editor binds a new text field to the constraint
 * at the edited row and ends editing when Enter is pressed or focus leaves.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.manager.add.ObservationPhaseConstraintAdditionHandler;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;

public class PhaseConstraintsTable extends ElementListTable {

	/**
	 * This is the same list the model wraps, so a table row index picks the same constraint here
	 * as in the model.
	 */
	private XmlElementList<PhaseConstraint> phaseConstraints;
	/**
	 * Creates a Swing JTable with a custom table model for wrapping
	 * {@link PhaseConstraint}s of the given {@link Observation}.
	 * 
	 * @param observation the observation with Phase 2 constraints to show in the table
	 */
	public PhaseConstraintsTable(Observation observation) {
		super(observation.getPhaseConstraint(), new PhaseConstraintsTableModel(observation.getPhaseConstraint()), new ObservationPhaseConstraintAdditionHandler(observation), new ObservationPhaseConstraintAdditionHandler(observation), true);
		phaseConstraints = observation.getPhaseConstraint();
		// Registered for Object.class, so JTable falls back to it for any column class that has no
		// closer editor.
		setDefaultEditor(Object.class, new PhaseConstraintCellEditor());
	}

	/**
	 * Empty: selecting a row triggers nothing further in this table.
	 */
	@Override
	protected void onRowSelection(ListSelectionEvent evt) {
	}


	private class PhaseConstraintCellEditor extends AbstractCellEditor implements TableCellEditor {

		private JDefaultManagerUpdatableTextField phaseConstraintTextField;
		
		@Override
		public Object getCellEditorValue() {
			return phaseConstraintTextField.getText();
		}

		@Override
		public Component getTableCellEditorComponent(final JTable table,
				Object value, boolean isSelected, final int row, final int column) {
			// Column 1 maps to the "PhaseStart" element and column 2 to "PhaseEnd". Any other
			// column throws, so the model must mark only these two columns as editable.
			String elementName = null;
			switch(column) {
			case 1:
				elementName = "PhaseStart";
				break;
			case 2:
				elementName = "PhaseEnd";
				break;
			default:
				throw new IllegalArgumentException("Column not editable: " + column);
			}
			
			// A new field is built on each edit and bound to the row's constraint and element
			// name. getCellEditorValue reads the field built last, so it is only meaningful after
			// this method has run.
			phaseConstraintTextField = new JDefaultManagerUpdatableTextField(phaseConstraints.get(row), elementName);
			phaseConstraintTextField.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent evt) {
					// Pressing Enter commits the edit.
					stopCellEditing();
				}
			});
			phaseConstraintTextField.addFocusListener(new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent e) {
					// Losing focus also commits, so clicking elsewhere does not leave the editor
					// open.
					stopCellEditing();
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					// Do nothing
				}
			});
			return phaseConstraintTextField;
		}

		/**
		 * Any event may start editing; JTable asks the model which cells are editable.
		 */
		@Override
		public boolean isCellEditable(EventObject evt) {
			return true;
		}
	}
	
	
}
