package test.za.ac.salt.pipt.common.spectrum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

import test.generic.DoubleTestParameter;
import test.generic.FunctionTester;
import test.generic.TestFunction;
import test.generic.TestParameter;

import za.ac.jaldelio.pipt.common.TelescopeProperties;
import za.ac.jaldelio.pipt.common.spectrum.LunarProperties;
import za.ac.jaldelio.pipt.common.spectrum.SkySpectrum;
import za.ac.jaldelio.pipt.common.spectrum.SolarProperties;

/**************************************************************************************************
 * Tests the SkySpectrum class.
 *
 * The tests rely on the FunctionTester class.
 *
 *
 */

public class SkySpectrumTest {

	/**
	 * These identifiers name the parameters in FunctionTester; changing them can break the link to
	 * existing test data files.
	 */
	private static final String TARGET_ZENITH_DISTANCE_ID = "target zenith distance";
	private static final String OBSERVATION_YEAR_ID = "observation year";
	private static final String ECLIPTIC_LATITUDE_ID = "ecliptic latitude";
	private static final String SOLAR_ELONGATION_ID = "solar elongation";
	/**
	 * The identifier reads "Moon distance" even though the constant is a zenith distance; it has
	 * to stay as it is to match the stored data.
	 */
	private static final String MOON_ZENITH_DISTANCE_ID = "Moon distance";
	private static final String LUNAR_ELONGATION_ID = "lunar elongation";
	private static final String LUNAR_PHASE_ID = "lunar phase";
	private static final double DEFAULT_TARGET_ZENITH_DISTANCE = 45;
	/**
	 * The default year here is fixed, but TestSkySpectrum starts from the current calendar year,
	 * so the two can differ until the year parameter's init runs.
	 */
	private static final double DEFAULT_OBSERVATION_YEAR = 2010;
	private static final double DEFAULT_ECLIPTIC_LATITUDE = 0;
	private static final double DEFAULT_SOLAR_ELONGATION = 45;
	private static final double DEFAULT_MOON_DISTANCE = 45;
	private static final double DEFAULT_LUNAR_ELONGATION = 45;
	private static final double DEFAULT_LUNAR_PHASE = 90;
	/**
	 * This directory, relative to the project root, must contain the SkySpectrum data files for
	 * testFlux to pass.
	 */
	private static final File BASE_DIR = new File("src/test/resources/test/za/ac/salt/pipt/common/spectrum/testdata");
	private static final String PREFIX = "SkySpectrum";

	/*
	 * Get a list of test parameters for the sky spectrum.
	 *
	 * @param testSkySpectrum
	 *            the sky spectrum.
	 *
	 * @return
	 *            a list of test parameters.
	 */

