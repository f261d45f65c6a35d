package za.ac.jaldelio.astro;

import static java.lang.Math.abs;
import static java.lang.Math.acos;
import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.round;
import static java.lang.Math.sin;
import static za.ac.jaldelio.astro.util.AngleHelper.deg2rad;
import static za.ac.jaldelio.astro.util.AngleHelper.rad2deg;

import java.util.Date;

import za.ac.jaldelio.astro.util.AngleHelper;

/**
 * This class calculates an object's rising, transit and setting times during a specified day.
 * <p>
 * This class works as follows - to calculate the object's rising, transit, and setting times for a particular date, do this:
 * <ol>
 * <li> Instantiate a <code>RisingTransitSetting</code> object, passing it a <code>RisingTransitSettingInfo</code> object that is able to calculate
 *      the right ascension and declination angles for any time - usually based on a <code>ThreePointInterpolation</code> instance initialised with the object's
 *      right ascension and declination angles for three consecutive days (before, on, and after the day for which the calculations will be done).
 * <li> Then call <code>risingTransitSettingTimes</code>, with a <code>Date</code> object for midnight on the day for which the calculations are to
 *      be done. You'll have to calculate this yourself.
 * </ol>
 * The calculation of the three times takes place in two phases:
 * <ol>
 * <li> First it determines which part of the day each of these events falls in, e.g., the rising time on the 10th may fall in the early morning, i.e.
 *      just after midnight.
 * <li> Then it refines the calculation for the actual times in question, iterating until the correction becomes sufficiently small.
 * </ol>
 * The algorithm used in this class is taken from J. Meeus, "Astronomical Algorithms".
 *
 * <h1>Conversion Between Sidereal and Universal Time</h1>
 * Given an interval in mean solar time of <code>t</code>, the length of time in sidereal time is taken to be
 * <code>t * 0.997269566329875</code>. This is the conversion factor used in this class.
 */
public class RisingTransitSetting {
    //-------------------------------------------------------------------------
    // Local vars
    //-------------------------------------------------------------------------
    
    // Observer's longitude, in degrees and SWAPPED from the positive west to the positive
    // east convention
    private double L;
    
    // Observer's latitude, in degrees
    private double phi;

    // Access to info relating to the right ascension and declination angles, as well as to h0
    private RisingTransitSettingInfo risingTransitSettingInfo;
    
    //-------------------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------------------
    
    // Milliseconds in a day
    private static final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;

    /**
     * Conversion factor between mean solar time and sidereal time.
     */
    private static final double ST_TO_UT_FACTOR = 0.997269566329875;

    //-------------------------------------------------------------------------
    /**
     * Constructor.
     * 
     * @param longitude The observer's longitude, in degrees, positive towards the west
     * @param latitude  The observer's latitude, in degrees
     * @param risingTransitSettingInfo Access to right ascension and declination angles
     *          information
     */
    public RisingTransitSetting(double longitude, double latitude, RisingTransitSettingInfo risingTransitSettingInfo) {
        // Meeus' formulas use longitude positive to the east, while callers pass it positive to
        // the west; every hour angle below relies on this sign flip.
        L = -longitude;     // Convert this to the east-positive convention
        phi = latitude;

        this.risingTransitSettingInfo = risingTransitSettingInfo;
    }

