// Stand-in for the Diva canvas (diva.canvas.interactor.BasicSelectionModel): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import diva.canvas.AbstractFigure;

/**
 * A selection model that marks its figures as selected and tells its listeners of changes.
 */
public class BasicSelectionModel implements SelectionModel {

    private final List<Object> selection = new ArrayList<Object>();
    private final List<SelectionListener> listeners = new ArrayList<SelectionListener>();

    public void addSelection(Object o) {
        if (selection.contains(o))
            return;
        selection.add(o);
        if (o instanceof AbstractFigure)
            ((AbstractFigure) o).setSelected(true);
        fire();
    }

    public void removeSelection(Object o) {
        if (!selection.remove(o))
            return;
        if (o instanceof AbstractFigure)
            ((AbstractFigure) o).setSelected(false);
        fire();
    }

    public void clearSelection() {
        if (selection.isEmpty())
            return;
        for (Object o : selection) {
            if (o instanceof AbstractFigure)
                ((AbstractFigure) o).setSelected(false);
        }
        selection.clear();
        fire();
    }

    public boolean containsSelection(Object o) {
        return selection.contains(o);
    }

    public Iterator<Object> getSelection() {
        return new ArrayList<Object>(selection).iterator();
    }

    public Object[] getSelectionAsArray() {
        return selection.toArray();
    }

    public int getSelectionCount() {
        return selection.size();
    }

    public void addSelectionListener(SelectionListener l) {
        listeners.add(l);
    }

    public void removeSelectionListener(SelectionListener l) {
        listeners.remove(l);
    }

    private void fire() {
        SelectionEvent event = new SelectionEvent(this);
        for (SelectionListener l : new ArrayList<SelectionListener>(listeners))
            l.selectionChanged(event);
    }
}
