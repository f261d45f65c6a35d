/*
 * Phase 1 BVIT instrument element, bound by JAXB to the Phase1 namespace, that meets the
 * Instrument contract with fixed answers because phase 1 has no calibrations, cycles, dithering,
 * timing or proposal component. Its getters return zero, null, false, one or an empty list, and
 * its mutators either ignore their input or throw. The only state it holds is inCalibration, which
 * XmlTransient keeps out of the XML.
 */
package za.ac.jaldelio.bvit.datamodel.phase1.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase1.xml.generated.BvitImpl;
import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.Dithering;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;

@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", name="Bvit")
@XmlRootElement(namespace="http://www.jaldelio.ac.za/PIPT/BVIT/Phase1", name="Bvit")
public class Bvit extends BvitImpl implements Instrument {
    /**
     * Starts as null, unlike the false default of the phase 2 element, and stays null until
     * setInCalibration is called.
     */
    @XmlTransient private Boolean inCalibration;
    
    public Bvit() {
        init();
    }
    
    /**
     * Readout time in seconds.
     */
    @Override
    public double readoutTime() {
        return 0.; 
    }
    
    /**
     * Not applicable for phase 1.
     */
    @Override
    public Object getCalibrationLamp() {
        return null;
    }
    
    /**
     * Not applicable for phase 1.
     */
    public void setCalibrationLamp(Object calibrationLamp) throws IllegalArgumentException {
        throw new IllegalArgumentException("Unsupported calibration lamp: " + calibrationLamp);
    }

    /**
     * Not applicable for phase 1.
     */
    @Override
    public List<Calibration> calibrations() {
        // Returns a new empty unmodifiable list on each call, so loops over it do nothing and
        // adding through it throws UnsupportedOperationException.
        return Collections.unmodifiableList(new ArrayList<Calibration>());
    }

    /**
     * Not applicable for phase 1.
     */
    @Override
    public void clearCalibrations() {
    }

    /**
     * Not applicable for phase 1.
     */
    @Override
    public void addCalibration(Calibration calibration) throws IllegalArgumentException {
        // Throws for every argument, null included, so no calibration can ever be attached.
        throw new IllegalArgumentException("There are no calibrations in Phase1.");
    }

    /**
     * Not applicable for phase 1.
     */
    @Override
    public boolean startsWithCalibrationScreen() {
        return false;
    }
    
    /**
     * Not applicable for phase 1.
     */
    @Override
    public boolean endsWithCalibrationScreen() {
        return false;
    }

    /**
     * Fixed at 1, and setCycles below ignores its argument, so this value never changes.
     */
    @Override
    public Long getCycles() {
        //we don't have cycles in BVIT - always 1
        return 1L;
    }
    
    /**
     * Not applicable for phase 1.
     */
    @Override
    public void setCycles(Long cycles) {
    }

    /**
     * Not applicable for phase 1.
     */
    @Override
    public void setInCalibration(Boolean inCalibration) {
        this.inCalibration = inCalibration;
    }

    /**
     * Not applicable for phase 1.
     */
    @Override
    public Boolean isInCalibration() {
        return inCalibration;
    }
    
    @Override
    public double transitionTimeTo(WithObsTime other) {
        return 0d;
    }
    
    @Override
    public ObservingTime getObsTime() {
        // Returns a new ObservingTime with both values null on every call, and updateObsTime does
        // nothing, so callers never get numbers from phase 1.
        return new ObservingTime(null, null);
    }

    @Override
    public void updateObsTime() {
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
    public Dithering getDithering() {
        return null;
    }

    @Override
    public void removeDithering() {
        // not supported
    }

    /**
     * Not applicable for phase 1.
     */
    @Override
    public void setExposureTime(Double exposureTime) {
        // Throws UnsupportedOperationException for any value, whereas setCycles just ignores its
        // input.
        throw new UnsupportedOperationException();
    }

    @Override
    public ProposalComponent getProposalComponent() {
        // Always null, and updateProposalComponent does nothing, so no proposal component is ever
        // built for phase 1.
        return null;
    }

    @Override
    public void updateProposalComponent(boolean recursive) {
    }

}
