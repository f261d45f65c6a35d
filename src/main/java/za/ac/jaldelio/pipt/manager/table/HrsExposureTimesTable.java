/*
 * Shows a list of exposure times in a table whose Double cells are edited through a text field
 * bound to the row's exposure time, and whose cells are drawn as plain labels. Editors get the
 * row's element straight from the list and end editing themselves on Enter or on focus loss. An
 * empty value in column 1 is marked with the incomplete-element background.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.gui.updating.CompletenessColor;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

public class HrsExposureTimesTable extends ElementListTable
{
   private static JPanel contentPanel;
   private XmlElementList<ExposureTime> exposureTimes;
   public HrsExposureTimesTable(XmlElementList<ExposureTime> exposureTimes)
   {
      super(exposureTimes, new HrsExposureTimesTableModel(exposureTimes));
      this.exposureTimes = exposureTimes;

      this.setDefaultEditor(Double.class, new ExposureTimeCellEditor());
      // Takes the inherited selection listener off the selection model, so selecting rows here no
      // longer runs it.
      this.getSelectionModel().removeListSelectionListener(selectionListener);

      // Both classes are set because JTable chooses default renderers by column class and has its
      // own renderer for Double, which an Object renderer alone would not replace.
      this.setDefaultRenderer(Object.class, new ExposureTimesTableRenderer());
      this.setDefaultRenderer(Double.class, new ExposureTimesTableRenderer());
   }

   /**
    * Edits an exposure time's Filter through a combo box limited to the enumerated values; closing
    * the combo box or moving focus away ends editing.
    */
   private class FilterCellEditor extends AbstractElementListTableCellEditor
   {
      private JDefaultManagerUpdatableComboBox filterComboBox;

      public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, final int row, final int column)
      {
         // A new combo box is built on each edit, so the field always points at the latest editor
         // and getCellEditorValue reads from it only after this method has run.
         filterComboBox = new JDefaultManagerUpdatableComboBox(exposureTimes.get(row), "Filter");
         filterComboBox.useEnumeratedValues();

         // accept value as soon as the combobox is closed
         filterComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
               stopCellEditing((ElementListTable) table, row, column);
            }
         });
         filterComboBox.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {}
            public void focusLost(FocusEvent e)
            {
               stopCellEditing((ElementListTable) table, row, column);
            }
         });

         return filterComboBox;
      }

      public Object getCellEditorValue()
      {
         return filterComboBox.getSelectedItem();
      }

      public boolean isCellEditable(EventObject eventObject)
      {
         return true;
      }
   }

   /**
    * Edits an exposure time's Value in a right-aligned text field bound to the element of the
    * edited row.
    */
   private class ExposureTimeCellEditor extends AbstractElementListTableCellEditor
   {
      private JDefaultManagerUpdatableTextField exposureTimeTextField;

      public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, final int row, final int column)
      {
         exposureTimeTextField = new JDefaultManagerUpdatableTextField(exposureTimes.get(row),
            "Value");
         exposureTimeTextField.setHorizontalAlignment(JTextField.RIGHT);

         // Enter fires the action listener and leaving the field fires focusLost, so either way
         // the edit is committed through stopCellEditing.
         exposureTimeTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
               stopCellEditing((ElementListTable) table, row, column);
            }
         });
         exposureTimeTextField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent focusEvent) {}
            public void focusLost(FocusEvent focusEvent)
            {
               stopCellEditing((ElementListTable) table, row, column);
            }
         });

         return exposureTimeTextField;
      }

      public Object getCellEditorValue()
      {
         // Returns the raw text as a String, even though the editor is registered for Double
         // columns.
         return exposureTimeTextField.getText();
      }

      public boolean isCellEditable(EventObject eventObject)
      {
         return true;
      }
   }

   /**
    * Builds a fresh label per cell and ignores isSelected and hasFocus, so selected or focused
    * cells look the same as others.
    */
   private class ExposureTimesTableRenderer extends DefaultTableCellRenderer
   {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         JLabel label = new JLabel(value != null ? value.toString() : null);

         // For example a null in column 1 gives an empty, coloured label, while a null in column 0
         // gives an empty plain one; setOpaque is needed because a JLabel paints no background
         // otherwise.
         if (column == 1 && value == null) {
            label.setOpaque(true);
            label.setBackground(CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
         }

         return label;
      }
   }
}
