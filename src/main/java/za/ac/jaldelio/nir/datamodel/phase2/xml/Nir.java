/*
 * Binds the NIR Phase 2 instrument element and maps the Instrument contract onto its list of
 * NirCalibration entries, which it can clear, extend and search for a lamp. The cycle count
 * defaults to one on construction. Times, dithering, observing time and the proposal component are
 * answered with zero or null, and the in-calibration flag is always false.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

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
import za.ac.jaldelio.datamodel.WithProposalComponent;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Nir")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Nir")
public class Nir
    extends NirImpl
    implements Instrument, WithObsTime, WithProposalComponent
{
    @XmlTransient
    private ObservingTime obsTime = new ObservingTime(0.0, 0.0);
    @XmlTransient
    private ProposalComponent proposalComponent;


    public Nir() {
        init();
    }

    /**
     * Sets cycles to 1 only when no value is present, so a count that is already set, for example
     * 4, is left alone.
     */
    @Override
    protected void customInit() {
        if (getCycles() == null) {
            setCycles(1L);
        }
    }

    @Override
    public Boolean isInCalibration() {
        // Fixed false. setInCalibration below discards its argument.
        return false;
    }

    @Override
    public void setInCalibration(Boolean inCalibration) {
        // do nothing
    }

    @Override
    public double readoutTime() {
        return 0.0;
    }

    @Override
    public Object getCalibrationLamp() {
        // Scans the entries in list order and returns from the first one that holds an arc or a
        // flat; within one entry the arc wins over the flat. For entries [flat only, arc only],
        // the flat's lamp comes back. Returns null when the list is empty or no entry holds
        // either.
        XmlElementList<NirCalibration> calibrations = getNirCalibration();
        for (NirCalibration calibration : calibrations) {
            // If calibrations include a nirArc, return the lamp of that nirArc.
            if (calibration.getNirArc() != null) {
                return calibration.getNirArc().getArcLamp();
            }
            // If calibrations include a nirCalibrationFlat, return the lamp of that nirCalibrationFlat.
            else if (calibration.getNirCalibrationFlat() != null) {
                return calibration.getNirCalibrationFlat().getCalibrationFlatLamp();
            }
        }
        return null;
    }

    @Override
    public List<Calibration> calibrations() {
        throw new RuntimeException("NOT IMPLEMENTED");
    }

    @Override
    public void clearCalibrations() {
        // Empties the calibration list held by this element itself, not a copy.
        getNirCalibration().clear();
    }

    @Override
    public void addCalibration(Calibration calibration) throws IllegalArgumentException {
        // Only NirCalibration instances are accepted. A null argument fails the instanceof test
        // and is rejected with a message ending in "null".
        if (calibration instanceof NirCalibration) {
            getNirCalibration().add((NirCalibration) calibration);
        } else {
            throw new IllegalArgumentException("Unsupported calibration: " + calibration);
        }
    }

    @Override
    public boolean startsWithCalibrationScreen() {
        // True as soon as one calibration both needs the calibration screen and is done before
        // science. endsWithCalibrationScreen mirrors this for after science.
        for (Calibration calibration : calibrations()) {
            if (calibration.requiresCalibrationScreen() && calibration.calibrationRequirement().isDoneBeforeScience()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean endsWithCalibrationScreen() {
        for (Calibration calibration : calibrations()) {
            if (calibration.requiresCalibrationScreen() && calibration.calibrationRequirement().isDoneAfterScience()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public double calibrationTimeBeforeScience() {
        return 0.0;
    }

    @Override
    public double calibrationTimeAfterScience() {
        return 0.0;
    }

    @Override
    public Dithering getDithering() {
        return null;
    }

    @Override
    public void removeDithering() {
        // no dithers
    }

    @Override
    public void setExposureTime(Double exposureTime) {
        // no exposure time
    }

    @Override
    public double transitionTimeTo(WithObsTime to) {
        return 0.0;
    }

    @Override
    public ObservingTime getObsTime() {
        return null;
    }

    @Override
    public void updateObsTime() {
        // no obs time
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return null;
    }

    @Override
    public void updateProposalComponent(boolean recursive) {
        // no proposal component
    }
}
