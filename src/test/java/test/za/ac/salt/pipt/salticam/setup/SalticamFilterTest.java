/*
 * Checks the SalticamFilter curve for seven filters at 100 test wavelengths. The single
 * parameter's init calls setFilter on the shared testFilter, which replaces its SalticamFilter.
 * FunctionTester then asks that object for values at the x positions from getXValues.
 * testSalticamFilter checks against data named SalticamFilter under BASE_DIR, and main calls
 * createTestData with the same setup.
 */
package test.za.ac.salt.pipt.salticam.setup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import test.generic.DefaultSimulatorTestWavelengths;
import test.generic.FunctionTester;
import test.generic.TestFunction;
import test.generic.TestParameter;

import za.ac.jaldelio.pipt.common.spectrum.Spectrum;
import za.ac.jaldelio.pipt.salticam.setup.SalticamFilter;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

public class SalticamFilterTest {
    private TestSalticamFilter testFilter;
    private static final File BASE_DIR =
        new File("src/test/resources/test/za/ac/salt/pipt/salticam/" +
                     "setup/testdata");


    @Test
    public void testSalticamFilter() throws IOException {
        // testFilter must be assigned before any parameter init runs, because init dereferences
        // this field.
        testFilter = new TestSalticamFilter();
        FunctionTester ft = new FunctionTester(testParameters(), testFilter, BASE_DIR, "SalticamFilter");
        ft.checkAgainstTestData();
    }


    private void createTestData() throws IOException {
        // Assigned again here because main reaches this method without the JUnit test having run.
        testFilter = new TestSalticamFilter();
        FunctionTester ft = new FunctionTester(testParameters(), testFilter, BASE_DIR, "SalticamFilter");
        ft.createTestData();
    }


    public static void main(String[] argv) throws IOException {
        SalticamFilterTest sft = new SalticamFilterTest();
        sft.createTestData();
    }


    private List<TestParameter> testParameters() {
        List<TestParameter> parameters = new ArrayList<TestParameter>();
        Object[] filters =
            { SalticamFilterName.JOHNSON_B, SalticamFilterName.FUSED_SILICA_CLEAR, SalticamFilterName.ENUM_380_NM_40_NM_FWHM,
             SalticamFilterName.COUSINS_I, SalticamFilterName.COUSINS_R, SalticamFilterName.JOHNSON_U,
             SalticamFilterName.JOHNSON_V };
        parameters.add(new TestParameter("SalticamFilter", filters, SalticamFilterName.JOHNSON_V) {

            public void init(Object value) {
                testFilter.setFilter((SalticamFilterName) value);
            }


            public Object valueFromString(String text) {
                return SalticamFilterName.fromValue(text);
            }
        }
        );
        return parameters;
    }


    /**
     * filterSpectrum stays null until setFilter runs, so value() depends on the parameter init
     * having applied a filter first.
     */
    private static class TestSalticamFilter implements TestFunction {
        private static final int TEST_WAVELENGTH_COUNT = 100;
        private Spectrum filterSpectrum;


        public void setFilter(SalticamFilterName filter) {
            filterSpectrum = new SalticamFilter(filter);
        }


        public Object[] getXValues() {
            return DefaultSimulatorTestWavelengths.defaultTestWavelengths(TEST_WAVELENGTH_COUNT);
        }


        public Object value(Object x) {
            // x arrives as Object and is cast to Double, matching the type that xFromString
            // returns.
            return filterSpectrum.valueAt((Double) x);
        }


        public String getName() {
            return "Salticam test filter";
        }


        public Object xFromString(String text) {
            return Double.parseDouble(text);
        }


        public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }
    }
}
