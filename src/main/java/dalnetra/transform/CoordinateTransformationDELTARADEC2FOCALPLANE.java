package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between DELTARADEC and FOCPLANE.
 */
public class CoordinateTransformationDELTARADEC2FOCALPLANE
        extends AbstractCoordinateTransformation {

    public CoordinateTransformationDELTARADEC2FOCALPLANE() {
        super(Coosys.DELTARADEC, Coosys.FOCPLANE);
    }

    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        // Rotation comes before scaling, and the inverse undoes them in reverse order. With angle
        // 0, (10, 0) maps to (-2.2611, 0) because x is mirrored.
        p = rotate(p, dalnetra.getRotationAngle());

        // transform into focal plane coordinate system.
        double ccdX = -p.getX() * 0.22611;
        double ccdY = p.getY() * 0.22611;

        // return a new point, not the same as the originPoint
        return new Point2D.Double(ccdX, ccdY);
    }

    public double transformLength(double length) {
        // Lengths take the scale only, with no mirror or rotation.
        return length * 0.22611;
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        return tilt;
    }
}