    //-------------------------------------------------------------------------
    /**
     * Calculates the object's rising, transit and setting times during the day
     * specified by <code>startTime</code>.
     * 
     * @param startTime Calculate the object's rising, transit and setting times 
     *          for the day starting at this time. This is a <code>Date</code>
     *          object that represents midnight on the day in question.
     * @return The object's rising, transit and setting times during the day
     */
    public RisingTransitSettingTimes risingTransitSettingTimes(Date startTime) {

        // ---------------------------------------------------
        // First, find some approximate values.
        // ---------------------------------------------------
        
        // Calculate the value of theta_0, for use in this calculation
        double theta0 = GreenwichSiderealTime.siderealTime(startTime);

        // The right ascension and declination angles for this object
        double alpha2 = risingTransitSettingInfo.rightAscensionAngle(startTime);
        // These values at midnight only seed the estimates; correctTime re-evaluates the position
        // at each trial time.
        double delta2 = risingTransitSettingInfo.declinationAngle(startTime);

        // Calculate the cos(H_0) value, given the observer's latitude and the object's declination, 
        // as well as H_0 itself
        double cosH0 = (Math.sin(deg2rad(risingTransitSettingInfo.h0(startTime))) - Math.sin(deg2rad(phi)) * Math.sin(deg2rad(delta2))) / (Math.cos(deg2rad(phi)) * Math.cos(deg2rad(delta2)));

        // Left null when no rising or setting exists; the null then carries through m1, m2 and the
        // correction steps, and ends as a null Date.
        Double H0 = null;
        // Calculate H_0, unless the object never rises above the horizon on this date
        // (when |cos(H_0)| > 1). 
        if (abs(cosH0) <= 1) {
            H0 = rad2deg(acos(cosH0));
        }
        
        // Fraction of the day at which the transit occurs, scaled from sidereal to mean solar
        // time. Example: alpha2 + L - theta0 = 90 degrees gives 0.997269566329875 * 90 / 360 ≈
        // 0.2493, i.e. about 05:59 after startTime.
        Double m0 = ST_TO_UT_FACTOR * (alpha2 + L - theta0) / 360;
        // Rising comes H0 degrees of hour angle before transit and setting H0 degrees after; both
        // stay null when cosH0 is outside [-1, 1], since the object then never crosses the h0
        // altitude that day.
        Double m1 = (H0 != null ? (m0 - (ST_TO_UT_FACTOR) * H0 / 360) : null);
        Double m2 = (H0 != null ? (m0 + (ST_TO_UT_FACTOR) * H0 / 360) : null);

        // ---------------------------------------------------
        // Normalise and correct these values.
        // ---------------------------------------------------

        // Normalise these values so that they are within 0 and 1        
        m0 = normalizeDayFraction(m0);
        // normalizeDayFraction passes null through, so a circumpolar or never-rising object needs
        // no special case here.
        m1 = normalizeDayFraction(m1);
        m2 = normalizeDayFraction(m2);
        
        // Now "correct" these times, to get better estimates.
        m0 = correctTime(m0, KindOfTime.TRANSIT, startTime);
        // Each event is refined on its own, so a null or non-converging rising has no effect on
        // the transit result.
        m1 = correctTime(m1, KindOfTime.RISING, startTime);
        m2 = correctTime(m2, KindOfTime.SETTING, startTime);

        // For each of these times, determine whether the same refinement has to be applied once again, given possibly different right ascension, declination and h0 values
        Double m0a = normalizeDayFraction(m0);
        // A correction can push the fraction outside [0, 1); wrapping it and refining again puts
        // the event back on this day, using the position and h0 at the new time.
        Double m1a = normalizeDayFraction(m1);
        Double m2a = normalizeDayFraction(m2);
        
        // Double.equals compares by value, so the second refinement runs only when the wrap
        // actually moved the fraction.
        if ((m0a != null) && !m0a.equals(m0)) {
            m0 = correctTime(m0a, KindOfTime.TRANSIT, startTime);
        }
        if ((m1a != null) && !m1a.equals(m1)) {
            m1 = correctTime(m1a, KindOfTime.RISING, startTime);
        }
        if ((m2a != null) && !m2a.equals(m2)) {
            m2 = correctTime(m2a, KindOfTime.SETTING, startTime);
        }
        
        // The time fraction has to be between 0 (well, inclusive) and 1 (not inclusive)
        if ((m0 != null) && ((m0 < 0) || (m0 >= 1))) {
            // Doesn't fall within the correct time interval ...
            m0 = null;

        }
        // Because the refinement can leave the range again, any fraction still outside [0, 1)
        // means the event does not fall on this day and is reported as null.
        if ((m1 != null) && ((m1 < 0) || (m1 >= 1))) {
            // Doesn't fall within the correct time interval ...
            m1 = null;

        }
        if ((m2 != null) && ((m2 < 0) || (m2 >= 1))) {
            // Doesn't fall within the correct time interval ...
            m2 = null;

        }
        
        // ---------------------------------------------------
        // Now use the time fractions to find what they represent in reality
        // ---------------------------------------------------
        long startTimeMilliseconds = startTime.getTime();
        // The fraction is measured from startTime, so 0.5 becomes startTime plus 43 200 000 ms,
        // rounded to the nearest millisecond.
        Date transitTime = (m0 != null) ? new Date(round(startTimeMilliseconds + m0 * MILLISECONDS_PER_DAY)) : null;
        Date risingTime = (m1 != null) ? new Date(round(startTimeMilliseconds + m1 * MILLISECONDS_PER_DAY)) : null;
        Date settingTime = (m2 != null) ? new Date(round(startTimeMilliseconds + m2 * MILLISECONDS_PER_DAY)) : null;

        // The constructor takes rising first, unlike the order m0, m1, m2 used above.
        return new RisingTransitSettingTimes(risingTime, transitTime, settingTime);
    }

