/*
 * Maps a pair of coordinate systems to a new transformation instance. The pair is checked against
 * a fixed list of directly implemented or DELTARADEC-chained classes.
 */
package dalnetra.transform;

import dalnetra.Coosys;

/**
 * Factory for creating CoordinateTransformation instances for the available
 * transformations.
 */
public class CoordinateTransformationFactory {

    /**
     * Instantiate a new CoordinateTransformation implementation that transforms
     * from the given coordinate system to the given coordinate system.
     */
    public static CoordinateTransformation newTransformation(Coosys fromCoosys,
                                                             Coosys toCoosys)
            throws UnsupportedOperationException {

        // Same-system requests are answered first, so RADEC to RADEC yields the identity rather
        // than any listed pair.
        if (fromCoosys == toCoosys) {
            return new CoordinateIdentityTransformation(fromCoosys);
        }

        // Pairs are compared by reference on the Coosys constants, and the first match wins. Each
        // call builds a fresh object.
        if ((fromCoosys == Coosys.RADEC) && (toCoosys == Coosys.DELTARADEC)) {
            return new CoordinateTransformationRADEC2DELTARADEC();
        }
        if ((fromCoosys == Coosys.RADEC) && (toCoosys == Coosys.PFISCCD)) {
            return new CoordinateTransformationRADEC2PFISCCD();
        }
        if ((fromCoosys == Coosys.RADEC) && (toCoosys == Coosys.FOCPLANE)) {
            return new CoordinateTransformationRADEC2FOCALPLANE();
        }
        if ((fromCoosys == Coosys.DELTARADEC) && (toCoosys == Coosys.RADEC)) {
            return new CoordinateTransformationDELTARADEC2RADEC();
        }
        if ((fromCoosys == Coosys.DELTARADEC) && (toCoosys == Coosys.PFISCCD)) {
            return new CoordinateTransformationDELTARADEC2PFISCCD();
        }
        if ((fromCoosys == Coosys.DELTARADEC) && (toCoosys == Coosys.FOCPLANE)) {
            return new CoordinateTransformationDELTARADEC2FOCALPLANE();
        }
        // PFISCCD and FOCPLANE each reach RADEC by way of DELTARADEC inside the returned class.
        if ((fromCoosys == Coosys.PFISCCD) && (toCoosys == Coosys.RADEC)) {
            return new CoordinateTransformationPFISCCD2RADEC();
        }
        if ((fromCoosys == Coosys.PFISCCD) && (toCoosys == Coosys.DELTARADEC)) {
            return new CoordinateTransformationPFISCCD2DELTARADEC();
        }
        if ((fromCoosys == Coosys.FOCPLANE) && (toCoosys == Coosys.RADEC)) {
            return new CoordinateTransformationFOCALPLANE2RADEC();
        }
        if ((fromCoosys == Coosys.FOCPLANE) && (toCoosys == Coosys.DELTARADEC)) {
            return new CoordinateTransformationFOCALPLANE2DELTARADEC();
        }

        // Any pair not listed, for example PFISCCD to FOCPLANE, ends here with an exception naming
        // both systems.
        throw new UnsupportedOperationException("Unsupported transformation: " + fromCoosys + " to " + toCoosys);
    }
}
