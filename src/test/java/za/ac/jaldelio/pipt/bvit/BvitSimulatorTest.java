package za.ac.jaldelio.pipt.bvit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuBar;

import org.junit.Test;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.bvit.setup.BvitFilter;
import za.ac.jaldelio.pipt.bvit.setup.Exposure;
import za.ac.jaldelio.pipt.bvit.view.BvitSimulatorFrame;
import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;

/**
 * The BVIT simulator computes the signal-to-noise ratio for a shutter open time; as the counts grow
 * linearly with the time, four times the time gives twice the signal-to-noise ratio (on which the
 * time for a requested signal-to-noise ratio rests).
 */
public class BvitSimulatorTest {
    @Test
    public void snrGrowsWithTheSquareRootOfTheTime() throws Exception {
        BvitSimulator simulator = BvitSimulator.getInstance();
        // A copy, so that changing the shutter time leaves the simulator's own instrument as it
        // is.
        Bvit bvit = (Bvit) ((XmlElement) simulator.getInstrument()).copy(false);
        SpectrumGenerationData sgd = simulator.getSpectrumGenerationData();
        // The simulator is a shared instance. Clearing the target leaves one known spectrum: a
        // 6000 K blackbody at V = 18.
        sgd.getTargetSpectrum().removeAll();
        sgd.getTargetSpectrum().add(new JohnsonNormalizedFlux(new SpectrumFlux(new Blackbody(6000.0)), JohnsonFilter.V, 18.0));

        Exposure exposure = new Exposure(sgd, bvit);
        exposure.update(3.0);
        double snr = exposure.getSNR();
        assertTrue(snr > 0);
        // The new time is read only after update is called again, so the second SNR belongs to
        // four times the time.
        bvit.getShutterOpenTime().setValue(4 * bvit.getShutterOpenTime().getValue());
        exposure.update(3.0);
        // The SNR is proportional to the square root of the time, so 4 × time gives 2 × SNR. The
        // tolerance is one part in a million of the SNR.
        assertEquals(2 * snr, exposure.getSNR(), 1e-6 * snr);

        // the filter throughput shown for the setup
        BvitFilter filter = new BvitFilter(bvit.getFilter().value());
        assertTrue(filter.valueAt(5400) > 0.5);
        assertEquals(0, filter.valueAt(8000), 1e-9);
    }

    @Test
    public void menuBarReadsFileThenHelp() {
        JMenuBar menuBar = BvitSimulatorFrame.getInstance(BvitSimulator.getInstance()).getJMenuBar();
        // Exactly two menus, in this order: File first, then Help.
        assertEquals(2, menuBar.getMenuCount());
        assertEquals("File", menuBar.getMenu(0).getText());
        assertEquals("Help", menuBar.getMenu(1).getText());
    }
}
