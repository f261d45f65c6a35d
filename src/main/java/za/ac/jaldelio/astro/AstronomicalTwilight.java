package za.ac.jaldelio.astro;

import java.util.Date;

import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.astro.util.ThreePointInterpolation;

/**
 * Class for computing astronomical twilight for a given location and night.
 */
public class AstronomicalTwilight {

    private Date morningTwilight;                                               // Morning astronomical twilight
    private Date eveningTwilight;                                               // Evening astronomical twilight

    /**
     * Construct an AstronomicalTwilight object for a given geographic location
     * and UT position for a night, and make its morning and evening twilight times
     * available by public getter methods.
     */
    public AstronomicalTwilight(double longitude, double latitude, Date startTime) {

        // Get rising, transit and setting times of the Sun at the given location
        RisingTransitSetting rts = new RisingTransitSetting(longitude, latitude,
                new AstronomicalTwilightInfo(startTime));
        // Both twilight times come from a single rising/setting computation around startTime, so
        // they belong to the same night as that position.
        RisingTransitSetting.RisingTransitSettingTimes rtsTimes = rts.risingTransitSettingTimes(startTime);

        // The morning astronomical twilight time is the rising time and the
        // evening astronomical twilight time is the setting time of the Sun,
        // using the "Sun" position and solar height angle computed for
        // astronomical twilight
        morningTwilight = rtsTimes.getRisingTime();
        // Either time may be null if the rising/setting computation yields none, for example when
        // the Sun never reaches -18° at that latitude.
        eveningTwilight = rtsTimes.getSettingTime();
    }

    public Date getMorningTwilight() {
        return morningTwilight;
    }

    public Date getEveningTwilight() {
        return eveningTwilight;
    }

    /**
     * Class for computing the "Sun" position and its solar height angle for interval around
     * a given UT position so that the rising, transit and setting times
     * for astronomical twilight can be computed.
     */
    private static class AstronomicalTwilightInfo implements RisingTransitSetting.RisingTransitSettingInfo {

        private ThreePointInterpolation raInterpolation;                        // RA interpolation in the required interval
        private ThreePointInterpolation decInterpolation;                        // Dec interpolation in the required interval

        /**
         * The product 86400 * 1000 fits in an int before widening, so the constant is exact.
         */
        private static final long MILLISECONDS_PER_DAY = 86400 * 1000;
        
        public AstronomicalTwilightInfo(Date t2) {

            // The three Sun positions used here are the actual sun positions at
            // 24 hr intervals around the given UT date and time
            Date t1 = new Date(t2.getTime() - MILLISECONDS_PER_DAY);
            Date t3 = new Date(t2.getTime() + MILLISECONDS_PER_DAY);
            
            Position position1 = Sun.getInstance().position(t1);
            Position position2 = Sun.getInstance().position(t2);
            Position position3 = Sun.getInstance().position(t3);

            // Get the RA angles and, because of the ambiguity between 0° and
            // 360°, adjust them for interpolation
            double[] raAngles = new double[] { position1.getRAAngle(), position2.getRAAngle(), position3.getRAAngle() };
            // The Sun's RA wraps from 360° to 0° once a year; the values are made continuous first
            // so that interpolation does not swing across the whole circle.
            raAngles = AngleHelper.interpolationValues(raAngles, 30);
            // The middle point is t2 and the spacing is one day, matching t1 and t3 above.
            raInterpolation = new ThreePointInterpolation(t2.getTime(), 
                    MILLISECONDS_PER_DAY, 
                    raAngles);

            
            // Get the Dec angles and perform three-point interpolation
            decInterpolation = new ThreePointInterpolation(t2.getTime(),
                    MILLISECONDS_PER_DAY,
                    new double[] { position1.getDecAngle(), position2.getDecAngle(), position3.getDecAngle() });
        }

        @Override
        public double rightAscensionAngle(Date t) {
            // Return the interpolated RA value reduced to the range [0..360]
            return AngleHelper.reducedAngle(raInterpolation.y(t.getTime()));
        }

        @Override
        public double declinationAngle(Date t) {
            return decInterpolation.y(t.getTime());
        }

        // Solar height angle defining astronomical twilight
        @Override
        public double h0(Date t) {
            // A constant -18° altitude defines astronomical twilight, independent of time.
            return -18.0;
        }
    }
}
