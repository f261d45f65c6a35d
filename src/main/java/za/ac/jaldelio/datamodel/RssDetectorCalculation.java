/*
 * Maps each DetectorCalculation value to the text returned as its SDB value, throwing for any
 * value without a case.
 */
package za.ac.jaldelio.datamodel;

import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.DetectorCalculation;

public class RssDetectorCalculation {
    
    /**
     * A null argument fails at the switch with a NullPointerException.
     */
    public static String toSdbValue(DetectorCalculation detectorCalculation) {
        switch (detectorCalculation) {
        case NONE:
            return "None";
        case FOCUS:
            return "Focus";
        case NOD_AND_SHUFFLE:
            return "Nod & shuffle";
        case MOS_MASK_CALIBRATION:
            return "MOS mask calib";
        case MOS_ACQUISITION:
            return "MOS acquisition";
        case MOS_SCAN:
            return "MOS scan";
        case FABRY_MINUS_PEROT_RING_RADIUS:
            return "FPRingRadius";
        // Reached by any enum constant that has no case here.
        default:
            throw new UnsupportedOperationException("Unsupported detector calculation: " + detectorCalculation);
        }
    }
    
    
}
