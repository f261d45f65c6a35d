/*
 * Converts PFISCCD pixel positions to DELTARADEC offsets by reversing the DELTARADEC-to-PFISCCD
 * steps.
 */
package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between PFISCCD and DELTARADEC.
 */
public class CoordinateTransformationPFISCCD2DELTARADEC extends
        AbstractCoordinateTransformation {

    public CoordinateTransformationPFISCCD2DELTARADEC() {
        super(Coosys.PFISCCD, Coosys.DELTARADEC);
    }

    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        // The offsets 3167.2 and 2010.3 and the scale 7.867 mirror the forward transform, and x is
        // flipped, so pixel (3167.2, 2010.3) maps to (0, 0).
        final double x = (3167.2 - p.getX()) / 7.867;
        final double y = (p.getY() - 2010.3) / 7.867;
        Point2D.Double transformedPoint = new Point2D.Double(x, y);
        // Rotation by the negated angle comes last because the forward transform rotates first.
        // The origin is unchanged by it.
        transformedPoint = rotate(transformedPoint, -dalnetra.getRotationAngle());
        return transformedPoint;
    }

    public double transformLength(double length) {
        return length / 7.867;
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        return tilt;
    }
}
