/*
 * Regression test for the RSS spectrum propagation filter, run in turn for imaging, spectroscopy
 * and Fabry-Perot. For each mode, setUp replaces the rss field with a fresh model in a fixed
 * baseline state. Then a TestPropagation is built from that model, and FunctionTester is given it
 * together with the parameters from RssTestParameters. Its checkAgainstTestData compares the
 * filter against reference data under BASE_DIR named from PREFIX and the mode, and main
 * regenerates that data through createTestData. The call order matters: setUp must run before
 * TestPropagation is constructed, because the constructor reads rss.
 */
package test.za.ac.salt.pipt.rss.setup;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.junit.Test;

import test.generic.DefaultSimulatorTestWavelengths;
import test.generic.FunctionTester;
import test.generic.TestFunction;
import test.generic.TestParameter;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.spectrum.SourceExtent;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.rss.RssPolarimetryPatterns;
import za.ac.jaldelio.pipt.rss.setup.SpectrumPropagationFilter;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssFabryPerot;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.BeamsplitterOrientation;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.ArtStation;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

/**
 * This class tests the RSS spectrum propagation ({@link SpectrumPropagationFilter}) against previously computed
 * results saved in a file.
 */
public class SpectrumPropagationFilterTest {

    /**
     * Replaced by setUp for each mode. It is read by the inner TestPropagation and by the
     * parameter init methods, which modify it in place.
     */
    private Rss rss;
    /**
     * Relative path, resolved against the working directory the test runs in.
     */
    private final static File BASE_DIR = new File("src/test/resources/test/za/ac/salt/pipt/rss/setup/testdata");
    private final static String PREFIX = "RssSpectrumPropagation";

    /**
     * Baseline: NORMAL beamsplitter, "Linear" waveplate pattern and filter PC_03200, plus fixed
     * mode settings. For Fabry-Perot, one etalon wavelength of 6000 is added, which the
     * TestPropagation constructor needs because it reads element 0.
     */
    private void setUp(final RssTestParameters.RssMode mode) {
        rss = new Rss();

        final RssConfig rssConfig = rss.getRssConfig(true);
        rssConfig.getPolarimetry(true).setBeamsplitterOrientation(BeamsplitterOrientation.NORMAL);

        List<WaveplatePattern.PatternStep> pattern =
                rss.getRssProcedure(true).getWaveplatePattern(true).getPatternStep();
        RssPolarimetryPatterns.updatePattern(pattern, "Linear");

        switch(mode){
            case IMAGING:
                // The returned imaging element is discarded; only the call on the mode is wanted.
                rssConfig.getMode(true).getImaging(true);
                break;
            case SPECTROSCOPY:
                final RssSpectroscopy spectroscopy = rssConfig.getMode(true).getSpectroscopy(true);
                spectroscopy.setArtStation(ArtStation.ENUM_0_0);
                spectroscopy.setGrating(Grating.PG_0900);
                spectroscopy.getGratingAngle(true).setValue(0.0);
                rssConfig.getDalneTra(true).getPredefinedMask(true).setBarcode("PL0120N001");
                break;
            case FABRY_PEROT:
                final RssFabryPerot fabryPerot = rssConfig.getMode(true).getFabryPerot(true);
                fabryPerot.setFabryPerotMode(FabryPerotMode.LR);
                final List<EtalonWavelength> etalonWavelengths = rss.getRssProcedure(true).getEtalonPattern(true).getWavelength();
                final EtalonWavelength etalonWavelength = XmlElement.newInstance(EtalonWavelength.class);
                etalonWavelength.setValue(6000.0);
                etalonWavelengths.add(etalonWavelength);
                break;
            default:
        }

        rss.getRssProcedure(true);
        // Uses the no-argument getter, which finds the config already obtained at the start of
        // setUp.
        rss.getRssConfig().setFilterId(RssFilterId.PC_03200);
    }

    @Test
    public void testSpectrumPropagationFilter() throws IOException {

        // Each call runs setUp again, so the modes do not share any model state.
        checkTestData(RssTestParameters.RssMode.IMAGING);
        checkTestData(RssTestParameters.RssMode.SPECTROSCOPY);
        checkTestData(RssTestParameters.RssMode.FABRY_PEROT);
    }

    private void checkTestData(final RssTestParameters.RssMode mode) throws IOException {

        setUp(mode);

        TestPropagation testPropagation = new TestPropagation(new SpectrumGenerationData(), SourceExtent.POINT);
        // The file prefix depends on RssMode.toString, for example "RssSpectrumPropagation" +
        // "Fabry-Perot".
        FunctionTester ft = new FunctionTester(testParameters(mode, testPropagation), testPropagation, BASE_DIR, PREFIX + mode) {
            // The tolerance is relative to the smaller magnitude: a = 2.0E-5 and b = 2.1E-5 give
            // 1.0E-9 * 2.0E-5 = 2.0E-14. When either value is 0, the floor of 1.0E-19 applies.
            // Only when both values are negative is the fixed 1.0E-10 used.
            @Override public double accuracy(double a, double b) {

                // The accuracy depends on the magnitude of the value that is compared:
                if (a < 0 && b < 0) {
                    // if both values are negative, a fixed accuracy is used
                    return 1.0E-10;
                }

                double minimum = Math.min(Math.abs(a), Math.abs(b));
                double accuracy = 1.0E-9 * minimum;

                // The accuracy is never smaller than 1.0E-19
                return (accuracy > 1.0E-19 ? accuracy : 1.0E-19);
            }
        };

        ft.checkAgainstTestData();
    }


