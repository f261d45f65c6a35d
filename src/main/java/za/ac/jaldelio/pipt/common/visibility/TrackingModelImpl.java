package za.ac.jaldelio.pipt.common.visibility;

import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.pipt.common.SaltData;

/**
 * The tracking model of SALT. The primary mirror is fixed at an altitude of
 * {@link #TELESCOPE_ALTITUDE} degrees (zenith distance 37 degrees) and can only be rotated in
 * azimuth. For a track the telescope is pointed at some azimuth, and the tracker can then follow
 * a target while it lies within {@link #TRACKER_RADIUS} degrees of that pointing. So targets can
 * be observed while their zenith distance lies in the annulus from 37 - {@link #TRACKER_RADIUS}
 * to 37 + {@link #TRACKER_RADIUS} degrees. A target crossing the annulus twice has an east track
 * (negative hour angles) and a west track (positive hour angles); a target culminating within the
 * annulus has a single track, which is returned as the east track. Hour angles are in hours, track
 * lengths in UT seconds.
 */
public class TrackingModelImpl implements TrackingModel
{
    /** Altitude (in degrees) of the telescope pointing. */
    public static final double TELESCOPE_ALTITUDE = 53.0;

    /** Largest angular distance (in degrees) from the pointing the tracker can follow a target. */
    public static final double TRACKER_RADIUS = 7.0;

    /** Ratio of sidereal to UT time. */
    private static final double UT_TO_ST_FACTOR = 1.00273790935;

    /** Step (in degrees) of the telescope azimuths tried for a track. */
    private static final double AZIMUTH_STEP = 0.2;

    /** Step (in hours) of the start hour angles tried for the maximum track length. */
    private static final double HOUR_ANGLE_STEP = 0.01;

    /** Maximum track lengths already calculated, by declination. */
    private static final Map<Double, Double> MAXIMUM_TRACK_LENGTHS = new HashMap<Double, Double>();

    public TrackHA eastTrack(double declination) throws IllegalArgumentException
    {
        checkDeclination(declination);
        // The outer edge of the annulus is 37 + 7 = 44 degrees zenith distance. A null hour angle
        // means the target always stays farther from the zenith than that, so it has no track.
        Double outer = hourAngle(declination, 90 - TELESCOPE_ALTITUDE + TRACKER_RADIUS);
        if (outer == null) {
            return null;
        }
        // The inner edge is 37 - 7 = 30 degrees. A null hour angle means the target never comes
        // within 30 degrees of the zenith. It then culminates inside the annulus and has one
        // track, from -outer to outer, returned as the east track.
        Double inner = hourAngle(declination, 90 - TELESCOPE_ALTITUDE - TRACKER_RADIUS);
        if (inner == null) {
            return new TrackHA(-outer, outer);
        }
        return new TrackHA(-outer, -inner);
    }

    public TrackHA westTrack(double declination) throws IllegalArgumentException
    {
        checkDeclination(declination);
        Double outer = hourAngle(declination, 90 - TELESCOPE_ALTITUDE + TRACKER_RADIUS);
        Double inner = hourAngle(declination, 90 - TELESCOPE_ALTITUDE - TRACKER_RADIUS);
        // There is no separate west track when the target has no track or only a single one.
        if (outer == null || inner == null) {
            return null;
        }
        return new TrackHA(inner, outer);
    }

