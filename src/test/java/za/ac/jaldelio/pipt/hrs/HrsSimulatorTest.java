/*
 * Builds an HRS exposure from a copy of the simulator's instrument and a V=12 blackbody target,
 * then reads the SNR near 5000 from the computed spectrum. A second exposure asks for that SNR at
 * that wavelength, and the exposure time then found in the copied setup must be within 2% of the
 * original. HrsSNRTimeConverter is checked to turn an SNR into a time and back again.
 */
package za.ac.jaldelio.pipt.hrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;
import za.ac.jaldelio.pipt.hrs.setup.Exposure;
import za.ac.jaldelio.pipt.hrs.setup.HrsSNRTimeConverter;

/**
 * The HRS simulator computes the signal-to-noise ratio for the exposure time of its setup, and the
 * exposure time for a requested signal-to-noise ratio.
 */
public class HrsSimulatorTest {
    @Test
    public void timeForTheSNRReachedInTheSetupTime() throws Exception {
        HrsSimulator simulator = HrsSimulator.getInstance();
        Hrs hrs = (Hrs) ((XmlElement) simulator.getInstrument()).copy(false);
        SpectrumGenerationData sgd = simulator.getSpectrumGenerationData();
        sgd.getTargetSpectrum().removeAll();
        sgd.getTargetSpectrum().add(new JohnsonNormalizedFlux(new SpectrumFlux(new Blackbody(6000.0)), JohnsonFilter.V, 12.0));
        SNRModes modes = new SNRModes(SNRMode.ALL_BINS, SNRMode.PER_BIN);
        // The first blue exposure time is read before the second Exposure is built, because the
        // setup's time is read again afterwards and compared with this one.
        double exposureTime = hrs.getHrsProcedure().getBlueExposurePattern().getExposureTime().get(0).getValue();

        // Null SNR and wavelength ask for the SNR reached in the setup's own time.
        Exposure forTime = new Exposure(sgd, hrs, modes, null, null);
        assertTrue(forTime.isSNRCalculated());
        Grid snrGrid = forTime.getSNRSpectrum();
        double wavelength = 5000;
        int i = 0;
        // Walks up the grid to the first point at or above 5000; the SNR and wavelength there are
        // then used as the request.
        while (snrGrid.x(i) < wavelength) {
            i++;
        }
        double snr = snrGrid.y(i);
        assertTrue(snr > 1);

        Exposure forSNR = new Exposure(sgd, hrs, modes, snr, snrGrid.x(i));
        double time = hrs.getHrsProcedure().getBlueExposurePattern().getExposureTime().get(0).getValue();
        assertEquals(exposureTime, time, 0.02 * exposureTime);
        assertTrue(forSNR.targetCounts(wavelength) > 0);
    }

    @Test
    public void timeForAnSNRGivesThatSNRWithDarkCurrent() {
        HrsSNRTimeConverter converter = new HrsSNRTimeConverter(5.0, 2.0, 3.0, 0.5, 1, 1.0, 1.0);
        // getTime and getSNR are inverse: the time for an SNR of 10 gives back 10 to within 1e-9.
        assertEquals(10.0, converter.getSNR(converter.getTime(10.0)), 1e-9);
    }
}
