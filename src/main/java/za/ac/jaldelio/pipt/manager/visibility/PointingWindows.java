package za.ac.jaldelio.pipt.manager.visibility;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.common.visibility.TrackInfo;
import za.ac.jaldelio.pipt.common.visibility.TrackingModel;
import za.ac.jaldelio.pipt.common.visibility.TrackingModelImpl;

/**
 * Class to compute the sidereal pointing windows of an observation target.
 * A sidereal pointing window is a sidereal time interval within which a track of the target can be started.
 */
public class PointingWindows {

    /**
     * Calculate the sidereal intervals during which a track of the target can be started.
     * @param rightAscension Right Ascension of the target.
     * @param declination Declination of the target.
     * @param minimumTrackLength The minimum track length to be considered a valid observing interval.
     * @return The sidereal intervals, expressed in hours.
     */
    public static List<Interval<Double>> pointingWindows(RightAscension rightAscension, Declination declination,
					       double minimumTrackLength) {
        TrackingModel trackingModel = new TrackingModelImpl();
        TrackInfo trackInfo = new TrackInfo(trackingModel, 1.0);
        IntervalList<Double> haPointingWindows = trackInfo.haTrackStartIntervals(declination.getDeclination(),
								 minimumTrackLength);
        List<Interval<Double>> siderealPointingWindows = new ArrayList<Interval<Double>>();
        // Sidereal time is hour angle plus right ascension. Dividing degrees by 15 gives hours, so
        // 90° becomes 6 h.
        double raOffset = rightAscension.getAngle() / 15.;  /* Right ascension in hours. */
        for (Interval<Double> haPointingWindow : haPointingWindows.getIntervals()) {
            double startSidereal = (haPointingWindow.getFrom()) + raOffset;
            double endSidereal = (haPointingWindow.getTo()) + raOffset;
            Interval<Double> siderealInterval = new Interval<Double>(startSidereal, endSidereal);
            // The end of a normalized window may exceed 24 when the window crosses sidereal
            // midnight.
            siderealPointingWindows.add(normalizedSiderealInterval(siderealInterval));
        }
        return siderealPointingWindows;
    }

    /**
     * Normalize an interval such that its start is in the range [0, 24) and its end lies after its start.
     * @param interval The interval to be normalized.
     * @return The normalized interval.
     */
    public static Interval<Double> normalizedSiderealInterval(Interval<Double> interval) {
        double start = (interval.getFrom()), end = (interval.getTo());
        // Both bounds shift together, so the window length is kept. For example, -2 to 3 becomes
        // 22 to 27, and 25 to 27 becomes 1 to 3.
        while (start < 0 || end < 0) {  /* Assure positive numbers. */
            start += 24;
            end += 24;
        }
        while (start >= 24) {
            start -= 24;
            end -= 24;
        }
        // An end that is not after the start is extended by whole days; a zero-length window
        // becomes 24 h.
        while (end <= start) {
            end += 24;
        }
        return new Interval<Double>(start, end);
    }
}
