/*
 * Adds checks to a NIR arc calibration that its schema cannot express: requesting arcs every N
 * cycles needs a cycle interval and rules out arcs between dither steps. The same two conditions
 * either stop validation with an exception or are recorded as keyed warnings.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirArcImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirArc")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirArc")
public class NirArc
    extends NirArcImpl
{
    /**
     * Keys for entries in nonSchemaWarnings. The missing-cycles key has the same text as the one
     * in NirCalibrationFlat.
     */
    public static final String MISSING_CYCLES_WARNING = "MissingCyclesWarning";
    public static final String CYCLES_AND_DITHER_STEPS_WARNING = "CyclesAndDitherStepsWarning";

    public NirArc() {
        init();
    }

    @Override
    protected void customInit() {
        // nothing to do
    }

    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        // The checks run in order, so when the interval is missing and arcs between dither steps
        // are also requested, only the missing-cycles error is raised. A null dither-step flag
        // counts as not requested.
        if ((getArcRequirement() == ArcRequirement.EVERY_N_CYCLES) && (getArcCycleInterval() == null)) {
            throw new NonSchemaValidationException(missingCyclesMessage(), false);
        } else if ((getArcRequirement() == ArcRequirement.EVERY_N_CYCLES) && (isDoneBetweenDitheringSteps() == Boolean.TRUE)) {
            throw new NonSchemaValidationException(nCyclesAndDitherStepsMessage(), false);
        }
    }

    @Override
    protected void collectWarnings() {
        // Unlike the validation, the two conditions are tested independently here, so both
        // warnings can be recorded in one call.
        if ((getArcRequirement() == ArcRequirement.EVERY_N_CYCLES) && (getArcCycleInterval() == null)) {
            nonSchemaWarnings.put(MISSING_CYCLES_WARNING, missingCyclesMessage());
        }
        if ((getArcRequirement() == ArcRequirement.EVERY_N_CYCLES) && (isDoneBetweenDitheringSteps() == Boolean.TRUE)) {
            nonSchemaWarnings.put(CYCLES_AND_DITHER_STEPS_WARNING, nCyclesAndDitherStepsMessage());
        }
    }

    private String missingCyclesMessage() {
        return "The number of cycles between arcs must be supplied if the requirement \"" + ArcRequirement.EVERY_N_CYCLES + "\" is chosen.";
    }

    private static String spuriousCyclesMessage() {
        return "The number of cycles between flats must be supplied only if the requirement \"" + CalibrationFlatRequirement.EVERY_N_CYCLES + "\" is chosen.";
    }

    private String nCyclesAndDitherStepsMessage() {
        return "You cannot request arcs between dither steps if yoiu are trequersting arcs every N cycles.";
    }
}
