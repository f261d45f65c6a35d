// Stand-in for the Diva utilities (diva.util.java2d.Polygon2D): only the members the slit-mask tool calls.
package diva.util.java2d;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A closed polygon through a list of vertices.
 */
public abstract class Polygon2D implements Shape {

    public abstract int getVertexCount();

    public abstract double getX(int index);

    public abstract double getY(int index);

    public abstract void moveTo(double x, double y);

    public abstract void lineTo(double x, double y);

    public abstract void translate(double dx, double dy);

    private Path2D path() {
        Path2D.Double p = new Path2D.Double();
        for (int i = 0; i < getVertexCount(); i++) {
            if (i == 0)
                p.moveTo(getX(i), getY(i));
            else
                p.lineTo(getX(i), getY(i));
        }
        if (getVertexCount() > 0)
            p.closePath();
        return p;
    }

    public Rectangle getBounds() {
        return path().getBounds();
    }

    public Rectangle2D getBounds2D() {
        return path().getBounds2D();
    }

    public boolean contains(double x, double y) {
        return path().contains(x, y);
    }

    public boolean contains(Point2D p) {
        return path().contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return path().intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return path().intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        return path().contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return path().contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return path().getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return path().getPathIterator(at, flatness);
    }

    /** A polygon with double coordinates. */
    public static class Double extends Polygon2D {

        private double[] coords;
        private int count;

        public Double() {
            this(4);
        }

        public Double(int initialSize) {
            coords = new double[Math.max(2, initialSize * 2)];
        }

        public int getVertexCount() {
            return count;
        }

        public double getX(int index) {
            return coords[2 * index];
        }

        public double getY(int index) {
            return coords[2 * index + 1];
        }

        /** Starts the polygon anew at the given point. */
        public void moveTo(double x, double y) {
            count = 0;
            lineTo(x, y);
        }

        public void lineTo(double x, double y) {
            if (2 * count + 2 > coords.length)
                coords = java.util.Arrays.copyOf(coords, coords.length * 2);
            coords[2 * count] = x;
            coords[2 * count + 1] = y;
            count++;
        }

        public void setX(int index, double x) {
            coords[2 * index] = x;
        }

        public void setY(int index, double y) {
            coords[2 * index + 1] = y;
        }

        public void translate(double dx, double dy) {
            for (int i = 0; i < count; i++) {
                coords[2 * i] += dx;
                coords[2 * i + 1] += dy;
            }
        }
    }
}
