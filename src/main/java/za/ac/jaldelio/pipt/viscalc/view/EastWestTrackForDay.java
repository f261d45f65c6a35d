package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Date;

import za.ac.jaldelio.astro.GreenwichSiderealTime;
import za.ac.jaldelio.astro.util.AngleHelper;
import za.ac.jaldelio.pipt.common.SaltData;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.visibility.TrackHA;
import za.ac.jaldelio.pipt.common.visibility.TrackingModel;
import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;

/**
 *A class that keeps the east track and the west track as Intervals for the
 *  given right ascension, declination, and date/time.
 * 
 */
public class EastWestTrackForDay {
    private Interval<Date> eastTrack;
    private Interval<Date> westTrack;

    /**
     *Constructor class.
     * @param rightAscension in degrees
     * @param declination in degrees
     * @param t date
     * 
     */
    public EastWestTrackForDay(double rightAscension, double declination, Date t) {
        calculateTracks(rightAscension, declination, t);
    }

    /**
     *Calculates the east and west tracks for the given parameters
     * @param rightAscension in degrees
     * @param declination in degrees
     * @param t date
     * 
     */
    private void calculateTracks(double rightAscension, double declination, Date t) {
        // Local sidereal time (in degrees) at the given moment
  		double theta = GreenwichSiderealTime.siderealTime(t) + SaltData.getLon();
        
        // Hour angle in hours when t is reached, obtained by reducing the angle (LST minus RA) and
        // dividing by 15 degrees per hour. For example, 45 degrees gives 3 hours.
        double startHourAngle = AngleHelper.reducedAngle(theta-rightAscension) / 15.0;
        TrackingModel trackingModel = new TrackingModelImpl();
        TrackHA eastTrackHA = trackingModel.eastTrack(declination);
        TrackHA westTrackHA = trackingModel.westTrack(declination);

        eastTrack = calculateTrackUT(eastTrackHA, startHourAngle, t);
        westTrack = calculateTrackUT(westTrackHA, startHourAngle, t);
    }

    public Interval<Date> getEastTrack() {
        return eastTrack;
    }

    public Interval<Date> getWestTrack() {
        return westTrack;
    }

    /**
     * Given the East track or the West track in HA, we convert it into UT.
     *
     * @param trackHA        the HA track
     * @param startHourAngle the hour angle (in hours) at the given date; a track lying entirely before it
     *                       is shifted forward by a day
     * @param t              the date to consider
     * @return the UT track or null if no track provided
     */
    private Interval<Date> calculateTrackUT(TrackHA trackHA, double startHourAngle, Date t) {
        if (trackHA == null) {
            return null;
        }
        // Shifts the hour angle into the range -12 to 12 hours so that it can be compared with the
        // track hour angles. For example, 20 hours becomes -4.
        if (startHourAngle >= 12) {
            startHourAngle -= 24;
        }
        double trackStartDiff = trackHA.getStartHA() - startHourAngle;
        double trackEndDiff = trackHA.getEndHA() - startHourAngle;
        // A track that lies completely before the current hour angle is moved forward by one
        // sidereal day. A track that straddles it keeps a negative start, so the resulting
        // interval can begin before t.
        if (trackStartDiff < 0 && trackEndDiff < 0) {
            trackStartDiff += 24;
            trackEndDiff += 24;
        }
        // Sidereal hours are turned into solar hours by dividing by the sidereal/solar ratio. For
        // example, 24 sidereal hours comes to about 23.934 solar hours.
        trackStartDiff /= 1.00273790935; // adjust to mean solar time
        trackEndDiff /= 1.00273790935; // adjust to mean solar time
        return new Interval<Date>(
                new Date(t.getTime() + Math.round(trackStartDiff * 60 * 60 * 1000)),
                new Date(t.getTime() + Math.round(trackEndDiff * 60 * 60 * 1000)));
    }
}
