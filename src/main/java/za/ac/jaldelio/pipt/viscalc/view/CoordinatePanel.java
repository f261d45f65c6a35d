/*
 * The constructor fills seven fields from the current coordinates and lays them out in three rows,
 * with the error label in a fourth. Enter or a permanent focus loss in any field calls apply, the
 * single path that validates, stores and triggers an update. The shownTexts snapshot stops
 * unchanged text from rewriting the coordinates or rebuilding the tool. Accepted values are
 * written into the RightAscension and Declination objects held by the coordinates, and the frame
 * update is queued to run later.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

/**
 * Panel for entering the target's right ascension, declination and equinox. The values are checked
 * when Enter is pressed or a field loses focus; valid values are stored in the coordinates and the
 * visibility tool is updated, invalid ones are refused with a message in the panel.
 */
@SuppressWarnings("serial")
class CoordinatePanel extends JPanel {

    private Coordinates coordinates;
    private SaltVisToolFrame frame;

    /**
     * The seven fields are package-private, so other classes in this package can read or set them
     * directly.
     */
    HighLightTextField raHoursField;
    HighLightTextField raMinutesField;
    HighLightTextField raSecondsField;
    HighLightTextField decDegreesField;
    HighLightTextField decArcminutesField;
    HighLightTextField decArcsecondsField;
    HighLightTextField equinoxField;

    /**
     * Shows why the entered values were refused (empty if they weren't).
     */
    JLabel errorLabel = new JLabel(" ");

    /**
     * The texts shown for the current coordinates, so that only edited values are stored.
     */
    private String[] shownTexts;

    /**
     * @param coordinates the target coordinates shown and changed by the panel
     * @param frame the visibility tool frame updated after a change
     * @param formListenerId the form listener id of the visibility tool
     */
    public CoordinatePanel(Coordinates coordinates, SaltVisToolFrame frame, String formListenerId) {
        this.coordinates = coordinates;
        this.frame = frame;

        setBorder(BorderFactory.createTitledBorder("Coordinates:"));
        setLayout(new GridBagLayout());

        RightAscension ra = coordinates.getRightAscension(true);
        Declination dec = coordinates.getDeclination(true);
        DecimalFormat secondsFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        raHoursField = field(ra.getHours() != null ? String.valueOf(ra.getHours()) : "", 3);
        raMinutesField = field(ra.getMinutes() != null ? String.valueOf(ra.getMinutes()) : "", 3);
        // Seconds show at most two decimals and always use '.' as the decimal separator, so 5.0
        // shows as "5" and 30.5 as "30.5". A null part shows as an empty field, which apply then
        // refuses.
        raSecondsField = field(ra.getSeconds() != null ? secondsFormat.format(ra.getSeconds()) : "", 5);
        // Only a minus sign is shown, put in front of the degrees, so a declination of −0° 30′
        // appears as "-0" and keeps its sign.
        String sign = dec.getSign() == Sign.MINUS ? "-" : "";
        decDegreesField = field(dec.getDegrees() != null ? sign + dec.getDegrees() : "", 3);
        decArcminutesField = field(dec.getArcminutes() != null ? String.valueOf(dec.getArcminutes()) : "", 3);
        decArcsecondsField = field(dec.getArcseconds() != null ? secondsFormat.format(dec.getArcseconds()) : "", 5);
        equinoxField = field(coordinates.getEquinox() != null ? String.valueOf(coordinates.getEquinox()) : "2000.0", 6);
        // The snapshot is taken after all fields are filled, so an apply right after construction
        // sees no change.
        shownTexts = texts();

        addRow(0, "RA (h m s):", raHoursField, raMinutesField, raSecondsField);
        addRow(1, "Dec (\u00B0 ' \"):", decDegreesField, decArcminutesField, decArcsecondsField);
        addRow(2, "Equinox:", equinoxField);

        errorLabel.setForeground(Color.RED);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 4;
        gbc.anchor = GridBagConstraints.WEST;
        add(errorLabel, gbc);
    }

