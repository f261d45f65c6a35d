package za.ac.jaldelio.bvit.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.BvitImpl;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.BvitMode;
import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElement;

/**
 * This represents the "parent" element for BVIT
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/BVIT", name="Bvit")
@XmlRootElement(namespace="http://www.jaldelio.ac.za/PIPT/BVIT", name="Bvit")
public class Bvit extends BvitImpl implements Instrument, WithProposalComponent {
    /**
     * Starts as false, so isInCalibration is not null unless it is later set to null.
     */
    @XmlTransient private Boolean inCalibration = false;
    @XmlTransient private ProposalComponent proposalComponent;
    /**
     * Holds the last value computed by updateObsTime. It is zero until that first runs.
     */
    @XmlTransient private ObservingTime obsTime = new ObservingTime(0D, 0D);
    
    public Bvit() {
        init();
    }

    @Override
    protected void customInit() {
        // Ensure default values are set for attributes that are not mandatory
        if (isInCalibration() == null) {
            setInCalibration(false);
        }

        /*
         *  The attributes are loaded from the Phase 2 XML file AFTER the 
         *  constructor has run. However, we need to set them to valid values so 
         *  that the tree validation works.
         */

        // Make sure there is a default bvit mode (if required)
        if (getMode() == null) {
            // Only applies when no mode has been set, so a mode loaded later replaces it.
            _setMode(BvitMode.STREAMING);
        }

        if (getIrisSize() == null) {
            // The element is created here so the value check below never dereferences null.
            IrisSize irisSize = XmlElement.newInstance(IrisSize.class);
            _setIrisSize(irisSize);
        }

        if (getIrisSize().getValue() == null) {
            // 25.0 is used only when no value is present. A loaded value is kept.
            getIrisSize()._setValue(25.0D);
        }

   }
    
    /**
     * Readout time in seconds.
     */
    @Override
    public double readoutTime() {
        return 0; 
    }
    
    /**
     * Not applicable for phase 2.
     */
    @Override
    public Object getCalibrationLamp() {
        return null;
    }
    
    /**
     * Not applicable for phase 2.
     */
    public void setCalibrationLamp(Object calibrationLamp) throws IllegalArgumentException {
        throw new IllegalArgumentException("Unsupported calibration lamp: " + calibrationLamp);
    }

    /**
     * Not applicable for phase 2.
     */
    @Override
    public List<Calibration> calibrations() {
        return Collections.unmodifiableList(new ArrayList<>());
    }

    /**
     * Not applicable for phase 2.
     */
    @Override
    public void clearCalibrations() {
    }

    /**
     * Not applicable for phase 2.
     */
    @Override
    public void addCalibration(Calibration calibration) throws IllegalArgumentException {
        throw new IllegalArgumentException("Unsupported calibration: " + calibration);
    }

    /**
     * Returns true if there are any "before science" calibrations which require
     * the calibration screen.
     */
    @Override
    public boolean startsWithCalibrationScreen() {
        // calibrations() in this class returns an empty list, so this loop finds nothing.
        for (Calibration calibration : calibrations()) {
            if (calibration.requiresCalibrationScreen() && 
                calibration.calibrationRequirement().isDoneBeforeScience()) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Returns true if there are any "after science" calibrations which require
     * the calibration screen.
     */
    @Override
    public boolean endsWithCalibrationScreen() {
        for (Calibration calibration : calibrations()) {
            if (calibration.requiresCalibrationScreen() && 
                calibration.calibrationRequirement().isDoneAfterScience()) {
                return true;
            }
        }
        
        return false;
    }

    @Override
    public Long getCycles() {
        //we don't have cycles in Phase 2; always 1
        return 1L;
    }
    
    /**
     * Not applicable for phase 2.
     */
    @Override
    public void setCycles(Long cycles) {
    }

    @Override
    public void setInCalibration(Boolean inCalibration) {
        this.inCalibration = inCalibration;
    }

    @Override
    public Boolean isInCalibration() {
        return inCalibration;
    }

    /**
     * A missing shutter open time value counts as 0 seconds.
     */
    public double exposureTime() {
        //For Phase 2 the exposure time is defined by the Shutter Open time.
        return getShutterOpenTime(true).getValue() != null ? getShutterOpenTime(true).getValue() : 0D;
    }

    public double overheadTime() {
        return 0;
    }
    
    @Override
    public double transitionTimeTo(WithObsTime other) {
        double transitionTime = 0d;
        
        if (this.endsWithCalibrationScreen() && other instanceof Instrument && ((Instrument) other).startsWithCalibrationScreen()) {
            // This gives a negative transition time: 60 s is saved when this ends with the
            // calibration screen and the next instrument starts with it, so -60 is returned.
            transitionTime -= 60d; //1 minute
        }
        
        return transitionTime;
    }

    @Override
    public void updateObsTime() {
        double exposureTime = this.exposureTime();
        double overheadTime = this.overheadTime();
        
        // The overhead is 0, so for example a shutter open time of 300 s gives ObservingTime(300,
        // 0).
        obsTime = new ObservingTime(exposureTime + overheadTime, overheadTime);        
    }


    @Override
    public ObservingTime getObsTime() {
        // This can be stale. setExposureTime does not refresh it, and only updateObsTime does.
        return obsTime;
    }

    @Override
    public double calibrationTimeBeforeScience() {
        return 0d;
    }

    @Override
    public double calibrationTimeAfterScience() {
        return 0d;
    }

    @Override
    public void removeDithering() {
        // not supported
    }

    @Override
    public void setExposureTime(Double exposureTime) {
        // Writes the shutter open time that exposureTime reads. Call updateObsTime afterwards to
        // refresh obsTime.
        getShutterOpenTime(true).setValue(exposureTime);
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }

    @Override
    public void updateProposalComponent(boolean recursive) {
        // Rebuilt from the current exposure time on each call, and recursive is not used.
        // getProposalComponent is null until this runs.
        proposalComponent = new ProposalComponent(ProposalComponent.ProposalComponentType.SCIENCE, "BVIT", exposureTime(), 0d);
    }

}
