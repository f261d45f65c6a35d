/*
 * Tests that UserSuppliedSpectrum rejects malformed data files with an IllegalArgumentException.
 * It also checks that a valid file is read so that valueAt returns the expected flux at given
 * wavelengths. A third test checks that a spectrum built from lists keeps its wavelengths and flux
 * values after a round trip through SimulatorSpectrumSerializer and a dom4j Element. The data
 * files are resolved through BASE_DIR, a relative path, so the tests only find them when the
 * working directory is the project root.
 */
package test.za.ac.salt.pipt.common.spectrum;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Element;
import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.spectrum.SimulatorSpectrumSerializer;
import za.ac.jaldelio.pipt.common.spectrum.template.UserSuppliedSpectrum;

public class UserSuppliedSpectrumTest {

	/**
	 * Path to the test data, relative to the project root (where the tests run).
	 */
	private static final File BASE_DIR = new File(
            "src/test/resources/test/za/ac/salt/pipt/common/spectrum/testdata/UserSupplied/");

    /**
     * Builds the file name from the id, so 1, 2 and 3 open UserSuppliedInvalid1 to
     * UserSuppliedInvalid3. The expected exception must come out of readFile; the calling test's
     * annotation is what turns it into a pass.
     */
    private void testInvalidDataFile(int id) throws IOException {
        // the data file

        File testData = new File(BASE_DIR, "UserSuppliedInvalid" + id);

        // create the UserSuppliedSpectrum from it

        UserSuppliedSpectrum spectrum = new UserSuppliedSpectrum();
        spectrum.readFile(testData);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testInvalidDataFile1() throws IOException {
        testInvalidDataFile(1);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testInvalidDataFile2() throws IOException {
        testInvalidDataFile(2);
    }

    @Test(expected = IllegalArgumentException.class)
    public void testInvalidDataFile3() throws IOException {
        testInvalidDataFile(3);
    }

    @Test
    public void testValidDataFile() throws IOException {
        File testData = new File(BASE_DIR, "UserSuppliedValid");
        UserSuppliedSpectrum spectrum = new UserSuppliedSpectrum();
        spectrum.readFile(testData);
        // The two arrays are parallel: each wavelength is paired with the flux at the same index,
        // so valueAt(3300) must give 4.5 and valueAt(9000) must give 1.2, to within 1e-7.
        double[] wavelengths = new double[] { 3300, 4000, 5000, 6000, 7000, 8000, 9000 };
        double[] fluxValues = new double[] { 4.5, 3, 5.7, 8.9, 10.1, 7.3, 1.2 };
        for (int i = 0; i < wavelengths.length; i++)
            Assert.assertEquals(spectrum.valueAt(wavelengths[i]), fluxValues[i], 0.0000001);
    }

    @Test
    public void testSerialization() {
    	// create a UserSuppliedSpectrum with given wavelengths and flux values
        List<Double> wavelengths = Arrays.asList(3300., 4000., 500., 6000., 7000., 8000., 9000.);
        List<Double> fluxValues = Arrays.asList(4.5, 3., 5.7, 8.9, 10.1, 7.3, 1.2);
        UserSuppliedSpectrum userSuppliedSpectrum = new UserSuppliedSpectrum();
        userSuppliedSpectrum.setUserData(wavelengths, fluxValues);

        // serialize and deserialize it
        Element element = SimulatorSpectrumSerializer.serialize(userSuppliedSpectrum);
        // The cast assumes unserialize rebuilds the same spectrum type; any other type would fail
        // the test with a ClassCastException before the values are compared.
        UserSuppliedSpectrum newUserSuppliedSpectrum = (UserSuppliedSpectrum) SimulatorSpectrumSerializer.unserialize(element);

        // make sure the wavelengths and flux values are the same as the originally defined ones
        List<Double> newWavelengths = newUserSuppliedSpectrum.getUserWavelengths();
        List<Double> newFluxValues = newUserSuppliedSpectrum.getUserFluxValues();
        // The loop is bounded by the original list size, so a shorter deserialized list fails with
        // an index exception rather than an assertion.
        for (int i = 0; i < wavelengths.size(); i++) {
            Assert.assertEquals(newWavelengths.get(i), wavelengths.get(i), 0.0000001);
            Assert.assertEquals(newFluxValues.get(i), fluxValues.get(i), 0.0000001);
        }
    }
}
