package dalnetra.figure;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import diva.canvas.interactor.Interactor;
import jsky.image.graphics.ImageFigure;
import jsky.image.graphics.RotatableCanvasFigure;

/**
 * A user figure (region of interest) that can be rotated about the centre of its shape. The
 * shape itself stays unrotated; the rotation is applied when the figure is drawn and hit.
 */
public class PsmtRoiFigure extends ImageFigure implements RotatableCanvasFigure, RotatableFigure, UserGraphicsFigure {

    public static final String ROTATION_ANGLE = "rotationAngle";

    /** Fill of new figures: none. */
    public static final Paint DEFAULT_FILL = null;

    /** Outline of new figures. */
    public static final Paint DEFAULT_LINE_COLOR = Color.WHITE;

    protected PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    private double rotationAngle;

    public PsmtRoiFigure(Shape shape, Paint fill, Paint outline, float linewidth, Interactor interactor) {
        super(shape, fill, outline, linewidth, interactor);
    }

    public double getRotationAngle() {
        return rotationAngle;
    }

    /**
     * The angle is in degrees, counterclockwise on the screen, and is applied only when the figure
     * is drawn and hit.
     */
    public void setRotationAngle(double rotationAngle) {
        double old = this.rotationAngle;
        // An unchanged angle returns here, so neither a repaint nor a property change event
        // follows.
        if (old == rotationAngle)
            return;
        this.rotationAngle = rotationAngle;
        repaint();
        propertyChangeSupport.firePropertyChange(ROTATION_ANGLE, old, rotationAngle);
    }

    @Override
    protected Shape getPaintedShape() {
        Shape s = getShape();
        // With no shape or no rotation the shape is used unchanged. Example: an angle of 90
        // rotates by -π/2 radians about the centre of the shape's bounds.
        if (s == null || rotationAngle == 0)
            return s;
        Rectangle2D b = s.getBounds2D();
        // screen y points down, so a counterclockwise turn is a negative angle here
        return AffineTransform.getRotateInstance(Math.toRadians(-rotationAngle), b.getCenterX(), b.getCenterY())
                .createTransformedShape(s);
    }

    @Override
    public Rectangle2D getBounds() {
        Shape s = getPaintedShape();
        // With no shape the result is an empty rectangle at the origin, never null.
        return s != null ? s.getBounds2D() : new Rectangle2D.Double();
    }

    @Override
    public boolean contains(Point2D p) {
        Shape s = getPaintedShape();
        // Besides the interior, a point within 3 units of the outline counts as a hit (a 6 by 6
        // box), so thin lines can be picked.
        return s != null && (s.contains(p) || s.intersects(p.getX() - 3, p.getY() - 3, 6, 6));
    }

    @Override
    public void translate(double dx, double dy) {
        super.translate(dx, dy);
        // The old value is null, so listeners always get this event after a move.
        propertyChangeSupport.firePropertyChange("position", null, getShape());
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
