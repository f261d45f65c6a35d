/*
 * Phase 2 calibration setup for BVIT, linking the generated Bvit reference list and
 * BvitCalibration to the generic CalibrationSetup interface. It adds no time: the transition time
 * is zero, the observing time is a new zero ObservingTime, and updates do nothing. The only state
 * is doneAtNight, which defaults to true and is kept out of the XML by XmlTransient. That flag
 * alone decides whether the calibration screen is needed.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.BvitCalibrationSetupImpl;
import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/BVIT", name="BvitCalibrationSetup")
@XmlRootElement(namespace="http://www.jaldelio.ac.za/PIPT/BVIT", name="BvitCalibrationSetup")
public class BvitCalibrationSetup extends BvitCalibrationSetupImpl implements CalibrationSetup {
    //Whether the calibrations are done at night
    @XmlTransient private boolean doneAtNight = true;
    
    public BvitCalibrationSetup() {
        init();
    }

    @Override
    protected void customInit() {
    }

    @Override
    public double transitionTimeTo(WithObsTime other) {
        return 0;
    }

    @Override
    public ObservingTime getObsTime() {
        return new ObservingTime(0D, 0D);
    }

    @Override
    public void updateObsTime() {
    }

    @Override
    public XmlElementList<ElementReference> getInstrument() {
        // The instruments are ElementReference entries from the generated Bvit list, not Bvit
        // objects; getInstrumentType gives their type.
        return getBvit();
    }

    @Override
    public Calibration getCalibration() {
        return getBvitCalibration();
    }

    @Override
    public Class<? extends XmlElement> getInstrumentType() {
        // This is the phase 2 Bvit in this package.
        return Bvit.class;
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return null;
    }

    @Override
    public void updateProposalComponent(boolean recursive) {
    }

    @Override
    public void setDoneAtNight(boolean doneAtNight) {
        this.doneAtNight = doneAtNight;
    }

    @Override
    public boolean isDoneAtNight() {
        return doneAtNight;
    }

    @Override
    public boolean requiresCalibrationScreen() {
        // True exactly when the calibrations are done at night, so setDoneAtNight(false) turns the
        // screen requirement off.
        return isDoneAtNight();
    }
}
