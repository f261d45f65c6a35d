package za.ac.jaldelio.pipt.rss.setup;

import za.ac.jaldelio.pipt.common.RssFilter;
import za.ac.jaldelio.pipt.common.spectrum.ConstantSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.Spectrum;

/**
 * The wavelengths from which an RSS filter transmits 1 %, 10 %, 50 % and (its maximum) 100 % of the
 * light. Light from these wavelengths reaches the detector in second order at twice the wavelength.
 */
public class OrderContamination {
    /**
     * The wavelength range searched, in Angstroms.
     */
    private static final double MINIMUM_WAVELENGTH = 3000;
    private static final double MAXIMUM_WAVELENGTH = 10000;

    private double onePercentTransmission;
    private double tenPercentTransmission;
    private double fiftyPercentTransmission;
    private double hundredPercentTransmission;

    /**
     * @param filter the filter (its name is that of the RSS filter); null means no filter
     */
    public OrderContamination(Object filter) {
        // With no filter the transmission is a constant 1, so every threshold is first met at 3000
        // Angstroms.
        Spectrum transmission = filter != null ? new RssFilter(filter.toString()) : new ConstantSpectrum(1);
        try {
            double maximum = 0;
            // Steps of 1 Angstrom. The maximum is taken over this range only.
            for (double lambda = MINIMUM_WAVELENGTH; lambda <= MAXIMUM_WAVELENGTH; lambda++) {
                maximum = Math.max(maximum, transmission.valueAt(lambda));
            }
            // Thresholds are relative to the peak. A peak of 0.8 gives 0.008 as the 1 % level.
            onePercentTransmission = firstWavelength(transmission, 0.01 * maximum);
            tenPercentTransmission = firstWavelength(transmission, 0.1 * maximum);
            fiftyPercentTransmission = firstWavelength(transmission, 0.5 * maximum);
            hundredPercentTransmission = firstWavelength(transmission, maximum);
        } finally {
            // The spectrum is freed even if a lookup throws.
            transmission.free();
        }
    }

    /**
     * Returns the smallest wavelength at which the transmission reaches the given value.
     */
    private static double firstWavelength(Spectrum transmission, double value) {
        for (double lambda = MINIMUM_WAVELENGTH; lambda <= MAXIMUM_WAVELENGTH; lambda++) {
            if (transmission.valueAt(lambda) >= value) {
                return lambda;
            }
        }
        // If no wavelength in the range reaches the value, the top of the range is returned.
        return MAXIMUM_WAVELENGTH;
    }

    public double get1PercentTransmission() {
        return onePercentTransmission;
    }

    public double get10PercentTransmission() {
        return tenPercentTransmission;
    }

    public double get50PercentTransmission() {
        return fiftyPercentTransmission;
    }

    public double get100PercentTransmission() {
        return hundredPercentTransmission;
    }
}
