// Stand-in for the Diva canvas (diva.canvas.interactor.SelectionModel): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import java.util.Iterator;

/**
 * The set of selected figures.
 */
public interface SelectionModel {

    void addSelection(Object o);

    void removeSelection(Object o);

    void clearSelection();

    boolean containsSelection(Object o);

    Iterator<Object> getSelection();

    Object[] getSelectionAsArray();

    int getSelectionCount();

    void addSelectionListener(SelectionListener l);

    void removeSelectionListener(SelectionListener l);
}
