/*
 * Assembles the mask inspector as one vertical column: the pointing panel, the element-kind
 * choice, the slit table, the reference-star table, the arc table and the validation settings. A
 * pick in the image adds an element of the chosen kind at the picked sky position, but only when
 * the edit mode is null or SELECT. The reference-star table has no copy of its rows. It reads and
 * writes the mask's list directly and shares the mask's selection model, and mask events refresh
 * it. Listeners attached to the mask and the pick object stay registered until tidyUp removes
 * them.
 */
package dalnetra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import apps.Psmt;

import dalnetra.menu.InspectorContent;
import dalnetra.menu.PickDalnetraObject;
import dalnetra.menu.PickDalnetraObjectEvent;
import dalnetra.menu.PickDalnetraObjectListener;
import dalnetra.menu.PickDalnetraObjectStatistics;

/**
 * The content of the dalnetra inspector: the pointing of the mask, the tables of its slits,
 * reference stars and arcs (with the choice of the kind of element added where an object is
 * picked in the image), and the validation parameters.
 */
public class DalnetraInspectorContent implements InspectorContent {

    private final JPanel rootPanel = new JPanel();
    private final DalnetraPointingPanel pointingPanel;
    private final Dalnetra dalnetra;
    private final Psmt psmt;
    private final PickDalnetraObject pickObject;
    private final PickDalnetraObjectListener pickListener;
    /**
     * Not final because createRefstarsPanel assigns it; it is kept so tidyUp can remove the same
     * instance.
     */
    private GPrimitiveTableUpdateListener refstarTableListener;
    private java.beans.PropertyChangeListener refstarPropertyListener;
    private final SlitsTablePanel slitsTablePanel;
    private final ArcsTablePanel arcsTablePanel;

    public DalnetraInspectorContent(Psmt psmt) {
        this.psmt = psmt;
        dalnetra = psmt.getDalnetra();
        rootPanel.setLayout(new BoxLayout(rootPanel, BoxLayout.Y_AXIS));
        pointingPanel = new DalnetraPointingPanel(dalnetra);
        rootPanel.add(pointingPanel);

        // an object picked in the image becomes an element of the kind chosen here
        final DalnetraElementChoicePanel choicePanel = new DalnetraElementChoicePanel(psmt.getDivaWriter());
        rootPanel.add(choicePanel.getComponent());
        // Kept in a field because tidyUp must remove the listener from this same pick object.
        pickObject = psmt.getPickObjectPanel().getPickObject();
        pickListener = new PickDalnetraObjectListener() {
            public void objectPicked(PickDalnetraObjectEvent event) {
                // A null type means no kind is chosen, and the pick then adds nothing.
                Class<? extends GPrimitive> type = choicePanel.getElementType();
                PickDalnetraObjectStatistics statistics = event.getStatistics();
                // The mode is read on each pick, so a change of edit mode takes effect without
                // rebuilding this content.
                DalnetraEditMode mode = DalnetraInspectorContent.this.psmt.getDalnetraEditMode();
                // in the add modes the click itself adds an element
                if (type != null && statistics.hasWorldCoordinates() && (mode == null || mode == DalnetraEditMode.SELECT))
                    DalnetraElementAdder.addElement(dalnetra, type, statistics.getRa(), statistics.getDec());
            }
        };
        pickObject.addPickDalnetraObjectListener(pickListener);

        slitsTablePanel = new SlitsTablePanel(dalnetra);
        rootPanel.add(slitsTablePanel.getComponent());
        // Must run after the dalnetra field is assigned, because the model, the editors and the
        // listeners built there all use it.
        rootPanel.add(createRefstarsPanel());
        arcsTablePanel = new ArcsTablePanel(dalnetra);
        rootPanel.add(arcsTablePanel.getComponent());
        rootPanel.add(new ValidatorConfig(dalnetra.getValidationSetup()));
    }

