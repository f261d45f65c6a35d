package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationRequirement;
import za.ac.jaldelio.datamodel.Dithering;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.HrsCalibrationImpl;

/**
 * <strong>Calibration <code>HrsCalibration</code> object</strong>
 *
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibration")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibration")
public class HrsCalibration
    extends HrsCalibrationImpl
    implements Calibration
{

    /* Default constructor.
     *
     */
    public HrsCalibration () {
        // In this class calibrationRequirement, calibrationIndices and calibrationLamp return
        // null, and cyclesBetweenExposures returns 0. Callers must handle the null and zero
        // values.
        init ();
    }

    /**
     * Custom code to initialise object
     */
    protected void customInit () {
    }

    /**
     * Get this Calibrations' requirements
     *
     * @return the requirement
     */
    public CalibrationRequirement calibrationRequirement() {
        // TODO, for HRS no calibration was defined until now
        return null;
    }

    /**
     * Change this Calibrations' requirements
     *
     * @param newRequirement
     */
    public void changeCalibrationRequirement(CalibrationRequirement newRequirement) {
        // TODO, further unclear what to do here

    }

    /**
     * Calculate the indices of cycles where the calibration should happen
     *
     * @param cycles
     * @param dithering
     *
     * @return the cycle indices or <code>null</code> if this <code>Calibration</code> does not handle
     *         cycles.
     */
    public List<Integer> calibrationIndices (Long cycles, Dithering dithering) {
        // TODO for now simply return a null object
        return null;
    }

    /**
     * Get the pattern of when to do a calibration. If 1 is return the calibration is done every cycle, 2 and
     * the calibration is done every second cycle...
     *
     * @return how many cycles in between exposures
     */
    public int cyclesBetweenExposures() {
        // TODO, for now simply zero as we do not use this yet
        return 0;
    }

    /**
     * Get the calibration lamp (or in on the moon etc.) needed to do this calibration
     *
     * @return the needed calibration lamp
     */
    public Object calibrationLamp() {
        // TODO: rethink if this is the best way for HRS
        return null;
    }

    /**
     * Check if there is the need for the Calibration Screen in PIPT
     *
     * @return <code>true</code> if the Calibration Screen is necessary and
     * <code>false</code> otherwise.
     */
    public boolean requiresCalibrationScreen() {
        // Always true. HrsCalibrationSetup also requires night-time use before it asks for the
        // screen.
        return true;
    }

    /**
     * Test it this calibration has to start at the very end of a dithering step (which is necessary when a
     * nod and shuffle mode is used)
     * @return <code>true</code> is this calibration should be done only at the end of a dithering step,
     * <code>false</code> if not (the usual use case)
     */
    public boolean doneBetweenDitheringSteps() {
        // Always false. doBetweenDitheringSteps ignores its argument, so the value cannot change.
        return false;
    }

    /**
     * Configure this to do the Calibration between dithering steps. If <code>true</code> the calibration should start
     * only when the configured instrument is in the state of LAST_READOUT and before proceeding to the next dithering step.
     *
     * @param betweenDitheringSteps if <code>true</code> the calibration is done between dithering steps
     */
    public void doBetweenDitheringSteps(boolean betweenDitheringSteps) {
        // Do nothing for now simply ignore this
    }
}
