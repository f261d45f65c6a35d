package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Date;
import java.util.List;

import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import za.ac.jaldelio.pipt.common.visibility.TargetTracking;

/**
 * Creates the datasets plotted in the night charts. The x values are times in milliseconds, as
 * expected by the charts' date axes.
 */
class CreateNightData {

    /**
     * The track lengths (in seconds) for the given track start times: series 0 holds the full
     * track length, series 1 the part of it lying between evening and morning twilight.
     */
    public static XYDataset trackLengths(List<Date> dates, double rightAscension, double declination, Date equinox,
            AstronomicalTwilightForNight twilightForNight) {
        // One tracking object serves every date, since the target and equinox stay the same.
        TargetTracking tracking = new TargetTracking(rightAscension, declination, equinox);
        XYSeries trackLengths = new XYSeries("Track length");
        XYSeries darkTrackLengths = new XYSeries("Track length between twilights");
        for (Date date : dates) {
            double trackLength = tracking.trackLength(date);
            trackLengths.add(date.getTime(), trackLength);
            darkTrackLengths.add(date.getTime(), trackLengthOutsideTwilight(date, trackLength, twilightForNight));
        }
        XYSeriesCollection dataset = new XYSeriesCollection();
        // The order fixes the series indices: 0 is the full track length, 1 the part between the
        // twilights.
        dataset.addSeries(trackLengths);
        dataset.addSeries(darkTrackLengths);
        return dataset;
    }

    /**
     * The airmass of the target at SALT for the given times.
     */
    public static XYDataset airmasses(List<Date> dates, double rightAscension, double declination) {
        XYSeries airmasses = new XYSeries("Airmass");
        for (Date date : dates) {
            airmasses.add(date.getTime(), Airmass.airmass(rightAscension, declination, SaltVisToolData.getLon(),
                    SaltVisToolData.getLat(), date));
        }
        return new XYSeriesCollection(airmasses);
    }

    /**
     * The part (in seconds) of a track starting at trackStart with the given length (in seconds)
     * that lies between the end of evening twilight and the beginning of morning twilight.
     */
    public static double trackLengthOutsideTwilight(Date trackStart, double trackLength,
            AstronomicalTwilightForNight twilightForNight) {
        double start = trackStart.getTime();
        // Track lengths are in seconds but times in milliseconds. For example, a 3600 s track
        // starting at t ends at t + 3,600,000.
        double end = start + 1000 * trackLength;
        double darkStart = Math.max(start, twilightForNight.getEveningTwilight().getTime());
        double darkEnd = Math.min(end, twilightForNight.getMorningTwilight().getTime());
        // When the track lies wholly in twilight or daylight, darkEnd falls before darkStart, and
        // the result is 0 rather than a negative length. For example, twilight ending at 19:00 and
        // a two-hour track from 18:30 give 5400 s.
        return Math.max(0, (darkEnd - darkStart) / 1000);
    }

    /**
     * A vertical line at the given time, from yMin to yMax.
     */
    public static XYDataset time(Date time, double yMin, double yMax) {
        XYSeries line = new XYSeries("Track start");
        // Both points share one x value, so the line is vertical. This needs the series to accept
        // duplicate x values, as a default XYSeries does.
        line.add(time.getTime(), yMin);
        line.add(time.getTime(), yMax);
        return new XYSeriesCollection(line);
    }

    /**
     * A vertical line at the beginning of morning twilight, from yMin to yMax.
     */
    public static XYDataset morningTwilight(Date morningTwilight, double yMin, double yMax) {
        return time(morningTwilight, yMin, yMax);
    }

    /**
     * A vertical line at the end of evening twilight, from yMin to yMax.
     */
    public static XYDataset eveningTwilight(Date eveningTwilight, double yMin, double yMax) {
        return time(eveningTwilight, yMin, yMax);
    }
}
