// Stand-in for the Diva utilities (diva.util.java2d.Polyline2D): only the members the slit-mask tool calls.
package diva.util.java2d;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * An open line through a list of vertices.
 */
public abstract class Polyline2D implements Shape {

    public abstract int getVertexCount();

    public abstract double getX(int index);

    public abstract double getY(int index);

    public abstract void moveTo(double x, double y);

    public abstract void lineTo(double x, double y);

    /** Moves all vertices. */
    public abstract void translate(double dx, double dy);

    protected Path2D path(boolean closed) {
        Path2D.Double p = new Path2D.Double();
        for (int i = 0; i < getVertexCount(); i++) {
            if (i == 0)
                p.moveTo(getX(i), getY(i));
            else
                p.lineTo(getX(i), getY(i));
        }
        if (closed && getVertexCount() > 0)
            p.closePath();
        return p;
    }

    protected Path2D path() {
        return path(false);
    }

    public Rectangle getBounds() {
        return path().getBounds();
    }

    public Rectangle2D getBounds2D() {
        return path().getBounds2D();
    }

    public boolean contains(double x, double y) {
        return false;
    }

    public boolean contains(Point2D p) {
        return false;
    }

    public boolean intersects(double x, double y, double w, double h) {
        Rectangle2D r = new Rectangle2D.Double(x, y, w, h);
        for (int i = 1; i < getVertexCount(); i++) {
            if (r.intersectsLine(getX(i - 1), getY(i - 1), getX(i), getY(i)))
                return true;
        }
        return getVertexCount() == 1 && r.contains(getX(0), getY(0));
    }

    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean contains(double x, double y, double w, double h) {
        return false;
    }

    public boolean contains(Rectangle2D r) {
        return false;
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return path().getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return path().getPathIterator(at, flatness);
    }

    /** A polyline with double coordinates. */
    public static class Double extends Polyline2D {

        private double[] coords = new double[8];
        private int count;

        public Double() {
        }

        public Double(int initialSize) {
            coords = new double[Math.max(2, initialSize * 2)];
        }

        /** A line from (x1, y1) to (x2, y2). */
        public Double(double x1, double y1, double x2, double y2) {
            moveTo(x1, y1);
            lineTo(x2, y2);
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

        /** Starts the line anew at the given point. */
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

        /** Moves one vertex. */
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
