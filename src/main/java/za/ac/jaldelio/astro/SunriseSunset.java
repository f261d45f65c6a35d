package za.ac.jaldelio.astro;

import java.util.Date;

import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.astro.util.ThreePointInterpolation;

/**
 * This class is to get the times the sun will rise and set at a specified location, on a
 * specified day.
 * 
 * This uses the RisingTransitSetting class to perform all the calculations.
 * The calculations use the solar information from the Sun class.
 */
public class SunriseSunset {

    //-------------------------------------------------------------------------
    // Local vars
    //-------------------------------------------------------------------------

    // The sun's values for the day specified, given the time, longitude/latitude of the observer
    private Date sunrise;
    private Date sunset;

    /**
     * Constructor.
     * <p>
     * This uses the RisingTransitSetting class to perform all the calculations.
     * The calculations use the solar information from the Sun class. Note that UTC is
     * assumed to go with the time passed in.
     * 
     * @param longitude The observer's longitude, in degrees, positive towards the west
     * @param latitude  The observer's latitude, in degrees
     * @param startTime Calculate the target's rising, transit and setting times for the day 
     *                  starting at this time. This MUST be midnight before the date specified, 
     *                  which is in UTC.
     */
    public SunriseSunset(double longitude, double latitude, Date startTime) {
        // Set up the calculation with the sun's position information for this day
        RisingTransitSetting rts = new RisingTransitSetting(longitude, latitude, new SunriseTransitSunsetInfo(startTime));

        // Perform the calculations
        RisingTransitSetting.RisingTransitSettingTimes rtsTimes = rts.risingTransitSettingTimes(startTime);

        // Get the sunrise and sunset times from the range available
        this.sunrise = rtsTimes.getRisingTime();
        // Either value may be null when the Sun does not rise or set within the UTC day starting
        // at startTime.
        this.sunset =  rtsTimes.getSettingTime();
    }

    /**
     * Get the time that the sun will rise on the date, at the location, 
     * specified in the constructor.
     * 
     * The time returned is UTC.
     *
     * @return The time the sun will rise.
     */
    public Date getSunrise() {
        return this.sunrise;
    }

    /**
     * Get the time that the sun will set on the date, at the location,
     * specified in the constructor.
     * 
     * The time returned is UTC.
     *
     * @return The time the sun will set.
     */
    public Date getSunset() {
        return this.sunset;
    }

    //=========================================================================
    /**
     * Implements the RisingTransitSettingInfo interface, using the positions
     * of the Sun.
     */
    private static class SunriseTransitSunsetInfo implements RisingTransitSetting.RisingTransitSettingInfo {

        private ThreePointInterpolation raInterpolation;
        private ThreePointInterpolation decInterpolation;

        // Milliseconds in a day
        private static final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;

        //-------------------------------------------------------------------------
        /**
         * Constructor.
         * 
         * @param t2 The time to center the interpolation on
         */
        public SunriseTransitSunsetInfo(Date t2) {

            // Start by calculating position information for the sun, one day before
            // t2, t2 and one day after
            Date t1 = new Date(t2.getTime() - MILLISECONDS_PER_DAY);
            Date t3 = new Date(t2.getTime() + MILLISECONDS_PER_DAY);

            Position position1 = Sun.getInstance().position(t1);
            Position position2 = Sun.getInstance().position(t2);
            Position position3 = Sun.getInstance().position(t3);

            // make the right ascension values suitable for interpolation
            double[] raAngles = {position1.getRAAngle(), position2.getRAAngle(), position3.getRAAngle()};
            // Right ascension can wrap past 360 within the three days; interpolationValues adjusts
            // the three values so the interpolation does not run through a false jump.
            raAngles = AngleHelper.interpolationValues(raAngles, 30.0);
            // Both interpolations are centred on t2 with a one-day step, so t1, t2 and t3 sit at
            // -1, 0 and +1 steps.
            this.raInterpolation = new ThreePointInterpolation(t2.getTime(), MILLISECONDS_PER_DAY, raAngles);

            this.decInterpolation = new ThreePointInterpolation(t2.getTime(), MILLISECONDS_PER_DAY,
                                                                new double[] {position1.getDecAngle(), position2.getDecAngle(), position3.getDecAngle()});
        }

        //-------------------------------------------------------------------------
        // Methods implementing the RisingTransitSettingInfo interface
        //-------------------------------------------------------------------------
        
        public double rightAscensionAngle(Date t) {
            // Interpolated right ascension can leave the range 0 to 360 after the unwrapping, so
            // it is reduced again.
            return AngleHelper.reducedAngle(this.raInterpolation.y(t.getTime()));
        }

        public double declinationAngle(Date t) {
            return this.decInterpolation.y(t.getTime());
        }

        /**
         * A fixed rise and set altitude of -0.8333 degrees, used for every t.
         */
        public double h0(Date t) {
            // Don't take horizon height into consideration
            return -0.8333;
        }

    }
}
