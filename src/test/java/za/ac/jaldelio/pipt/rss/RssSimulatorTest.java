/*
 * Each test starts from a copy of the RSS simulator's instrument and from the simulator's spectrum
 * data, reset to a single V=17 blackbody target. Exposure objects are built for spectroscopy and
 * imaging, first without a requested SNR, to get the SNR at the setup's time, then requesting that
 * SNR, to check that the time comes back. Other tests run every spectrum template through the same
 * calculation and drive a ConfigurationPanel on the simulator's own instrument, putting the
 * changed setting back in a finally block.
 */
package za.ac.jaldelio.pipt.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Grid;
import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.spectrum.JohnsonNormalizedFlux;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumFlux;
import za.ac.jaldelio.pipt.common.spectrum.RedshiftedSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.TargetSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.template.Asteroid;
import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;
import za.ac.jaldelio.pipt.common.spectrum.template.ExtragalacticSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.template.SpectrumDataResource;
import za.ac.jaldelio.pipt.common.spectrum.template.StellarSpectrum;
import za.ac.jaldelio.pipt.rss.setup.Exposure;
import za.ac.jaldelio.pipt.rss.view.ConfigurationPanel;
import za.ac.jaldelio.pipt.rss.view.JDefaultRssUpdatableComboBox;
import za.ac.jaldelio.pipt.rss.view.SpectrumPlotPanel;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;

/**
 * The RSS simulator computes the signal-to-noise ratio for the exposure time of its setup, and the
 * exposure time for a requested signal-to-noise ratio, for spectroscopy and imaging.
 */
public class RssSimulatorTest {
    /**
     * Both SNR modes are per resolution element, and the same modes go into every Exposure, so a
     * forward calculation and its inverse are comparable.
     */
    private static final SNRModes MODES = new SNRModes(SNRMode.PER_RESOLUTION_ELEMENT, SNRMode.PER_RESOLUTION_ELEMENT);

    private Rss rss;
    private SpectrumGenerationData sgd;
    /**
     * The image FWHM from the telescope properties is passed to each Exposure.
     */
    private double fwhm;

    @Before
    public void setUp() throws Exception {
        RssSimulator simulator = RssSimulator.getInstance();
        // a copy, so that the tests don't change the simulator's setup
        rss = (Rss) ((XmlElement) simulator.getInstrument()).copy(false);
        sgd = simulator.getSpectrumGenerationData();
        // removeAll then add leaves exactly one target spectrum for each test, whatever an earlier
        // test left there.
        sgd.getTargetSpectrum().removeAll();
        sgd.getTargetSpectrum().add(new JohnsonNormalizedFlux(new SpectrumFlux(new Blackbody(6000.0)), JohnsonFilter.V, 17.0));
        fwhm = sgd.getTelescopeProperties().getFWHM();
    }

    @Test
    public void spectroscopyTimeForTheSNRReachedInTheSetupTime() {
        double exposureTime = rss.getRssDetector().getExposureTime().getValue();
        Exposure forTime = new Exposure(sgd, rss, fwhm, MODES, null, null);
        Grid snrGrid = forTime.getSNRSpectrum();
        // The search starts in the middle of the grid and moves up past points whose SNR is not
        // positive, so the chosen wavelength has a positive SNR.
        int i = snrGrid.n() / 2;
        while (snrGrid.y(i) <= 0) {
            i++;
        }
        double wavelength = snrGrid.x(i);
        double snr = snrGrid.y(i);
        assertTrue(snr > 1);
        // With no requested SNR the time is the detector's exposure time, unchanged.
        assertEquals(exposureTime, forTime.getTime(), 1e-9);
        assertTrue(forTime.getCCDSaturationPercentage() > 0);

        // Asking for the found SNR at its wavelength must give back the setup time to within 1%.
        Exposure forSNR = new Exposure(sgd, rss, fwhm, MODES, snr, wavelength);
        assertEquals(exposureTime, forSNR.getTime(), 0.01 * exposureTime);

        // the plot shows the SNR over the wavelength range of the detector
        SpectrumPlotPanel plot = new SpectrumPlotPanel(snrGrid, forTime.getSNRPlotTitle(), forTime.getSNROrdinateLabel(),
                                                       forTime.getSNROrdinateUnits(), null, null, true, true);
        // The axis bound is checked after addDispersionInfo, so it reflects the setup passed in.
        plot.addDispersionInfo(rss);
        assertTrue(plot.getPlot().getDomainAxis().getUpperBound() > wavelength);
    }

    @Test
    public void imagingTimeForTheSNRReachedInTheSetupTime() {
        // Spectroscopy is removed before imaging is created, so the mode keeps only the imaging
        // child.
        rss.getRssConfig().getMode().setSpectroscopy(null);
        rss.getRssConfig().getMode(true).getImaging(true);
        double exposureTime = rss.getRssDetector().getExposureTime().getValue();
        // In imaging getSNR gives a single value, not the spectrum used for spectroscopy.
        double snr = new Exposure(sgd, rss, fwhm, MODES, null, null).getSNR();
        assertTrue(snr > 1);
        assertEquals(exposureTime, new Exposure(sgd, rss, fwhm, MODES, snr, null).getTime(), 0.01 * exposureTime);
        // a four times longer exposure at least doubles the SNR for a target brighter than the sky
        assertTrue(new Exposure(sgd, rss, fwhm, MODES, 2 * snr, null).getTime() > 3 * exposureTime);
    }

