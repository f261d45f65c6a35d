/*
 * Builds a read-only Swing panel that shows the data a catalog search returned for a target:
 * coordinates, equinox, proper motion, epoch and target type. It ends with a note that the user's
 * data will be replaced. The constructor stores the catalog info and then runs the layout method.
 * That method calls createUIComponents first, so the value labels exist before they are placed.
 * Label texts are computed once, so the panel does not follow later changes to the catalog info.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.UTDateFormatter;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.shared.datamodel.TargetTypeInfo;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

/**
 * Holds no listeners, so the panel is purely informational; getComponent and
 * $$$getRootComponent$$$ return the same panel.
 */
public class ReplaceTargetInfoPanel {
    private JLabel declinationLabel;
    private JLabel equinoxLabel;
    private JLabel pmRALabel;
    private JLabel pmDecLabel;
    private JLabel epochLabel;
    private JLabel targetTypesLabel;
    private JLabel rightAscensionLabel;

    private JPanel rootPanel;

    private CatalogTargetInfo targetInfo;

    /**
     * Uses the US locale so the decimal separator is always a point, whatever the default locale
     * is.
     */
    private static NumberFormat PM_FORMAT = DecimalFormat.getInstance(Locale.US);
    static {
        // Caps the output at five decimals, so 0.0123456 is shown as 0.01235 and 1.5 stays 1.5.
        PM_FORMAT.setMaximumFractionDigits(5);
    }

    /**
     * The target info must be assigned before the layout runs, because createUIComponents reads
     * it; a null argument fails there.
     */
    public ReplaceTargetInfoPanel(CatalogTargetInfo targetInfo) {
        this.targetInfo = targetInfo;
        $$$setupUI$$$();
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    private void createUIComponents() {
        // Converts the catalog angles to sexagesimal text: hours, minutes and seconds for right
        // ascension, and degrees, arcminutes and arcseconds for declination.
        RightAscension ra = RightAscension.fromAngle(targetInfo.getRightAscension());
        rightAscensionLabel = new JLabel(ra.toHourMinSecString());

        Declination dec = Declination.fromAngle(targetInfo.getDeclination());
        declinationLabel = new JLabel(dec.toDegArcminArcsecString());

        equinoxLabel = new JLabel(String.valueOf(targetInfo.getEquinox()));
        // The formatted number gets the unit appended, so a proper motion of 0.25 appears as 0.25
        // arcsec/year.
        pmRALabel = new JLabel(PM_FORMAT.format(targetInfo.getPmRightAscension()) + " arcsec/year");
        pmDecLabel = new JLabel(PM_FORMAT.format(targetInfo.getPmDeclination()) + " arcsec/year");
        epochLabel = new JLabel(UTDateFormatter.format(targetInfo.getEpoch()));

        TargetType targetType = targetInfo.getTargetType();
        // A missing target type falls back to UNKNOWN, so the value() call below always has an
        // object to work on.
        if (targetType == null) {
            targetType = TargetType.UNKNOWN;
        }
        targetTypesLabel = new JLabel(TargetTypeInfo.getExtendedExplanation(targetType.value()));
    }

    /**
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        // Must run before any add call below, since the value labels it creates are placed further
        // down; adding a null component would throw.
        createUIComponents();
        rootPanel = new JPanel();
        // The grid puts captions in column 0 and values in column 1, across rows 0 to 8. The
        // heading in row 0 and the closing note in row 8 span both columns.
        rootPanel.setLayout(new GridBagLayout());
        final JLabel label1 = new JLabel();
        label1.setText("The following data were returned by the catalog search.");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        // The bottom inset of 10 spaces the rows apart; caption cells also get a right inset of 10
        // to keep them off the values.
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(label1, gbc);
        final JLabel label2 = new JLabel();
        label2.setText("Right ascension:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label2, gbc);
        final JLabel label3 = new JLabel();
        label3.setText("Declination:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label3, gbc);
        final JLabel label4 = new JLabel();
        label4.setText("Equinox:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label4, gbc);
        final JLabel label5 = new JLabel();
        label5.setText("\u0394RA/\u0394t:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label5, gbc);
        final JLabel label6 = new JLabel();
        label6.setText("\u0394Dec/\u0394t:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label6, gbc);
        final JLabel label7 = new JLabel();
        label7.setText("Epoch:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label7, gbc);
        final JLabel label8 = new JLabel();
        label8.setEnabled(true);
        label8.setText("Target type:");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 7;
        // Anchored to the top rather than the centre, so the caption stays level with the first
        // line of the value label if that row grows taller.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        rootPanel.add(label8, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        // The add order differs from the row order, but GridBagLayout positions each component by
        // its gridx and gridy alone.
        rootPanel.add(rightAscensionLabel, gbc);
        final JLabel label9 = new JLabel();
        label9.setText("Your data will be replaced with the catalog data.");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 8;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        // As the last row, the note has no bottom inset.
        rootPanel.add(label9, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(declinationLabel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(equinoxLabel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(pmRALabel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(pmDecLabel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(epochLabel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 7;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(targetTypesLabel, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        // Returns the same panel as getComponent, so either accessor can be used.
        return rootPanel;
    }
}
