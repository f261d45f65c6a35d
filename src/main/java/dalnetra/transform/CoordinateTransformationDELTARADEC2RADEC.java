package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between DELTARADEC and RADEC
 */
public class CoordinateTransformationDELTARADEC2RADEC
        extends AbstractCoordinateTransformation {

    public CoordinateTransformationDELTARADEC2RADEC() {
        super(Coosys.DELTARADEC, Coosys.RADEC);
    }

    /**
     * Dividing x by cos(center Dec) undoes the factor that RADEC2DELTARADEC applies. At Dec 60, 36
     * arcseconds becomes 0.02 degrees of RA. Near Dec ±90 the divisor approaches zero.
     */
    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        // offsets in arcseconds relative to the mask center, converted to degrees
        double xRADEC = dalnetra.getCenterRA()
                + ((p.getX() / Math.cos(Math.toRadians(dalnetra.getCenterDec()))) / 3600.0);
        double yRADEC = dalnetra.getCenterDec() + (p.getY() / 3600.0);

        // return a new point, not the same as the originPoint
        return new Point2D.Double(xRADEC, yRADEC);
    }

    public double transformLength(double length) {
        return length;
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        return tilt;
    }
}