    @Test
    public void everyTemplateGivesASignalToNoise() {
        // LinkedHashMap keeps insertion order, so templates are tried stellar first, then
        // extragalactic, then the asteroid types.
        Map<String, RedshiftedSpectrum> templates = new LinkedHashMap<String, RedshiftedSpectrum>();
        for (SpectrumDataResource resource : StellarSpectrum.STELLAR_SPECTRUM_RESOURCES) {
            StellarSpectrum stellar = new StellarSpectrum();
            stellar.setSpectrum(resource.getName(), resource.getDataResource());
            templates.put(resource.getName(), stellar);
        }
        for (SpectrumDataResource resource : ExtragalacticSpectrum.EXTRAGALACTIC_SPECTRA) {
            ExtragalacticSpectrum galaxy = new ExtragalacticSpectrum();
            galaxy.setSpectrum(resource.getName(), resource.getDataResource());
            templates.put(resource.getName(), galaxy);
        }
        for (Asteroid.AsteroidType type : Asteroid.getAsteroidTypes()) {
            templates.put("Asteroid " + type, new Asteroid(type));
        }
        TargetSpectrum target = sgd.getTargetSpectrum();
        // Each template in turn replaces the target and must reach an SNR above 1 at some grid
        // point; the template name is the assertion message.
        for (String name : templates.keySet()) {
            target.removeAll();
            target.add(new JohnsonNormalizedFlux(new SpectrumFlux(templates.get(name)), JohnsonFilter.V, 17.0));
            Grid snrGrid = new Exposure(sgd, rss, fwhm, MODES, null, null).getSNRSpectrum();
            double maximum = 0;
            for (int i = 0; i < snrGrid.n(); i++) {
                maximum = Math.max(maximum, snrGrid.y(i));
            }
            assertTrue(name, maximum > 1);
        }

        // a template whose data can't be read is not kept in the target
        StellarSpectrum missing = new StellarSpectrum();
        missing.setSpectrum("Missing", "stellar/missing.txt");
        try {
            target.add(new JohnsonNormalizedFlux(new SpectrumFlux(missing), JohnsonFilter.V, 17.0));
            fail();
        } catch (IllegalArgumentException e) {
            // After the failed add the target still holds only the last template added in the
            // loop.
            assertEquals(1, target.getSpectra().size());
        }
    }

    @Test
    public void filterChosenInTheImagingTabIsTheSetupsFilter() {
        RssSimulator simulator = RssSimulator.getInstance();
        Rss instrument = (Rss) simulator.getInstrument();
        // The instrument here is the simulator's own, not a copy, so its filter is saved first and
        // put back in the finally block.
        Object filter = instrument.getRssConfig(true).getFilterId();
        try {
            // The panel's first component is cast to a tabbed pane, and its first tab is taken as
            // the imaging tab.
            Container imagingTab = (Container) ((javax.swing.JTabbedPane) new ConfigurationPanel(simulator).getComponent(0))
                    .getComponentAt(0);
            JDefaultRssUpdatableComboBox filterComboBox = filterComboBox(imagingTab);
            // Index 3 needs at least four entries in the combo box; selecting it must write the
            // chosen filter into the setup.
            filterComboBox.setSelectedIndex(3);
            assertEquals(filterComboBox.getSelectedItem(), instrument.getRssConfig().getFilterId());
        } finally {
            // The cast is needed because the saved filter is held as an Object.
            instrument.getRssConfig().setFilterId((za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId) filter);
        }
    }

    @Test
    public void setupWithoutAModeCanBeEdited() {
        RssSimulator simulator = RssSimulator.getInstance();
        RssConfig config = ((Rss) simulator.getInstrument()).getRssConfig(true);
        RssMode mode = config.getMode(true);
        // An empty RssMode replaces the current one; the throughput action, called directly with a
        // null event, must run on it without throwing, and the original mode is put back
        // afterwards.
        config.setMode(XmlElement.newInstance(RssMode.class));
        try {
            new ConfigurationPanel(simulator).getThroughputAction().actionPerformed(null);
        } finally {
            config.setMode(mode);
        }
    }

    /**
     * Depth-first search for the first JDefaultRssUpdatableComboBox in a container tree, returning
     * null if there is none. A subtree that holds a match is searched twice, once for the test and
     * once for the result.
     */
    private static JDefaultRssUpdatableComboBox filterComboBox(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JDefaultRssUpdatableComboBox) {
                return (JDefaultRssUpdatableComboBox) component;
            }
            if (component instanceof Container && filterComboBox((Container) component) != null) {
                return filterComboBox((Container) component);
            }
        }
        return null;
    }
}
