/*
 * Wraps an RSS calibration setup with state kept outside the XML: a day/night flag, a cached
 * observing time and a cached proposal component. updateObsTime and updateProposalComponent
 * rebuild the cached values from overhead calculations in RssExposuresAndOverheads, and the
 * getters return whatever was last built, so they lag until those methods are called. Changing the
 * day/night flag through setDoneAtNight also removes calibrations that do not belong to that time
 * of day.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.List;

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
import za.ac.jaldelio.rss.datamodel.RssExposuresAndOverheads;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssCalibrationSetupImpl;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * An RSS Calibration Setup
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibrationSetup")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibrationSetup")
public class RssCalibrationSetup extends RssCalibrationSetupImpl implements CalibrationSetup {

    /**
     * whether or not this setup is done at night
     * See {@link #isDoneAtNight() isDoneAtNight} and {@link #setDoneAtNight(boolean) setDoneAtNight}
     */
    @XmlTransient
    private boolean doneAtNight = Boolean.TRUE;

    /**
     * estimated observing time for this Calibration Setup
     */
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime(0.0, 0.0);

    /**
     * the ProposalComponent describing this Calibration Component
     */
    @XmlTransient
    private ProposalComponent proposalComponent;

    /**
     * Construct a new instance
     */
    public RssCalibrationSetup() {
        // No defaults are added beyond the field initialisers above.
        init();
    }

    @Override
    protected void customInit() {
    }

    @Override
    public double transitionTimeTo(WithObsTime to) {
        // When both this setup and the next need the calibration screen, 60 seconds are taken off
        // the overhead; for example 200 becomes 140.
        double transitionTime = RssExposuresAndOverheads.transitionOverhead(this, to);
        if ((requiresCalibrationScreen() && (to instanceof CalibrationSetup)) &&
                ((CalibrationSetup) to).requiresCalibrationScreen())
            transitionTime -= 60.0;   // 1 minute calibration transition bonus
        return transitionTime;
    }

    @Override
    public ObservingTime getObsTime() {
        return obsTime;
    }

    private double exposureTime() {
        // Calibrations count no exposure time here, so the total time equals the overhead.
        return 0.0;
    }

    private double overheadTime() {
        return RssExposuresAndOverheads.overhead(this);
    }

    @Override
    public void updateObsTime() {
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();
        // With an overhead of 300, the observing time becomes total 300 and overhead 300.
        obsTime = new ObservingTime(exposureTime + overheadTime, overheadTime);
    }

    @Override
    public XmlElementList<ElementReference> getInstrument() {
        return getRss();
    }

    @Override
    public Calibration getCalibration() {
        return getRssCalibration();
    }

    @Override
    public Class<? extends XmlElement> getInstrumentType() {
        return Rss.class;
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }

    @Override
    public void updateProposalComponent(boolean recursive) {
        // Child times are summed, and the proposal component is given the non-overhead part. For
        // example, children of total/overhead 400/100 and 50/50 give 450/150, passed on as 300 and
        // 150.
        List<ProposalComponent> childComponents = RssExposuresAndOverheads.proposalComponents(this);
        double totalTime = 0.0, overheadTime = 0.0;
        for (ProposalComponent childComponent : childComponents) {
            ObservingTime observingTime = childComponent.getObservingTime();
            totalTime += observingTime.getTotalTime().getValue();
            overheadTime += observingTime.getOverheadTime().getValue();
        }
        // Without a calibration the component is typed as a plain calibration.
        ProposalComponent.ProposalComponentType componentType = getRssCalibration() != null ? RssExposuresAndOverheads.componentType(getRssCalibration()) : ProposalComponent.ProposalComponentType.CALIBRATION;
        List<List<ProposalComponent>> componentsList = new ArrayList<>();
        componentsList.add(childComponents);
        proposalComponent = new ProposalComponent(componentType, "RSS Calibration Setup", totalTime - overheadTime, overheadTime, componentsList);
    }

    /**
     * Sets the flag without the pruning done by setDoneAtNight, leaving every calibration in
     * place.
     */
    public void _setDoneAtNight(boolean doneAtNight) {
        this.doneAtNight = doneAtNight;
    }

    @Override
    public void setDoneAtNight(boolean doneAtNight) {
        this.doneAtNight = doneAtNight;
        // remove the calibrations which don't apply at this time of day
        RssCalibration calibration = getRssCalibration(true);
        if (doneAtNight) {
            calibration.setRssImagingFlat(null);
            calibration.setRssSpectroscopicFlat(null);
        } else {
            calibration.setRssArc(null);
            calibration.setRssCalibrationFlat(null);
        }
    }

    @Override
    public boolean isDoneAtNight() {
        return doneAtNight;
    }

    @Override
    public boolean requiresCalibrationScreen() {
        RssCalibration calibration = getRssCalibration();
        // The screen is needed only at night, with a calibration present that is not a bias.
        // Unlike RssCalibration.requiresCalibrationScreen, a standard at night counts as needing
        // it here.
        return calibration != null && isDoneAtNight() && calibration.getRssBias() == null;
    }
}
