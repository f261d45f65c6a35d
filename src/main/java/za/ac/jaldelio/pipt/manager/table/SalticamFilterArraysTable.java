/*
 * Shows a list of Salticam filter arrays in a table. Filter cells are edited with a combo box and
 * exposure-time cells with a text field. A renderer tints missing values, and a click on column 3
 * opens the throughput display for that row's filter. Editors and renderers are chosen by the
 * column class the model reports: SalticamFilterName cells get the combo box, Double cells get the
 * text field, and other classes fall back to the Object renderer. Each editor builds a new
 * component bound to the filter array at the edited row, and ends editing through the base class's
 * stopCellEditing(table, row, column) on action or focus loss.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.pipt.common.gui.SalticamFilterDisplay;
import za.ac.jaldelio.pipt.common.gui.updating.CompletenessColor;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

public class SalticamFilterArraysTable extends ElementListTable
{

    private static JPanel contentPanel;
    /**
     * This is the same list that is given to the base class and the model, so a row index
     * addresses the same filter array in the editors, the renderer and the click handler.
     */
    private XmlElementList<SalticamFilterArray> filterArrays;

    public SalticamFilterArraysTable(XmlElementList<SalticamFilterArray> filterArrays)
    {
        super(filterArrays, new SalticamFilterArraysTableModel(filterArrays));
        this.filterArrays = filterArrays;
        setDefaultEditor(SalticamFilterName.class, new FilterCellEditor());
        setDefaultEditor(Double.class, new ExposureTimeCellEditor());
        // Detaches the inherited selectionListener, so row selection runs none of its handling
        // here.
        getSelectionModel().removeListSelectionListener(selectionListener);
        addMouseListener(new ShowFilterThroughputListener());
        setDefaultRenderer(Object.class, new FilterArraysTableRenderer());
        // Double needs its own registration because JTable has a built-in renderer for Double that
        // would be chosen before the Object one.
        setDefaultRenderer(Double.class, new FilterArraysTableRenderer());
    }

    private class FilterCellEditor extends AbstractElementListTableCellEditor
    {

        private JDefaultManagerUpdatableComboBox filterComboBox;

        public Component getTableCellEditorComponent(final JTable table, Object value,
                                                     boolean isSelected, final int row, final int column)
        {
            // A new combo box is built for each edit and bound to the "Filter" element of the
            // row's filter array. getCellEditorValue reads whichever box was built last.
            filterComboBox = new JDefaultManagerUpdatableComboBox(filterArrays.get(row), "Filter");
            filterComboBox.useEnumeratedValues();
            filterComboBox.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Choosing an item commits at once, using this cell's table, row and column.
                    stopCellEditing((ElementListTable) table, row, column);
                }
            });
            filterComboBox.addFocusListener(new FocusListener()
            {
                @Override
                public void focusLost(FocusEvent e)
                {
                    // Losing focus also commits, so the editor does not stay open after the user
                    // moves on.
                    stopCellEditing((ElementListTable) table, row, column);
                }

                @Override
                public void focusGained(FocusEvent e)
                {
                    // Do nothing
                }
            });
            return filterComboBox;
        }

        @Override
        public Object getCellEditorValue()
        {
            // This may be null when no item is selected.
            return filterComboBox.getSelectedItem();
        }

        @Override
        public boolean isCellEditable(EventObject eventObject)
        {
            return true;
        }

    }

    private class ExposureTimeCellEditor extends AbstractElementListTableCellEditor
    {

        private JDefaultManagerUpdatableTextField exposureTimeTextField;

        @Override
        public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, final int row, final int column)
        {
            // The field edits the "Value" element of the row's exposure-time object, not the
            // filter array itself.
            exposureTimeTextField = new JDefaultManagerUpdatableTextField(filterArrays.get(row).getExposureTime(true), "Value");
            exposureTimeTextField.setHorizontalAlignment(JTextField.RIGHT);
            exposureTimeTextField.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Pressing Enter commits the edit.
                    stopCellEditing((ElementListTable) table, row, column);
                }
            });
            exposureTimeTextField.addFocusListener(new FocusListener()
            {

                @Override
                public void focusLost(FocusEvent e)
                {
                    // Losing focus also commits.
                    stopCellEditing((ElementListTable) table, row, column);
                }

                @Override
                public void focusGained(FocusEvent e)
                {
                    // Do nothing
                }
            });

            return exposureTimeTextField;
        }

        @Override
        public Object getCellEditorValue()
        {
            // Returns the raw text; it is not parsed into a Double here.
            return exposureTimeTextField.getText();
        }

        @Override
        public boolean isCellEditable(EventObject eventObject)
        {
            return true;
        }
    }

    /**
     * Builds a new JLabel for each cell instead of calling the parent's method, so the parent's
     * selection and focus highlighting is not applied.
     */
    private class FilterArraysTableRenderer extends DefaultTableCellRenderer
    {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column)
        {

            // A null value gives a label with no text.
            JLabel renderer = new JLabel(value != null ? value.toString() : null);
            // Only null cells in columns 1 and 2 are tinted. For example, a null in column 2 is
            // tinted, but a null in column 3 is not.
            if ((column == 1 || column == 2) && value == null)
            {
                // A JLabel is not opaque by default, so without this call the background would not
                // be painted.
                renderer.setOpaque(true);
                renderer.setBackground(CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
            }

            if (column == 3)
            {
                // Column 3 is drawn in blue, the column that the mouse listener below reacts to.
                renderer.setForeground(Color.BLUE);
            }

            return renderer;
        }

    }

    private class ShowFilterThroughputListener extends MouseAdapter
    {
        @Override
        public void mouseClicked(MouseEvent e)
        {
            Point p = e.getPoint();
            // rowAtPoint returns -1 when the click falls outside every row, and the check below
            // then ignores the click.
            int row = rowAtPoint(p);
            int column = columnAtPoint(p);

            if (column == 3 && row != -1)
            {
                SalticamFilterName selectedFilter = filterArrays.get(row).getFilter();
                // The row's filter is passed on as it is, whether or not it has been set.
                SalticamFilterDisplay.showThroughput(selectedFilter);
            }
        }
    }
}
