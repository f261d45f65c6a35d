// Stand-in for the Diva canvas (diva.canvas.interactor.SelectionEvent): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import java.util.EventObject;

/**
 * The selection of a selection model (the source) has changed.
 */
public class SelectionEvent extends EventObject {

    public SelectionEvent(SelectionModel source) {
        super(source);
    }
}
