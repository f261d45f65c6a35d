/*
 * Gives a wavelength-independent transmission of 10 to the power of minus the ND value, where OPEN
 * counts as 0 and so transmits 1; a value of 2 would transmit 0.01.
 */
package za.ac.jaldelio.pipt.bvit.setup;

import za.ac.jaldelio.pipt.common.spectrum.ConstantSpectrum;

public class NeutralDensityFilter extends ConstantSpectrum {

    public NeutralDensityFilter(za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.NeutralDensityFilter ndFilter) {
        super(ndFilterTransmission(ndFilter));
    }

    private static double ndFilterTransmission(za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.NeutralDensityFilter ndFilter) {
        // Any other constant's value() must parse as a double, or a NumberFormatException is
        // thrown.
        double ndValue = (ndFilter != za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.NeutralDensityFilter.OPEN)
                ? Double.parseDouble(ndFilter.value()) : 0.0;
        return Math.pow(10, -ndValue);
    }
}