    //-------------------------------------------------------------------------
    /**
     * Correct a rising, transit or setting time estimate.
     * 
     * @param m The fraction of the 24 hours since midnight
     * @param kindOfTime The rising, transit or setting time kind
     * @param startTime The starting time (of the day)
     * 
     * @return The corrected time fraction
     */
    private Double correctTime(Double m, KindOfTime kindOfTime, Date startTime) {
        
        // Calculate a measure of "how close we are", to stop the iteration
        // when close enough.
        double accuracy = 0.000001;

        // Iterate over the calculation a number of times until sufficiently accurate, 
        // but not forever ...
        int maximumIterationCount = 50;
        
        // Iteration counter
        int counter;
        
        // Process this until sufficiently accurate, or the iteration stops.
        for (counter = 0; counter < maximumIterationCount; counter++) {
            
            // Calculate t, from m - this is the time to calculate the values used in this formula
            Date t_m = (m != null) ? new Date(startTime.getTime() + round(m * MILLISECONDS_PER_DAY)) : null;
            
            // The Greenwich sidereal time at the time given by m
            Double theta0_m = (t_m != null ? GreenwichSiderealTime.siderealTime(t_m) : null);
            
            // -------------------------------------------------------------
            // Convert to dynamical time
            // -------------------------------------------------------------
            Date n = (t_m != null) ? DynamicalTime.convertToTD(t_m) : null;

            // -------------------------------------------------------------
            // Calculate alpha_m and delta_m
            // -------------------------------------------------------------
            
            // The following variables are used for this kind of time:
            //
            // h    The current height of the object above the horizon
            // h0   The height of the object above the horizon at rising or setting
            // H    The current hour angle
            // DeltaM By how much to adjust m each iteration, for given values of h0,
            //          h, H and delta_m
            //
            Double alpha_m = (n != null ? risingTransitSettingInfo.rightAscensionAngle(n) : null);
        
            // alpha_m and delta_m will be need to be calculated as follows, for these times:
            //
            // Rising time   delta_m and alpha_m need to be calculated for the current time (n)
            // Transit time  alpha_m needs to be calculated, but delta_m doesn't
            // Setting time  delta_m and alpha_m need to be calculated for the current time (n)
            //
            Double delta_m;
            // delta_m is read only by the rising and setting branches below, so transit skips the
            // declination lookup.
            switch (kindOfTime) {
                case TRANSIT:
                    // delta_m isn't used for the transit times, so ignore it.
                    delta_m = null;
                    break;
                case RISING:
                case SETTING:
                    // delta_m is needed for the rising and setting times.
                    delta_m = (n != null ? risingTransitSettingInfo.declinationAngle(n) : null);
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported kind of time: " + kindOfTime);
            }
            
            // -------------------------------------------------------------
            // Find the hour angle H_m
            // -------------------------------------------------------------
            Double H_m;
            switch (kindOfTime) {
                case TRANSIT:
                    // Local hour angle: Greenwich sidereal time plus east longitude (minus L,
                    // since L = -longitude) minus right ascension.
                    H_m = (theta0_m != null && alpha_m != null ? (theta0_m - L - alpha_m) : null);
                    break;
                case RISING:
                case SETTING:
                    // theta0_m is non-null whenever alpha_m is, because both need m to be
                    // non-null.
                    H_m = (alpha_m != null ? (theta0_m - L - alpha_m) : null);
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported kind of time: " + kindOfTime);
            }
            // Reduce H_m to the range from -180 (exclusive) to 180 (inclusive)
            H_m = normalizeAngle(H_m);
        
            // -------------------------------------------------------------
            // Determine the current value of h, for the rising and setting times only - 
            // and then relate h to h0
            // -------------------------------------------------------------
            Double h_m;
            switch (kindOfTime) {
                case TRANSIT:
                    // No h_m needed for the transit times - so set it to null.
                    h_m = null;
                    break;
                case RISING:
                case SETTING:
                    // The object's height for the hour angle H_m and declination delta_m
                    h_m = (H_m != null ? h(H_m, delta_m) : null);
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported kind of time: " + kindOfTime);
            }
            
            // -------------------------------------------------------------
            // Calculate how much m needs to be adjusted
            // -------------------------------------------------------------
            Double DeltaM_m;
            switch (kindOfTime) {
                case TRANSIT:
                    // At transit the hour angle is zero, so the remaining hour angle in turns of
                    // 360 degrees is the whole correction. Example: H_m = 3.6 degrees gives -0.01
                    // of a sidereal day.
                    DeltaM_m = -H_m / 360;
                    break;
                case RISING:
                case SETTING:
                    // h0 is taken at the dynamical-time instant n, the same instant used for right
                    // ascension and declination.
                    double h0_m = risingTransitSettingInfo.h0(n);
                    // Newton step for altitude: dh/dH = cos(delta) cos(phi) sin(H), which divides
                    // the altitude error, scaled to day fractions. The altitude difference is
                    // normalised so that it cannot jump by 360 degrees.
                    DeltaM_m = (h_m != null ? (normalizeAngle(h_m - h0_m) / (360 * cos(deg2rad(delta_m)) * cos(deg2rad(phi)) * sin(deg2rad(H_m)))) : null );
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported kind of time: " + kindOfTime);
            }
            // Convert the correction from sidereal to mean solar time
            DeltaM_m = (DeltaM_m != null ? (ST_TO_UT_FACTOR * DeltaM_m) : null);
            // Using DeltaM_m, determine how much to change m by
            if (m != null) {
                // Only entered when DeltaM_m is non-null, because a null m yields a null
                // correction that ends the loop first.
                m += DeltaM_m;
            }
            
            // Check whether or not the change in time now has happened so late in the process that 
            // we can stop the iteration. Then we'll have a value of m that resolves to a time
            // that is sufficiently accurate. Without a correction there is nothing left to refine.
            if (DeltaM_m == null || abs(DeltaM_m) < accuracy) {
                // A null correction, for example when h() finds no altitude, ends the loop with m
                // unchanged from its last value.
                break;
            }
        }
        
        // counter reaches the limit only when the loop runs through all 50 passes without a break.
        if (counter >= maximumIterationCount) {
            throw new RuntimeException("The calculation of the rising, transit and setting times didn't converge");
        }

        return m;
    }

