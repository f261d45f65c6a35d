package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.Dithering;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.HrsExposuresAndOverheads;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.HrsImpl;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 *
 * Holds the proposal information on the HRS part of a Phase2 proposal
 *
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "Hrs")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "Hrs")
public class Hrs
    extends HrsImpl
    implements Instrument
{

    /* The observing time for this instrument
     *
     */
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime (0.0, 0.0);

    /* The proposal component given to you by this instrument
     *
     */
    @XmlTransient
    private ProposalComponent proposalComponent = null;

    /* Default constructor.
     *
     */
    public Hrs () {
        // Runs the inherited initialisation when the object is built.
        init();
    }

    /**
     * Custom initialisation for thie instrument object
     *
     */
    protected void customInit () {
        // A blue detector is created only when none exists, so a detector that is already set is
        // kept.
        if (this.getHrsBlueDetector () == null) {
            HrsDetector detector = XmlElement.newInstance (HrsDetector.class);
            // Both links are set: the instrument holds the detector, and the detector's parent
            // points back to this instrument.
            this._setHrsBlueDetector (detector);
            detector._setParent (this);
        }

        // Same rule for the red detector.
        if (this.getHrsRedDetector () == null) {
            HrsDetector detector = XmlElement.newInstance (HrsDetector.class);
            this._setHrsRedDetector (detector);
            detector._setParent (this);
        }
    }

    /**
     * Perform semantic checking that cannot be performed using schema validation alone. This method
     * should be used for quick local validation of an Instrument. It should not be used when a full
     * validation of a proposal is performed. In the latter case use the
     * <code>validate (List<ProblemReport> problems)</code> of the <code>Proposal</code> to generate
     * instrument specific semantic checks.
     *
     */
    public void performNonSchemaChecking () throws NonSchemaValidationException {
        // A missing detector or a null amplifier count passes this check. The blue CCD accepts 1
        // or 2.
        if (this.getHrsBlueDetector () != null) {
            Long numberOfAmplifiers = this.getHrsBlueDetector ().getNumberOfAmplifiers ();
            // The literals are primitive, so the Long is unboxed and values are compared. The null
            // test must come first, or unboxing would throw.
            if (numberOfAmplifiers != null && numberOfAmplifiers != 1L && numberOfAmplifiers != 2L) {
                String message = "The number of amplifiers for the blue CCD must be 1 or 2.";
                throw new NonSchemaValidationException (message, true);
            }
        }

        if (this.getHrsRedDetector () != null) {
            Long numberOfAmplifiers = this.getHrsRedDetector ().getNumberOfAmplifiers ();
            // The red CCD accepts 1 or 4. If blue fails, the throw above means red is never
            // checked.
            if (numberOfAmplifiers != null && numberOfAmplifiers != 1L && numberOfAmplifiers != 4L) {
                String message = "The number of amplifiers for the red CCD must be 1 or 4.";
                throw new NonSchemaValidationException (message, true);
            }
        }
    }

    /**
     * return the estimated readout time for the configured instrument during a single exposure cycle
     * @return the readout time in seconds
     */
    public double readoutTime () {
        return HrsExposuresAndOverheads.totalReadoutTime (this);
    }

    /**
     * Get the calibration lamp needed by this instrument. HRS defines none.
     *
     * @return always <code>null</code>
     */
    public Object getCalibrationLamp () {
        // TODO: rethink if this is the best way for HRS
        return null;
    }

    /**
     * Get the calibrations of this instrument. HRS defines none.
     *
     * @return a new empty list
     */
    public List<Calibration> calibrations () {
        // A new mutable list on each call. Anything added to it is not kept.
        return new ArrayList<Calibration> ();
    }

    /**
     * Nothing to clear, since addCalibration stores nothing.
     */
    public void clearCalibrations () {
    }

    /**
     * Is supposed to add the given calibration; HRS ignores it.
     * @param calibration the calibration to add
     *
     */
    public void addCalibration (Calibration calibration) throws IllegalArgumentException {
    }

    /**
     * Check to see if this target asks for a starting screen
     *
     * @return <code>true</code> if a starting screen is asked,
     *         <code>false</code> otherwise
     */
    public boolean startsWithCalibrationScreen () {
        return false;
    }

    /**
     * Check to see if this target asks for an ending screen
     *
     * @return <code>true</code> if a ending screen is asked,
     *         <code>false</code> otherwise
     */
    public boolean endsWithCalibrationScreen () {
        return false;
    }

    /**
     * Get the number of cycles. Number of cycles means how often the whole set of exposures is repeated.
     *
     * @return The number of cycles or <code>null</code> if not defined;
     */
    public Long getCycles () {
        // Cycles are stored on the HRS procedure, not on this element.
        return this.getHrsProcedure (true).getCycles ();
    }

    /**
     * Set the number of cycles. Number of cycles means how often the whole set of exposures is repeated.
     *
     * @param cycles The number of cycles or <code>null</code> if not defined
     */
    public void setCycles (Long cycles) {
        this.getHrsProcedure (true).setCycles (cycles);
    }

    /**
     * Set/clear this instrument being in a calibration step
     * @param inCalibration if set to <code>true</code> declares this instrument being in a calibration step, <code>false<code> if not
     */
    public void setInCalibration (Boolean inCalibration) {
        // TODO for now does nothing
    }

    /**
     * Test if this instrument is in a calibration step
     * @return <code>true</code> is instrument is in a calibration step, <code>false</code> if not or <code>null</code> if unknown
     */
    public Boolean isInCalibration () {
        // Always false, because setInCalibration stores nothing.
        return false;
    }

    /**
     * Estimate the calibration time before doing the science
     *
     * @return Estimated overhead time in seconds
     */
    public double calibrationTimeBeforeScience () {
        return 0.0;
    }

    /**
     * Estimate the calibration time after doing the science
     *
     * @return Estimated overhead time in seconds
     */
    public double calibrationTimeAfterScience () {
        return 0.0;
    }

    /**
     * Get the observational dithering
     *
     * @return the dithering or <code>null</code> if there is none.
     */
    public Dithering getDithering () {
        return null;
    }

    /**
     * Remove the whole dithering object
     */
    public void removeDithering () {
    }

    @Override
    public void setExposureTime(Double exposureTime) {
        // The same time goes to both arms.
        HrsProcedure procedure = this.getHrsProcedure(true);
        // Each pattern gets its own ExposureTime element; one instance is not shared between the
        // blue and red lists.
        final ExposureTime blue = XmlElement.newInstance(ExposureTime.class);
        blue.setValue(exposureTime);

        final ExposureTime red = XmlElement.newInstance(ExposureTime.class);
        red.setValue(exposureTime);

        // Any existing entries are replaced, so each pattern holds only the new exposure time.
        procedure.getBlueExposurePattern(true).getExposureTime().clear();
        procedure.getRedExposurePattern(true).getExposureTime().clear();
        procedure.getBlueExposurePattern(true).getExposureTime().add(blue);
        procedure.getRedExposurePattern(true).getExposureTime().add(red);
    }

    /**
     * Get the exposure time (excluding overhead) for this instrument.
     *
     * @return exposure time in seconds
     */
    public double exposureTime () {
        return HrsExposuresAndOverheads.exposureTime (this);
    }

    /**
     * Get the overhead time (without transition and calibration time) for this instrument.
     *
     * @return overhead time in seconds
     */
    public double overheadTime () {
        return HrsExposuresAndOverheads.overhead (this);
    }

    /**
     * Calculate the overhead for transitioning from this obs property to <code>to</code>.
     *
     * @param to The other observational property where to go to.
     *
     * @return Transition overhead in seconds
     */
    public double transitionTimeTo (WithObsTime to) {
        return HrsExposuresAndOverheads.transitionOverhead (this, to);
    }

    /**
     * Get the observing time used by the Hrs
     *
     * @return the observing time needed by the Hrs instrument
     */
    public ObservingTime getObsTime () {
        // Returns the value from the last updateObsTime call, or (0, 0) before the first call.
        return this.obsTime;
    }

    /**
     * Update the observing time
     */
    public void updateObsTime () {
        // The exposure time excludes overhead, so the total is their sum. For example, 600 s of
        // exposure and 120 s of overhead store a total of 720 s with 120 s overhead.
        double exposureTime = this.exposureTime ();
        double overheadTime = this.overheadTime ();
        this.obsTime = new ObservingTime (exposureTime + overheadTime, overheadTime);
    }

    /**
     * Get the proposal component for this <code>ObsProperty</code>.
     *
     * @return The proposal component object or <code>null</code> if none exist.
     */
    public ProposalComponent getProposalComponent () {
        // Null until updateProposalComponent has run at least once.
        return this.proposalComponent;
    }

    /**
     *  Update the proposal component
     *
     * @param recursive if <code>true</code> also the components down the tree will be updated, if <code>false</code> only this component.
     */
    public void updateProposalComponent (boolean recursive) {
        double phase2ExposureTime = 0.0;
        double phase2OverheadTime = 0.0;

        Proposal proposal = this.proposal ();
        // A missing proposal, year or semester leaves the value null, which selects the current
        // rules below.
        Long year = proposal != null ? proposal.getYear () : null;
        Long semester = proposal != null ? proposal.getSemester () : null;

        // Check what proposal components must to be returned - pre 2014_2 or post 2014_2
        List<ProposalComponent> proposalComponents;

        // Without a year and semester the current calculations are used
        if (year == null || semester == null || (year * 10 + semester) > 20141L) {
            // year * 10 + semester combines both into one number. 2014 semester 2 gives 20142,
            // which is above 20141 and uses the current rules. 2014 semester 1 or earlier uses the
            // old rules. This assumes a single-digit semester.
            proposalComponents = HrsExposuresAndOverheads.proposalComponents (this);
        }
        else {
            // the pre-2014_2 case
            proposalComponents = HrsExposuresAndOverheads.proposalComponentsPre2014_2 (this);
        }

        // The totals and overheads are summed over all components. The total already includes
        // overhead.
        for (ProposalComponent component : proposalComponents) {
            ObservingTime obsTime = component.getObservingTime ();
            phase2ExposureTime += obsTime.getTotalTime ().getValue();
            phase2OverheadTime += obsTime.getOverheadTime ().getValue ();
        }

        // set the member variables to the retrieved values
        List<List<ProposalComponent>> components = new ArrayList<List<ProposalComponent>> ();
        // The one list is wrapped as the only entry of the outer list.
        components.add (proposalComponents);
        // The exposure is the total minus the overhead. For example, summed totals of 900 s with
        // 200 s overhead give 700 s exposure and 200 s overhead. The recursive flag is not used.
        this.proposalComponent = new ProposalComponent (ProposalComponent.ProposalComponentType.MIXED, "Hrs", phase2ExposureTime - phase2OverheadTime, phase2OverheadTime, components);
    }
}
