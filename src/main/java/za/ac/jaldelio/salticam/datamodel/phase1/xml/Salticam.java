/*
 * Provides the phase-1 Salticam instrument as a JAXB root element, extending the generated
 * SalticamImpl and filling in the Instrument contract. Phase 1 has no calibrations, cycles,
 * dithering or timing, so most methods return fixed neutral values (zero times, one cycle, an
 * empty list, null) or ignore their input. Adding a calibration, setting a lamp or setting an
 * exposure time throws instead. The only state kept here is the inCalibration flag.
 */
package za.ac.jaldelio.salticam.datamodel.phase1.xml;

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
import za.ac.jaldelio.salticam.datamodel.phase1.xml.generated.SalticamImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "Salticam")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "Salticam")
public class Salticam
        extends SalticamImpl
        implements Instrument {

    /**
     * Excluded from the XML, so the flag is never read from or written to a document and lives
     * only in memory.
     */
    @XmlTransient
    private Boolean inCalibration;

    public Salticam() {
        init();
    }

    /**
     * Replaces only a null flag with false and leaves any existing value alone.
     */
    protected void customInit() {

        if (isInCalibration() == null) {
            setInCalibration(false);
        }
    }

    public double readoutTime() {
        return 0;
    }

    public Object getCalibrationLamp() {
        return null;
    }

    public void setCalibrationLamp(Object lamp) throws IllegalArgumentException {
        // There were no phase 1 calibrations.
        throw new IllegalArgumentException("Unsupported calibration lamp: " + lamp);
    }

    /**
     * Each call builds a new empty read-only list, so adding to the result throws
     * UnsupportedOperationException.
     */
    public List<Calibration> calibrations() {
        // Phase 1 has no calibrations, so return an empty list.
        return Collections.unmodifiableList(new ArrayList<Calibration>());
    }

    public void clearCalibrations() {
        // There were no phase 1 calibrations.
    }

    /**
     * Throws for every argument, null included, so no calibration can ever be stored.
     */
    public void addCalibration(Calibration calibration) throws IllegalArgumentException {
        // Phase 1 has no calibrations
        throw new IllegalArgumentException("There are no calibrations in Phase1.");
    }

    public boolean startsWithCalibrationScreen() {
        return false;
    }

    public boolean endsWithCalibrationScreen() {
        return false;
    }

    /**
     * Always 1, and setCycles ignores its input: after setCycles(5L), getCycles still returns 1.
     */
    public Long getCycles() {
        return 1L;
    }

    public void setCycles(Long cycles) {
        // Phase1 could not cycle, so do nothing.
    }

    /**
     * Accepts null, which overrides the false default, so isInCalibration can then return null.
     */
    public void setInCalibration(Boolean inCalibration) {
        this.inCalibration = inCalibration;
    }

    public Boolean isInCalibration() {
        return inCalibration;
    }

    public double transitionTimeTo(WithObsTime to) {
        return 0;
    }

    /**
     * Builds a new ObservingTime from two null arguments on every call; updateObsTime changes
     * nothing.
     */
    public ObservingTime getObsTime() {
        return new ObservingTime(null, null);
    }

    public void updateObsTime() {
        // no op
    }

    public double calibrationTimeBeforeScience() {
        return 0;
    }

    public double calibrationTimeAfterScience() {
        return 0;
    }

    /**
     * Returns null rather than an empty object, so callers must check before using the result.
     */
    @Override
    public Dithering getDithering() {
        // Salticam doesn't have dithering
        return null;
    }

    @Override
    public void removeDithering() {
        // do nothing
    }

    /**
     * Throws UnsupportedOperationException for any value, unlike setCalibrationLamp, which throws
     * IllegalArgumentException.
     */
    @Override
    public void setExposureTime(Double exposureTime) {
        throw new UnsupportedOperationException();
    }

    public ProposalComponent getProposalComponent() {
        return null;
    }

    public void updateProposalComponent(boolean recursive) {
        // do nothing
    }

    /**
     * This is ONLY a dummy implementation
     * of Filters.
     *
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "FakeType-11")
    public static class Filters
            extends SalticamImpl.FiltersImpl
    {

        /**
         * Runs init() like the outer class; customInit below has nothing to set.
         */
        public Filters() {
            init();
        }

        protected void customInit() {

        }

        /**
         * This is only a dummy implementation.
         *
         */
        @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1", name = "FakeType-12")
        public static class SalticamFilter
                extends SalticamImpl.FiltersImpl.SalticamFilterImpl
        {
            /**
             * Runs init() as the enclosing classes do, with an empty customInit.
             */
            public SalticamFilter() {
                init();
            }

            protected void customInit() {

            }
        }
    }

}
