/*
 * Converts focal-plane coordinates to DELTARADEC offsets by reversing the
 * DELTARADEC-to-focal-plane steps in the opposite order.
 */
package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between FOCPLANE and DELTARADEC.
 */
public class CoordinateTransformationFOCALPLANE2DELTARADEC extends
        AbstractCoordinateTransformation {

    public CoordinateTransformationFOCALPLANE2DELTARADEC() {
        super(Coosys.FOCPLANE, Coosys.DELTARADEC);
    }

    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        // This undoes the forward scale of 0.22611 and its x sign flip, so (0.22611, 0) becomes
        // (-1, 0).
        final double x = -p.getX() / 0.22611;
        final double y = p.getY() / 0.22611;
        Point2D.Double transformedPoint = new Point2D.Double(x, y);
        // The forward transform rotates first, so this inverse rotates last and by the negated
        // angle.
        transformedPoint = rotate(transformedPoint, -dalnetra.getRotationAngle());
        return transformedPoint;
    }

    public double transformLength(double length) {
        return length / 0.22611;
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        return tilt;
    }
}
