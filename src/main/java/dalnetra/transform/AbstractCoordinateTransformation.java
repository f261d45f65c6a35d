/*
 * Base for the coordinate transformations: it stores the source and target systems and provides a
 * rotation helper that the concrete transforms apply before or after scaling.
 */
package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;

public abstract class AbstractCoordinateTransformation implements CoordinateTransformation {

    private final Coosys fromCoosys;
    private final Coosys toCoosys;

    public AbstractCoordinateTransformation(Coosys fromCoosys, Coosys toCoosys) {
        this.fromCoosys = fromCoosys;
        this.toCoosys = toCoosys;
    }

    public Coosys getFromCoosys() {
        return this.fromCoosys;
    }

    public Coosys getToCoosys() {
        return this.toCoosys;
    }

    /**
     * Rotate the given point by the given angle (in degrees) and return result
     * in new Point2D.Double.
     */
    public static Point2D.Double rotate(Point2D.Double p, double angle) {
        // The angle arrives in degrees and is rotated counterclockwise by the standard 2D matrix,
        // so (1, 0) rotated by 90 becomes about (0, 1).
        angle = Math.toRadians(angle);
        final double x = p.getX();
        final double y = p.getY();
        final double sinA = Math.sin(angle);
        final double cosA = Math.cos(angle);
        final double xr = (x * cosA) - (y * sinA);
        final double yr = (x * sinA) + (y * cosA);
        return new Point2D.Double(xr, yr);
    }
}
