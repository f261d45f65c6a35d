package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Identity transformation between x and x and between y and y.
 */
public class CoordinateIdentityTransformation extends AbstractCoordinateTransformation {

    public CoordinateIdentityTransformation(Coosys coosys) {
        super(coosys, coosys);
    }

    /**
     * A copy, so a caller may change the result without altering its input.
     */
    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        // return a new point, not the same as the originPoint
        return new Point2D.Double(p.getX(), p.getY());
    }

    /**
     * Source and target are the same system, so lengths and tilts pass through.
     */
    public double transformLength(double length) {
        return length;
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        return tilt;
    }
}
