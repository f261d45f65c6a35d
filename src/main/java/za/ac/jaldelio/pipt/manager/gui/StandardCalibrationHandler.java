/*
 * Keeps a single standard-calibration flag, true until set otherwise, behind a getter and a
 * setter.
 */
package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.Instrument;

/**
 * A class handling the Standard Calibration check box.
 */
public class StandardCalibrationHandler {

    /**
     * Each handler creates its own flag object, so handlers share no state.
     */
    private StandardCalibrationFlag flag;

    public StandardCalibrationHandler(Instrument instrumentConfiguration) {
        flag = new StandardCalibrationFlag();
    }

    public boolean isStandardCalibrationUsed() {
        return flag.standardCalibrationUsed;
    }

    public void setStandardCalibrationUsed(boolean standardCalibrationUsed) {
        flag.standardCalibrationUsed = standardCalibrationUsed;
    }

    public class StandardCalibrationFlag {
        public boolean standardCalibrationUsed = true;
    }
}
