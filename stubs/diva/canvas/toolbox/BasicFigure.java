// Stand-in for the Diva canvas (diva.canvas.toolbox.BasicFigure): only the members the slit-mask tool calls.
package diva.canvas.toolbox;

import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.RectangularShape;

import diva.canvas.AbstractFigure;
import diva.util.java2d.Polygon2D;
import diva.util.java2d.Polyline2D;

/**
 * A figure drawing a shape with a fill paint, a stroke paint and a line width.
 */
public class BasicFigure extends AbstractFigure {

    private Shape shape;
    private Paint fillPaint;
    private Paint strokePaint;
    private float lineWidth;
    private Composite composite;

    public BasicFigure(Shape shape, Paint fillPaint, Paint strokePaint, float lineWidth) {
        this.shape = shape;
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
        this.lineWidth = lineWidth;
    }

    public BasicFigure(Shape shape) {
        this(shape, null, java.awt.Color.black, 1f);
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        repaint();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void setFillPaint(Paint fillPaint) {
        this.fillPaint = fillPaint;
        repaint();
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public void setStrokePaint(Paint strokePaint) {
        this.strokePaint = strokePaint;
        repaint();
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        repaint();
    }

    public Composite getComposite() {
        return composite;
    }

    public void setComposite(Composite composite) {
        this.composite = composite;
        repaint();
    }

    /** The shape as drawn (subclasses may rotate it). */
    protected Shape getPaintedShape() {
        return shape;
    }

    public void paint(Graphics2D g) {
        Shape s = getPaintedShape();
        if (s == null)
            return;
        Composite oldComposite = g.getComposite();
        if (composite != null)
            g.setComposite(composite);
        boolean closed = !(s instanceof Polyline2D) && !(s instanceof java.awt.geom.Line2D);
        if (fillPaint != null && closed) {
            g.setPaint(fillPaint);
            g.fill(s);
        }
        if (strokePaint != null && lineWidth > 0) {
            g.setPaint(strokePaint);
            g.setStroke(new BasicStroke(lineWidth));
            g.draw(s);
        }
        g.setComposite(oldComposite);
    }

    public void transform(AffineTransform at) {
        if (shape instanceof Polyline2D) {
            Polyline2D.Double p = (Polyline2D.Double) shape;
            for (int i = 0; i < p.getVertexCount(); i++) {
                java.awt.geom.Point2D q = at.transform(new java.awt.geom.Point2D.Double(p.getX(i), p.getY(i)), null);
                p.setX(i, q.getX());
                p.setY(i, q.getY());
            }
        } else if (shape instanceof Polygon2D) {
            Polygon2D.Double p = (Polygon2D.Double) shape;
            for (int i = 0; i < p.getVertexCount(); i++) {
                java.awt.geom.Point2D q = at.transform(new java.awt.geom.Point2D.Double(p.getX(i), p.getY(i)), null);
                p.setX(i, q.getX());
                p.setY(i, q.getY());
            }
        } else if (shape instanceof RectangularShape) {
            RectangularShape r = (RectangularShape) shape;
            java.awt.geom.Point2D a = at.transform(new java.awt.geom.Point2D.Double(r.getMinX(), r.getMinY()), null);
            java.awt.geom.Point2D b = at.transform(new java.awt.geom.Point2D.Double(r.getMaxX(), r.getMaxY()), null);
            r.setFrameFromDiagonal(a, b);
        } else if (shape != null)
            shape = at.createTransformedShape(shape);
        repaint();
    }

    public void translate(double dx, double dy) {
        if (shape instanceof Polyline2D)
            ((Polyline2D) shape).translate(dx, dy);
        else if (shape instanceof Polygon2D)
            ((Polygon2D) shape).translate(dx, dy);
        else if (shape instanceof RectangularShape) {
            RectangularShape r = (RectangularShape) shape;
            r.setFrame(r.getX() + dx, r.getY() + dy, r.getWidth(), r.getHeight());
        } else if (shape != null)
            shape = AffineTransform.getTranslateInstance(dx, dy).createTransformedShape(shape);
        repaint();
    }
}
