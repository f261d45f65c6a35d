/*
 * Checks Salticam exposure results for an emission-line source over a grid of instrument settings.
 * setUp builds one Salticam setup with a single filter array and a detector, and keeps references
 * to its procedure and detector. Each TestParameter's init writes its chosen value straight into
 * those shared objects. The four TestValue classes hold the same Salticam and build a new Exposure
 * on every value() call, so each result reflects whatever settings the parameters last applied.
 * checkAgainstTestData runs one ValueTester per quantity, and main instead runs createTestData
 * with the same names and parameters.
 */
package test.za.ac.salt.pipt.salticam.setup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import test.generic.DoubleTestParameter;
import test.generic.LongTestParameter;
import test.generic.TestParameter;
import test.generic.TestValue;
import test.generic.ValueTester;

import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.template.EmissionLine;
import za.ac.jaldelio.pipt.salticam.setup.Exposure;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

public class ExposureTest {
    private SpectrumGenerationData blackbodySGD;
    private SpectrumGenerationData powerLawSGD;
    private SpectrumGenerationData kuruczSGD;
    private SpectrumGenerationData emissionLineSGD;
    private Salticam salticam;
    /**
     * procedure and detector are parts of salticam, fetched with true, and they are the objects
     * the parameter init methods change during a run.
     */
    private SalticamProcedure procedure;
    private SalticamDetector detector;
    /**
     * Each quantity's data name is the spectrum name plus a suffix, such as EmissionLineCounts or
     * EmissionLineSNR, resolved against this directory by ValueTester.
     */
    private static final File BASE_DIR =
        new File("src/test/resources/test/za/ac/salt/pipt/salticam/" +
                     "setup/testdata/SalticamExposure");


    @Before
    public void setUp() {
        emissionLineSGD = new SpectrumGenerationData();
        // The only target spectrum component is a single line given 5000, 20 and 1.0e-15.
        emissionLineSGD.getTargetSpectrum().add(new EmissionLine(5000, 20, 1.0e-15));

        salticam = new Salticam();
        procedure = salticam.getSalticamProcedure(true);
        detector = salticam.getSalticamDetector(true);
        SalticamFilterArray salticamFilterArray = new SalticamFilterArray();
        // The exposure time starts at 0 here and is replaced by the Exposure Time parameter, whose
        // default is 17.
        salticamFilterArray.getExposureTime(true).setValue(0.);
        salticamFilterArray.setFilter(SalticamFilterName.JOHNSON_V);
        // Exactly one filter array is added, and the Exposure Time and Filter parameters reach it
        // through get(0).
        procedure.getSalticamFilterArray().add(salticamFilterArray);
        // These are starting values. Every detector setting here except the exposure type is also
        // a parameter below, and its init overwrites the value.
        detector.setDetMode(DetMode.NORMAL);
        detector.setReadoutSpeed(ReadoutSpeed.FAST);
        detector.setPreBinCols(2L);
        detector.setPreBinRows(2L);
        detector.setExposureType(ExposureType.SCIENCE);
        detector.setGain(Gain.FAINT);
    }


    @Test
    public void testExposure() throws IOException {
        checkAgainstTestData(emissionLineSGD, "EmissionLine", salticam);
    }


    /**
     * Runs four ValueTesters in turn: counts, sky counts, SNR and pixel saturation. Each gets a
     * fresh list from testParameters. The salticam argument is the same object as the field, so
     * parameter init calls change what the TestValue's Exposure is built from.
     */
    private void checkAgainstTestData(SpectrumGenerationData sgd, String name, Salticam salticam) throws IOException {
        TestValue counts = new TestCounts(sgd, salticam);
        ValueTester valueTester = new ValueTester(testParameters(), counts, BASE_DIR, name + "Counts");
        valueTester.checkAgainstTestData();
        TestValue skyCounts = new TestSkyCounts(sgd, salticam);
        valueTester = new ValueTester(testParameters(), skyCounts, BASE_DIR, name + "SkyCounts");
        valueTester.checkAgainstTestData();
        TestValue snr = new TestSNR(sgd, salticam);
        valueTester = new ValueTester(testParameters(), snr, BASE_DIR, name + "SNR");
        valueTester.checkAgainstTestData();
        TestValue pixelSaturation = new TestPixelSaturation(sgd, salticam);
        valueTester = new ValueTester(testParameters(), pixelSaturation, BASE_DIR, name + "PixelSaturation");
        valueTester.checkAgainstTestData();
    }


