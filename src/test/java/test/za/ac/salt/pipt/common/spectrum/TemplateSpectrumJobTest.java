/*
 * Exercises the spectrum templates. Blackbody, Kurucz and power-law spectra are normalised to a
 * Johnson magnitude and that magnitude is read back. Further tests cover colour and brightness
 * relations, flux kept by a redshifted emission line, rejection of invalid input, and
 * interpolation in a grid read from a text table. ScaledPowerLaw multiplies PowerLaw's values to
 * give a source a fixed factor brighter.
 */
package test.za.ac.salt.pipt.common.spectrum;

import java.io.ByteArrayInputStream;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.SpectrumGrid;
import za.ac.jaldelio.pipt.common.spectrum.FluxIntegration;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.UBVRIMagnitudes;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;
import za.ac.jaldelio.pipt.common.spectrum.template.EmissionLine;
import za.ac.jaldelio.pipt.common.spectrum.template.KuruczModel;
import za.ac.jaldelio.pipt.common.spectrum.template.PowerLaw;

/**
 * Template spectra built and normalised to a magnitude.
 */
public class TemplateSpectrumJobTest {

    @Test
    public void testNormalizedTemplatesHaveTheirMagnitude() {
        // Each spectrum is read back in the same band it was normalised in, to within 1e-6
        // magnitude.
        JohnsonNormalizedFlux blackbody = new JohnsonNormalizedFlux(new SpectrumFlux(new Blackbody(6000)), JohnsonFilter.V, 17.5);
        Assert.assertEquals(17.5, UBVRIMagnitudes.getVMagnitude(blackbody), 1e-6);
        JohnsonNormalizedFlux kurucz = new JohnsonNormalizedFlux(new SpectrumFlux(new KuruczModel(10000, 4, 0)), JohnsonFilter.B, 12.0);
        Assert.assertEquals(12.0, UBVRIMagnitudes.getBMagnitude(kurucz), 1e-6);
        JohnsonNormalizedFlux powerLaw = new JohnsonNormalizedFlux(new SpectrumFlux(new PowerLaw(-2)), JohnsonFilter.R, 20.0);
        Assert.assertEquals(20.0, UBVRIMagnitudes.getRMagnitude(powerLaw), 1e-6);
    }

    @Test
    public void testHotterBlackbodyIsBluer() {
        // B - V colour: a smaller value is bluer, so the 20000 K body must come out below the 3000
        // K one.
        double hotColour = UBVRIMagnitudes.getBMagnitude(new Blackbody(20000)) - UBVRIMagnitudes.getVMagnitude(new Blackbody(20000));
        double coolColour = UBVRIMagnitudes.getBMagnitude(new Blackbody(3000)) - UBVRIMagnitudes.getVMagnitude(new Blackbody(3000));
        Assert.assertTrue(hotColour < coolColour);
        // a brighter source has a smaller magnitude
        PowerLaw faint = new PowerLaw(-2);
        // Ten times the flux is 2.5 × log10(10) = 2.5 magnitudes brighter, so the V magnitude
        // drops by exactly 2.5.
        Assert.assertEquals(UBVRIMagnitudes.getVMagnitude(faint) - 2.5, UBVRIMagnitudes.getVMagnitude(new ScaledPowerLaw(10)), 1e-6);
    }

    @Test
    public void testEmissionLineKeepsItsFluxWhenRedshifted() {
        EmissionLine line = new EmissionLine(5000, 20, 1e-15);
        Assert.assertEquals(1e-15, FluxIntegration.integrate(line), 1e-18);
        // At z = 0.5 the 5000 Å centre moves to 5000 × 1.5 = 7500 Å, yet the integrated flux stays
        // 1e-15.
        line.setZ(0.5);
        Assert.assertEquals(1e-15, FluxIntegration.integrate(line), 1e-18);
        // the redshifted line peaks at 7500 Angstrom
        Assert.assertTrue(line.valueAt(7500) > line.valueAt(7450));
        Assert.assertTrue(line.valueAt(7500) > line.valueAt(7550));
    }

    @Test(expected = IllegalArgumentException.class)
    public void testNegativeTemperatureIsRejected() {
        new Blackbody(-10);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testUnknownBandIsRejected() {
        JohnsonFilter.filterForBand("Q");
    }

    @Test
    public void testGridFromDataFile() throws Exception {
        // The comment line and the blank line must not produce points. The data are 0.0 at 3000,
        // 1.0 at 4000 and 1.0 at 5000.
        String data = "# wavelength throughput\n3000 0.0\n\n4000 1.0\n5000 1.0\n";
        SpectrumGrid grid = new SpectrumGrid(new ByteArrayInputStream(data.getBytes("UTF-8")), false);
        // Halfway between 3000 (0.0) and 4000 (1.0), linear interpolation gives 0.5. Between 4000
        // and 5000 both values are 1.0.
        Assert.assertEquals(0.5, grid.interp(3500), 1e-9);
        Assert.assertEquals(1.0, grid.interp(4500), 1e-9);
        // outside the data the values are zero
        Assert.assertEquals(0.0, grid.interp(2500), 0.0);
        Assert.assertEquals(0.0, grid.interp(6000), 0.0);
    }

    /** A power law ten times brighter than the default one. */
    private static class ScaledPowerLaw extends PowerLaw {
        /**
         * Multiplier applied to every value of the -2 power law; 10 gives the 2.5 magnitude step
         * tested above.
         */
        private final double factor;

        ScaledPowerLaw(double factor) {
            super(-2);
            this.factor = factor;
        }

        @Override
        public double valueAt(double wavelength) {
            return factor * super.valueAt(wavelength);
        }
    }
}
