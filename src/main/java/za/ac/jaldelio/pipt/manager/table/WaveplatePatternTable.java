/*
 * Shows the steps of a waveplate pattern in a table and lets the user choose the half-wave and
 * quarter-wave station of each step from a combo box. The constructor gives the same step list to
 * the superclass and to a WaveplatePatternTableModel, and keeps its own reference so the editor
 * can build a combo box for the edited row. An edit ends as soon as the combo box fires an action
 * or loses focus. The editor's value is whatever item the combo box has selected. The renderer
 * replaces the default for all Object cells and shows stations in a shortened form.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.manager.gui.WaveplateStationComboBox;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;

/**
 * @see za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern
 */
public class WaveplatePatternTable extends ElementListTable {
	
	private XmlElementList<WaveplatePattern.PatternStep> patternSteps;

	public WaveplatePatternTable(WaveplatePattern waveplatePattern) {
		super(waveplatePattern.getPatternStep(), 
			  new WaveplatePatternTableModel(waveplatePattern.getPatternStep()));
		patternSteps = waveplatePattern.getPatternStep();
		
		// Columns 1 and 2 are the model's half-wave and quarter-wave columns, and each gets its
		// own editor instance.
		getColumnModel().getColumn(1).setCellEditor(new WaveplatePatternTableCellEditor());
		getColumnModel().getColumn(2).setCellEditor(new WaveplatePatternTableCellEditor());

		setDefaultRenderer(Object.class, new WaveplatePatternTableCellRenderer());
	}

	/**
	 * Empty override, so selecting a row triggers nothing in this table.
	 */
	@Override
	protected void onRowSelection(ListSelectionEvent event) {
	}
	
	
	
	/**
	 * Warning: The editor that is used does not parse the content of editing field(s). Instead
	 * the value of the associated combo box is simply copied to the table model. 
	 * Therefore it is essential that the combo box for the table model has different *.toString() values for 
	 * all of the provided {@link RssWaveStation}.
	 */
	private class WaveplatePatternTableCellEditor extends AbstractCellEditor implements TableCellEditor {
		
		/**
		 * Replaced on every getTableCellEditorComponent call, so getCellEditorValue reads the
		 * combo box of the most recent edit.
		 */
		private WaveplateStationComboBox stationComboBox;

		@Override
		public Object getCellEditorValue() {
			return stationComboBox.getSelectedItem();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Column 1 maps to "HWStation" and any other column, in practice column 2, maps to
			// "QWStation". The name is passed to the combo box together with the row's step.
			String childElement = column==1 ? "HWStation" : "QWStation";
			stationComboBox = new WaveplateStationComboBox(patternSteps.get(row), childElement);
			
			stationComboBox.addActionListener(new ActionListener() {				
				@Override
				public void actionPerformed(ActionEvent event) {
					// Committing on selection means a single pick finishes the edit.
					stopCellEditing();
				}
			});

            stationComboBox.addFocusListener(new FocusListener() {
                @Override
                public void focusGained(FocusEvent e) { /* nothing to do */ }

                @Override
                public void focusLost(FocusEvent e) {

                    // Leaving the combo box also commits, so an edit is not left open when focus
                    // moves elsewhere.
                    stopCellEditing();
                }
            });
			return stationComboBox;
		}
	}
	
	
	private class WaveplatePatternTableCellRenderer implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			String text;
			if(value instanceof RssWaveStation){
				// Shows the text after the first underscore, so "X_Y" renders as "Y". Without an
				// underscore, indexOf gives -1 and the whole string is shown.
				text = value.toString().substring(value.toString().indexOf("_")+1);
			}else
				text = value!=null ? value.toString() : "";
			JLabel label = new JLabel(text);
			// Grey text marks cells of a table that reports itself as not editable.
			if(!isEditable())
				label.setForeground(Color.GRAY);

			return label;
		}
	}

}
