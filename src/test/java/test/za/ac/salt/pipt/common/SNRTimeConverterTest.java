/*
 * Checks that SNRTimeConverter.getTime and getSNRPerBin invert each other: a time is computed for
 * a target signal-to-noise per bin, then converted back and compared.
 */
package test.za.ac.salt.pipt.common;

import org.junit.Assert;
import org.junit.Test;

import za.ac.jaldelio.pipt.common.SNRTimeConverter;

public class SNRTimeConverterTest {

    @Test
    public void checkSNRPerBin() {
        checkSNRPerBin(5.3, 1.7745, 0.543, 6.8);
        checkSNRPerBin(0.12, 0.0, 53.77, 0.1);
        checkSNRPerBin(6.77, 0.0, 11.9, 12.0);
    }

    @Test
    public void checkTime() {
        checkSNRPerBin(5.3, 1.7745, 0.543, 6.8);
        checkSNRPerBin(0.12, 0.0, 53.77, 0.1);
        checkSNRPerBin(6.77, 0.0, 11.9, 12.0);
    }

    private void checkSNRPerBin(double NDotTarget, double NDotSky, double D, double snrPerBin) {
        // Only the first three arguments vary per case, and the second case passes a sky value of
        // zero.
        SNRTimeConverter converter = new SNRTimeConverter(NDotTarget, NDotSky, D, 1, 1.0f, 1.0f);
        double time = converter.getTime(snrPerBin);

        // The tolerance scales with the expected value, so a relative error of 1e-8 is allowed
        // whatever the size of snrPerBin.
        Assert.assertEquals(snrPerBin, converter.getSNRPerBin(time), 1e-8 * snrPerBin);
    }

    private void checkTime(double NDotTarget, double NDotSky, double D, double time) {
        SNRTimeConverter converter = new SNRTimeConverter(NDotTarget, NDotSky, D, 1, 1.0f, 1.0f);
        double snrPerBin = converter.getSNRPerBin(time);
        Assert.assertEquals(time, converter.getTime(snrPerBin));
    }
}