    private List<TestParameter> testParameters(RssTestParameters.RssMode mode, TestPropagation testPropagation) {

        return RssTestParameters.nonDetectorTestParameters(mode, rss, testPropagation);
    }

    /**
     * Reached only through main; for each mode it runs the same setup as the test and calls
     * FunctionTester.createTestData instead of checking.
     */
    private void createTestData() throws IOException {
        createTestData(RssTestParameters.RssMode.IMAGING);
        createTestData(RssTestParameters.RssMode.SPECTROSCOPY);
        createTestData(RssTestParameters.RssMode.FABRY_PEROT);
    }

    private void createTestData(final RssTestParameters.RssMode mode) throws IOException {
        setUp(mode);
        TestPropagation testPropagation = new TestPropagation(new SpectrumGenerationData(), SourceExtent.POINT);
        FunctionTester ft = new FunctionTester(testParameters(mode, testPropagation), testPropagation, BASE_DIR, PREFIX + mode);
        ft.createTestData();
    }

    public static void main(String[] argv) throws IOException {
        SpectrumPropagationFilterTest propagationFilterTest = new SpectrumPropagationFilterTest();
        propagationFilterTest.createTestData();
    }

    /**
     * Implements the RSS spectrum propagation as TestFunction taking free parameters into account (not part of
     * SpectrumGenerationData).
     */
    private class TestPropagation implements TestFunction, RssTestParameters.TestPropagation {

        private SpectrumGenerationData sgd;
        /**
         * Also passed to getTestWavelengthCount, so the etalon wavelength indices chosen in
         * RssTestParameters line up with the grid returned by getXValues.
         */
        private final static int TEST_WAVELENGTH_COUNT = 100;
        // Hold on to the current spectrum propagation filter.
        // It is updated whenever one of the parameters are changed.
        private SpectrumPropagationFilter propagationFilter;
        private SourceExtent sourceExtent;

        public TestPropagation(SpectrumGenerationData sgd, SourceExtent sourceExtent) {
            this.sgd = sgd;
            this.sourceExtent = sourceExtent;

	     	// extract the etalon wavelength if there is one:
            Double absorptionWavelength;
            // Uses the no-argument getters, so the config, mode and, for Fabry-Perot, the etalon
            // pattern must already exist, as setUp ensures.
            RssFabryPerot fabryPerot = rss.getRssConfig().getMode().getFabryPerot();
            if (fabryPerot != null) {
                absorptionWavelength = rss.getRssProcedure().getEtalonPattern().getWavelength().get(0).getValue();
            } else {
                absorptionWavelength = null;
            }

            propagationFilter = new SpectrumPropagationFilter(rss, sgd, sourceExtent, absorptionWavelength);
        }

        @Override public Object[] getXValues() {
            // The x values are the same grid that RssTestParameters uses to pick etalon
            // wavelengths.
            return DefaultSimulatorTestWavelengths.defaultTestWavelengths(TEST_WAVELENGTH_COUNT);
        }

        @Override public Object value(Object x) {
            // The cast requires x to be a Double, as produced by getXValues and xFromString.
            return propagationFilter.valueAt((Double) x);
        }

        @Override public String getName() {
            return "Rss spectrum propagation";
        }

        @Override public Object xFromString(String text) {
            return Double.parseDouble(text);
        }

        @Override public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }

        @Override public void setSourceExtent(SourceExtent sourceExtent) {
            this.sourceExtent = sourceExtent;
            // Rebuilds the filter immediately, so the new extent takes effect even though the
            // source extent parameter's init makes no update call of its own.
            update();
        }

        @Override public SpectrumGenerationData getSpectrumGenerationData() {
            return sgd;
        }

        @Override public int getTestWavelengthCount() {
            return TEST_WAVELENGTH_COUNT;
        }

        /**
         * Updates some state used in the creation of the spectrum propagation filter.
         */
        @Override public void update() {

            // Create the SpectrumPropagationFilter and overwrite the old one.
            // Extract the etalon wavelength if there is one:
            Double etalonWavelength;
            // Repeats the constructor's lookup so that the single wavelength written by the etalon
            // wavelength parameter is picked up on each rebuild. It is null when the mode has no
            // Fabry-Perot element.
            RssFabryPerot fabryPerot = rss.getRssConfig().getMode().getFabryPerot();
            if (fabryPerot != null) {
                etalonWavelength = rss.getRssProcedure().getEtalonPattern().getWavelength().get(0).getValue();
            } else {
                etalonWavelength = null;
            }
            // The old filter is discarded; value always uses the filter built from the latest
            // model state.
            propagationFilter = new SpectrumPropagationFilter(rss, sgd, sourceExtent, etalonWavelength);

        }
    }
}
