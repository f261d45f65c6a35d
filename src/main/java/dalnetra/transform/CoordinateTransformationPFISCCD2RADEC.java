package dalnetra.transform;

import java.awt.geom.Point2D;

import dalnetra.Coosys;
import dalnetra.Dalnetra;

/**
 * Real transformation between PFISCCD and RADEC by using a DELTARADEC
 * transformation as an intermediate step.
 */
public class CoordinateTransformationPFISCCD2RADEC extends
        AbstractCoordinateTransformation {

    /**
     * Both steps are shared by all instances because they keep no state; the dalnetra arrives with
     * each call. Neither step refers back to this class, so setting these fields cannot recurse.
     */
    private static final CoordinateTransformation transformationPFISCCD2DELTARADEC =
            CoordinateTransformationFactory.newTransformation(
                Coosys.PFISCCD, Coosys.DELTARADEC);

    private static final CoordinateTransformation transformationDELTARADEC2RADEC =
            CoordinateTransformationFactory.newTransformation(
                Coosys.DELTARADEC, Coosys.RADEC);

    public CoordinateTransformationPFISCCD2RADEC() {
        super(Coosys.PFISCCD, Coosys.RADEC);
    }

    /**
     * The order is fixed because the second step expects arcsecond offsets from the mask center.
     */
    public Point2D.Double transformPoint(Point2D.Double p, Dalnetra dalnetra) {
        Point2D.Double transformedPoint =
                transformationPFISCCD2DELTARADEC.transformPoint(p, dalnetra);
        return transformationDELTARADEC2RADEC.transformPoint(transformedPoint, dalnetra);
    }

    public double transformLength(double length) {
        // A length of 7.867 becomes 1.0, which the second step leaves unchanged.
        double transformedLength =
                transformationPFISCCD2DELTARADEC.transformLength(length);
        return transformationDELTARADEC2RADEC.transformLength(transformedLength);
    }

    public double transformTilt(double tilt, Dalnetra dalnetra) {
        double transformedTilt =
                transformationPFISCCD2DELTARADEC.transformTilt(tilt, dalnetra);
        return transformationDELTARADEC2RADEC.transformTilt(transformedTilt, dalnetra);
    }
}
