// Stand-in for the Diva canvas (diva.canvas.Figure): only the members the slit-mask tool calls.
package diva.canvas;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import diva.canvas.interactor.Interactor;

/**
 * A figure that can be drawn on a figure layer, moved and hit by the mouse.
 */
public interface Figure {

    Shape getShape();

    Rectangle2D getBounds();

    void paint(Graphics2D g);

    boolean isVisible();

    void setVisible(boolean visible);

    /** Moves the figure by the given distance in screen coordinates. */
    void translate(double dx, double dy);

    /** Transforms the figure, e.g. scales it when the image is zoomed. */
    void transform(AffineTransform at);

    /** Is the point (in screen coordinates) on the figure? */
    boolean contains(Point2D p);

    Interactor getInteractor();

    void setInteractor(Interactor interactor);

    /** The layer or group that holds this figure, or null. */
    Object getParent();

    void setParent(Object parent);

    /** Asks the component showing this figure to repaint. */
    void repaint();
}
