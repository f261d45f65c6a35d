/*
 * Maps one RSS calibration element, whose choice group lists arc, ring, Fabry-Perot, bias,
 * calibration flat, twilight flats and standard, onto the generic Calibration interface. The outer
 * class reads whichever kind is set and derives from it the scheduling requirement, the cycle
 * interval, the lamp, whether the calibration screen is needed and whether the calibration sits
 * between dithering steps. The nested component classes give defaults in customInit. The arc and
 * calibration flat components also check that a cycle interval appears exactly when the
 * every-N-cycles requirement is chosen, both as thrown validation errors and as collected
 * warnings.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationRequirement;
import za.ac.jaldelio.datamodel.Dithering;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.RssArcDetails;
import za.ac.jaldelio.datamodel.TwilightFlat;
import za.ac.jaldelio.pipt.manager.CalibrationHelper;
import za.ac.jaldelio.rss.datamodel.RssRingDetails;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssCalibrationImpl;

/**
 * Models Rss instrument calibration
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibration")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "RssCalibration")
public class RssCalibration extends RssCalibrationImpl implements Calibration {

    /**
     * Construct a new instance
     */
    public RssCalibration() {
        init();
    }

    /**
     * The container needs no defaults; each nested component fills in its own in its customInit
     * override.
     */
    @Override
    protected void customInit() {
    }

    /**
     * A calibration is one of the arc, ring, Fabry-Perot calibration, bias, flats and standard.
     */
    @Override
    public String[][][] choiceGroups() {
        // One choice group holding eight names, the kinds of calibration this element can hold.
        return new String[][][] { { { "RssArc", "Ring", "RssFabryPerotCalibration", "RssBias", "RssCalibrationFlat",
                                      "RssSpectroscopicFlat", "RssImagingFlat", "RssStandard" } } };
    }

    @Override
    public int cyclesBetweenExposures() {
        // Only an every-N-cycles requirement has an interval; for any other requirement -1 is
        // returned at once.
        CalibrationRequirement requirement = calibrationRequirement();
        if (requirement != CalibrationRequirement.EVERY_N_CYCLES) return -1;
        // The arc is checked before the flat, the same order calibrationRequirement uses, so an
        // arc whose requirement is every-N-cycles with interval 3 yields 3 whatever the flat
        // holds. If the requirement is every-N-cycles but no interval is set, the -1 below is
        // returned.
        if (getRssArc() != null && getRssArc().getArcCycleInterval() != null)
            return getRssArc().getArcCycleInterval().intValue();
        if (getRssCalibrationFlat() != null && getRssCalibrationFlat().getCalibrationFlatCycleInterval() != null)
            return getRssCalibrationFlat().getCalibrationFlatCycleInterval().intValue();
        return -1;    // return an invalid value to indicate that it was not specified
    }

    @Override
    public Object calibrationLamp() {
        // The parent is cast to Rss before any branch, so a parent of another type throws
        // ClassCastException even for a flat, which does not use it.
        Rss rss = (Rss) getParent();
        if (getRssArc() != null)
            try {
                // An explicitly chosen lamp wins; otherwise the preferred lamp is worked out from
                // the RSS configuration. Checked failures are rethrown wrapped in an unchecked
                // RuntimeException.
                return getRssArc().getArcLamp() != null ? getRssArc().getArcLamp() : RssArcDetails.preferredLamp(rss);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        if (getRing() != null || getRssFabryPerotCalibration() != null)
            try {
                // Ring and Fabry-Perot calibrations share one lamp, taken from the ring parameters
                // for this RSS configuration. Any exception raised on the way is rethrown wrapped.
                return RssRingDetails.ringParameters(rss).get().getLamp();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        // Bias, standard and twilight flats have no lamp, so they fall through to null.
        if (getRssCalibrationFlat() != null) return getRssCalibrationFlat().getCalibrationFlatLamp();

        return null;
    }

    @Override
    public boolean requiresCalibrationScreen() {
        // Only lamp calibrations (flat, arc, Fabry-Perot, ring) use the screen; bias, standard and
        // twilight flats do not.
        return getRssCalibrationFlat() != null || getRssArc() != null || getRssFabryPerotCalibration() != null || getRing() != null;
    }

    @Override
    public boolean doneBetweenDitheringSteps() {
        // An arc repeated every N cycles always counts as between dithering steps, whatever its
        // flag says; otherwise the flag decides, and a null flag counts as false.
        if (getRssArc() != null)
            return (getRssArc().getArcRequirement() == ArcRequirement.EVERY_N_CYCLES) || (getRssArc().isDoneBetweenDitheringSteps() != null && getRssArc().isDoneBetweenDitheringSteps());
        // Flats have no stored flag, so only the every-N-cycles requirement places them between
        // dithering steps.
        if (getRssCalibrationFlat() != null)
            return getRssCalibrationFlat().getCalibrationFlatRequirement() == CalibrationFlatRequirement.EVERY_N_CYCLES;
        return false;
    }

    @Override
    public void doBetweenDitheringSteps(boolean betweenDitheringSteps) {
        // Only the arc stores the flag, so for every other kind this call has no effect.
        if (getRssArc() != null)
            getRssArc().setDoneBetweenDitheringSteps(betweenDitheringSteps);
    }

    /**
     * For example, ("arcs", R) gives: The number of cycles between arcs must be supplied only if
     * the requirement "R" is chosen.
     */
    private static String spuriousCyclesMessage(String calibrations, String everyNCyclesRequirement) {
        return "The number of cycles between " + calibrations + " must be supplied only if the requirement \"" + everyNCyclesRequirement + "\" is chosen.";
    }

    /**
     * Same wording as the message above but without "only", used when the interval is absent.
     */
    private static String missingCyclesMessage(String calibrations, String everyNCyclesRequirement) {
        return "The number of cycles between " + calibrations + " must be supplied if the requirement \"" + everyNCyclesRequirement + "\" is chosen.";
    }

    @Override
    public CalibrationRequirement calibrationRequirement() {
        // The kinds are tried in a fixed order (arc, ring, Fabry-Perot, flat) and the first match
        // decides. An arc whose requirement is null falls through to the later checks. Kinds not
        // tested here (bias, standard, twilight flats) end at NEVER.
        RssArc arc = getRssArc();
        Ring ring = getRing();
        RssFabryPerotCalibration fpCalibration = getRssFabryPerotCalibration();
        RssCalibrationFlat flat = getRssCalibrationFlat();
        if (arc != null && arc.getArcRequirement() != null)
            switch (arc.getArcRequirement()) {
                case BEFORE_SCIENCE:
                    return CalibrationRequirement.BEFORE_SCIENCE;
                case AFTER_SCIENCE:
                    return CalibrationRequirement.AFTER_SCIENCE;
                case BEFORE_AND_AFTER_SCIENCE:
                    return CalibrationRequirement.BEFORE_AND_AFTER_SCIENCE;
                case EVERY_N_CYCLES:
                    return CalibrationRequirement.EVERY_N_CYCLES;
                case NEVER:
                    return CalibrationRequirement.NEVER;
            }
        // A ring is always taken after the last scan, and also between scans when its flag is
        // true; a null flag counts as false.
        if (ring != null)
            return ring.isBetweenScans() != null && ring.isBetweenScans() ?
                    CalibrationRequirement.AFTER_LAST_AND_BETWEEN_SCANS :
                    CalibrationRequirement.AFTER_LAST_SCAN;
        // A Fabry-Perot calibration is taken before the first scan, and also between scans when
        // its flag is true.
        if (fpCalibration != null)
            return fpCalibration.isBetweenScans() != null && fpCalibration.isBetweenScans() ?
                    CalibrationRequirement.BEFORE_FIRST_AND_BETWEEN_SCANS :
                    CalibrationRequirement.BEFORE_FIRST_SCAN;
        if (flat != null && flat.getCalibrationFlatRequirement() != null)
            switch (flat.getCalibrationFlatRequirement()) {
                case BEFORE_SCIENCE:
                    return CalibrationRequirement.BEFORE_SCIENCE;
                case AFTER_SCIENCE:
                    return CalibrationRequirement.AFTER_SCIENCE;
                case BEFORE_AND_AFTER_SCIENCE:
                    return CalibrationRequirement.BEFORE_AND_AFTER_SCIENCE;
                case EVERY_N_CYCLES:
                    return CalibrationRequirement.EVERY_N_CYCLES;
                case NEVER:
                    return CalibrationRequirement.NEVER;
            }
        return CalibrationRequirement.NEVER;
    }

    @Override
    public void changeCalibrationRequirement(final CalibrationRequirement newRequirement) {
        // Only arcs and calibration flats store a requirement; ring and Fabry-Perot derive theirs
        // from their between-scans flag and are left unchanged here.
        RssArc arc = getRssArc();
        RssCalibrationFlat flat = getRssCalibrationFlat();
        if (arc != null) {
            ArcRequirement arcRequirement = null;
            // A value with no case, such as the scan-based requirements, leaves arcRequirement
            // null and so clears the stored requirement. A null newRequirement throws
            // NullPointerException at this switch.
            switch (newRequirement) {
                case BEFORE_SCIENCE:
                    arcRequirement = ArcRequirement.BEFORE_SCIENCE;
                    break;
                case AFTER_SCIENCE:
                    arcRequirement = ArcRequirement.AFTER_SCIENCE;
                    break;
                case BEFORE_AND_AFTER_SCIENCE:
                    arcRequirement = ArcRequirement.BEFORE_AND_AFTER_SCIENCE;
                    break;
                case EVERY_N_CYCLES:
                    arcRequirement = ArcRequirement.EVERY_N_CYCLES;
                    break;
                case NEVER:
                    arcRequirement = ArcRequirement.NEVER;
                    break;
            }
            arc.setArcRequirement(arcRequirement);
        }
        if (flat != null) {
            CalibrationFlatRequirement calibrationFlatRequirement = null;
            // Same mapping as for the arc, with the same effect for unmatched values and null.
            switch (newRequirement) {
                case BEFORE_SCIENCE:
                    calibrationFlatRequirement = CalibrationFlatRequirement.BEFORE_SCIENCE;
                    break;
                case AFTER_SCIENCE:
                    calibrationFlatRequirement = CalibrationFlatRequirement.AFTER_SCIENCE;
                    break;
                case BEFORE_AND_AFTER_SCIENCE:
                    calibrationFlatRequirement = CalibrationFlatRequirement.BEFORE_AND_AFTER_SCIENCE;
                    break;
                case EVERY_N_CYCLES:
                    calibrationFlatRequirement = CalibrationFlatRequirement.EVERY_N_CYCLES;
                    break;
                case NEVER:
                    calibrationFlatRequirement = CalibrationFlatRequirement.NEVER;
                    break;
            }
            flat.setCalibrationFlatRequirement(calibrationFlatRequirement);
        }
    }

    @Override
    public List<Integer> calibrationIndices(Long cycles, Dithering dithering) {
        // The index calculation is delegated to CalibrationHelper, which receives this
        // calibration, so it can use the requirement and interval worked out above.
        return CalibrationHelper.calibrationIndices(this, cycles, dithering);
    }

    /**
     * The arcs configuration component for RSS related elements
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-47")
    public static class RssArc extends RssArcImpl {

        /**
         * Construct a new instance
         */
        public RssArc() {
            init();
        }

        @Override
        protected void customInit() {
            // Defaults: the flag is not between dithering steps, the default lamp is selected with
            // an empty marker when no lamp is set, exposure time is 5.0 and iterations is 1.
            if (isDoneBetweenDitheringSteps() == null)
                setDoneBetweenDitheringSteps(false);
            if (getArcLamp() == null)
                setUseDefaultArcLamp("");
            if (getArcExposureTime() == null || getArcExposureTime().getValue() == null)
                getArcExposureTime(true).setValue(5.0);
            if (getIterations() == null)
                setIterations(1L);
        }

        @Override
        public String[][][] choiceGroups() {
            // The lamp is either named explicitly or left to the default.
            return new String[][][] { { { "ArcLamp", "UseDefaultArcLamp" } } };
        }

        @Override
        public void setArcLamp(ArcLamp value) throws IllegalArgumentException {
            // Setting one choice clears the other so both are never set together. The super calls
            // are needed because calling the overridden setter would call back into this one and
            // recurse without end.
            super.setUseDefaultArcLamp(null);
            super.setArcLamp(value);
        }

        @Override
        public void setUseDefaultArcLamp(String value) throws IllegalArgumentException {
            super.setArcLamp(null);
            super.setUseDefaultArcLamp(value);
        }

        @Override
        public void performNonSchemaChecking() throws NonSchemaValidationException {
            // An interval given with any non-null requirement other than every-N-cycles is
            // spurious. A null requirement passes both checks, even when an interval is set.
            if (getArcRequirement() != null && (getArcRequirement() != ArcRequirement.EVERY_N_CYCLES) && getArcCycleInterval() != null)
                throw new NonSchemaValidationException(spuriousCyclesMessage("arcs", ArcRequirement.EVERY_N_CYCLES.value()), false);
            if (getArcRequirement() == ArcRequirement.EVERY_N_CYCLES && getArcCycleInterval() == null)
                throw new NonSchemaValidationException(missingCyclesMessage("arcs", ArcRequirement.EVERY_N_CYCLES.value()), false);
        }

        /**
         * Map keys under which the two warnings below are recorded; the calibration flat uses the
         * same strings.
         */
        public static final String SPURIOUS_CYCLES_WARNING = "SpuriousCyclesWarning";
        public static final String MISSING_CYCLES_WARNING = "MissingCyclesWarning";

        @Override
        protected void collectWarnings() {
            // Same conditions as performNonSchemaChecking, but recorded as warnings instead of
            // thrown.
            if (getArcRequirement() != null && (getArcRequirement() != ArcRequirement.EVERY_N_CYCLES) && getArcCycleInterval() != null)
                nonSchemaWarnings.put(SPURIOUS_CYCLES_WARNING, spuriousCyclesMessage("arcs", ArcRequirement.EVERY_N_CYCLES.value()));
            if (getArcRequirement() == ArcRequirement.EVERY_N_CYCLES && getArcCycleInterval() == null)
                nonSchemaWarnings.put(MISSING_CYCLES_WARNING, missingCyclesMessage("arcs", ArcRequirement.EVERY_N_CYCLES.value()));
        }
    }

    /**
     * The fabry perot calibration configuration component
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-48")
    public static class Ring extends RingImpl {

        /**
         * Construct a new instance
         */
        public Ring() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

    /**
     * The bias configuration component for RSS related elements
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-49")
    public static class RssBias extends RssBiasImpl {
        /**
         * Construct a new instance
         */
        public RssBias() {
            init();
        }

        @Override
        protected void customInit() {
            // A bias defaults to 11 iterations.
            if (getIterations() == null) setIterations(11L);
        }
    }

    /**
     * The calibration flats configuration component for RSS related elements
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-50")
    public static class RssCalibrationFlat extends RssCalibrationFlatImpl {

        /**
         * Construct a new instance
         */
        public RssCalibrationFlat() {
            init();
        }

        @Override
        protected void customInit() {
            // Defaults: both QTH lamps, exposure time 1.0 and 5 iterations.
            if (getCalibrationFlatLamp() == null)
                setCalibrationFlatLamp(CalibrationFlatLamp.QTH_1_AND_QTH_2);
            if (getCalibrationFlatExposureTime() == null || getCalibrationFlatExposureTime().getValue() == null)
                getCalibrationFlatExposureTime(true).setValue(1.0);
            if (getIterations() == null)
                setIterations(5L);
        }

        @Override
        public void performNonSchemaChecking() throws NonSchemaValidationException {
            // The same interval rules as for arcs, with "flats" in the message.
            if (getCalibrationFlatRequirement() != null && (getCalibrationFlatRequirement() != CalibrationFlatRequirement.EVERY_N_CYCLES) && getCalibrationFlatCycleInterval() != null)
                throw new NonSchemaValidationException(spuriousCyclesMessage("flats", CalibrationFlatRequirement.EVERY_N_CYCLES.value()), false);
            if (getCalibrationFlatRequirement() == CalibrationFlatRequirement.EVERY_N_CYCLES && getCalibrationFlatCycleInterval() == null)
                throw new NonSchemaValidationException(missingCyclesMessage("flats", CalibrationFlatRequirement.EVERY_N_CYCLES.value()), false);
        }

        public static final String SPURIOUS_CYCLES_WARNING = "SpuriousCyclesWarning";
        public static final String MISSING_CYCLES_WARNING = "MissingCyclesWarning";

        @Override
        protected void collectWarnings() {
            // Warning form of the checks above, under the flat's own keys.
            if (getCalibrationFlatRequirement() != null && (getCalibrationFlatRequirement() != CalibrationFlatRequirement.EVERY_N_CYCLES) && getCalibrationFlatCycleInterval() != null)
                nonSchemaWarnings.put(SPURIOUS_CYCLES_WARNING, spuriousCyclesMessage("flats", CalibrationFlatRequirement.EVERY_N_CYCLES.value()));
            if (getCalibrationFlatRequirement() == CalibrationFlatRequirement.EVERY_N_CYCLES && getCalibrationFlatCycleInterval() == null)
                nonSchemaWarnings.put(MISSING_CYCLES_WARNING, missingCyclesMessage("flats", CalibrationFlatRequirement.EVERY_N_CYCLES.value()));
        }
    }

    /**
     * The calibration arc or ring configuration component
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-51")
    public static class RssFabryPerotCalibration extends RssFabryPerotCalibrationImpl {

        /**
         * Construct a new instance
         */
        public RssFabryPerotCalibration() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }

    /**
     * The twilight imager flat configuration component for RSS related elements
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-52")
    public static class RssImagingFlat extends RssImagingFlatImpl implements TwilightFlat {
        /**
         * Construct a new instance
         */
        public RssImagingFlat() {
            init();
        }

        @Override
        protected void customInit() {
            // A twilight imaging flat defaults to 5 iterations.
            if (getIterations() == null) setIterations(5L);
        }
    }

    /**
     * The twilight spectroscopic flat configuration component for RSS related elements
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-53")
    public static class RssSpectroscopicFlat extends RssSpectroscopicFlatImpl implements TwilightFlat {
        /**
         * Construct a new instance
         */
        public RssSpectroscopicFlat() {
            init();
        }

        @Override
        public void customInit() {
            // A twilight spectroscopic flat defaults to 5 iterations.
            if (getIterations() == null) setIterations(5L);
        }
    }

    /**
     * The standard configuration component for RSS related elements
     */
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "FakeType-54")
    public static class RssStandard extends RssStandardImpl {
        /**
         * Construct a new instance
         */
        public RssStandard() {
            init();
        }

        @Override
        protected void customInit() {
        }
    }
}