    /**
     * Returns the length of the longest track starting at the given hour angle, i.e. the longest
     * time the target stays within the tracker radius of a telescope pointing containing it. Zero
     * is returned if no pointing contains the target.
     */
    public double trackLength(double declination, double hourAngle)
    {
        checkDeclination(declination);
        double phi = Math.toRadians(SaltData.getLat());
        double delta = Math.toRadians(declination);
        double h = Math.toRadians(15 * hourAngle);
        double altitude = Math.toRadians(TELESCOPE_ALTITUDE);
        double cosRadius = Math.cos(Math.toRadians(TRACKER_RADIUS));

        // azimuth of the target (from north through east)
        double targetAzimuth = Math.toDegrees(Math.atan2(-Math.cos(delta) * Math.sin(h),
                Math.sin(delta) * Math.cos(phi) - Math.cos(delta) * Math.cos(h) * Math.sin(phi)));
        // A circle of radius r at zenith distance z spans about r / sin z degrees of azimuth. For
        // example, 7 / sin 37 = 11.6, plus a 1 degree margin gives 12.6, so about 126 azimuths are
        // tried at 0.2 degree steps.
        double azimuthRange = Math.toDegrees(TRACKER_RADIUS / 180 * Math.PI / Math.sin(Math.PI / 2 - altitude)) + 1;

        double longest = 0;
        for (double a = targetAzimuth - azimuthRange; a <= targetAzimuth + azimuthRange; a += AZIMUTH_STEP) {
            double azimuth = Math.toRadians(a);
            // equatorial coordinates of the pointing
            double sinDeltaC = Math.sin(phi) * Math.sin(altitude) + Math.cos(phi) * Math.cos(altitude) * Math.cos(azimuth);
            double deltaC = Math.asin(sinDeltaC);
            double hC = Math.atan2(-Math.cos(altitude) * Math.sin(azimuth),
                    Math.sin(altitude) * Math.cos(phi) - Math.cos(altitude) * Math.sin(phi) * Math.cos(azimuth));
            // hour angle difference at which the target is at the tracker radius from the pointing
            double cosDeltaH = (cosRadius - Math.sin(delta) * sinDeltaC) / (Math.cos(delta) * Math.cos(deltaC));
            double halfWidth;
            // A value of 1 or more means the target never comes within the radius of this
            // pointing.
            if (cosDeltaH >= 1) {
                continue;
            } else if (cosDeltaH <= -1) {
                // A value of -1 or less means the target always stays within the radius, so the
                // track can last up to a full 24 hours.
                halfWidth = Math.PI;
            } else {
                halfWidth = Math.acos(cosDeltaH);
            }
            // This is the target's hour angle relative to the pointing, wrapped to [-pi, pi]. The
            // target leaves the circle at u = halfWidth, so halfWidth - u of sidereal hour angle
            // remains.
            double u = Math.IEEEremainder(h - hC, 2 * Math.PI);
            if (Math.abs(u) <= halfWidth) {
                longest = Math.max(longest, halfWidth - u);
            }
        }
        // This converts radians to degrees, then hours, then sidereal seconds, then UT seconds.
        // For example, 0.1 rad = 5.73 degrees = 0.382 h = 1375 sidereal s = 1371 UT s.
        return Math.toDegrees(longest) / 15 * 3600.0 / UT_TO_ST_FACTOR;
    }

    public double maximumTrackLength(double declination)
    {
        // The key is the exact declination value, so nearby declinations are each computed
        // separately. The lock is not held while computing, so two threads may compute and store
        // the same value.
        synchronized (MAXIMUM_TRACK_LENGTHS) {
            Double maximum = MAXIMUM_TRACK_LENGTHS.get(declination);
            if (maximum != null) {
                return maximum;
            }
        }
        double maximum = 0;
        for (TrackHA track : new TrackHA[] { eastTrack(declination), westTrack(declination) }) {
            if (track != null) {
                // Start hour angles are sampled every 0.01 h (36 s). The end hour angle itself is
                // not sampled.
                for (double ha = track.getStartHA(); ha < track.getEndHA(); ha += HOUR_ANGLE_STEP) {
                    maximum = Math.max(maximum, trackLength(declination, ha));
                }
            }
        }
        synchronized (MAXIMUM_TRACK_LENGTHS) {
            MAXIMUM_TRACK_LENGTHS.put(declination, maximum);
        }
        return maximum;
    }

    /**
     * Returns the (non-negative) hour angle in hours at which a target of the given declination
     * has the given zenith distance, or null if it never has this zenith distance. If the target
     * has this zenith distance at all hour angles, 12 is returned.
     */
    private static Double hourAngle(double declination, double zenithDistance)
    {
        double phi = Math.toRadians(SaltData.getLat());
        double delta = Math.toRadians(declination);
        // This is the spherical cosine rule: cos z = sin(lat) sin(dec) + cos(lat) cos(dec) cos(H),
        // solved for H.
        double cosH = (Math.cos(Math.toRadians(zenithDistance)) - Math.sin(phi) * Math.sin(delta))
                / (Math.cos(phi) * Math.cos(delta));
        if (cosH > 1) {
            return null;
        }
        if (cosH < -1) {
            return 12.0;
        }
        // acos lies in [0, pi], so the result lies in [0, 12] hours.
        return Math.toDegrees(Math.acos(cosH)) / 15.0;
    }

    private static void checkDeclination(double declination)
    {
        if (declination < -90 || declination > 90) {
            throw new IllegalArgumentException("Illegal declination: " + declination);
        }
    }
}
