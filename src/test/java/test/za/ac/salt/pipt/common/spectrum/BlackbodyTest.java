package test.za.ac.salt.pipt.common.spectrum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import test.generic.DoubleTestParameter;
import test.generic.FunctionTester;
import test.generic.TestFunction;
import test.generic.TestParameter;

import za.ac.jaldelio.pipt.common.spectrum.template.Blackbody;

/**************************************************************************************************
 * Tests the Blackbody class.
 *
 * The tests rely on the FunctionTester class.
 *
 *
 */

public class BlackbodyTest {

	/**
	 * This temperature is the default for the single test parameter, and it is also the
	 * temperature the blackbody is built with.
	 */
	private static final double DEFAULT_TEMPERATURE = 5000;
	/**
	 * This directory, relative to the project root, must hold the test data files for the tests to
	 * run.
	 */
	private static final File BASE_DIR = new File("src/test/resources/test/za/ac/salt/pipt/common/spectrum/testdata");
	private static final String PREFIX = "Blackbody";

	/**
	 * Test the blackbody fluxes.
	 *
	 * @throws IOException
	 *             if an input-output error prevents opening the test data file.
	 */

	public void testFlux() throws IOException {
		// Create a blackbody and a corresponding TestFunction object.

		Blackbody blackbody = new Blackbody(DEFAULT_TEMPERATURE);
		TestBlackbody testBlackbody = new TestBlackbody(blackbody);

		// Check the fluxes against the test data.

		FunctionTester functionTester = new FunctionTester(testParameters(blackbody), testBlackbody, BASE_DIR, PREFIX);
		// Reads the stored data files and compares them with fresh values, so createTestData in
		// main must have been run first.
		functionTester.checkAgainstTestData();
	}

	/*
	 * Get a list of test parameters for the blackbody object.
	 *
	 * @param blackbody  the blackbody object.
	 *
	 * @return  a list of test parameters.
	 */

	private static List<TestParameter> testParameters (Blackbody blackbody) {
		// Gives ten temperatures, from 1000 to 10000 in steps of 1000; MAXIMUM_TEMPERATURE is not
		// used, so the upper end comes only from the count and the step.
		final int N_TEMPERATURES = 10;
		Double[] temperatures = new Double[N_TEMPERATURES];
		final double MINIMUM_TEMPERATURE = 1000;
		final double MAXIMUM_TEMPERATURE = 10000;
		final double TEMPERATURE_STEP = 1000;
		for (int i = 0; i < N_TEMPERATURES; i++) {
			temperatures[i] = MINIMUM_TEMPERATURE + i * TEMPERATURE_STEP;
		}
		List<TestParameter> parameters = new ArrayList<TestParameter>();
		// The init callback changes the blackbody that TestBlackbody wraps, so each parameter
		// value changes the function under test.
		parameters.add(new DoubleTestParameter("Blackbody", temperatures, DEFAULT_TEMPERATURE) {
			public void init (Object value) {
				blackbody.setTemperature((Double) value);
			}
		});
		return parameters;
	}
	
	/**
	 * Create the test data.
	 *
	 * @throws IOException
	 *             if an input-output error prevents writing the test data file.
	 */

	public static void main (String[] argv) throws IOException {

		// Create a blackbody and a corresponding TestFunction object.

		Blackbody blackbody = new Blackbody(DEFAULT_TEMPERATURE);
		TestBlackbody testBlackbody = new TestBlackbody(blackbody);

		// Create the test data.

		FunctionTester functionTester = new FunctionTester(testParameters(blackbody), testBlackbody, BASE_DIR, PREFIX);
		// Writes the reference data that testFlux reads; running this again replaces the expected
		// values with whatever the current code produces.
		functionTester.createTestData();
	}

    /**
     * An implementation of the TestFunction interface to provide a view of the
     * blackbody class as a function.
     * 
     */
    private static class TestBlackbody implements TestFunction {

        /** A reference to the simulator blackbody. */
        private Blackbody blackbody;

        /**
         * Create a TestFunction reference to a blackbody.
         * 
         * @param blackbody
         *            A reference to the simulator blackbody.
         */

        public TestBlackbody(Blackbody blackbody) {
            this.blackbody = blackbody;
        }

        /**
         * Get the values of the independent variable(s).
         * 
         * @return The values of the independent variable(s).
         */

        public Object[] getXValues() {
            final double MINIMUM_WAVELENGTH = 3200;
            final double MAXIMUM_WAVELENGTH = 9000;
            final int WAVELENGTH_COUNT = 100;
            // The step is (9000 - 3200) / 99, about 58.59, so both ends of the range are hit
            // exactly with 100 points.
            final double WAVELENGTH_INCREMENT = (MAXIMUM_WAVELENGTH - MINIMUM_WAVELENGTH)
                    / (WAVELENGTH_COUNT - 1);
            Double[] xValues = new Double[WAVELENGTH_COUNT];
            for (int k = 0; k < WAVELENGTH_COUNT; k++) {
                double wavelength = MINIMUM_WAVELENGTH + k
                        * WAVELENGTH_INCREMENT;
                xValues[k] = wavelength;
            }
            return xValues;
        }

        /**
         * Get the value of the function at the given value of the independent
         * variable(s).
         * 
         * @param x
         *            The value of the independent variable(s).
         * 
         * @return The corresponding value of y.
         */

        public Object value(Object x) {
            return blackbody.valueAt((Double) x);
        }

        /**
         * Get the name of the function.
         * 
         * @return The name of the function, i.e. "Blackbody".
         */

        public String getName() {
            return "Blackbody";
        }

        /**
         * Convert a string to a value on the x-axis.
         * 
         * @param text
         *            String representation of the value of the independent
         *            variable(s).
         * 
         * @return The value represented by the string.
         */

        public Object xFromString(String text) {
            // Both axes are parsed as doubles, which must match how the test data files write
            // them.
            return Double.parseDouble(text);
        }

        /**
         * Convert a string to a value on the y-axis.
         * 
         * @param text
         *            String representation of the value of the dependent
         *            variable.
         * 
         * @return The dependent variable of the string.
         */

        public Object valueFromString(String text) {
            return Double.parseDouble(text);
        }

    }
}
