package za.ac.jaldelio.pipt.manager.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.xml.bind.JAXBElement;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.ListWithParent;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;

/**
 * A JTable representation of a list of elements that manages the mouse events, specifically the selection
 * and recording of these events in the model.
 *
 * <p>Selecting a row invokes {@link #onRowSelection(ListSelectionEvent)}, which defines the behaviour
 * for the selection. In the case of this class, selecting a row selects
 * the relevant {@link za.ac.jaldelio.datamodel.XmlElement} in the PIPT manager.
 *
 * <p>A popup trigger on a row shows a {@link ElementListTablePopupMenu} with a list of items that can be
 * added relative to the clicked row.
 *
 */
public class ElementListTable extends JTable implements ElementListenerTarget {

    /**
     * The displayed list; row i of the table is element i of this list.
     */
    private ListWithParent<?> elements;

    /**
     * The addition handlers passed on to the popup menu for adding and inserting elements.
     */
    private ElementAdditionHandler addAdditionHandler, insertAdditionHandler;

    /**
     * Whether the list can be edited. A table that cannot be edited is shown in gray.
     */
    private boolean editable = true;

    public ElementListTable(ListWithParent<?> elements, AbstractTableModel model) {
        this(elements, model, null, null,true);
    }

    public ElementListTable(ListWithParent<?> elements, AbstractTableModel model,
                            ElementAdditionHandler addAdditionHandler, ElementAdditionHandler insertAdditionHandler, boolean editable) {

        this.elements = elements;
        this.editable = editable;

        this.addAdditionHandler = addAdditionHandler;
        this.insertAdditionHandler = insertAdditionHandler;

        setModel(model);

        setForeground(foregroundColor());
        setDefaultRenderer(Object.class, new DefaultElementListTableRenderer());

        // Read-only tables get no mouse listener, so no popup menu appears for them.
        if (editable) addMouseListener(new ElementListTableMouseListener());
        selectionListener = new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent listSelectionEvent) {
                ElementListTable.this.onRowSelection(listSelectionEvent);
            }
        };

        getSelectionModel().addListSelectionListener(selectionListener);

        // Registered on the list's parent with this table as target, and events for other element
        // names are filtered in TableUpdateListener.
        elements.getParent().addElementChangeListener(new TableUpdateListener(), this);

        setHeaderColor();

        setDragEnabled(true);
    }

    @Override
    public AbstractTableModel getModel() {

        // The cast throws ClassCastException if a model other than an AbstractTableModel is set
        // later.
        return (AbstractTableModel) super.getModel();
    }

    public ListWithParent<?> getElements() {
        return elements;
    }

    /**
     * A row counts as missing when the list is empty, the schema requires at least one entry, and
     * the parent is required or already has content.
     */
    protected boolean isRowMissing() {
        return elements.size() == 0 &&
                elements.getParent().getMinOccurs(elements.getElementName()) != 0 &&
                (elements.getParent().xmlElementRequired() || !elements.getParent().isEmpty());
    }

    public List<?> selectedElements() {
        List<Object> selectedElements = new ArrayList<Object>();
        // Row indexes are used directly as list indexes, so the table must not be sorted or
        // filtered.
        for (int index : getSelectedRows()) selectedElements.add(elements.get(index));

        return selectedElements;
    }

    public ElementAdditionHandler getAddAdditionHandler() {
        return addAdditionHandler;
    }

    public ElementAdditionHandler getInsertAdditionHandler() {
        return insertAdditionHandler;
    }

    private void setHeaderColor() {

        // Set the color of the header to red in case it is required and the requirement has not been fulfilled.
        getTableHeader().setForeground(isRowMissing() ? Color.RED : Color.BLACK);
    }

    public void setEditable(boolean editable) {

        // Does nothing for an unchanged value, so no property change event is fired.
        if (this.editable == editable) return;

        this.editable = editable;

        setForeground(foregroundColor());

        firePropertyChange("editable", !editable, editable);
    }

    public boolean isEditable() {
        return editable;
    }

    private Color foregroundColor() {
        return isEditable() ? Color.BLACK : Color.GRAY;
    }

    /**
     * Mouse listener that handles popup.
     */
    private class ElementListTableMouseListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent event) {
            processPopupEvent(event);
        }

        @Override
        public void mouseReleased(MouseEvent event) {
            processPopupEvent(event);
        }

        /**
         * Checked on both press and release, since platforms differ in which one is the popup
         * trigger.
         */
        private void processPopupEvent(MouseEvent event) {
            if (!isEditable()) return;  // disable editing of table (and the popup purpose is to add  or modify elements)
            if (!event.isPopupTrigger()) return;

            int clickedRow = rowAtPoint(new Point(event.getX(), event.getY()));
            // Clicks below the last row give -1 and show no menu.
            if (clickedRow == -1) return;

            JPopupMenu popupMenu =
                new ElementListTablePopupMenu(elements, clickedRow, addAdditionHandler, insertAdditionHandler);

            popupMenu.show(ElementListTable.this, event.getX(), event.getY());
        }

    }

    /**
     * Listener that updates the table when the listed elements change.
     */
    private class TableUpdateListener implements ElementChangeListener {

        public void elementChanged(ElementChangeEvent event) {

            Object oldValue = event.getOldValue();
            Object newValue = event.getNewValue();

            // A deletion has only an old value and an insertion only a new one; if both are null
            // this throws.
            Class<?> changedElementClass = oldValue != null ? oldValue.getClass() : newValue.getClass();

            // Changes to blocks, pools or their semester entries rebuild the whole table rather
            // than single rows.
            if (changedElementClass.equals(Block.class) || changedElementClass.equals(Pool.class) ||
                    changedElementClass.equals(BlockSemester.class) || changedElementClass.equals(PoolSemester.class)) {

                getModel().fireTableStructureChanged();

            } else if (event.getChangedElement().getName().equals(elements.getElementName())){

                // Only events for this list's element name reach here, and the event index is the
                // affected row.
                int index = event.getIndex();
                if (oldValue != null && newValue != null) {

                    getModel().fireTableRowsUpdated(index, index);

                } else {
                    if (oldValue != null) {

                        getModel().fireTableRowsDeleted(index, index);

                    } else {

                        getModel().fireTableRowsInserted(index, index);
                    }

                    // Only insertions and deletions can change whether a required row is missing,
                    // so the header color is rechecked only then.
                    setHeaderColor();
                }
            }
        }

        public ElementDescription getElement() {
            // Identifies the parent and element name whose changes this listener receives.
            return new ElementDescription(elements.getParent(), elements.getElementName());
        }
    }

    /**
     * Renderer that highlights incomplete elements in the table in red.
     */
    private class DefaultElementListTableRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                       int row, int column) {

            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Check if the item exists and that it is incomplete. In which case we must show it in red.
            if (value instanceof XmlElement) {
                if (value instanceof Reference) {
                    // References are resolved to their target first, and a reference that resolves
                    // to null is not colored.
                    value = ((XmlElement) value).referenceHandler().get((Reference) value);
                }
                if (value != null && !((XmlElement) value).isXmlElementComplete()) {
                    component.setForeground(Color.RED);
                }
            }
            return component;
        }
    }

	protected ListSelectionListener selectionListener;

	protected void onRowSelection(ListSelectionEvent event) {

		// Ignores intermediate selection events, multi-row or multi-column selections, and
		// selections in the numbering column 0.
		if (event.getValueIsAdjusting() || getSelectedRowCount() > 1 ||
				getSelectedColumnCount() > 1 || getSelectedColumn() == 0) return;

		int row = getSelectedRow();

		if (row == -1) return;

		Object element = elements.get(row);

		// JAXBElement wrappers are unwrapped so the manager receives the XmlElement itself.
		if (element instanceof JAXBElement) {
			element = ((JAXBElement<?>) element).getValue();
		}

        // Select the element in the PIPT manager.
		PIPTManager.getInstance().select((XmlElement) element);
	}

    @Override
    public Object getTargetComponent() {
        return this;
    }
}
