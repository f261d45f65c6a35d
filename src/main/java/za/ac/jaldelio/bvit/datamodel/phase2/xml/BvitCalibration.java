/*
 * BVIT calibration element for phase 2 that meets the Calibration contract with fixed answers. The
 * requirement, indices and lamp are null, the cycle gap is zero, dithering steps don't apply, and
 * the calibration screen is always required. Its only behaviour is the XML binding inherited from
 * BvitCalibrationImpl, and customInit adds nothing to init.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.BvitCalibrationImpl;
import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationRequirement;
import za.ac.jaldelio.datamodel.Dithering;

@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/BVIT", name="BvitCalibration")
@XmlRootElement(namespace="http://www.jaldelio.ac.za/PIPT/BVIT", name="BvitCalibration")
public class BvitCalibration extends BvitCalibrationImpl implements Calibration {
    
    public BvitCalibration() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * Not applicable to BVIT.
     */
    @Override
    public CalibrationRequirement calibrationRequirement() {
        // Returns null, not a requirement object, so callers must check the result before calling
        // its methods.
        return null;
    }

    /**
     * Not applicable to BVIT.
     */
    @Override
    public void changeCalibrationRequirement(CalibrationRequirement newRequirement) {
        // not supported
    }
    
    /**
     * Not applicable to BVIT.
     */
    @Override
    public List<Integer> calibrationIndices(Long cycleCount, Dithering dithering) {
        // Returns null rather than an empty list, whatever the cycle count or dithering.
        return null;
    }
    
    /**
     * Not applicable to BVIT.
     */
    @Override
    public int cyclesBetweenExposures() {
        return 0;
    }

    /**
     * Not applicable to BVIT.
     */
    @Override
    public Object calibrationLamp() {
        return null;
    }

    @Override
    public boolean requiresCalibrationScreen() {
        // Every BVIT calibration reports that it needs the calibration screen.
        return true;
    }

    /**
     * Not applicable to BVIT.
     */
    @Override
    public boolean doneBetweenDitheringSteps() {
        return false;
    }

    /**
     * Not applicable to BVIT.
     */
    @Override
    public void doBetweenDitheringSteps(boolean betweenDitheringSteps) {
    }

}
