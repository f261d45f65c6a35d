/*
 * Adapts the generated Salticam calibration binding to the shared Calibration interface by reading
 * and rewriting the settings of its calibration flat. Of the three nested calibration kinds, only
 * that flat has the requirement, cycle interval and lamp behind the interface answers.
 * calibrationRequirement translates the generated flat requirement into the shared enum,
 * cyclesBetweenExposures and doneBetweenDitheringSteps build on that result, and
 * changeCalibrationRequirement writes the reverse mapping back. The nested bias, calibration-flat
 * and imaging-flat classes fill in default settings, and the calibration flat adds errors and
 * warnings that keep its cycle interval consistent with its requirement.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Calibration;
import za.ac.jaldelio.datamodel.CalibrationRequirement;
import za.ac.jaldelio.datamodel.Dithering;
import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.datamodel.SalticamFlatDetails;
import za.ac.jaldelio.datamodel.TwilightFlat;
import za.ac.jaldelio.pipt.manager.CalibrationHelper;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.SalticamCalibrationImpl;

/**
 * This class contains methods which allow for non schema validations and all other methods
 * which extend the behaviour of Salticam calibration.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibration")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "SalticamCalibration")
public class SalticamCalibration extends SalticamCalibrationImpl implements Calibration {
    public SalticamCalibration() {
        init();
    }

    /**
     * Empty, so no defaults are added at this level; the nested classes below supply their own in
     * their customInit overrides.
     */
    protected void customInit() {
    }

    /**
     * A calibration is one of the bias and the flats.
     */
    @Override
    public String[][][] choiceGroups() {
        // A single choice group holding the three element names, one for each nested calibration
        // class declared in this file.
        return new String[][][] { { { "SalticamBias", "SalticamCalibrationFlat", "SalticamImagingFlat" } } };
    }

    /**
     * Delegates to CalibrationHelper, passing this calibration together with the cycle count and
     * dithering, so the indices depend entirely on that helper.
     */
    public List<Integer> calibrationIndices(Long cycles, Dithering dithering) {
        return CalibrationHelper.calibrationIndices(this, cycles, dithering);
    }

    @Override
    public int cyclesBetweenExposures() {
        // The flat's cycle interval is returned only when the requirement is every-N-cycles and
        // the interval is present, and otherwise -1 marks that no interval applies. A flat with
        // EVERY_N_CYCLES and interval 3 gives 3, while the same interval under BEFORE_SCIENCE
        // gives -1. intValue narrows the stored number to an int.
        if (calibrationRequirement() == CalibrationRequirement.EVERY_N_CYCLES
                && getSalticamCalibrationFlat() != null && getSalticamCalibrationFlat().getCalibrationFlatCycleInterval() != null) {
            return getSalticamCalibrationFlat().getCalibrationFlatCycleInterval().intValue();
        } else {
            return -1;
        }
    }

    @Override
    public Object calibrationLamp() {
        // Only the calibration flat carries a lamp, so a calibration holding just a bias or an
        // imaging flat yields null.
        if (getSalticamCalibrationFlat() != null) {
            return getSalticamCalibrationFlat().getCalibrationFlatLamp();
        } else {
            return null;
        }
    }

    /**
     * Only a present calibration flat asks for the screen; a bias or an imaging flat on its own
     * never does.
     */
    public boolean requiresCalibrationScreen() {
        return getSalticamCalibrationFlat() != null;
    }

    @Override
    public boolean doneBetweenDitheringSteps() {
        // Because calibrationRequirement falls back to NEVER when there is no calibration flat,
        // this is true only for a calibration flat set to every N cycles.
        return (calibrationRequirement() == CalibrationRequirement.EVERY_N_CYCLES);
    }

    @Override
    public void doBetweenDitheringSteps(boolean betweenDitheringSteps) {
        // Intentionally empty; required by the Calibration interface.
    }

    public CalibrationRequirement calibrationRequirement() {
        // A missing flat and a flat with no requirement both end at the NEVER fallback, so callers
        // never receive null.
        SalticamCalibrationFlat salticamCalibrationFlat = getSalticamCalibrationFlat();
        if (salticamCalibrationFlat != null && salticamCalibrationFlat.getCalibrationFlatRequirement() != null) {
            switch (salticamCalibrationFlat.getCalibrationFlatRequirement()) {
                case BEFORE_SCIENCE:
                    return CalibrationRequirement.BEFORE_SCIENCE;
                case AFTER_SCIENCE:
                    return CalibrationRequirement.AFTER_SCIENCE;
                case BEFORE_AND_AFTER_SCIENCE:
                    return CalibrationRequirement.BEFORE_AND_AFTER_SCIENCE;
                case EVERY_N_CYCLES:
                    return CalibrationRequirement.EVERY_N_CYCLES;
                case NEVER:
                    // NEVER and any other value are handled below
            }
        }
        return CalibrationRequirement.NEVER;
    }

    @Override
    public void changeCalibrationRequirement(CalibrationRequirement newRequirement) {
        SalticamCalibrationFlat salticamCalibrationFlat = getSalticamCalibrationFlat();
        // Starts as null, and every case in the switch assigns a value, so null is written back
        // only if newRequirement matches none of them.
        za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement calibrationFlatRequirement = null;
        // Without a calibration flat the call has no effect, because a bias or an imaging flat has
        // no requirement to store.
        if (salticamCalibrationFlat != null) {
            // newRequirement must not be null, since a switch on a null enum throws
            // NullPointerException.
            switch (newRequirement) {
                case BEFORE_SCIENCE:
                    calibrationFlatRequirement = za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.BEFORE_SCIENCE;
                    break;
                case AFTER_SCIENCE:
                    calibrationFlatRequirement = za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.AFTER_SCIENCE;
                    break;
                case BEFORE_AND_AFTER_SCIENCE:
                    calibrationFlatRequirement = za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.BEFORE_AND_AFTER_SCIENCE;
                    break;
                case EVERY_N_CYCLES:
                    calibrationFlatRequirement = za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES;
                    break;
                case NEVER:
                    calibrationFlatRequirement = za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.CalibrationFlatRequirement.NEVER;
                    break;
            }
            // Written after the switch, so the flat's previous requirement is always replaced.
            salticamCalibrationFlat.setCalibrationFlatRequirement(calibrationFlatRequirement);
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "FakeType-26")
    public static class SalticamBias extends SalticamBiasImpl {

        public SalticamBias() {
            init();
        }

        protected void customInit() {
            // Bias defaults to 11 iterations only when no count is set, so an existing count is
            // kept.
            if (getIterations() == null) {
                setIterations(11L);
            }
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "FakeType-27")
    public static class SalticamCalibrationFlat extends SalticamCalibrationFlatImpl {

        /**
         * These constants are keys into nonSchemaWarnings, and reusing a key replaces the earlier
         * message for it rather than adding a second one.
         */
        public static final String SPURIOUS_CYCLES_WARNING = "SpuriousCyclesWarning";
        public static final String MISSING_CYCLES_WARNING = "MissingCyclesWarning";

        public SalticamCalibrationFlat() {
            init();
        }

        protected void customInit() {
            // Defaults apply only to unset values: exposure time 1.0, the lamp from
            // SalticamFlatDetails, and 5 iterations. The exposure-time element itself may be null,
            // so the value is set through the getter called with true, not the plain one.
            if (getCalibrationFlatExposureTime() == null || getCalibrationFlatExposureTime().getValue() == null) {
                getCalibrationFlatExposureTime(true).setValue(1.0);
            }
            if (getCalibrationFlatLamp() == null) {
                CalibrationFlatLamp flatLamp = SalticamFlatDetails.salticamFlatLamp();
                setCalibrationFlatLamp(flatLamp);
            }
            if (getIterations() == null) {
                setIterations(5L);
            }
        }

        @Override
        public void performNonSchemaChecking() throws NonSchemaValidationException {
            // A cycle interval combined with any requirement other than every-N-cycles is an
            // error. A null requirement is exempt, so an interval with no requirement passes.
            if (getCalibrationFlatRequirement() != null &&
                    getCalibrationFlatRequirement() != CalibrationFlatRequirement.EVERY_N_CYCLES &&
                    getCalibrationFlatCycleInterval() != null) {
                String message = spuriousCyclesMessage("flats", za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES.value());
                throw new NonSchemaValidationException(message, false);
            }
            // This is the reverse rule, every-N-cycles without an interval. The two conditions
            // exclude each other and the first one met throws, so at most one error is reported.
            if (getCalibrationFlatRequirement() == CalibrationFlatRequirement.EVERY_N_CYCLES &&
                    getCalibrationFlatCycleInterval() == null) {
                String message = missingCyclesMessage("flats", za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES.value());
                throw new NonSchemaValidationException(message, false);
            }
        }

        /**
         * With "flats" and a requirement label X, this yields: The number of cycles between flats
         * must be supplied only if the requirement "X" is chosen.
         */
        private static String spuriousCyclesMessage(String calibrations, String everyNCyclesRequirement) {
            return "The number of cycles between " + calibrations + " must be supplied only if " +
                    "the requirement \"" + everyNCyclesRequirement + "\" is chosen.";
        }

        /**
         * Builds the same sentence as spuriousCyclesMessage, but without the word "only".
         */
        private static String missingCyclesMessage(String calibrations, String everyNCyclesRequirement) {
            return "The number of cycles between " + calibrations + " must be supplied if " +
                    "the requirement \"" + everyNCyclesRequirement + "\" is chosen.";
        }

        @Override
        protected void collectWarnings() {
            // Mirrors performNonSchemaChecking but records warnings instead of throwing. Its two
            // conditions exclude each other, so one call adds at most one entry.
            if (getCalibrationFlatRequirement() != null &&
                    getCalibrationFlatRequirement() != CalibrationFlatRequirement.EVERY_N_CYCLES &&
                    getCalibrationFlatCycleInterval() != null) {
                String message = spuriousCyclesMessage("flats", za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES.value());
                nonSchemaWarnings.put(SPURIOUS_CYCLES_WARNING, message);
            }

            if (getCalibrationFlatRequirement() == CalibrationFlatRequirement.EVERY_N_CYCLES &&
                    getCalibrationFlatCycleInterval() == null) {
                String message = missingCyclesMessage("flats", za.ac.jaldelio.rss.datamodel.phase2.xml.generated.CalibrationFlatRequirement.EVERY_N_CYCLES.value());
                nonSchemaWarnings.put(MISSING_CYCLES_WARNING, message);
            }
        }
    }

    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2", name = "FakeType-28")
    public static class SalticamImagingFlat extends SalticamImagingFlatImpl implements TwilightFlat {

        public SalticamImagingFlat() {
            init();
        }

        protected void customInit() {
            // Imaging flats default to 5 iterations, as calibration flats do, and keep any count
            // already set.
            if (getIterations() == null) {
                setIterations(5L);
            }
        }
    }
}
