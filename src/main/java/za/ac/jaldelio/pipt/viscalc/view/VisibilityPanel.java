/*
 * Shows when a source can be tracked on the night beginning at the given date, as UT start and
 * stop times and durations in seconds taken from an EastWestTrackForDay. With only an east track
 * it fills a single row in larger fonts. When a west track also exists, it builds two labelled
 * rows, east (rising) above west (setting). getTime formats a single time value in the same
 * hours-and-minutes style.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.Time;
import za.ac.jaldelio.pipt.common.Time.TimeComponents;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * PIPT Visibility Tool.
 * 
 * 
 */
public class VisibilityPanel extends JPanel {

    /**
     * @param rightAscension
     *            The source's right ascension
     * @param declination
     *            The source's declination
     * @param date
     *            The beginning of the Julian day
     */
    public VisibilityPanel(RightAscension rightAscension,
        Declination declination, Date date) {

        // The east track is read without a null check, so the calculator must provide one; the
        // west track may be null and is checked before every use.
        EastWestTrackForDay tracks = new EastWestTrackForDay(rightAscension
                .toAngle(), declination.toAngle(), date);

        JLabel EStart = new JLabel();
        Interval<Date> eastTrack = tracks.getEastTrack();
        EStart.setText(Time.format(eastTrack.getFrom(), TimeComponents.HOURS_MINUTES) + " UT ");
        JLabel EStop = new JLabel();
        EStop.setText(Time.format(eastTrack.getTo(), TimeComponents.HOURS_MINUTES) + " UT ");
        JLabel WStart = new JLabel();
        JLabel WStop = new JLabel();
        Interval<Date> westTrack = tracks.getWestTrack();
        if (westTrack != null) {
            WStart.setText(Time.format(westTrack.getFrom(), TimeComponents.HOURS_MINUTES) + " UT ");
            WStop.setText(Time.format(westTrack.getTo(), TimeComponents.HOURS_MINUTES) + " UT ");
        }

        // Interval bounds are Dates, so their difference is in milliseconds. Dividing by 1000.
        // before rounding gives whole seconds: for example, 3,599,600 ms becomes 3599.6 and rounds
        // to 3600 s.
        long eastTrackLength = Math.round((eastTrack.getTo().getTime() - eastTrack.getFrom()
                .getTime()) / 1000.);
        // The value 0 for a missing west track is never displayed, because WTime is only filled
        // when westTrack exists.
        long westTrackLength = (westTrack != null)
                ? Math.round((westTrack.getTo().getTime() - westTrack.getFrom().getTime()) / 1000.)
                : 0;

        JLabel ETime = new JLabel();
        // Shown as plain digits, without the thousands grouping that TrackPanel applies to its
        // duration.
        ETime.setText(eastTrackLength + "s");
        JLabel WTime = new JLabel();
        if (westTrack != null) {
            WTime.setText(westTrackLength + "s");
        }

        setBorder(BorderFactory.createTitledBorder("Source Availability:"));
        setLayout(new GridBagLayout());
        GridBagConstraints gBag = new GridBagConstraints();

        JLabel start = new JLabel("Start: ");
        JLabel stop = new JLabel("Stop: ");
        // delta t label with HTML entity for the Delta symbol
        JLabel deltaT = new JLabel("<html>&#916t:&nbsp;</html>");

        // Without a west track no direction label is needed, so the row starts at column 1 and
        // column 0 stays empty. Times use 18 point here instead of the 17 of the two-row layout.
        if (westTrack == null) {
            start.setFont(new Font("sansserif", Font.PLAIN, 16));
            EStart.setFont(new Font("sansserif", Font.PLAIN, 18));
            stop.setFont(new Font("sansserif", Font.PLAIN, 16));
            EStop.setFont(new Font("sansserif", Font.PLAIN, 18));
            deltaT.setFont(new Font("sansserif", Font.PLAIN, 16));
            ETime.setFont(new Font("sansserif", Font.PLAIN, 18));

            gBag.gridx = 1;
            gBag.gridy = 0;
            // The EAST anchor and the insets carry over to the following adds because the same
            // constraints object is reused; only the last label gets a right inset of 4.
            gBag.anchor = GridBagConstraints.EAST;
            gBag.insets = new Insets(4, 4, 1, 0);
            add(start, gBag);
            gBag.gridx = 2;
            gBag.gridy = 0;
            gBag.insets = new Insets(4, 0, 1, 0);
            add(EStart, gBag);
            gBag.gridx = 3;
            gBag.gridy = 0;
            add(stop, gBag);
            gBag.gridx = 4;
            gBag.gridy = 0;
            add(EStop, gBag);
            gBag.gridx = 5;
            gBag.gridy = 0;
            add(deltaT, gBag);
            gBag.gridx = 6;
            gBag.gridy = 0;
            gBag.insets = new Insets(4, 0, 1, 4);
            add(ETime, gBag);
        } else {
            // Each row has its own labels because a Swing component can have only one parent;
            // adding start or deltaT a second time would move it out of the east row.
            JLabel ETrack = new JLabel("East (rising)   ");
            ETrack.setFont(new Font("sansserif", Font.ITALIC, 16));
            start.setFont(new Font("sansserif", Font.PLAIN, 16));
            EStart.setFont(new Font("sansserif", Font.PLAIN, 17));
            stop.setFont(new Font("sansserif", Font.PLAIN, 16));
            EStop.setFont(new Font("sansserif", Font.PLAIN, 17));
            deltaT.setFont(new Font("sansserif", Font.PLAIN, 16));
            ETime.setFont(new Font("sansserif", Font.PLAIN, 17));

            gBag.gridx = 0;
            gBag.gridy = 0;
            gBag.insets = new Insets(4, 4, 1, 0);
            // Direction labels sit WEST in column 0; the anchor then switches to EAST for the
            // labels and times that follow.
            gBag.anchor = GridBagConstraints.WEST;
            add(ETrack, gBag);
            gBag.gridx = 1;
            gBag.gridy = 0;
            gBag.anchor = GridBagConstraints.EAST;
            gBag.insets = new Insets(4, 0, 1, 0);
            add(start, gBag);
            gBag.gridx = 2;
            gBag.gridy = 0;
            add(EStart, gBag);
            gBag.gridx = 3;
            gBag.gridy = 0;
            add(stop, gBag);
            gBag.gridx = 4;
            gBag.gridy = 0;
            add(EStop, gBag);
            gBag.gridx = 5;
            gBag.gridy = 0;
            add(deltaT, gBag);
            gBag.gridx = 6;
            gBag.gridy = 0;
            gBag.insets = new Insets(4, 0, 1, 4);
            add(ETime, gBag);

            JLabel WTrack = new JLabel("West (setting) ");
            WTrack.setFont(new Font("sansserif", Font.ITALIC, 16));
            JLabel start2 = new JLabel("Start: ");
            start2.setFont(new Font("sansserif", Font.PLAIN, 16));
            WStart.setFont(new Font("sansserif", Font.PLAIN, 17));
            JLabel stop2 = new JLabel("Stop: ");
            stop2.setFont(new Font("sansserif", Font.PLAIN, 16));
            WStop.setFont(new Font("sansserif", Font.PLAIN, 17));
            JLabel deltaT2 = new JLabel("<html>&#916t:&nbsp;</html>");
            deltaT2.setFont(new Font("sansserif", Font.PLAIN, 16));
            WTime.setFont(new Font("sansserif", Font.PLAIN, 17));

            gBag.gridx = 0;
            // The west row repeats the east row's columns 0 to 6 on grid row 1, with the insets
            // mirrored so the outer padding of 4 is at the bottom instead of the top.
            gBag.gridy = 1;
            gBag.insets = new Insets(1, 4, 4, 0);
            gBag.anchor = GridBagConstraints.WEST;
            add(WTrack, gBag);
            gBag.gridx = 1;
            gBag.gridy = 1;
            gBag.anchor = GridBagConstraints.EAST;
            gBag.insets = new Insets(1, 0, 4, 0);
            add(start2, gBag);
            gBag.gridx = 2;
            gBag.gridy = 1;
            add(WStart, gBag);
            gBag.gridx = 3;
            gBag.gridy = 1;
            add(stop2, gBag);
            gBag.gridx = 4;
            gBag.gridy = 1;
            add(WStop, gBag);
            gBag.gridx = 5;
            gBag.gridy = 1;
            add(deltaT2, gBag);
            gBag.gridx = 6;
            gBag.gridy = 1;
            gBag.insets = new Insets(1, 0, 4, 4);
            add(WTime, gBag);
        }
    }

    /**
     * @param dTime
     *            The time to format
     * @return String containing the formatted UT time (hours and minutes)
     */
    public String getTime(double dTime) {
        // Delegates to Time.format with hours and minutes only and appends " UT", without the
        // trailing space the constructor puts on its time labels.
        String time = Time.format(dTime, TimeComponents.HOURS_MINUTES) + " UT";
        return time;
    }
}