	private static List<TestParameter> testParameters (TestSkySpectrum testSkySpectrum) throws IOException {

		// Create the values for the parameters that will be tested.

		final int N_TARGET_ZENITH_DISTANCES = 11;
		Double[] targetZenithDistances = new Double[N_TARGET_ZENITH_DISTANCES];
		for (int i = 0; i < N_TARGET_ZENITH_DISTANCES; i++) {
			// Gives eleven values from 0 to 180 in steps of 18; for example, i = 5 gives 90.
			targetZenithDistances[i] = i * 180.0 / 10.0;
		}
		final int N_OBSERVATION_YEARS = 11;
		Double[] observationYears = new Double[N_OBSERVATION_YEARS];
		for (int i = 0; i < N_OBSERVATION_YEARS; i++) {
			// Gives years 2009.0 to 2014.0 in half-year steps; for example, i = 3 gives 2010.5.
			observationYears[i] = 2009 + 0.5 * i;
		}
		final int N_ECLIPTIC_LATITUDES = 11;
		Double[] eclipticLatitudes = new Double[N_ECLIPTIC_LATITUDES];
		for (int i = 0; i < N_ECLIPTIC_LATITUDES; i++) {
			// Gives latitudes from -90 to 90 in steps of 18, which includes 0.
			eclipticLatitudes[i] = -90 + i * 180.0 / 10.0;
		}
		final int N_SOLAR_ELONGATIONS = 11;
		Double[] solarElongations = new Double[N_SOLAR_ELONGATIONS];
		for (int i = 0; i < N_SOLAR_ELONGATIONS; i++) {
			solarElongations[i] = i * 180.0 / 10.0;
		}
		final int N_MOON_DISTANCES = 11;
		Double[] moonZenithDistances = new Double[N_MOON_DISTANCES];
		for (int i = 0; i < N_MOON_DISTANCES; i++) {
			moonZenithDistances[i] = i * 180.0 / 10.0;
		}
		final int N_LUNAR_ELONGATIONS = 11;
		Double[] lunarElongations = new Double[N_LUNAR_ELONGATIONS];
		for (int i = 0; i < N_LUNAR_ELONGATIONS; i++) {
			lunarElongations[i] = i * 180.0 / 10.0;
		}
		final int N_LUNAR_PHASES = 11;
		Double[] lunarPhases = new Double[N_LUNAR_PHASES];
		for (int i = 0; i < N_LUNAR_PHASES; i++) {
			lunarPhases[i] = i * 180.0 / 10.0;
		}

		// Create and return the test parameters.

		List<TestParameter> parameters = new ArrayList<TestParameter>();
		// Every init first changes one property, then calls allocateGrid, so the sky spectrum is
		// recomputed; without that call it would go on using its old grid.
		parameters.add(new DoubleTestParameter(TARGET_ZENITH_DISTANCE_ID, targetZenithDistances,
				DEFAULT_TARGET_ZENITH_DISTANCE) {
			public void init (Object value) {
				// The properties are reached through the sky spectrum, not through the copies kept
				// in TestSkySpectrum, so the change goes to the objects the spectrum actually
				// reads.
				testSkySpectrum.getSkySpectrum().getTelescopeProperties().setTargetZenithDistance((Double) value);
				testSkySpectrum.getSkySpectrum().allocateGrid();
			}
		});
		parameters.add(new DoubleTestParameter(OBSERVATION_YEAR_ID, observationYears, DEFAULT_OBSERVATION_YEAR) {
			public void init (Object value) {
				testSkySpectrum.getSkySpectrum().getSolarProperties().setObservationYear((Double) value);
				testSkySpectrum.getSkySpectrum().allocateGrid();
			}
		});
		parameters.add(new DoubleTestParameter(ECLIPTIC_LATITUDE_ID, eclipticLatitudes, DEFAULT_ECLIPTIC_LATITUDE) {
			public void init (Object value) {
				testSkySpectrum.getSkySpectrum().getSolarProperties().setEclipticLatitude((Double) value);
				testSkySpectrum.getSkySpectrum().allocateGrid();
			}
		});
		parameters.add(new DoubleTestParameter(SOLAR_ELONGATION_ID, solarElongations, DEFAULT_SOLAR_ELONGATION) {
			public void init (Object value) {
				testSkySpectrum.getSkySpectrum().getSolarProperties().setSolarElongation((Double) value);
				testSkySpectrum.getSkySpectrum().allocateGrid();
			}
		});
		parameters.add(new DoubleTestParameter(MOON_ZENITH_DISTANCE_ID, moonZenithDistances, DEFAULT_MOON_DISTANCE) {
			public void init(Object value) {
				testSkySpectrum.getSkySpectrum().getLunarProperties().setMoonZenithDistance((Double) value);
				testSkySpectrum.getSkySpectrum().allocateGrid();
			}
		});
		parameters.add(new DoubleTestParameter(LUNAR_ELONGATION_ID, lunarElongations, DEFAULT_LUNAR_ELONGATION) {
			public void init (Object value) {
				testSkySpectrum.getSkySpectrum().getLunarProperties().setLunarElongation((Double) value);
				testSkySpectrum.getSkySpectrum().allocateGrid();
			}
		});
		parameters.add(new DoubleTestParameter(LUNAR_PHASE_ID, lunarPhases, DEFAULT_LUNAR_PHASE) {
			public void init(Object value) {
				testSkySpectrum.getSkySpectrum().getLunarProperties().setLunarPhase((Double) value);
				testSkySpectrum.getSkySpectrum().allocateGrid();
			}
		});
		return parameters;
	}

