/*
 * Supplies the fixed calibration filter and flat lamp used for this camera's flats. Neither choice
 * depends on the setup, and the flat exposure time is 10 for any filter.
 */
package za.ac.jaldelio.datamodel;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.CalibrationFilter;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

public class SalticamFlatDetails {
    public static CalibrationFilter salticamFlatFilterConfiguration() {
        return CalibrationFilter.ND_AND_CLEAR;
    }

    public static CalibrationFlatLamp salticamFlatLamp() {
        return CalibrationFlatLamp.QTH_2;
    }

    /**
     * The flat exposure time, which currently is the same for all filters.
     */
    private static double flatExposureTime(SalticamFilterName filter) {
        return 10;
    }
}
