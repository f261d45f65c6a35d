/*
 * Shows the track start as editable UT hour, minute and second fields, next to the track duration
 * and a note on the real available time. The constructor reads the shared TrackStart once to fill
 * the fields and lays everything out on a two-row GridBagLayout. It also wires each field so that
 * pressing Enter or leaving it calls updateTrackStart. That method builds a Date from the three
 * fields, keeps it within the noon-to-noon night of the current start and passes it back to the
 * TrackStart, whose listeners then react to the change.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * PIPT Visibility Tool.
 * 
 * 
 */
public class TrackPanel extends JPanel {
    /**
     * Hour, minute and second of the track start in UT; whenever one is edited, the text of all
     * three is parsed back as integers.
     */
    private HighLightTextField TrHrField;
    private HighLightTextField TrMinField;
    private HighLightTextField TrSecField;
    SaltVisToolFrame visToolFrame;
    /**
     * Read here to fill the fields and written by updateTrackStart, so every listener on this
     * object sees edits made in the panel.
     */
    TrackStart trackStart;
    /**
     * Track duration in seconds, as the "s" suffix of the duration label shows.
     */
    double Trlength;

    /**
     * Builds the panel showing the editable track start time and the track
     * duration.
     */
    public TrackPanel(TrackStart trackStart, double Trlength, SaltVisToolFrame visToolFrame) {
        this.Trlength = Trlength;
        this.visToolFrame = visToolFrame;

        setBorder(BorderFactory.createTitledBorder("Track Time Remaining:"));
        setLayout(new GridBagLayout());

        // Mark this panel if the available track time is of too short duration.
        if (Trlength <= 300.0) {
            setBackground(new Color(255, 0, 0, 0));
        }

        this.trackStart = trackStart;

        // The fields are taken in the UT zone from AstronomicalData, so the clock time shown
        // matches the " UT" label whatever the JVM's local zone.
        Calendar UT = Calendar.getInstance(AstronomicalData.UT);
        UT.setTime(trackStart.getTime());

        int hr = UT.get(Calendar.HOUR_OF_DAY);
        int min = UT.get(Calendar.MINUTE);
        int sec = UT.get(Calendar.SECOND);
        String TrHr;
        String TrMin;
        String TrSec;

        // Pad the hour, minute and second fields with zeros if necessary
        if (hr < 10) {
            TrHr = "0" + Integer.toString(hr);
        } else {
            TrHr = Integer.toString(hr);
        }
        if (min < 10) {
            TrMin = "0" + Integer.toString(min);
        } else {
            TrMin = Integer.toString(min);
        }
        if (sec < 10) {
            TrSec = "0" + Integer.toString(sec);
        } else {
            TrSec = Integer.toString(sec);
        }
        // Write the track length without fraction digits
        // For display add in a comma if necessary
        NumberFormat formatter = NumberFormat.getInstance(Locale.US);

        // NumberFormat.getInstance is only declared to return a NumberFormat, so the grouping and
        // rounding settings apply only when it is a DecimalFormat. With Locale.US, a duration of
        // 12345.6 s is rounded by Math.round to 12346 and shown as "12,346s".
        if (formatter instanceof DecimalFormat) {
            ((DecimalFormat) formatter).setGroupingSize(3);
            formatter.setMaximumFractionDigits(0);
        }

        JLabel trLength = new JLabel();
        trLength.setText("Duration: " + formatter.format(Math.round(Trlength)) + "s");

        // For display adjust the font size if necessary
        int fontSize;
        // Durations over 9999 s (five digits) shrink the start-time font to 18; the duration label
        // itself always uses 19, set further down.
        if (Trlength > 9999) {
            fontSize = 18;
        } else {
            fontSize = 19;
        }
        // Display Panels
        JLabel TrLabel = new JLabel("Start:");
        TrLabel.setFont(new Font("sansserif", Font.PLAIN, fontSize));
        // One constraints object is reused for every component. GridBagLayout keeps its own copy
        // on each add, so only the fields changed before an add matter, and gridwidth stays 1
        // until the warning row sets it.
        GridBagConstraints gBag = new GridBagConstraints();
        gBag.gridx = 1;
        gBag.gridy = 0;
        gBag.insets = new Insets(0, 4, 4, 0);
        gBag.anchor = GridBagConstraints.WEST;
        add(TrLabel, gBag);

        TrHrField = new HighLightTextField(TrHr);
        TrHrField.setFont(new Font("sansserif", Font.PLAIN, fontSize));

        gBag.gridx = 2;
        gBag.gridy = 0;
        gBag.insets = new Insets(0, 4, 4, 0);
        gBag.anchor = GridBagConstraints.WEST;
        add(TrHrField, gBag);

        JLabel colon1 = new JLabel(":");
        colon1.setFont(new Font("sansserif", Font.PLAIN, fontSize));
        gBag.gridx = 3;
        gBag.gridy = 0;
        gBag.insets = new Insets(0, 2, 4, 2);
        gBag.anchor = GridBagConstraints.WEST;
        add(colon1, gBag);

        TrMinField = new HighLightTextField(TrMin);
        TrMinField.setFont(new Font("sansserif", Font.PLAIN, fontSize));
        gBag.gridx = 4;
        gBag.gridy = 0;
        gBag.insets = new Insets(0, 0, 4, 0);
        gBag.anchor = GridBagConstraints.WEST;
        add(TrMinField, gBag);

        JLabel colon2 = new JLabel(":");
        colon2.setFont(new Font("sansserif", Font.PLAIN, fontSize));
        gBag.gridx = 5;
        gBag.gridy = 0;
        gBag.insets = new Insets(0, 2, 4, 2);
        gBag.anchor = GridBagConstraints.WEST;
        add(colon2, gBag);

        TrSecField = new HighLightTextField(TrSec);
        TrSecField.setFont(new Font("sansserif", Font.PLAIN, fontSize));
        gBag.gridx = 6;
        gBag.gridy = 0;
        gBag.insets = new Insets(0, 0, 4, 0);
        gBag.anchor = GridBagConstraints.WEST;
        add(TrSecField, gBag);

        JLabel TrUT = new JLabel(" UT");
        TrUT.setFont(new Font("sansserif", Font.PLAIN, fontSize));
        gBag.gridx = 7;
        gBag.gridy = 0;
        gBag.insets = new Insets(0, 0, 4, 0);
        gBag.anchor = GridBagConstraints.WEST;
        add(TrUT, gBag);

        trLength.setFont(new Font("sansserif", Font.PLAIN, 19));
        gBag.gridx = 8;
        gBag.gridy = 0;
        gBag.insets = new Insets(0, 10, 4, 4);
        gBag.anchor = GridBagConstraints.EAST;
        add(trLength, gBag);

        String trLengthWarning = "<html>The actually available track time may be about 2 minutes<br>shorter than the value shown here.</html>";
        JLabel trLengthWarningLabel = new JLabel(trLengthWarning);
        trLengthWarningLabel.setFont(new Font("sansserif", Font.PLAIN, 12));
        gBag.gridx = 0;
        gBag.gridy = 1;
        gBag.gridwidth = 9;
        gBag.insets = new Insets(0, 0, 0, 0);
        gBag.anchor = GridBagConstraints.WEST;
        add(trLengthWarningLabel, gBag);

        // Both Enter and loss of focus commit an edit, so one edit can call updateTrackStart
        // twice. The second call finds the time unchanged, so TrackStart fires no second event.
        ActionListener trackStartActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                updateTrackStart();
            }
        };
        FocusListener trackStartFocusListener = new FocusListener() {
            public void focusGained(FocusEvent focusEvent) {
            }

            public void focusLost(FocusEvent focusEvent) {
                updateTrackStart();
            }
        };

        TrHrField.addActionListener(trackStartActionListener);
        TrHrField.addFocusListener(trackStartFocusListener);

        TrMinField.addActionListener(trackStartActionListener);
        TrMinField.addFocusListener(trackStartFocusListener);

        TrSecField.addActionListener(trackStartActionListener);
        TrSecField.addFocusListener(trackStartFocusListener);
    }

    /**
     * Non-numeric text makes Integer.parseInt throw NumberFormatException before trackStart is
     * touched. The calendar is lenient by default, so out-of-range values such as 75 minutes roll
     * over into the next hour instead of being rejected.
     */
    private void updateTrackStart() {
        int hour = Integer.parseInt(TrHrField.getText());
        int min = Integer.parseInt(TrMinField.getText());
        int sec = Integer.parseInt(TrSecField.getText());

        Calendar UT = Calendar.getInstance(AstronomicalData.UT);
        UT.setTime(trackStart.getTime());

        // keep the start time within the same night (noon to noon)
        if (hour < 12 && UT.get(Calendar.HOUR_OF_DAY) >= 12) {
            UT.add(Calendar.DATE, 1);
        } else if (hour >= 12 && UT.get(Calendar.HOUR_OF_DAY) < 12) {
            UT.add(Calendar.DATE, -1);
        }

        UT.set(Calendar.HOUR_OF_DAY, hour);
        UT.set(Calendar.MINUTE, min);
        UT.set(Calendar.SECOND, sec);
        // Milliseconds are cleared so the new time equals exactly what the three fields show.
        UT.set(Calendar.MILLISECOND, 0);

        // TrackStart compares the old and new Dates and notifies its "time" listeners only if they
        // differ.
        trackStart.setTime(UT.getTime());
    }

}
