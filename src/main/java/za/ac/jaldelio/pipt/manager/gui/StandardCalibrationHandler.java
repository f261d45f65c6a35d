package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.Instrument;

/**
 * A class handling the Standard Calibration check box.
 */
public class StandardCalibrationHandler {

    private StandardCalibrationFlag flag;

    /**
     * The constructor ignores its argument and never assigns flag, so flag stays null.
     */
    public StandardCalibrationHandler(Instrument instrumentConfiguration) {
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