    /**
     * Builds nine parameters. Every init writes into salticam, procedure or detector, so setUp
     * must have run before any parameter is applied. Each call returns new instances bound to the
     * same shared objects.
     */
    private List<TestParameter> testParameters() {
        List<TestParameter> parameters = new ArrayList<TestParameter>();

        DetMode[] detectorModes = { DetMode.NORMAL, DetMode.SLOT_MODE, DetMode.FRAME_TRANSFER };
        final DetMode DEFAULT_DETECTOR_MODE = DetMode.NORMAL;
        parameters.add(new TestParameter("Detector Mode", detectorModes, DEFAULT_DETECTOR_MODE) {

            public void init(Object value) {
                detector.setDetMode((DetMode) value);
            }


            // Enum parameters turn text into constants through the enum's fromValue. The numeric
            // parameters use DoubleTestParameter or LongTestParameter instead.
            public Object valueFromString(String text) {
                return DetMode.fromValue(text);
            }
        }
        );

        Double[] exposureTimes = { 1.0, 17.0, 283.0 };
        final double DEFAULT_EXPOSURE_TIME = 17;
        parameters.add(new DoubleTestParameter("Exposure Time", exposureTimes, DEFAULT_EXPOSURE_TIME) {

            public void init(Object value) {
                        // Writes into the single filter array added by setUp, so the value
                        // replaces the 0 set there.
                        procedure.getSalticamFilterArray().get(0).getExposureTime(true).setValue((Double) value);
            }
        }
        );

        Long[] cycles = { 1l, 3l, 77l };
        final long DEFAULT_CYVLES = 3;
        parameters.add(new LongTestParameter("Cycles", cycles, DEFAULT_CYVLES) {

            public void init(Object value) {
                // The cast to Long matches the Long values in the array. The same holds for
                // iterations and binning.
                salticam.setCycles((Long) value);
            }
        }
        );

        Long[] iterations = { 1l, 5l, 44l };
        final long DEFAULT_ITERATIONS = 5;
        parameters.add(new LongTestParameter("Iterations", iterations, DEFAULT_ITERATIONS) {

            public void init(Object value) {
                detector.setIterations((Long) value);
            }
        }
        );

        Long[] binnedColumns = { 1l, 2l, 4l, 9l };
        final long DEFAULT_BINNED_COLUMNS = 2l;
        parameters.add(new LongTestParameter("Binned Columns", binnedColumns, DEFAULT_BINNED_COLUMNS) {

            public void init(Object value) {
                detector.setPreBinCols((Long) value);
            }
        }
        );
        final long DEFAULT_BINNED_ROWS = 2;
        // Row binning draws from the same {1, 2, 4, 9} array as column binning.
        parameters.add(new LongTestParameter("Binned Rows", binnedColumns, DEFAULT_BINNED_ROWS) {

            public void init(Object value) {
                detector.setPreBinRows((Long) value);
            }
        }
        );

        Gain[] gains = { Gain.BRIGHT, Gain.FAINT };
        // The BRIGHT default differs from the FAINT gain set in setUp. Likewise, the SLOW readout
        // default below differs from setUp's FAST.
        final Gain DEFAULTR_GAIN = Gain.BRIGHT;
        parameters.add(new TestParameter("Gain", gains, DEFAULTR_GAIN) {

            public void init(Object value) {
                detector.setGain((Gain) value);
            }


            public Object valueFromString(String text) {
                return Gain.fromValue(text);
            }
        }
        );

        ReadoutSpeed[] readoutSpeeds = { ReadoutSpeed.FAST, ReadoutSpeed.SLOW };
        final ReadoutSpeed DEFAULT_READOUT_SPEED = ReadoutSpeed.SLOW;
        parameters.add(new TestParameter("Readout Speed", readoutSpeeds, DEFAULT_READOUT_SPEED) {

            public void init(Object value) {
                detector.setReadoutSpeed((ReadoutSpeed) value);
            }


            public Object valueFromString(String text) {
                return ReadoutSpeed.fromValue(text);
            }
        }
        );
        // These are the same seven filters the other two Salticam setup tests use, with JOHNSON_V
        // as the default everywhere.
        SalticamFilterName[] filters =
            { SalticamFilterName.JOHNSON_B, SalticamFilterName.FUSED_SILICA_CLEAR, SalticamFilterName.ENUM_380_NM_40_NM_FWHM,
             SalticamFilterName.COUSINS_I, SalticamFilterName.COUSINS_R, SalticamFilterName.JOHNSON_U,
             SalticamFilterName.JOHNSON_V };
        final SalticamFilterName DEFAULT_FILTER = SalticamFilterName.JOHNSON_V;
        parameters.add(new TestParameter("Filter", filters, DEFAULT_FILTER) {

            public void init(Object value) {
                procedure.getSalticamFilterArray().get(0).setFilter((SalticamFilterName) value);
            }


            public Object valueFromString(String text) {
                return SalticamFilterName.fromValue(text);
            }
        }
        );

        return parameters;
    }


