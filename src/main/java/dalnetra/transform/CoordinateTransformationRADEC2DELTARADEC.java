package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between RADEC and DELTARADEC.
 */
class CoordinateTransformationRADEC2DELTARADEC extends
        AbstractCoordinateTransformation {

    public CoordinateTransformationRADEC2DELTARADEC() {
        super(Coosys.RADEC, Coosys.DELTARADEC);
    }

    /**
     * Multiplying the RA difference by cos(center Dec) turns it into an on-sky angle. At Dec 60,
     * 0.02 degrees of RA gives 0.01 degrees, then 36 arcseconds.
     */
    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        // get the two coordinates RA and DEC
        double angleX = (p.getX() - dalnetra.getCenterRA())
                * Math.cos(Math.toRadians(dalnetra.getCenterDec()));
        double angleY = p.getY() - dalnetra.getCenterDec();

        // from degree to arcseconds
        angleX *= 3600.0;
        angleY *= 3600.0;

        // return the value as a new Point2D
        return new Point2D.Double(angleX, angleY);
    }

    public double transformLength(double length) {
        return length;
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        return tilt;
    }
}
