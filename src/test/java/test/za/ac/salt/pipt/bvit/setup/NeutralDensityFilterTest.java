/*
 * Checks that the setup-side neutral density filter, built from each generated filter constant,
 * transmits the same fraction at every wavelength tried, from 3000 to 11045. The expected
 * fractions equal ten to the power of minus the density in the constant's name, for example
 * 10^-0.3 = 0.501187233 and 10^-2.0 = 0.01. OPEN passes everything.
 */
package test.za.ac.salt.pipt.bvit.setup;

import junit.framework.Assert;

import org.junit.Test;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.NeutralDensityFilter;

public class NeutralDensityFilterTest {

    @Test
    public void testTransmission() {

        NeutralDensityFilter ndFilter = NeutralDensityFilter.ENUM_0_DOT_3;
        // The same expected value at three widely spread wavelengths shows that the transmission
        // is flat, with no dependence on wavelength.
        testTransmission(ndFilter, 3000.0, 0.501187233);
        testTransmission(ndFilter, 5317.8, 0.501187233);
        testTransmission(ndFilter, 10000.0, 0.501187233);

        ndFilter = NeutralDensityFilter.ENUM_1_DOT_0;
        testTransmission(ndFilter, 6773, 0.1);
        testTransmission(ndFilter, 4567, 0.1);
        testTransmission(ndFilter, 11045, 0.1);

        ndFilter = NeutralDensityFilter.ENUM_0_DOT_5;
        testTransmission(ndFilter, 6713, 0.316227766);
        testTransmission(ndFilter, 7757, 0.316227766);
        testTransmission(ndFilter, 9104, 0.316227766);

        ndFilter = NeutralDensityFilter.ENUM_2_DOT_0;
        testTransmission(ndFilter, 3200, 0.01);
        testTransmission(ndFilter, 7007, 0.01);
        testTransmission(ndFilter, 8117, 0.01);

        ndFilter = NeutralDensityFilter.OPEN;
        testTransmission(ndFilter, 6723, 1);
        testTransmission(ndFilter, 4516, 1);
        testTransmission(ndFilter, 9034, 1);

    }

    /**
     * A new setup filter is built for each check, so no state carries over between calls. The
     * tolerance is absolute, 0.0001.
     */
    private void testTransmission(NeutralDensityFilter ndFilter, double wavelength, double expected) {
        za.ac.jaldelio.pipt.bvit.setup.NeutralDensityFilter neutralDensityFilter =
                new za.ac.jaldelio.pipt.bvit.setup.NeutralDensityFilter(ndFilter);

        Assert.assertEquals(expected, neutralDensityFilter.valueAt(wavelength), 0.0001);
    }
}
