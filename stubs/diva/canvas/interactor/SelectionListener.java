// Stand-in for the Diva canvas (diva.canvas.interactor.SelectionListener): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import java.util.EventListener;

/**
 * Listens to changes of a selection model.
 */
public interface SelectionListener extends EventListener {

    void selectionChanged(SelectionEvent e);
}
