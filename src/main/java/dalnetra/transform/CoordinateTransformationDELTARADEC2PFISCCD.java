package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between DELTARADEC and PFISCCD.
 */
public class CoordinateTransformationDELTARADEC2PFISCCD
        extends AbstractCoordinateTransformation {

    public CoordinateTransformationDELTARADEC2PFISCCD() {
        super(Coosys.DELTARADEC, Coosys.PFISCCD);
    }

    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        // Offset (0, 0) lands at (3167.2, 2010.3). With angle 0, (1, 0) lands at (3159.333,
        // 2010.3) because x is mirrored.
        p = rotate(p, dalnetra.getRotationAngle());

        // transform into CCD coordinate system.
        double ccdX = 3167.2 - (p.getX() * 7.867);
        double ccdY = 2010.3 + (p.getY() * 7.867);

        // return a new point, not the same as the originPoint
        return new Point2D.Double(ccdX, ccdY);
    }

    public double transformLength(double length) {
        // Lengths take the scale but not the origin shift.
        return length * 7.867;
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        return tilt;
    }
}