	/**
	 * Test the values of the sky spectrum.
	 *
	 * @throws IOException
	 *             if an input-output error prevents opening the test data file.
	 */

	@Test
	public void testFlux() throws IOException {

		// Create a sky spectrum and a corresponding TestFunction object.

		TestSkySpectrum testSkySpectrum = new TestSkySpectrum();
		// Both the parameters and the tester share one TestSkySpectrum, so each parameter's init
		// changes the function being sampled.
		List<TestParameter> parameters = testParameters(testSkySpectrum);

		// Check the values against the test data.

		FunctionTester functionTester = new FunctionTester(parameters, testSkySpectrum, BASE_DIR, PREFIX);
		functionTester.checkAgainstTestData();
	}

    /**
     * An implementation of the TestFunction interface to provide a view of the
     * sky spectrum class as a function.
     * 
     */
    private static class TestSkySpectrum implements TestFunction {

        /** A reference to the simulator telescope properties. */
        private TelescopeProperties telescopeProperties;

        /** A reference to the simulator solar properties. */
        private SolarProperties solarProperties;

        /** A reference to the simulator lunar properties. */
        private LunarProperties lunarProperties;

        /** A reference to the simulator sky spectrum. */
        private SkySpectrum skySpectrum;

        /**
         * Create a TestFunction reference to a sky spectrum.
         */

        public TestSkySpectrum() {
            // The year is taken from the system clock, so values computed before a year parameter
            // is set depend on when the test is run.
            Calendar calendar = Calendar.getInstance();
            // The arguments 460000 and 2 are passed as the constructor defines them; the test data
            // were created with these values.
            telescopeProperties = new TelescopeProperties(
                    DEFAULT_TARGET_ZENITH_DISTANCE, 460000, 2);
            solarProperties = new SolarProperties(calendar
                    .get(Calendar.YEAR), DEFAULT_ECLIPTIC_LATITUDE,
                    DEFAULT_SOLAR_ELONGATION);
            lunarProperties = new LunarProperties(DEFAULT_MOON_DISTANCE,
                    DEFAULT_LUNAR_ELONGATION, DEFAULT_LUNAR_PHASE);
            skySpectrum = new SkySpectrum(telescopeProperties, solarProperties,
                    lunarProperties);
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
            // The step is (9000 - 3200) / 99, about 58.59 Angstrom per point, giving 100 points
            // that include both ends.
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
         * Get the name of the function.
         * 
         * @return The name of the function, i.e. "SkySpectrum".
         */

        public String getName() {
            return "SkySpectrum";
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

        /**
         * Get the values of the dependent variable at the given wavelength
         * points.
         * 
         * @param x
         *            The x-coordinate at which the function is calculated.
         * 
         * @return The values of the dependent variable.
         */

        public Object value(Object x) {
            // Each call evaluates the spectrum with whatever properties the last init set.
            return skySpectrum.valueAt((Double) x);
        }

        /**
         * Get the simulator telescope properties.
         * 
         * @return The simulator telescope properties.
         */

        public TelescopeProperties getTelescopeProperties() {
            return telescopeProperties;
        }

        /**
         * Get the simulator solar properties.
         * 
         * @return The simulator solar properties.
         */

        public SolarProperties getSolarProperties() {
            return solarProperties;
        }

        /**
         * Get the simulator lunar properties.
         * 
         * @return The simulator lunar properties.
         */

        public LunarProperties getLunarProperties() {
            return lunarProperties;
        }

        /**
         * Get the simulator sky spectrum.
         * 
         * @return The simulator sky spectrum.
         */

        public SkySpectrum getSkySpectrum() {
            return skySpectrum;
        }
    }
	
	/**
	 * Create the test data.
	 *
	 * @throws IOException
	 *             if an input-output error prevents writing the test data file.
	 */

	public static void main (String[] argv) throws IOException {

		// Create a spectrum and a corresponding TestFunction object.

		TestSkySpectrum spectrum = new TestSkySpectrum();

		// Create the test data.

		FunctionTester functionTester = new FunctionTester(testParameters(spectrum), spectrum, BASE_DIR, PREFIX);
		// Writes new reference files, which replace the expected values used by testFlux.
		functionTester.createTestData();
	}
}
