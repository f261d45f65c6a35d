/*
 * Builds the Swing form for the settings of multitarget visibility tables and turns the widget
 * values into typed values on request. The constructor creates each widget with its default, lays
 * the widgets out as label and field rows through addRow, and getComponent hands out the finished
 * panel. Each getter reads the widget's current state when it is called, so nothing is cached. The
 * two date getters parse their text field to noon UT and throw IllegalArgumentException on bad
 * input. FileMode links command line values to the text shown in its combo box.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import za.ac.jaldelio.pipt.common.AstronomicalData;

/**
 * The parameters for a multitarget visibility table: the first and last night, the interval
 * between nights, the time zone, the track limitation, the separator character, the file mode and
 * whether nights without any visibility window are left out.
 */
public class MultitargetVisibilityParametersPanel {

    private JPanel panel;
    private JTextField beginningField;
    private JTextField endField;
    private JSpinner nightIntervalSpinner;
    private JComboBox<MultiTargetTables.TimeZone> timeZoneBox;
    private JComboBox<MultiTargetTables.TrackLimitation> trackLimitationBox;
    private JComboBox<MultiTargetTables.Separator> separatorBox;
    private JComboBox<FileMode> fileModeBox;
    private JCheckBox ignoringNightsWithoutWindowsCheckBox;

    public MultitargetVisibilityParametersPanel() {
        // Both default dates are formatted in UT, so near midnight they can differ from the local
        // calendar date.
        SimpleDateFormat dateFormat = utDateFormat();
        Date now = new Date();
        beginningField = new JTextField(dateFormat.format(now), 10);
        // The end defaults to one day after now, so by default the range runs from noon UT today
        // to noon UT tomorrow, which is a single night.
        endField = new JTextField(dateFormat.format(new Date(now.getTime() + AstronomicalData.MILLISECONDS_PER_DAY)), 10);
        // The model starts at 1 and allows values from 1 to 366 in steps of 1. Its values are
        // Integers, which is what getNightInterval's cast relies on.
        nightIntervalSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 366, 1));
        timeZoneBox = new JComboBox<MultiTargetTables.TimeZone>(MultiTargetTables.TimeZone.values());
        trackLimitationBox = new JComboBox<MultiTargetTables.TrackLimitation>(MultiTargetTables.TrackLimitation.values());
        separatorBox = new JComboBox<MultiTargetTables.Separator>(MultiTargetTables.Separator.values());
        // Without this call the box would select the first Separator constant rather than COMMA.
        separatorBox.setSelectedItem(MultiTargetTables.Separator.COMMA);
        fileModeBox = new JComboBox<FileMode>(FileMode.values());
        ignoringNightsWithoutWindowsCheckBox = new JCheckBox("Only nights with a visibility window", true);

        panel = new JPanel(new GridBagLayout());
        int row = 0;
        addRow(row++, "First night (yyyy-mm-dd):", beginningField);
        addRow(row++, "End of last night (yyyy-mm-dd):", endField);
        addRow(row++, "Interval between nights (days):", nightIntervalSpinner);
        addRow(row++, "Time zone:", timeZoneBox);
        addRow(row++, "Track limitation:", trackLimitationBox);
        addRow(row++, "Separator:", separatorBox);
        addRow(row++, "Output:", fileModeBox);
        // The last row uses row without incrementing it, and its empty label leaves column 0 blank
        // beside the check box.
        addRow(row, "", ignoringNightsWithoutWindowsCheckBox);
    }

    /**
     * Places the label in column 0 and the component in column 1 of the given grid row, both
     * anchored west. The larger right inset separates the label from its field.
     */
    private void addRow(int row, String label, JComponent component) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 8);
        panel.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        panel.add(component, gbc);
    }

    private static SimpleDateFormat utDateFormat() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(AstronomicalData.UT);
        // With leniency off, parse rejects out-of-range values such as a 13th month or a 30th of
        // February instead of rolling them into the next month or year.
        dateFormat.setLenient(false);
        return dateFormat;
    }

    /**
     * Noon (UT) of the date in the given field, as used by MultiTargetTables for the beginning of
     * a night.
     */
    private static Date noonUT(JTextField field) {
        try {
            Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
            // The parsed date is midnight UT, with minutes and seconds already zero, so setting
            // only the hour gives noon UT of the same date. Surrounding spaces are trimmed before
            // parsing.
            calendar.setTime(utDateFormat().parse(field.getText().trim()));
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            return calendar.getTime();
        } catch (ParseException pe) {
            // The checked ParseException becomes an unchecked exception that carries the untrimmed
            // field text.
            throw new IllegalArgumentException("Wrong date format (expected yyyy-mm-dd): " + field.getText());
        }
    }

    public JComponent getComponent() {
        return panel;
    }

    public Date beginningFirstNight() {
        return noonUT(beginningField);
    }

    public Date endLastNight() {
        return noonUT(endField);
    }

    public int getNightInterval() {
        return (Integer) nightIntervalSpinner.getValue();
    }

    public MultiTargetTables.TimeZone getTimeZone() {
        return (MultiTargetTables.TimeZone) timeZoneBox.getSelectedItem();
    }

    public MultiTargetTables.TrackLimitation getTrackLimitation() {
        return (MultiTargetTables.TrackLimitation) trackLimitationBox.getSelectedItem();
    }

    public char getSeparator() {
        // The separator is returned as the char held by the chosen constant.
        return ((MultiTargetTables.Separator) separatorBox.getSelectedItem()).getSeparator();
    }

    public FileMode fileMode() {
        return (FileMode) fileModeBox.getSelectedItem();
    }

    public boolean isIgnoringNightsWithoutWindows() {
        return ignoringNightsWithoutWindowsCheckBox.isSelected();
    }

    /**
     * Whether the tables go into a single file, or into a zip file with a file per target or per
     * night.
     */
    public enum FileMode {
        /**
         * The first string is the command line value and the second is the text shown in the combo
         * box.
         */
        SINGLE_FILE("single_file", "single file"), FILE_PER_TARGET("file_per_target", "file per target"),
        FILE_PER_DAY("file_per_day", "file per day");

        private String value;
        private String description;

        FileMode(String value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * The file mode for a command line value. Without a value a single file is written.
         */
        public static FileMode fromValue(String value) {
            // A missing value falls back to SINGLE_FILE. Matching uses case-sensitive equals, so a
            // value such as "Single_File" throws the exception below.
            if (value == null) {
                return SINGLE_FILE;
            }
            for (FileMode fileMode : values()) {
                if (fileMode.value.equals(value)) {
                    return fileMode;
                }
            }
            throw new IllegalArgumentException("Unknown file mode: " + value
                    + " (use single_file, file_per_target or file_per_day)");
        }

        public String value() {
            return value;
        }

        /**
         * The combo box shows this description rather than the constant name.
         */
        @Override
        public String toString() {
            return description;
        }
    }
}
