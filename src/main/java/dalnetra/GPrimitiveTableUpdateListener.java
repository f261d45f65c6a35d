/*
 * Refreshes a table only for change events of one class and, for element events, only when the
 * element is of one type; the whole model is then told its data changed.
 */
package dalnetra;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Redraws a table of elements when elements of its kind are added to or removed from the mask.
 */
public class GPrimitiveTableUpdateListener implements ChangeListener {

    private final JTable table;
    private final Class<? extends GPrimitive> elementType;
    private final Class<? extends ChangeEvent> eventType;

    public GPrimitiveTableUpdateListener(JTable table, Class<? extends GPrimitive> elementType,
                                         Class<? extends ChangeEvent> eventType) {
        this.table = table;
        this.elementType = elementType;
        this.eventType = eventType;
    }

    public void stateChanged(ChangeEvent event) {
        if (!eventType.isInstance(event))
            return;
        // Events that are not element events skip this test, so any event of the chosen class
        // refreshes the table.
        if (event instanceof Dalnetra.ElementChangeEvent
                && !elementType.isInstance(((Dalnetra.ElementChangeEvent) event).getElement()))
            return;
        // An open editor is cancelled rather than stopped, so its unsaved text is dropped before
        // the rows are redrawn.
        if (table.isEditing())
            table.getCellEditor().cancelCellEditing();
        ((AbstractTableModel) table.getModel()).fireTableDataChanged();
    }
}
