/*
 * Keeps a Swing action enabled only while at least one canvas figure is selected. The constructor
 * attaches a listener to the selection interactor's selection model and runs one update so the
 * initial state is correct. tidyUp detaches that same listener, so it must be called before the
 * action is dropped, as GraphicsInspectorContent.tidyUp does.
 */
package dalnetra.menu;

import apps.Psmt;

import diva.canvas.interactor.SelectionEvent;
import diva.canvas.interactor.SelectionListener;

import javax.swing.AbstractAction;

import jsky.image.graphics.DivaImageGraphics;

/**
 * Base class for actions that require at least one figure to be selected.
 *
 */
public abstract class GraphicsSelectionRequiredAction extends AbstractAction {
    private Psmt psmt;
    private SelectionListener selectionListener;

    public GraphicsSelectionRequiredAction(Psmt psmt) {
        this.psmt = psmt;
        selectionListener = new SelectionListener() {
            public void selectionChanged(@SuppressWarnings("unused") SelectionEvent e) {
                update();
            }
        };
        DivaImageGraphics imageGraphics =
            (DivaImageGraphics)psmt.getImageDisplayControl().getImageDisplay().getCanvasGraphics();
        // Only the selection interactor's model is watched here, not the line interactor's.
        imageGraphics.getSelectionInteractor().getSelectionModel().addSelectionListener(selectionListener);
        update();
    }

    public void tidyUp() {
        DivaImageGraphics imageGraphics =
            (DivaImageGraphics)psmt.getImageDisplayControl().getImageDisplay().getCanvasGraphics();
        imageGraphics.getSelectionInteractor().getSelectionModel().removeSelectionListener(selectionListener);
    }

    private void update() {
        // The selection is read from the canvas draw, not from the event; an empty list disables
        // the action.
        setEnabled(psmt.getCanvasDraw().getSelectedFigures().size() > 0);
    }
}
