// Stand-in for the Diva canvas (diva.canvas.interactor.DragInteractor): only the members the slit-mask tool calls.
package diva.canvas.interactor;

import diva.canvas.Figure;
import diva.canvas.event.LayerEvent;

/**
 * Moves the figure under the mouse with the mouse.
 */
public class DragInteractor extends AbstractInteractor {

    private Figure target;
    private double prevX;
    private double prevY;

    @Override
    public void mousePressed(LayerEvent e) {
        target = e.getFigureSource();
        prevX = e.getLayerX();
        prevY = e.getLayerY();
    }

    @Override
    public void mouseDragged(LayerEvent e) {
        if (target == null || !isEnabled())
            return;
        target.translate(e.getLayerX() - prevX, e.getLayerY() - prevY);
        prevX = e.getLayerX();
        prevY = e.getLayerY();
    }

    @Override
    public void mouseReleased(LayerEvent e) {
        target = null;
    }
}