    /** The table of reference stars, with a button deleting the selected ones. */
    private JComponent createRefstarsPanel() {
        // The model's columns are 0 id, 1 RA/x centre, 2 Dec/y centre, 3 radius and 4 magnitude.
        // These indexes are used by the editor and renderer setup below.
        final JTable table = new JTable(new RefstarTableModel());
        MaskEditor.setColumnWidths(table, 100);
        table.setPreferredScrollableViewportSize(new Dimension(600, 100));
        table.getColumnModel().getColumn(1).setCellEditor(new PositionTableCellEditor(dalnetra, new RightAscensionFormatter()));
        table.getColumnModel().getColumn(1).setCellRenderer(new PositionTableCellRenderer(dalnetra, new RightAscensionFormatter(), (AbstractTableModel) table.getModel()));
        table.getColumnModel().getColumn(2).setCellEditor(new PositionTableCellEditor(dalnetra, new DeclinationFormatter()));
        table.getColumnModel().getColumn(2).setCellRenderer(new PositionTableCellRenderer(dalnetra, new DeclinationFormatter(), (AbstractTableModel) table.getModel()));
        // Radius and magnitude use editors and renderers built with the US locale.
        for (int i : new int[]{3, 4}) {
            table.getColumnModel().getColumn(i).setCellEditor(new LocalisedDoubleTableCellEditor(Locale.US));
            table.getColumnModel().getColumn(i).setCellRenderer(new LocalisedDoubleTableCellRenderer(Locale.US));
        }
        // Because the selection model is shared, selecting rows selects those reference stars in
        // the mask, and a selection made elsewhere shows up here.
        table.setSelectionModel(dalnetra.getRefstarSelectionModel());
        refstarTableListener = new GPrimitiveTableUpdateListener(table, GRefstar.class, Dalnetra.RefstarChangeEvent.class);
        dalnetra.addChangeListener(refstarTableListener);
        refstarPropertyListener = new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                // a changed reference star (its selection included) redraws its row only, as
                // a new row set would clear the table's selection, which is the mask's
                int index = dalnetra.getRefstars().indexOf(e.getSource());
                // An index of -1 means the event's source is not a reference star, for example the
                // mask itself or another element.
                if (index != -1)
                    ((AbstractTableModel) table.getModel()).fireTableRowsUpdated(index, index);
                else if (Dalnetra.COOSYS.equals(e.getPropertyName())) {
                    ((AbstractTableModel) table.getModel()).fireTableDataChanged();
                    // A coordinate-system change can alter every position and the column titles
                    // for columns 1 to 3, which getColumnName computes from the mask. So all rows
                    // are refreshed and the header is repainted as well.
                    table.getTableHeader().repaint();
                }
            }
        };
        dalnetra.addPropertyChangeListener(refstarPropertyListener);
        JButton deleteButton = new JButton("Delete");
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Acts on the selection held in the shared selection model, so it deletes exactly
                // the rows highlighted in the table.
                dalnetra.removeSelectedRefstars();
            }
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder("Reference stars"));
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(deleteButton);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * Detaches every listener registered in the constructor and in createRefstarsPanel, including
     * those of the child panels, so the mask and pick object stop calling into this content.
     */
    public void tidyUp() {
        pointingPanel.tidyUp();
        pickObject.removePickDalnetraObjectListener(pickListener);
        dalnetra.removeChangeListener(refstarTableListener);
        dalnetra.removePropertyChangeListener(refstarPropertyListener);
        slitsTablePanel.tidyUp();
        arcsTablePanel.tidyUp();
    }

    /** Rows are the mask's reference stars: id, position, radius and magnitude. */
    private class RefstarTableModel extends AbstractTableModel {

        /**
         * Must match the cases in getValueAt and setValueAt and the length of the names array in
         * getColumnName.
         */
        public int getColumnCount() {
            return 5;
        }

        public int getRowCount() {
            // Read from the mask on every call, so rows added or removed elsewhere appear once the
            // table is told to refresh.
            return dalnetra.getRefstars().size();
        }

        public Object getValueAt(int row, int col) {
            GRefstar r = dalnetra.getRefstars().get(row);
            switch (col) {
                case 0:
                    return r.getId();
                case 1:
                    return r.getXce();
                case 2:
                    return r.getYce();
                case 3:
                    return r.getRadius();
                case 4:
                    return r.getMag();
                default:
                    throw new IndexOutOfBoundsException("Illegal column index: " + col);
            }
        }

        @Override
        public void setValueAt(Object o, int row, int col) {
            // The value must be a Number, so the ID is truncated by intValue. Setting an id or
            // centre fires a property change only when the value differs, and the property
            // listener above turns that into a redraw of this row.
            GRefstar r = dalnetra.getRefstars().get(row);
            switch (col) {
                case 0:
                    r.setId(((Number) o).intValue());
                    break;
                case 1:
                    r.setXce(((Number) o).doubleValue());
                    break;
                case 2:
                    r.setYce(((Number) o).doubleValue());
                    break;
                case 3:
                    r.setRadius(((Number) o).doubleValue());
                    break;
                case 4:
                    r.setMag(((Number) o).doubleValue());
                    break;
                default:
                    throw new IndexOutOfBoundsException("Illegal column index: " + col);
            }
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            // Every cell is editable, the ID column included.
            return true;
        }

        @Override
        public String getColumnName(int col) {
            // Rebuilt on each call so that the position and radius titles follow the mask's
            // current state.
            String[] names = {"ID", GPrimitiveTableHeader.xceHeaderValue(dalnetra),
                    GPrimitiveTableHeader.yceHeaderValue(dalnetra), GPrimitiveTableHeader.radiusHeaderValue(dalnetra),
                    "Mag"};
            return names[col];
        }

        @Override
        public Class<?> getColumnClass(int c) {
            // Column 0 has no custom editor or renderer, so JTable picks its integer defaults from
            // this class.
            return c == 0 ? Integer.class : Double.class;
        }
    }
}
