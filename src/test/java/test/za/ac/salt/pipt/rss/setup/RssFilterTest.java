package test.za.ac.salt.pipt.rss.setup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import test.generic.DefaultSimulatorTestWavelengths;
import test.generic.FunctionTester;
import test.generic.TestFunction;
import test.generic.TestParameter;

import za.ac.jaldelio.pipt.common.Filter;
import za.ac.jaldelio.pipt.common.RssFilter;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

/**
 * Tests for the RSS filter throughput.
 */
public class RssFilterTest {

    /** Test function for the filter. */
    private TestRssFilter testFilter;

    /** The base directory for test data and plots. */
    private static final File BASE_DIR = new File("src/test/resources/test/za/ac/salt/pipt/rss/setup/testdata");

    /**
     * Test the throughput function.
     */
    @Test
    public void testRssFilter() throws IOException {
        testFilter = new TestRssFilter();
        // This compares the function values against test data files stored under BASE_DIR with the
        // name RssFilter.
        FunctionTester ft = new FunctionTester(testParameters(), testFilter, BASE_DIR, "RssFilter");
        ft.checkAgainstTestData();
    }

    /**
     * Create the test data.
     */
    private void createTestData() throws IOException {
        testFilter = new TestRssFilter();
        FunctionTester ft = new FunctionTester(testParameters(), testFilter, BASE_DIR, "RssFilter");
        // This overwrites the stored reference data, which is why it runs only from main and not
        // as a test.
        ft.createTestData();
    }

    /**
     * The main method.
     */
    public static void main(String[] argv) throws IOException {
        RssFilterTest sft = new RssFilterTest();
        sft.createTestData();
    }

    /**
     * The test parameter for the throughput function.
     */
    private List<TestParameter> testParameters() {
        final List<TestParameter> parameters = new ArrayList<TestParameter>();
        final RssFilterId[] filters = {
            RssFilterId.PC_00000, RssFilterId.PC_03200, RssFilterId.PC_03400, RssFilterId.PC_03850, RssFilterId.PC_04600,
            RssFilterId.PI_04340, RssFilterId.PI_05420, RssFilterId.PI_07005, RssFilterId.PI_08175
        };
        final RssFilterId DEFAULT_FILTER = RssFilterId.PC_03850;
        // The TestParameter works through every filter in the array; DEFAULT_FILTER must be one of
        // them.
        parameters.add(
            new TestParameter("RssFilter", (Object[]) filters, DEFAULT_FILTER) {
                public void init(Object value) {
                    // init changes the filter held by the shared testFilter, so testFilter has to
                    // be set before the parameters are used.
                    testFilter.setFilter((RssFilterId) value);
                }
                public Object valueFromString(String text) {
                    return RssFilterId.fromValue(text);
                }
            }
        );
        return parameters;
    }

    /**
     * A test function for the RSS filter.
     */
    private static class TestRssFilter implements TestFunction {

        /** Number of test wavelengths. */
        private static final int TEST_WAVELENGTH_COUNT = 100;

        /** The filter spectrum. */
        private Filter filterSpectrum;

        /**
         * Set the filter id.
         *
         * @param id  filter id
         */
        public void setFilter(RssFilterId id) {
            // The filter is only set in init, so value throws a NullPointerException if it is
            // called before setFilter.
            filterSpectrum = new RssFilter(id.value());
        }

        /**
         * Return some test wavelengths.
         *
         * @return test wavelengths
         */
        @Override
        public Object[] getXValues() {
            return DefaultSimulatorTestWavelengths.defaultTestWavelengths(TEST_WAVELENGTH_COUNT);
        }

        /**
         * Return the filter throughput at a given wavelength.
         *
         * @param x  wavelength
         * @return throughput
         */
        @Override
        public Object value(Object x) {
            // The x values are Doubles, both from getXValues and from xFromString.
            return filterSpectrum.valueAt((Double) x);
        }

        /**
         * Return the name of the function (i.e. "RSS test filter").
         *
         * @return the function name
         */
        @Override
        public String getName() {
            return "RSS test filter";
        }

        /**
         * Get the x value from a string.
         *
         * @param text  x value string
         * @return x value
         */
        @Override
        public Object xFromString(String text) {
            return Double.parseDouble(text);
        }

        /**
         * Get the data value from a string.
         *
         * @param text  data value string
         * @return data value
         */
        @Override
        public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }

    }

}
