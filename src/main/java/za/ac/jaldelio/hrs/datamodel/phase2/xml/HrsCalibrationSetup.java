package za.ac.jaldelio.hrs.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.HrsCalibrationSetupImpl;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * <strong>Calibration setup <code>HrsCalibrationSetup</code> object</strong>
 *
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibrationSetup")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsCalibrationSetup")
public class HrsCalibrationSetup
    extends HrsCalibrationSetupImpl
    implements CalibrationSetup
{

    /**
     * Whether the calibration is done at night; not stored in the XML but rather as a transient variable
     */
    @XmlTransient
    private boolean doneAtNight = true;


    /* Default constructor.
     *
     */
    public HrsCalibrationSetup () {
        // Runs the inherited initialisation. doneAtNight has already been set to true by its
        // initialiser.
        init ();
    }

    /**
     * Custom code to initialise object
     */
    protected void customInit () {
    }

    /**
     * Calculate the overhead for transitioning from this obs property to <code>to</code>.
     *
     * @param to the other observation property where to go to.
     *
     * @return Transition overhead in seconds
     */
    @Override
    public double transitionTimeTo(WithObsTime to) {
        // HRS calibration setups add no transition time.
        return 0;
    }

    /**
     * Get the observing time
     *
     * @return the observing time
     */
    @Override
    public ObservingTime getObsTime() {
        // A new zero time on each call. updateObsTime does nothing, so this value never changes.
        return new ObservingTime(0.0, 0.0);
    }

    /**
     * Update the observing time
     */
    @Override
    public void updateObsTime() {

    }

    /**
     * Get the element reference instrument for this calibrations
     *
     * @return the instrument
     */
    public XmlElementList<ElementReference> getInstrument () {
        // Returns the list of Hrs element references held by this setup.
        return this.getHrs ();
    }

    /**
     * Get a reference to the <code>Calibration</code> this calibration
     * setup belongs to.
     *
     * @return the calibration setup requires to run
     */
    public Calibration getCalibration () {
        // May be null. requiresCalibrationScreen checks for that.
        return this.getHrsCalibration ();
    }

    /**
     * Get the Instrument type for this calibrations
     *
     * @return the instrument type
     */
    public Class<? extends XmlElement> getInstrumentType () {
        // The Phase2 Hrs class in this package.
        return Hrs.class;
    }

    /**
     * Get the proposal component for this <code>ObsProperty</code>.
     *
     * @return The proposal component object or <code>null</code> if none exist.
     */
    public ProposalComponent getProposalComponent () {
        // Always null, because updateProposalComponent does nothing.
        return null;
    }

    /**
     * Update the proposal component
     */
    public void updateProposalComponent (boolean recursive) {
    }

    /**
     * Set/clear this to be done at night, important for setting the calibration screen in the PIPT
     * @param doneAtNight if set to <code>true</code> this is done at night, this has consequences on the calibration screen on PIPT
     */
    public void setDoneAtNight (boolean doneAtNight) {
        // The flag is transient. An object read back from XML starts again at true, whatever was
        // set before saving.
        this.doneAtNight = doneAtNight;
    }

    /**
     * Test if this Calibration Setup is done at night, important for setting the calibration screen in the PIPT
     * @return <code>true</code> is this is at night, <code>false</code> if not
     */
    public boolean isDoneAtNight () {
        return this.doneAtNight;
    }

    /**
     * Check if this needs the Calibration Screen to be run
     *
     * @return <code>true</code> if there is an HRS calibration and it is done at night
     */
    @Override
    public boolean requiresCalibrationScreen() {
        HrsCalibration calibration = this.getHrsCalibration();

        // Both conditions are needed. A calibration done in the daytime, or a missing calibration,
        // returns false.
        return calibration != null && this.isDoneAtNight();
    }

}
