/*
 * Adds the cycle-interval rules for a NIR calibration flat: an interval belongs with the
 * every-N-cycles requirement and nowhere else. Validation throws on the first broken rule, while
 * warning collection records each broken rule under its own key.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.NonSchemaValidationException;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirCalibrationFlatImpl;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationFlat")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationFlat")
public class NirCalibrationFlat
    extends NirCalibrationFlatImpl
{
    /**
     * Keys naming the two warnings that collectWarnings can record in nonSchemaWarnings.
     */
    public static final String SPURIOUS_CYCLES_WARNING = "SpuriousCyclesWarning";
    public static final String MISSING_CYCLES_WARNING = "MissingCyclesWarning";

    public NirCalibrationFlat() {
        init();
    }

    @Override
    protected void customInit() {
        // nothing to do
    }

    @Override
    public void performNonSchemaChecking() throws NonSchemaValidationException {
        // Check for spurious input of number of cycles between flats.
        if ((getCalibrationFlatRequirement() != null) && 
            (getCalibrationFlatRequirement() != CalibrationFlatRequirement.EVERY_N_CYCLES) && 
            (getCalibrationFlatCycleInterval() != null)) {
            // Reached when a requirement other than every-N-cycles is set together with an
            // interval, for example another requirement with an interval of 3. A null requirement
            // skips this check even when an interval is present.
            throw new NonSchemaValidationException(spuriousCyclesMessage(), false);
        }

        // Check for missing number of cycles between flats.
        if ((getCalibrationFlatRequirement() == CalibrationFlatRequirement.EVERY_N_CYCLES) && 
            (getCalibrationFlatCycleInterval() == null)) {
            // Reached only for every-N-cycles with no interval. The two conditions cannot both
            // hold, so at most one exception is thrown. With a null requirement and no interval,
            // neither check fires.
            throw new NonSchemaValidationException(missingCyclesMessage(), false);
        }
    }

    /**
     * Uses the same two conditions as performNonSchemaChecking but records messages instead of
     * throwing. Because the conditions exclude each other, each call adds at most one warning.
     */
    @Override
    protected void collectWarnings() {
        // Check for spurious input of number of cycles between flats.
        if ((getCalibrationFlatRequirement() != null) && 
            (getCalibrationFlatRequirement() != CalibrationFlatRequirement.EVERY_N_CYCLES) && 
            (getCalibrationFlatCycleInterval() != null)) {
            nonSchemaWarnings.put(SPURIOUS_CYCLES_WARNING, spuriousCyclesMessage());
        }

        // Check for missing number of cycles between flats.
        if ((getCalibrationFlatRequirement() == CalibrationFlatRequirement.EVERY_N_CYCLES) && 
            (getCalibrationFlatCycleInterval() == null)) {
            nonSchemaWarnings.put(MISSING_CYCLES_WARNING, missingCyclesMessage());
        }
    }

    private String missingCyclesMessage() {
        return "The number of cycles between arcs must be supplied if the requirement \"" + CalibrationFlatRequirement.EVERY_N_CYCLES + "\" is chosen.";
    }

    private static String spuriousCyclesMessage() {
        return "The number of cycles between flats must be supplied only if the requirement \"" + CalibrationFlatRequirement.EVERY_N_CYCLES + "\" is chosen.";
    }
}
