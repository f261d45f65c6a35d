// Stand-in for the Diva canvas (diva.canvas.AbstractFigure): only the members the slit-mask tool calls.
package diva.canvas;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import diva.canvas.interactor.Interactor;

/**
 * Common state of figures: visibility, interactor, parent and selection.
 */
public abstract class AbstractFigure implements Figure {

    private boolean visible = true;
    private Interactor interactor;
    private Object parent;
    private boolean selected;

    public abstract Shape getShape();

    public Rectangle2D getBounds() {
        Shape s = getShape();
        return s != null ? s.getBounds2D() : new Rectangle2D.Double();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        repaint();
    }

    public boolean contains(Point2D p) {
        Shape s = getShape();
        if (s == null)
            return false;
        // thin shapes (lines) are hit within a few pixels
        return s.contains(p) || s.intersects(p.getX() - 3, p.getY() - 3, 6, 6);
    }

    public Interactor getInteractor() {
        return interactor;
    }

    public void setInteractor(Interactor interactor) {
        this.interactor = interactor;
    }

    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    /** Is this figure selected in a selection model? */
    public boolean isSelected() {
        return selected;
    }

    /** Called by the selection model. */
    public void setSelected(boolean selected) {
        this.selected = selected;
        repaint();
    }

    public void repaint() {
        Object p = parent;
        while (p instanceof Figure)
            p = ((Figure) p).getParent();
        if (p instanceof FigureLayer)
            ((FigureLayer) p).repaint();
    }
}
