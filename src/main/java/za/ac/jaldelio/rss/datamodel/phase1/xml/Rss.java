/*
 * Phase 1 RSS instrument bean that joins the generated Rss fields to the shared Instrument
 * contract. Its own logic is collectWarnings, which records keyed warnings when a spectroscopy
 * mode has no slit or when polarimetry is set with a non-polarimetric predefined mask. The other
 * Instrument methods return fixed neutral results: no calibrations, no dithering, zero times, one
 * cycle and an empty observing time. The calibration-lamp, calibration and exposure setters reject
 * any input, and inCalibration is the only state that callers set.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.Dithering;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.ObservingTime;
import za.ac.jaldelio.datamodel.ProposalComponent;
import za.ac.jaldelio.datamodel.WithObsTime;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssImpl;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssPredefinedMaskType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "Rss")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "Rss")
public class Rss extends RssImpl implements Instrument {

    /**
     * These are keys into nonSchemaWarnings. Putting text under the same key replaces the earlier
     * text, so each warning is stored at most once.
     */
    public static final String NO_SLIT_WARNING = "NoSlitWarning";

    public static final String NON_POLARIMETRIC_SLIT_WARNING = "NonPolarimetricSlitWarning";

    @XmlTransient
    private Boolean inCalibration;

    public Rss(){
        // make sure we call our init
        init();
    }

    @Override
    protected void collectWarnings() {
        DalneTra dalneTra = getDalneTra(true);
        // Warns only when the spectroscopy mode is chosen and there is no slit, meaning no
        // DalneTra or one with neither a predefined mask nor a MOS. Any mode for which
        // getSpectroscopy() returns null never warns here.
        if ((getMode(true).getSpectroscopy() != null) && ((dalneTra == null)
                || ((dalneTra.getPredefinedMask()  == null) && (dalneTra.getMOS() == null)))) {
            String noSlitWarning = "A spectroscopy setup with no slit is requested.";
            nonSchemaWarnings.put(NO_SLIT_WARNING, noSlitWarning);
        }

        // get the predefined slit mask
        RssPredefinedMask predefinedMask = null;
        if (getDalneTra() != null) {
            predefinedMask = getDalneTra().getPredefinedMask();

        }

        // check for polarimetry
        boolean usePolarimetry = (getPolarimetry() != null) && (getPolarimetry().getPolarimetryType() != null);

        // This check needs both a polarimetry type and a predefined mask. A MOS or a missing mask
        // never triggers it; any predefined mask type other than POLARIMETRIC does.
        if (usePolarimetry && (predefinedMask != null)) {

            // check for the predefined mask
            if (predefinedMask.getMaskType() != RssPredefinedMaskType.POLARIMETRIC) {
                // -- we have a predefined mask but it is not polarimetric (e.g. has a longslit but doesn't allow polarimetry)
                String message = "A non-polarimetric dalnetra is used for polarimetry.";
                nonSchemaWarnings.put(NON_POLARIMETRIC_SLIT_WARNING, message);
            }
        }
    }

    @Override
    public ProposalComponent getProposalComponent() {
        return null;
    }

    @Override
    public void updateProposalComponent(boolean b) {
    }

    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
    }

    @Override
    public double readoutTime() {
        return 0;
    }

    @Override
    public Object getCalibrationLamp() {
        return null;
    }

    /**
     * Not an override; it rejects every argument, null included, and puts the value in the
     * message.
     */
    public void setCalibrationLamp(Object o) throws IllegalArgumentException {
        throw new IllegalArgumentException("Unsupported calibration lamp: " + o );
    }

    @Override
    public List<Calibration> calibrations() {
        // Returns a fresh empty list on each call, wrapped read-only, so a caller that adds to it
        // gets UnsupportedOperationException.
        return Collections.unmodifiableList( new ArrayList<Calibration>() );
    }

    @Override
    public void clearCalibrations() {
        // empty implementation because none are allowed anyway
    }

    @Override
    public void addCalibration(Calibration cal) throws IllegalArgumentException {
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
        // Cycles are fixed at one, and setCycles below discards its argument.
        return 1L;
    }

    @Override
    public void setCycles(Long aLong) {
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
    public double transitionTimeTo(WithObsTime withObsTime) {
        return 0;
    }

    @Override
    public ObservingTime getObsTime() {
        // Builds a new ObservingTime with both arguments null on every call.
        return new ObservingTime(null, null);
    }

    @Override
    public void updateObsTime() {
    }

    @Override
    public double calibrationTimeBeforeScience() {
        return 0;
    }

    @Override
    public double calibrationTimeAfterScience() {
        return 0;
    }

    @Override
    public Dithering getDithering() {
        return null;
    }

    @Override
    public void removeDithering() {
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "FakeType-8")
    public static class Polarimetry extends PolarimetryImpl {

        public Polarimetry() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

    /**
     * Rejects every value, null included, with UnsupportedOperationException.
     */
    @Override
    public void setExposureTime(Double exposureTime) {
        throw new UnsupportedOperationException();
    }
}
