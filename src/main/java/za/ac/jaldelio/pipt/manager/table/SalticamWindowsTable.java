/*
 * Shows the windows of a Salticam detector in a table. Width and height are edited in the cell,
 * centre RA and Dec are edited in a dialog, and incomplete values are tinted. The constructor
 * builds the model over the detector's window list and registers the text-field editor and the
 * renderer for both Object and Long columns. It also detaches the inherited selection listener and
 * adds a mouse listener for the centre columns. The editor and the mouse listener read each row's
 * window from salticamDetector.getWindow(), the list the model was built on.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;

import za.ac.jaldelio.pipt.common.gui.updating.CompletenessColor;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.SalticamWindowDeclinationPanel;
import za.ac.jaldelio.pipt.manager.gui.forms.SalticamWindowRightAscensionPanel;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

public class SalticamWindowsTable extends ElementListTable
{

    /**
     * The detector is kept, not just its list, so the editor and the listener call getWindow()
     * again each time they are used.
     */
    private SalticamDetector salticamDetector;

    public SalticamWindowsTable(SalticamDetector salticamDetector)
    {
        super(salticamDetector.getWindow(), new SalticamWindowsTableModel(salticamDetector.getWindow()));
        this.salticamDetector = salticamDetector;
        this.setDefaultEditor(Object.class, new SalticamWindowsCellEditor());
        // Long needs its own registration because JTable's built-in Number editor would otherwise
        // be chosen before the Object one for Long columns.
        this.setDefaultEditor(Long.class, new SalticamWindowsCellEditor());
        getSelectionModel().removeListSelectionListener(selectionListener);
        setDefaultRenderer(Object.class, new SalticamWindowsTableRenderer());
        // Likewise, JTable has a built-in Number renderer that this registration replaces.
        setDefaultRenderer(Long.class, new SalticamWindowsTableRenderer());
        addMouseListener(new CentreEditingMouseListener());
    }

    private class SalticamWindowsCellEditor extends AbstractElementListTableCellEditor
    {

        /**
         * Declared as a plain JTextField because it holds either the width field or the height
         * field; getCellEditorValue reads whichever was built last.
         */
        private JTextField valueTextField;

        @Override
        public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, final int row, final int column)
        {
            SalticamDetector.Window window = salticamDetector.getWindow().get(row);
            // Column 3 edits the window width and column 4 the height, both through their "Value"
            // element. Columns 1 and 2 are handled by the mouse listener instead, and any other
            // column throws.
            switch (column)
            {
                case 3:
                    valueTextField = new JDefaultManagerUpdatableTextField(window.getWidth(true), "Value");
                    break;
                case 4:
                    valueTextField = new JDefaultManagerUpdatableTextField(window.getHeight(true), "Value");
                    break;
                default:
                    throw new IllegalArgumentException("Illegal column number for editor: " + column);
            }
            valueTextField.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Only Enter commits here; no focus listener is added to this field.
                    stopCellEditing((ElementListTable) table, row, column);
                }
            });

            return valueTextField;
        }

        @Override
        public Object getCellEditorValue()
        {
            // Returns the raw text; it is not parsed into a Long here.
            return valueTextField.getText();
        }

        @Override
        public boolean isCellEditable(EventObject eventObject)
        {
            return true;
        }
    }

    private class SalticamWindowsTableRenderer extends DefaultTableCellRenderer
    {

        // For RA and Dec this is not a fool proof implementation
        // It just checks whether the subfields of RA and Dec are null
        // But this should suffice for the purposes of this table
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
                                                       int column)
        {

            // A null value shows as an empty string.
            JLabel renderer = new JLabel(value != null ? value.toString() : "");

            // A cell counts as complete unless one of the checks below finds a missing part; a
            // non-null width, height or row number is always complete.
            boolean complete = true;

            if (value == null)
            {
                complete = false;
            }
            else if (value instanceof RightAscension)
            {
                RightAscension rightAscension = (RightAscension) value;
                // A right ascension needs hours, minutes and seconds. For example, 12h 30m with no
                // seconds is still incomplete.
                if (rightAscension.getHours() == null || rightAscension.getMinutes() == null || rightAscension.getSeconds() == null)
                {
                    complete = false;
                }
            }
            else if (value instanceof Declination)
            {
                Declination declination = (Declination) value;
                // A declination needs its sign, degrees, arcminutes and arcseconds all set.
                if (declination.getSign() == null || declination.getDegrees() == null || declination.getArcminutes() == null
                        || declination.getArcseconds() == null)
                {
                    complete = false;
                }
            }

            if (!complete)
            {
                // Made opaque so that the background is actually painted.
                renderer.setOpaque(true);
                renderer.setBackground(CompletenessColor.INCOMPLETE_ELEMENT_BACKGROUND);
            }

            return renderer;
        }

    }

    /**
     * Clicks on columns 1 and 2 open a dialog instead of an in-cell editor.
     */
    private class CentreEditingMouseListener extends MouseAdapter
    {

        @Override
        public void mouseClicked(MouseEvent e)
        {
            Point p = e.getPoint();
            int row = rowAtPoint(p);
            int column = columnAtPoint(p);

            // Ignores clicks outside any row, and clicks outside columns 1 and 2.
            if (row == -1 || column < 1 || column > 2)
            {
                return;
            }

            String title;
            JComponent panel;
            if (column == 1)
            {
                title = "Edit Right Acension";
                SalticamWindowRightAscensionPanel slitRightAscensionPanel = new SalticamWindowRightAscensionPanel(
                        salticamDetector.getWindow().get(row).getCentreRA(true));
                panel = slitRightAscensionPanel.getComponent();
            }
            else
            {
                title = "Edit Declination";
                SalticamWindowDeclinationPanel salticamWindowDeclinationPanel = new SalticamWindowDeclinationPanel(
                        salticamDetector.getWindow().get(row).getCentreDec(true));
                panel = salticamWindowDeclinationPanel.getComponent();
            }
            // The panel is bound to the window's centre value, and the result of the dialog is not
            // checked.
            ManagerOptionPane.showMessageDialog(panel, title, JOptionPane.PLAIN_MESSAGE, null);
            // After the dialog closes, the cell is marked as updated, so the renderer checks the
            // edited RA or Dec for completeness again.
            getModel().fireTableCellUpdated(row, column);
        }

    }

}
