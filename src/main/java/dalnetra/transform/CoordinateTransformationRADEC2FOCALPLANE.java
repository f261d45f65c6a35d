package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between RADEC and FOCPLANE by using a DELTARADEC
 * transformation as an intermediate step.
 */
class CoordinateTransformationRADEC2FOCALPLANE extends
        AbstractCoordinateTransformation {

    /**
     * Both steps are shared by all instances because they keep no state; the dalnetra arrives with
     * each call. Neither step refers back to this class, so setting these fields cannot recurse.
     */
    private static final CoordinateTransformation transformationRADEC2DELTARADEC =
            CoordinateTransformationFactory.newTransformation(
                Coosys.RADEC, Coosys.DELTARADEC);

    private static final CoordinateTransformation transformationDELTARADEC2FOCALPLANE =
            CoordinateTransformationFactory.newTransformation(
                Coosys.DELTARADEC, Coosys.FOCPLANE);

    public CoordinateTransformationRADEC2FOCALPLANE() {
        super(Coosys.RADEC, Coosys.FOCPLANE);
    }

    /**
     * Positions first become arcsecond offsets from the mask center, which the focal plane step
     * expects.
     */
    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        Point2D.Double transformedPoint =
                transformationRADEC2DELTARADEC.transformPoint(p, dalnetra);
        return transformationDELTARADEC2FOCALPLANE.transformPoint(transformedPoint, dalnetra);
    }

    public double transformLength(double length) {
        // The first step leaves lengths unchanged, so a length of 10 becomes 2.2611.
        double transformedLength =
                transformationRADEC2DELTARADEC.transformLength(length);
        return transformationDELTARADEC2FOCALPLANE.transformLength(transformedLength);
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        double transformedTilt =
                transformationRADEC2DELTARADEC.transformTilt(tilt, dalnetra);
        return transformationDELTARADEC2FOCALPLANE.transformTilt(transformedTilt, dalnetra);
    }
}
