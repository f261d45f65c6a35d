/*
 * Presents the Salticam calibration setup as a CalibrationSetup, exposing its Salticam reference
 * list and calibration. It also keeps three values outside the XML: the proposal component, a
 * night flag and an observing time. updateObsTime and updateProposalComponent recompute times
 * through SalticamExposuresAndOverheads, so getObsTime and getProposalComponent hold initial or
 * earlier values until those methods are called. setDoneAtNight prunes the calibration to match
 * the flag, and requiresCalibrationScreen, and through it transitionTimeTo, depend on that flag.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.SalticamExposuresAndOverheads;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.SalticamCalibrationSetupImpl;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * This class contains the methods which allow for non schema validations etc
 * and all other methods which extend the behaviour of Salticam CalibrationSetup.
 */

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibrationSetup")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibrationSetup")
public class SalticamCalibrationSetup extends SalticamCalibrationSetupImpl implements CalibrationSetup {

    /**
     * XmlTransient keeps these fields out of the XML. proposalComponent stays null until
     * updateProposalComponent runs.
     */
    @XmlTransient
    private ProposalComponent proposalComponent;

    /**
     * Defaults to true, so a fresh or unmarshalled setup counts as a night calibration until
     * setDoneAtNight is called.
     */
    @XmlTransient
    private boolean doneAtNight = true;

    /**
     * Holds zero total and zero overhead until updateObsTime replaces the object.
     */
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime(0.0, 0.0);


    public SalticamCalibrationSetup() {
        init();
    }

    protected void customInit() {
    }

    public double transitionTimeTo(WithObsTime to) {
        double transitionTime = SalticamExposuresAndOverheads.transitionOverhead(this, to);
        // When both this setup and the next item need the calibration screen, 60 is taken off the
        // overhead from transitionOverhead. The target qualifies either as an Instrument that
        // starts with the screen or as another CalibrationSetup that requires it.
        if (requiresCalibrationScreen() && (to instanceof Instrument && ((Instrument) to).startsWithCalibrationScreen()
                || to instanceof CalibrationSetup && ((CalibrationSetup) to).requiresCalibrationScreen())) {
            transitionTime -= 60;
        }
        return transitionTime;
    }

    @Override
    public ObservingTime getObsTime() {
        return obsTime;
    }

    private double exposureTime() {
        // Always zero, so the observing time consists of overhead alone.
        return 0;
    }

    private double overheadTime() {
        return SalticamExposuresAndOverheads.overhead(this);
    }

    @Override
    public void updateObsTime() {
        // With zero exposure, an overhead of 120 produces ObservingTime(120, 120).
        double exposureTime = exposureTime();
        double overheadTime = overheadTime();
        obsTime = new ObservingTime(exposureTime + overheadTime, overheadTime);
    }

    @Override
    public XmlElementList<ElementReference> getInstrument() {
        return this.getSalticam();
    }

    @Override
    public Calibration getCalibration() {
        return this.getSalticamCalibration();
    }

    @Override
    public Class<? extends XmlElement> getInstrumentType() {
        return Salticam.class;
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return proposalComponent;
    }

    public void updateProposalComponent(boolean recursive) {
        // Children with total/overhead pairs of (100, 30) and (50, 20) sum to 150 and 50, and the
        // component is built with 150 − 50 = 100 as the non-overhead time and 50 as the overhead.
        List<ProposalComponent> childComponents = SalticamExposuresAndOverheads.proposalComponents(this);
        // Sum the total and overhead times of the child components.
        double totalTime = 0;
        double overheadTime = 0;
        for (ProposalComponent childComponent : childComponents) {
            ObservingTime observingTime = childComponent.getObservingTime();
            totalTime += observingTime.getTotalTime().getValue();
            overheadTime += observingTime.getOverheadTime().getValue();
        }

        List<List<ProposalComponent>> componentsList = new ArrayList<List<ProposalComponent>>();
        // The children go in as a single inner list inside the list of lists that the constructor
        // takes.
        componentsList.add(childComponents);
        // calibration component
        proposalComponent = new ProposalComponent(ProposalComponent.ProposalComponentType.CALIBRATION,
                "Salticam Calibration Setup", totalTime - overheadTime, overheadTime, componentsList);
    }

    @Override
    public void setDoneAtNight(boolean doneAtNight) {
        this.doneAtNight = doneAtNight;
        // Uses the getter with true, unlike requiresCalibrationScreen, which allows for a null
        // calibration. Night setups drop any imaging flat, day setups drop any calibration flat,
        // and a bias is left untouched.
        SalticamCalibration calibration = getSalticamCalibration(true);
        if (doneAtNight) {
            calibration.setSalticamImagingFlat(null);
        } else {
            calibration.setSalticamCalibrationFlat(null);
        }
    }

    @Override
    public boolean isDoneAtNight() {
        return doneAtNight;
    }

    @Override
    public boolean requiresCalibrationScreen() {
        SalticamCalibration salticamCalibration = getSalticamCalibration();
        // True only for a night setup that has a calibration and no bias. Whether a flat is
        // actually present is not checked.
        return salticamCalibration != null && isDoneAtNight() && salticamCalibration.getSalticamBias() == null;
    }
}
