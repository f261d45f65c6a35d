// Stand-in for JSky (jsky.image.graphics.DivaImageGraphics): only the members the slit-mask tool calls.
package jsky.image.graphics;

import diva.canvas.FigureLayer;
import diva.canvas.GraphicsPane;
import diva.canvas.interactor.BasicSelectionModel;
import diva.canvas.interactor.SelectionInteractor;
import jsky.graphics.CanvasFigure;
import jsky.image.gui.DivaMainImageDisplay;

/**
 * The figures drawn over an image display, and the interactors that select and move them. All
 * interactors share one selection model.
 */
public class DivaImageGraphics {

    private final DivaMainImageDisplay imageDisplay;
    private final BasicSelectionModel selectionModel = new BasicSelectionModel();
    /**
     * Unlike JSky, no drag interactor is added here, so these interactors select figures but do
     * not move them.
     */
    private final SelectionInteractor selectionInteractor = new SelectionInteractor(selectionModel);
    private final SelectionInteractor roiSelectionInteractor = new SelectionInteractor(selectionModel);
    private final SelectionInteractor lineInteractor = new SelectionInteractor(selectionModel);

    public DivaImageGraphics(DivaMainImageDisplay imageDisplay) {
        this.imageDisplay = imageDisplay;
    }

    public GraphicsPane getGraphicsPane() {
        return imageDisplay.getCanvasPane();
    }

    private FigureLayer layer() {
        return getGraphicsPane().getForegroundLayer();
    }

    /** Adds a figure in front of the others. */
    public void add(CanvasFigure figure) {
        layer().add(figure);
    }

    public void remove(CanvasFigure figure) {
        selectionModel.removeSelection(figure);
        layer().remove(figure);
    }

    public SelectionInteractor getSelectionInteractor() {
        return selectionInteractor;
    }

    /** The interactor of region-of-interest figures (rectangles, ellipses). */
    public SelectionInteractor getRoiSelectionInteractor() {
        return roiSelectionInteractor;
    }

    /** The interactor of line figures. */
    public SelectionInteractor getLineInteractor() {
        return lineInteractor;
    }

    public void clearSelection() {
        selectionModel.clearSelection();
    }

    public DivaMainImageDisplay getImageDisplay() {
        return imageDisplay;
    }
}
