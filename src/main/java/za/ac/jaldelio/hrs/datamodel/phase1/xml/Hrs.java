/*
 * Phase1 HRS instrument: it extends the generated JAXB binding HrsImpl, which carries the name,
 * mode and id, and implements Instrument with fixed answers. Times are zero, cycles are one, and
 * it has no calibrations, dithering or proposal component. Setters for lamp, calibration and
 * exposure time reject their input, while setCycles, clearCalibrations and the update methods do
 * nothing. The only state it adds is the transient inCalibration flag.
 */
package za.ac.jaldelio.hrs.datamodel.phase1.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.Dithering;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.generated.HrsImpl;

/**
 *
 * Holds the proposal information on the Hrs part of a Phase1 proposal
 *
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "Hrs")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "Hrs")
public class Hrs extends HrsImpl implements Instrument {

    /**
     * Kept out of the XML by XmlTransient. It stays null until setInCalibration is called, so
     * isInCalibration can return null.
     */
    @XmlTransient
    private Boolean inCalibration;

    /* Default constructor.
     *
     */
    public Hrs () {
        init();
    }

    /**
     * return the estimated readout time for the configured instrument during a single exposure cycle
     * @return the readout time in seconds
     */
    public double readoutTime () {
        return 0.0;
    }

    public Object getCalibrationLamp () {
        return null;
    }

    public void setCalibrationLamp (Object cal) throws IllegalArgumentException {
        // Every value is rejected, null included, because getCalibrationLamp has no lamp to
        // return.
        throw new IllegalArgumentException ("Unsupported calibration lamp: " + cal);
    }

    public List<Calibration> calibrations () {
        // A fresh empty list that cannot be changed, so a caller that tries to add to it gets
        // UnsupportedOperationException.
        return Collections.unmodifiableList(new ArrayList<Calibration>());
    }

    public void clearCalibrations () {}

    /**
     * Always rejects the given calibration, as there are no calibrations in Phase1.
     * @param calibration the calibration to add
     */
    @Override
    public void addCalibration(Calibration calibration) throws IllegalArgumentException {
        throw new IllegalArgumentException("There are no calibrations in Phase1.");
    }

    public boolean startsWithCalibrationScreen () {
        return false;
    }

    public boolean endsWithCalibrationScreen () {
        return false;
    }

    @Override
    public Long getCycles () {
        // This stays 1 whatever is passed to setCycles, because that method discards its argument.
        return 1L;
    }

    @Override
    public void setCycles (Long cycles) {

    }

    public void setInCalibration (Boolean inCalibration) {
        this.inCalibration = inCalibration;
    }

    public Boolean isInCalibration () {
        return this.inCalibration;
    }

    public double transitionTimeTo (WithObsTime to) {
        return 0.0;
    }

    public ObservingTime getObsTime () {
        // A new ObservingTime with null values is built on each call, and updateObsTime never
        // replaces it.
        return new ObservingTime(null, null);
    }

    public void updateObsTime () {}

    public double calibrationTimeBeforeScience () {
        return 0.0;
    }

    public double calibrationTimeAfterScience () {
        return 0.0;
    }

    public Dithering getDithering () {
        return null;
    }
    public void removeDithering () { }

    @Override
    public void setExposureTime(Double exposureTime) {
        // Callers must not set an exposure time on the Phase1 instrument, since this always
        // throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public ProposalComponent getProposalComponent () {
        return null;
    }

    @Override
    public void updateProposalComponent (boolean recursive) {

    }
}