    //-------------------------------------------------------------------------
    /**
     * Calculate h, from H.
     * 
     * @param H The hour angle
     * @param delta The declination angle
     * @return The object's height, above the sky horizon
     */
    private Double h(double H, double delta) {
        
        // This is the sine of the altitude (spherical astronomy altitude formula), not of the hour
        // angle. Rounding can push it slightly beyond ±1.
        double sinH = sin(deg2rad(phi)) * sin(deg2rad(delta)) + cos(deg2rad(phi)) * cos(deg2rad(delta)) * cos(deg2rad(H));
        if (abs(sinH) > 1) {
            // sinH can't be converted to an angle
            return null;
        }
        double h = asin(sinH);
        h = rad2deg(h);
        // reduce this value to get the correct height value
        return AngleHelper.reducedAngle(h);
    }

    //-------------------------------------------------------------------------
    /**
     * Ensure that a decimal fraction of 24 hours falls between 0 (included) and
     * 1 (exclusive). I.e., the value represents a fraction of the 24 hours of the day.
     * 
     * @param m The value that represents a fraction of a day
     * @return That value, within 0 and 1
     */
    public Double normalizeDayFraction(Double m) {
        if (m == null) {
            return null;
        }
        
        // The value needs to be reduced, so that it is between 0 and 1 since it
        // represents only a fraction of a day, i.e., 24 hours.

        while (m >= 1) {
            // Whole days are removed in steps of the sidereal-to-solar factor rather than 1.0, so
            // the wrap works in sidereal days.
            m -= ST_TO_UT_FACTOR;
        }
        while (m < 0) {
            m += ST_TO_UT_FACTOR;
        }
        
        return m;
    }
    
