package test.za.ac.salt.astro;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

import test.za.ac.salt.astro.util.ValueParser;

import za.ac.jaldelio.astro.RisingTransitSetting;
import za.ac.jaldelio.astro.util.ThreePointInterpolation;

public class RisingTransitSettingTest
{
    /**
     * Expected times are fractions of a day after this midnight, so MIDDLE_TIME is the reference
     * point for the rising, transit and setting values.
     */
    private static final long MIDDLE_TIME = ValueParser.parseDate("1988-03-20 0:00:00").getTime();
    private static final double MILLISECONDS_PER_DAY = 24.0*60.0*60.0*1000.0;

    @Test
    public void testRisingTransitSettingTimes() throws Exception
    {
        // Observer longitude and latitude in degrees; the longitude is negative in this case.
        double l   = -71.0833;
        double phi = 42.3333;

        RisingTransitSetting.RisingTransitSettingInfo rtsInfo  = new VenusRisingTransitSettingInfo();
        RisingTransitSetting                          rts      = new RisingTransitSetting(l, phi, rtsInfo);
        RisingTransitSetting.RisingTransitSettingTimes rtsTimes = rts.risingTransitSettingTimes(new Date(MIDDLE_TIME));

        double mRising  = (rtsTimes.getRisingTime().getTime()  - MIDDLE_TIME)/MILLISECONDS_PER_DAY;
        double mTransit = (rtsTimes.getTransitTime().getTime() - MIDDLE_TIME)/MILLISECONDS_PER_DAY;
        double mSetting = (rtsTimes.getSettingTime().getTime() - MIDDLE_TIME)/MILLISECONDS_PER_DAY;

        // Setting falls earlier in the day than rising because each value is reduced to a fraction
        // within the one day.
        Assert.assertEquals(mRising,  0.51766, 0.00001);
        Assert.assertEquals(mTransit, 0.81980, 0.00001);
        Assert.assertEquals(mSetting, 0.12130, 0.00001);
    }

    /**
     * Supplies fixed right ascension and declination for three days instead of a full ephemeris,
     * so the expected times depend only on RisingTransitSetting.
     */
    private static class VenusRisingTransitSettingInfo implements RisingTransitSetting.RisingTransitSettingInfo
    {
        // Venus positions interpolated over three consecutive days around MIDDLE_TIME.
        private ThreePointInterpolation raInterpolation  = new ThreePointInterpolation(MIDDLE_TIME, MILLISECONDS_PER_DAY,
                new double[] {40.68021, 41.73129, 42.78204});
        /**
         * Values are given for one day before, on, and one day after MIDDLE_TIME, with
         * MILLISECONDS_PER_DAY as the spacing.
         */
        private ThreePointInterpolation decInterpolation = new ThreePointInterpolation(MIDDLE_TIME, MILLISECONDS_PER_DAY,
                new double[] {18.04761, 18.44092, 18.82742});

        public VenusRisingTransitSettingInfo()
        {
        }

        /**
         * Gets the right ascension angle for the object.
         *
         * @param t  Time for which to calculate the right ascension.
         *
         * @return   Angle in degrees of the celestial right ascension.
         */
        @Override
        public double rightAscensionAngle(Date t)
        {
            return raInterpolation.y(t.getTime());
        }

        /**
         * Gets the declination angle for the object.
         *
         * @param t  Time for which to calculate the declination.
         *
         * @return   Angle in degrees of the celestial declination.
         */
        @Override
        public double declinationAngle(Date t)
        {
            return decInterpolation.y(t.getTime());
        }

        /**
         * Gets the standard altitude h0 of the object.
         *
         * @param t   Time for which to determine h0.
         *
         * @return    h0 in degrees.
         */
        @Override
        public double h0(Date t)
        {
            // This h0 is used for every time t, so the altitude threshold does not change over the
            // day.
            return -0.5667;
        }
    }
}
