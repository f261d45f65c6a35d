package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * Panel with year, month and day boxes for choosing the night (given by the UT date of its
 * evening) for which the visibility is shown. Choosing a date moves the track start to that night,
 * keeping its time of day.
 */
@SuppressWarnings("serial")
class DatePanel extends JPanel {

    /**
     * The number of years offered before and after the year of the track start.
     */
    private static final int YEAR_RANGE = 10;

    private JComboBox<Integer> yearBox = new JComboBox<Integer>();
    private JComboBox<String> monthBox = new JComboBox<String>();
    private JComboBox<Integer> dayBox = new JComboBox<Integer>();

    private TrackStart trackStart;

    /**
     * Set while the boxes are filled, so that filling them doesn't change the track start.
     */
    private boolean updatingBoxes;

    public DatePanel(TrackStart trackStart, SaltVisToolFrame frame) {
        this.trackStart = trackStart;

        setBorder(BorderFactory.createTitledBorder("Night of (UT date):"));
        setLayout(new GridBagLayout());

        // The night is that of the Julian day (starting at noon UT) containing the track start.
        Calendar night = Calendar.getInstance(AstronomicalData.UT);
        // So a track start before noon UT belongs to the night of the previous date.
        night.setTime(AstronomicalData.beginningOfJulianDay(trackStart.getTime()));

        updatingBoxes = true;
        int year = night.get(Calendar.YEAR);
        // Offers 21 years, e.g. 2005 to 2025 for a night in 2015.
        for (int y = year - YEAR_RANGE; y <= year + YEAR_RANGE; y++) {
            yearBox.addItem(y);
        }
        yearBox.setSelectedItem(year);
        // Uses English names whatever the default locale. Only the first twelve entries are used,
        // and their indices match Calendar.MONTH (0 for January).
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getShortMonths();
        for (int m = 0; m < 12; m++) {
            monthBox.addItem(months[m]);
        }
        monthBox.setSelectedIndex(night.get(Calendar.MONTH));
        fillDayBox(night.get(Calendar.DAY_OF_MONTH));
        updatingBoxes = false;

        Font font = new Font("sansserif", Font.PLAIN, 14);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 4, 4, 4);
        gbc.gridx = 0;
        JLabel yearLabel = new JLabel("Year:");
        yearLabel.setFont(font);
        add(yearLabel, gbc);
        gbc.gridx++;
        add(yearBox, gbc);
        gbc.gridx++;
        JLabel monthLabel = new JLabel("Month:");
        monthLabel.setFont(font);
        add(monthLabel, gbc);
        gbc.gridx++;
        add(monthBox, gbc);
        gbc.gridx++;
        JLabel dayLabel = new JLabel("Day:");
        dayLabel.setFont(font);
        add(dayLabel, gbc);
        gbc.gridx++;
        add(dayBox, gbc);

        ActionListener dateListener = new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                if (updatingBoxes) {
                    return;
                }
                // A year or month change refills the day box. The flag stops the removals and
                // additions from firing this listener and moving the track start halfway through.
                if (actionEvent.getSource() != dayBox) {
                    // The number of days depends on the year and month.
                    updatingBoxes = true;
                    // The day selected before the change is kept where it exists, e.g. 31 becomes
                    // 30 on switching to April.
                    fillDayBox((Integer) dayBox.getSelectedItem());
                    updatingBoxes = false;
                }
                // Runs after the refill, so it reads a valid day.
                updateTrackStart();
            }
        };
        yearBox.addActionListener(dateListener);
        monthBox.addActionListener(dateListener);
        dayBox.addActionListener(dateListener);
    }

    /**
     * Fills the day box with the days of the selected month and selects the given day (or the last
     * day of the month, if it is shorter).
     */
    private void fillDayBox(int selectedDay) {
        Calendar calendar = new GregorianUTCalendar((Integer) yearBox.getSelectedItem(), monthBox.getSelectedIndex(),
                1, 12, 0, 0);
        // Gives 28 to 31, e.g. 29 for February of a leap year.
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayBox.removeAllItems();
        for (int d = 1; d <= days; d++) {
            dayBox.addItem(d);
        }
        dayBox.setSelectedItem(Math.min(selectedDay, days));
    }

    /**
     * Moves the track start to the selected night, keeping its UT time of day. Times before noon
     * belong to the morning after the selected date.
     */
    private void updateTrackStart() {
        Calendar ut = Calendar.getInstance(AstronomicalData.UT);
        ut.setTime(trackStart.getTime());
        int hour = ut.get(Calendar.HOUR_OF_DAY);
        // set replaces only the date fields, so the hour, minute, second and millisecond of the
        // old track start stay.
        ut.set((Integer) yearBox.getSelectedItem(), monthBox.getSelectedIndex(), (Integer) dayBox.getSelectedItem());
        // For the night of 2 March, a track start at 03:00 UT becomes 3 March 03:00 UT, and one at
        // 20:00 UT stays on 2 March.
        if (hour < 12) {
            ut.add(Calendar.DATE, 1);
        }
        // Setting the same time again is avoided, so an unchanged selection leaves the track start
        // untouched.
        if (!ut.getTime().equals(trackStart.getTime())) {
            trackStart.setTime(ut.getTime());
        }
    }

    public JComboBox<Integer> getYearBox() {
        return yearBox;
    }

    public JComboBox<String> getMonthBox() {
        return monthBox;
    }

    public JComboBox<Integer> getDayBox() {
        return dayBox;
    }
}
