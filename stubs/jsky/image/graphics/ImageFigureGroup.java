// Stand-in for JSky (jsky.image.graphics.ImageFigureGroup): only the members the slit-mask tool calls.
package jsky.image.graphics;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import diva.canvas.AbstractFigure;
import diva.canvas.interactor.Interactor;
import jsky.graphics.CanvasFigure;
import jsky.graphics.CanvasFigureGroup;

/**
 * A group of figures drawn, hit and moved together.
 */
public class ImageFigureGroup extends AbstractFigure implements CanvasFigureGroup {

    private final List<CanvasFigure> children = new ArrayList<CanvasFigure>();

    public ImageFigureGroup(Interactor interactor) {
        setInteractor(interactor);
    }

    public void add(CanvasFigure figure) {
        children.add(figure);
        figure.setParent(this);
        repaint();
    }

    public void remove(CanvasFigure figure) {
        children.remove(figure);
        repaint();
    }

    /** Removes all child figures. */
    public void clear() {
        children.clear();
        repaint();
    }

    public List<CanvasFigure> getChildren() {
        return new ArrayList<CanvasFigure>(children);
    }

    @Override
    public Shape getShape() {
        return getBounds();
    }

    @Override
    public Rectangle2D getBounds() {
        Rectangle2D r = null;
        for (CanvasFigure f : children) {
            Rectangle2D b = f.getBounds();
            if (r == null)
                r = new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
            else
                r.add(b);
        }
        return r != null ? r : new Rectangle2D.Double();
    }

    public void paint(Graphics2D g) {
        for (CanvasFigure f : new ArrayList<CanvasFigure>(children)) {
            if (f.isVisible())
                f.paint(g);
        }
    }

    @Override
    public boolean contains(Point2D p) {
        for (CanvasFigure f : children) {
            if (f.contains(p))
                return true;
        }
        return false;
    }

    public void transform(java.awt.geom.AffineTransform at) {
        for (CanvasFigure f : children)
            f.transform(at);
        repaint();
    }

    public void translate(double dx, double dy) {
        for (CanvasFigure f : children)
            f.translate(dx, dy);
        repaint();
    }
}
