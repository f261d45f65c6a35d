package za.ac.jaldelio.pipt.common.visibility;

import za.ac.jaldelio.pipt.common.SaltData;

/**
 * The tracking model of SALT. The primary mirror is fixed at a zenith distance of 37 degrees, and
 * the tracker can follow a target while its zenith distance lies in the annulus from
 * {@link #MINIMUM_ZENITH_DISTANCE} to {@link #MAXIMUM_ZENITH_DISTANCE}. A target crossing the
 * annulus twice has an east track (negative hour angles) and a west track (positive hour angles);
 * a target culminating within the annulus has a single track, which is returned as the east track.
 * Hour angles are in hours, track lengths in UT seconds.
 */
public class TrackingModelImpl implements TrackingModel
{
    /** Smallest zenith distance (in degrees) the tracker can reach. */
    public static final double MINIMUM_ZENITH_DISTANCE = 30.6;

    /** Largest zenith distance (in degrees) the tracker can reach. */
    public static final double MAXIMUM_ZENITH_DISTANCE = 43.7;

    /** Ratio of sidereal to UT time. */
    private static final double UT_TO_ST_FACTOR = 1.00273790935;

    public TrackHA eastTrack(double declination) throws IllegalArgumentException
    {
        checkDeclination(declination);
        Double outer = hourAngle(declination, MAXIMUM_ZENITH_DISTANCE);
        if (outer == null) {
            return null;
        }
        Double inner = hourAngle(declination, MINIMUM_ZENITH_DISTANCE);
        if (inner == null) {
            return new TrackHA(-outer, outer);
        }
        return new TrackHA(-outer, -inner);
    }

    public TrackHA westTrack(double declination) throws IllegalArgumentException
    {
        checkDeclination(declination);
        Double outer = hourAngle(declination, MAXIMUM_ZENITH_DISTANCE);
        Double inner = hourAngle(declination, MINIMUM_ZENITH_DISTANCE);
        if (outer == null || inner == null) {
            return null;
        }
        return new TrackHA(inner, outer);
    }

    public double trackLength(double declination, double hourAngle)
    {
        for (TrackHA track : new TrackHA[] { eastTrack(declination), westTrack(declination) }) {
            if (track != null && hourAngle >= track.getStartHA() && hourAngle < track.getEndHA()) {
                return (track.getEndHA() - hourAngle) * 3600.0 / UT_TO_ST_FACTOR;
            }
        }
        return 0;
    }

    public double maximumTrackLength(double declination)
    {
        double maximum = 0;
        for (TrackHA track : new TrackHA[] { eastTrack(declination), westTrack(declination) }) {
            if (track != null) {
                maximum = Math.max(maximum, (track.getEndHA() - track.getStartHA()) * 3600.0 / UT_TO_ST_FACTOR);
            }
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
        double cosH = (Math.cos(Math.toRadians(zenithDistance)) - Math.sin(phi) * Math.sin(delta))
                / (Math.cos(phi) * Math.cos(delta));
        if (cosH > 1) {
            return null;
        }
        if (cosH < -1) {
            return 12.0;
        }
        return Math.toDegrees(Math.acos(cosH)) / 15.0;
    }

    private static void checkDeclination(double declination)
    {
        if (declination < -90 || declination > 90) {
            throw new IllegalArgumentException("Illegal declination: " + declination);
        }
    }
}
