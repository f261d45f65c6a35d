/*
 * Binds the NIR Phase 1 instrument element and answers the Instrument contract with fixed values:
 * no calibrations, dithering, observing time or proposal component, a single cycle and zero times.
 * Its only real state is the grating inherited from NirAux, which gets a default on construction,
 * and an in-calibration flag kept outside the XML.
 */
package za.ac.jaldelio.nir.datamodel.phase1.xml;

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
import za.ac.jaldelio.nir.datamodel.phase1.xml.generated.NirImpl;
import za.ac.jaldelio.nir.datamodel.shared.xml.generated.Grating;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "Nir")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "Nir")
public class Nir
    extends NirImpl
    implements Instrument
{
    /**
     * Marked transient, so JAXB neither writes nor reads it. It starts null until setInCalibration
     * is called, and isInCalibration returns it as is.
     */
    @XmlTransient
    private Boolean inCalibration;

    public Nir() {
        init();
    }

    /**
     * Defaults the grating to NG_0950 only when none is set, so an existing value is kept. It
     * calls _setGrating, which writes straight through NirAux's setter and skips the assignValue
     * path that setGrating uses.
     */
    @Override
    protected void customInit() {
        if (getGrating() == null) {
            _setGrating(Grating.NG_0950);
        }
    }


    @Override
    public double readoutTime() {
        return 0.0;
    }

    @Override
    public Object getCalibrationLamp() {
        return null;
    }

    @Override
    public List<Calibration> calibrations() {
        // Builds a new empty list on each call and wraps it read-only, so callers cannot add to
        // it. Additions would have to go through addCalibration, which refuses them.
        return Collections.unmodifiableList(new ArrayList<Calibration>());
    }

    @Override
    public void clearCalibrations() {
        // do nothing
    }

    @Override
    public void addCalibration(Calibration calibration) throws IllegalArgumentException {
        // Always throws, whatever the argument, including null.
        throw new IllegalArgumentException("There are no calibrations in Phase1.");
    }

    @Override
    public boolean startsWithCalibrationScreen() {
        return false;
    }

    @Override
    public boolean endsWithCalibrationScreen() {
        return false;
    }

    @Override
    public Long getCycles() {
        // Fixed at one. setCycles ignores its argument, so this value never changes.
        return 1L;
    }

    @Override
    public void setCycles(Long cycles) {
        // do nothing
    }

    @Override
    public void setInCalibration(Boolean inCalibration) {
        this.inCalibration = inCalibration;
    }

    @Override
    public Boolean isInCalibration() {
        return inCalibration;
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
        // no dithering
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
