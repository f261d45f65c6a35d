package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between FOCPLANE and RADEC by using a DELTARADEC
 * transformation as an intermediate step.
 */
public class CoordinateTransformationFOCALPLANE2RADEC extends
        AbstractCoordinateTransformation {

    /**
     * Both steps are shared by all instances because they keep no state; the dalnetra arrives with
     * each call. Neither step refers back to this class, so setting these fields cannot recurse.
     */
    private static final CoordinateTransformation transformationFOCALPLANE2DELTARADEC =
            CoordinateTransformationFactory.newTransformation(
                Coosys.FOCPLANE, Coosys.DELTARADEC);

    private static final CoordinateTransformation transformationDELTARADEC2RADEC =
            CoordinateTransformationFactory.newTransformation(
                Coosys.DELTARADEC, Coosys.RADEC);

    public CoordinateTransformationFOCALPLANE2RADEC() {
        super(Coosys.FOCPLANE, Coosys.RADEC);
    }

    /**
     * The order is fixed because the second step expects arcsecond offsets from the mask center.
     */
    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        Point2D.Double transformedPoint =
                transformationFOCALPLANE2DELTARADEC.transformPoint(p, dalnetra);
        return transformationDELTARADEC2RADEC.transformPoint(transformedPoint, dalnetra);
    }

    public double transformLength(double length) {
        // A length of 0.22611 becomes 1.0, which the second step leaves unchanged.
        double transformedLength =
                transformationFOCALPLANE2DELTARADEC.transformLength(length);
        return transformationDELTARADEC2RADEC.transformLength(transformedLength);
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        double transformedTilt =
                transformationFOCALPLANE2DELTARADEC.transformTilt(tilt, dalnetra);
        return transformationDELTARADEC2RADEC.transformTilt(transformedTilt, dalnetra);
    }
}
