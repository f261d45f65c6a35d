/*
 * For each of the RSS, HRS and BVIT simulators, the spectrum data is given one emission line and a
 * seeing of 1.7. The setup is then saved to a temporary file and read back with
 * InstrumentSimulationSetup.getInstance. The test compares the reopened instrument XML, the
 * spectrum count, the seeing, the simulator version and, for RSS, the SNR modes.
 */
package za.ac.jaldelio.pipt.common.simulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.bvit.BvitSimulator;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.spectrum.template.EmissionLine;
import za.ac.jaldelio.pipt.hrs.HrsSimulator;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.pipt.rss.setup.RssSimulationSetup;

/**
 * Each simulator saves its setup (instrument, target spectrum, observing conditions and SNR modes)
 * to a file and opens it again; the instrument is shown as XML.
 */
public class SimulationSetupFileTest {
    @Test
    public void setupsAreSavedAndOpenedAgain() throws Exception {
        for (InstrumentSimulator simulator : new InstrumentSimulator[] { RssSimulator.getInstance(),
                HrsSimulator.getInstance(), BvitSimulator.getInstance() }) {
            // removeAll before add leaves exactly one spectrum, which the count check after
            // reopening relies on.
            simulator.getSpectrumGenerationData().getTargetSpectrum().removeAll();
            simulator.getSpectrumGenerationData().getTargetSpectrum().add(new EmissionLine(6000, 20, 1e-15));
            simulator.getSpectrumGenerationData().getTelescopeProperties().setSeeing(1.7);
            if (simulator instanceof RssSimulator) {
                ((RssSimulator) simulator).setSNRModes(new SNRModes(SNRMode.PER_BIN, SNRMode.PER_RESOLUTION_ELEMENT));
            }
            // The file name takes its extension from the simulator; createTempFile creates the
            // file, and it is deleted straight away so that only the unique name is left for save
            // to write to.
            File file = File.createTempFile("setup", "." + simulator.fileExtension());
            file.delete();
            simulator.getInstrumentSimulationSetup().save(file, simulator);

            InstrumentSimulationSetup opened = InstrumentSimulationSetup.getInstance(file);
            // Comparing marshalled XML checks the whole instrument element in one assertion.
            String xml = ((XmlElement) simulator.getInstrument()).marshal();
            assertEquals(xml, ((XmlElement) opened.getInstrument()).marshal());
            assertEquals(1, opened.getSpectrumGenerationData().getTargetSpectrum().getSpectrumCount());
            assertEquals(1.7, opened.getSpectrumGenerationData().getTelescopeProperties().getSeeing(), 1e-9);
            assertEquals(simulator.getVersion(), opened.getSimulatorProperties().get(InstrumentSimulationSetup.SIMULATOR_VERSION_PROPERTY));
            assertTrue(xml.contains(simulator.instrumentClass().getSimpleName()));
            if (simulator instanceof RssSimulator) {
                // The spatial mode read back is the first of the two modes given to SNRModes
                // above, PER_BIN.
                assertEquals(SNRMode.PER_BIN, ((RssSimulationSetup) opened).getSNRModes().getSpatialMode());
            }
            // Each pass of the loop removes its own file.
            file.delete();
        }
    }
}
