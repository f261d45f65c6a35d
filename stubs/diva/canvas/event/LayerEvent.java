// Stand-in for the Diva canvas (diva.canvas.event.LayerEvent): only the members the slit-mask tool calls.
package diva.canvas.event;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import diva.canvas.Figure;

/**
 * A mouse event on a figure layer, with the figure that was hit.
 */
public class LayerEvent extends MouseEvent {

    private Figure figureSource;

    public LayerEvent(MouseEvent e, Figure figureSource) {
        super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx() | e.getModifiers(), e.getX(), e.getY(),
                e.getClickCount(), e.isPopupTrigger(), e.getButton());
        this.figureSource = figureSource;
    }

    public Figure getFigureSource() {
        return figureSource;
    }

    public void setFigureSource(Figure figureSource) {
        this.figureSource = figureSource;
    }

    /** The point in layer (screen) coordinates. */
    public Point2D getLayerPoint() {
        return new Point2D.Double(getX(), getY());
    }

    public double getLayerX() {
        return getX();
    }

    public double getLayerY() {
        return getY();
    }
}