    private HighLightTextField field(String text, int columns) {
        HighLightTextField field = new HighLightTextField(text);
        field.setColumns(columns);
        field.setFont(new Font("sansserif", Font.PLAIN, 14));
        field.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                apply();
            }
        });
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent focusEvent) {
                // A temporary focus loss, such as switching windows, does not trigger a check;
                // only a permanent one does.
                if (!focusEvent.isTemporary()) {
                    apply();
                }
            }
        });
        return field;
    }

    private void addRow(int row, String label, JTextField... fields) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridy = row;
        gbc.gridx = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 4, 4, 4);
        JLabel jLabel = new JLabel(label);
        jLabel.setFont(new Font("sansserif", Font.PLAIN, 14));
        add(jLabel, gbc);
        for (JTextField field : fields) {
            gbc.gridx++;
            add(field, gbc);
        }
    }

    /**
     * Checks the entered values and, if they are valid and differ from the current coordinates,
     * stores them and updates the visibility tool.
     *
     * @return true if the values were valid
     */
    boolean apply() {
        // All fields are parsed before any range check, and the first failure's message is the one
        // shown.
        long raHours, raMinutes, decDegrees, decArcminutes;
        double raSeconds, decArcseconds, equinox;
        Sign sign;
        try {
            raHours = parseLong(raHoursField, "right ascension hours");
            raMinutes = parseLong(raMinutesField, "right ascension minutes");
            raSeconds = parseDouble(raSecondsField, "right ascension seconds");
            String degrees = decDegreesField.getText().trim();
            // The sign comes from the text, so "-0" is accepted as minus zero degrees. Only one
            // sign is stripped: "--5" parses to −5 and is then refused by the negative-degree
            // check.
            sign = degrees.startsWith("-") ? Sign.MINUS : Sign.PLUS;
            if (degrees.startsWith("-") || degrees.startsWith("+")) {
                degrees = degrees.substring(1);
            }
            try {
                decDegrees = Long.parseLong(degrees);
            } catch (NumberFormatException nfe) {
                throw new IllegalArgumentException("The declination degrees must be a whole number.");
            }
            decArcminutes = parseLong(decArcminutesField, "declination arcminutes");
            decArcseconds = parseDouble(decArcsecondsField, "declination arcseconds");
            equinox = parseDouble(equinoxField, "equinox");

            // The upper limits are exclusive for seconds (59.999 passes, 60 fails) but inclusive
            // for hours and minutes (23 and 59).
            if (raHours < 0 || raHours > 23 || raMinutes < 0 || raMinutes > 59 || raSeconds < 0 || raSeconds >= 60) {
                throw new IllegalArgumentException("The right ascension must lie between 0h 0m 0s and 23h 59m 59.99s.");
            }
            if (decDegrees < 0 || decArcminutes < 0 || decArcminutes > 59 || decArcseconds < 0 || decArcseconds >= 60) {
                throw new IllegalArgumentException("The declination arcminutes and arcseconds must lie between 0 and 60.");
            }
            // This checks the magnitude in degrees: 90 0 0 gives 90 and passes, while 90 0 1 gives
            // about 90.0003 and is refused.
            if (decDegrees + decArcminutes / 60.0 + decArcseconds / 3600.0 > 90) {
                throw new IllegalArgumentException("The declination must lie between -90 and +90 degrees.");
            }
            if (equinox <= 0) {
                throw new IllegalArgumentException("The equinox must be a positive number.");
            }
        } catch (IllegalArgumentException iae) {
            errorLabel.setText(iae.getMessage());
            return false;
        }
        errorLabel.setText(" ");

        // Texts, not values, are compared, so changing "5" to "5.0" counts as an edit and is
        // stored and updated again.
        if (Arrays.equals(texts(), shownTexts)) {
            return true;
        }
        // The snapshot is updated before storing, so a second apply, for example from the focus
        // loss following Enter, finds no change.
        shownTexts = texts();
        RightAscension ra = coordinates.getRightAscension(true);
        Declination dec = coordinates.getDeclination(true);
        ra.setHours(raHours);
        ra.setMinutes(raMinutes);
        ra.setSeconds(raSeconds);
        dec.setSign(sign);
        dec.setDegrees(decDegrees);
        dec.setArcminutes(decArcminutes);
        dec.setArcseconds(decArcseconds);
        coordinates.setEquinox(equinox);

        // The update replaces this panel, so it is done once the current event is handled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                frame.fullUpdate();
            }
        });
        return true;
    }

    private String[] texts() {
        return new String[] {raHoursField.getText(), raMinutesField.getText(), raSecondsField.getText(),
                decDegreesField.getText(), decArcminutesField.getText(), decArcsecondsField.getText(),
                equinoxField.getText()};
    }

    /**
     * The NumberFormatException is replaced by an IllegalArgumentException naming the field, which
     * apply catches and shows.
     */
    private static long parseLong(JTextField field, String name) {
        try {
            return Long.parseLong(field.getText().trim());
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("The " + name + " must be a whole number.");
        }
    }

    /**
     * Surrounding spaces are trimmed first, and the failure is reported through the same
     * IllegalArgumentException path as for whole numbers.
     */
    private static double parseDouble(JTextField field, String name) {
        try {
            return Double.parseDouble(field.getText().trim());
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException("The " + name + " must be a number.");
        }
    }
}