    private void createTestData() throws IOException {
        setUp();
        // Only the emission line spectrum is built by setUp, so it is the one used here. The file
        // names start with "EmissionLine", as testExposure expects.
        createTestData(emissionLineSGD, "EmissionLine");
    }


    /**
     * Mirrors checkAgainstTestData, with the same four quantities, names and parameters, but calls
     * createTestData on each ValueTester.
     */
    private void createTestData(SpectrumGenerationData sgd, String name) throws IOException {
        TestValue counts = new TestCounts(sgd, salticam);
        ValueTester valueTester = new ValueTester(testParameters(), counts, BASE_DIR, name + "Counts");
        valueTester.createTestData();
        TestValue skyCounts = new TestSkyCounts(sgd, salticam);
        valueTester = new ValueTester(testParameters(), skyCounts, BASE_DIR, name + "SkyCounts");
        valueTester.createTestData();
        TestValue snr = new TestSNR(sgd, salticam);
        valueTester = new ValueTester(testParameters(), snr, BASE_DIR, name + "SNR");
        valueTester.createTestData();
        TestValue pixelSaturation = new TestPixelSaturation(sgd, salticam);
        valueTester = new ValueTester(testParameters(), pixelSaturation, BASE_DIR, name + "PixelSaturation");
        valueTester.createTestData();
    }


    /**
     * Runs createTestData on a fresh instance outside JUnit.
     */
    public static void main(String[] argv) throws IOException {
        ExposureTest et = new ExposureTest();
        et.createTestData();
    }


    /**
     * Builds a new Exposure from the current spectrum and Salticam state on every value() call, so
     * any setting a parameter's init changed between calls is picked up. Stored text is parsed as
     * a double.
     */
    private class TestCounts implements TestValue {

        private SpectrumGenerationData spectrumGenerationData;
        private Salticam salticam;


        public TestCounts(SpectrumGenerationData spectrumGenerationData, Salticam salticam) {
            this.spectrumGenerationData = spectrumGenerationData;
            this.salticam = salticam;
        }


        public Object value() {
            return new Exposure(spectrumGenerationData, salticam).getCounts(0);
        }


        public String getName() {
            return "counts";
        }


        public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }
    }

    /**
     * Same pattern as TestCounts, but it reads getSkyCounts.
     */
    private class TestSkyCounts implements TestValue {

        private SpectrumGenerationData spectrumGenerationData;
        private Salticam salticam;


        public TestSkyCounts(SpectrumGenerationData spectrumGenerationData, Salticam salticam) {
            this.spectrumGenerationData = spectrumGenerationData;
            this.salticam = salticam;
        }


        public Object value() {
            return new Exposure(spectrumGenerationData, salticam).getSkyCounts(0);
        }


        public String getName() {
            return "sky counts";
        }


        public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }
    }

    /**
     * Same pattern as TestCounts, but it reads getSNR.
     */
    private class TestSNR implements TestValue {

        private SpectrumGenerationData spectrumGenerationData;
        private Salticam salticam;


        public TestSNR(SpectrumGenerationData spectrumGenerationData, Salticam salticam) {
            this.spectrumGenerationData = spectrumGenerationData;
            this.salticam = salticam;
        }


        public Object value() {
            return new Exposure(spectrumGenerationData, salticam).getSNR(0);
        }


        public String getName() {
            return "SNR";
        }


        public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }
    }


    /**
     * Same pattern as TestCounts, but it reads getSaturationPercentage.
     */
    private class TestPixelSaturation implements TestValue {

        private SpectrumGenerationData spectrumGenerationData;
        private Salticam salticam;


        public TestPixelSaturation(SpectrumGenerationData spectrumGenerationData,
                                   Salticam salticam) {
            this.spectrumGenerationData = spectrumGenerationData;
            this.salticam = salticam;
        }


        public Object value() {
            return new Exposure(spectrumGenerationData, salticam).getSaturationPercentage(0);
        }


        public String getName() {
            return "pixel saturation";
        }


        public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }
    }

}