    //-------------------------------------------------------------------------
    /**
     * Ensure that a decimal angle value falls between -180 (exclusive) and
     * 180 (inclusive).
     * 
     * @param phi The angle value in degrees
     * @return That angle, within -180 and 180
     */
    public Double normalizeAngle(Double phi) {
        if (phi == null) {
            return null;
        }
        
        // The result lies in (-180, 180]; 180 stays as it is and -180 becomes 180.
        while (phi > 180) {
            phi -= 360;
        }
        while (phi <= -180) {
            phi += 360;
        }
        
        return phi;
    }
    
    //-------------------------------------------------------------------------
    /**
     * This static nested class groups the three times the 
     * <code>RisingTransitSetting.risingTransitSettingTimes</code> method can calculate.
     */
    public static class RisingTransitSettingTimes {

        private Date risingTime;

        private Date transitTime;

        private Date settingTime;

        public RisingTransitSettingTimes(Date risingTime, Date transitTime, Date settingTime) {
            super();
            this.risingTime = risingTime;
            this.transitTime = transitTime;
            this.settingTime = settingTime;
        }

        /**
         * Get the rising time.
         */
        public Date getRisingTime() {
            return risingTime;
        }

        /**
         * Get the transit time.
         */
        public Date getTransitTime() {
            return transitTime;
        }

        /**
         * Get the setting time.
         */
        public Date getSettingTime() {
            return settingTime;
        }

    }
    
    //-------------------------------------------------------------------------
    /**
     * The kind of rising, transit or setting time - these have different
     * ways of calculating some of the values used to define the times.
     */
    public enum KindOfTime {
        TRANSIT, RISING, SETTING;
    }
    
    //-------------------------------------------------------------------------
    /**
     * To calculate the rising, transit and setting times, the right ascension
     * and declination angles of the object, as well as h0, for a given time, have to
     * be known.
     */
    public interface RisingTransitSettingInfo {
        /**
         * Get the right ascension angle of the object, at the given time, in degrees.
         */
        public double rightAscensionAngle(Date time);
        
        /**
         * Get the declination angle of the object, at the given time, in degrees.
         */
        public double declinationAngle(Date time);
        
        /**
         * Get the object's apparent height over the sky horizon at rising or setting, at the given time.
         */
        public double h0(Date time);
    }
    
}
