/*
 * Checks SpectrumPropagationFilter values at 100 test wavelengths while varying the Salticam
 * filter, the telescope effective area and the target zenith distance. setUp builds the
 * SpectrumGenerationData and a Salticam holding one filter array. Each parameter's init changes
 * that shared state and then calls update on TestPropagation, which rebuilds its filter from
 * salticam and sgd. The check uses a relative tolerance; main goes through createTestData with a
 * plain FunctionTester that lacks that override.
 */
package test.za.ac.salt.pipt.salticam.setup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import test.generic.DefaultSimulatorTestWavelengths;
import test.generic.FunctionTester;
import test.generic.TestFunction;
import test.generic.TestParameter;

import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.salticam.setup.SpectrumPropagationFilter;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

public class SpectrumPropagationFilterTest {
    private SpectrumGenerationData sgd;
    private Salticam salticam;
    /**
     * Kept as a field so the filter parameter can change the one array that setUp adds to
     * salticam.
     */
    private SalticamFilterArray salticamFilterArray;
    private static final File BASE_DIR =
        new File("src/test/resources/test/za/ac/salt/" +
                     "pipt/salticam/setup/testdata");
    private static final String PREFIX = "SalticamSpectrumPropagation";


    @Before
    public void setUp() {
        sgd = new SpectrumGenerationData();
        salticam = new Salticam();
        salticamFilterArray = new SalticamFilterArray();
        salticamFilterArray.getExposureTime(true).setValue(0.);
        salticamFilterArray.setFilter(SalticamFilterName.JOHNSON_V);
        salticam.getSalticamProcedure(true).getSalticamFilterArray().add(salticamFilterArray);
    }


    @Test
    public void testSpectrumPropagationFilter() throws IOException {
        TestPropagation testPropagation = new TestPropagation(sgd);
        FunctionTester ft =
            new FunctionTester(testParameters(testPropagation), testPropagation, BASE_DIR, PREFIX) {
             // The tolerance is 1e-8 of the smaller magnitude, floored at 1e-200. For a = 2.0, b =
             // 3.0 this gives 2e-8; for a = 0 the minimum is 0, so the floor 1e-200 is returned.
             @Override public double accuracy(double a, double b) {
                    double minimum = Math.min(Math.abs(a), Math.abs(b));
                    double accuracy = 1.0e-8 * minimum;
                    return accuracy > 1.0e-200 ? accuracy : 1.0e-200;
                }
            };
        ft.checkAgainstTestData();
    }


    private List<TestParameter> testParameters(final TestPropagation testPropagation) {
        List<TestParameter> parameters = new ArrayList<TestParameter>();

        SalticamFilterName[] filters =
            { SalticamFilterName.JOHNSON_B, SalticamFilterName.FUSED_SILICA_CLEAR, SalticamFilterName.ENUM_380_NM_40_NM_FWHM,
             SalticamFilterName.COUSINS_I, SalticamFilterName.COUSINS_R, SalticamFilterName.JOHNSON_U,
             SalticamFilterName.JOHNSON_V };
        final SalticamFilterName DEFAULT_FILTER = SalticamFilterName.JOHNSON_V;
        parameters.add(new TestParameter("Salticam filter", filters, DEFAULT_FILTER) {

            public void init(Object value) {
                salticamFilterArray.setFilter((SalticamFilterName) value);
                // update follows each change so the next valueAt call uses a filter constructed
                // after the change, whatever state the constructor kept.
                testPropagation.update();
            }


            public Object valueFromString(String text) {
                return SalticamFilterName.fromValue(text);
            }
        }
        );

        Double[] mirrorAreas = { 460000., 550000. };
        final Double DEFAULT_MIRROR_AREA = 460000.;
        parameters.add(new TestParameter("mirror area", mirrorAreas, DEFAULT_MIRROR_AREA) {

            public void init(Object value) {
                // The mirror area is stored as the telescope's effective area in sgd, the same
                // object TestPropagation rebuilds from.
                sgd.getTelescopeProperties().setEffectiveArea((Double) value);
                testPropagation.update();
            }


            public Object valueFromString(String text) {
                return Double.parseDouble(text);
            }
        }
        );

        final int TZD_COUNT = 10;
        final double MINIMUM_TZD = 0.;
        final double MAXIMUM_TZD = 180.;
        // The step is (180 - 0) / 9 = 20, giving ten distances 0, 20, ..., 180. The default 45 is
        // not among them.
        final double TZD_STEP = (MAXIMUM_TZD - MINIMUM_TZD) / (TZD_COUNT - 1);
        Double[] targetZenithDistances = new Double[TZD_COUNT];
        for (int i = 0; i < TZD_COUNT; ++i)
            targetZenithDistances[i] = MINIMUM_TZD + i * TZD_STEP;
        final Double DEFAULT_TZD = 45.;
        parameters.add(new TestParameter("target zenith distance", targetZenithDistances, DEFAULT_TZD) {

            public void init(Object value) {
                sgd.getTelescopeProperties().setTargetZenithDistance((Double) value);
                testPropagation.update();
            }


            public Object valueFromString(String text) {
                return Double.parseDouble(text);
            }
        }
        );

        return parameters;
    }


    private void createTestData() throws IOException {
        // setUp is called directly because @Before runs only under JUnit; without it, salticam and
        // sgd would be null here.
        setUp();
        TestPropagation testPropagation = new TestPropagation(sgd);
        FunctionTester ft = new FunctionTester(testParameters(testPropagation), testPropagation, BASE_DIR, PREFIX);
        ft.createTestData();
    }


    public static void main(String[] argv) throws IOException {
        SpectrumPropagationFilterTest propagationFilterTest = new SpectrumPropagationFilterTest();
        propagationFilterTest.createTestData();
    }


    /**
     * Holds one filter built from the outer salticam and the given sgd; update replaces it using
     * the outer sgd field. In both callers these are the same object.
     */
    private class TestPropagation implements TestFunction {
        private SpectrumPropagationFilter propagationFilter;


        public TestPropagation(SpectrumGenerationData sgd) {
            // The third argument 0 is the same one update passes, so a rebuild differs only in the
            // state it reads.
            propagationFilter = new SpectrumPropagationFilter(salticam, sgd, 0);
        }


        public Object[] getXValues() {
            return DefaultSimulatorTestWavelengths.defaultTestWavelengths(100);
        }


        public Object value(Object x) {
            return propagationFilter.valueAt((Double) x);
        }


        public String getName() {
            return "Salticam spectrum propagation";
        }


        public Object xFromString(String text) {
            return Double.parseDouble(text);
        }


        public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }


        public void update() {
            propagationFilter = new SpectrumPropagationFilter(salticam, sgd, 0);
        }
    }
}
