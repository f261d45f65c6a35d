/*
 * Builds the Salticam set of calibration check boxes: imaging lamp flats above a warning panel,
 * then imaging sky flats and biases below it. Each box starts ticked when a matching entry is
 * already in the Salticam non-charged calibration list, and toggling it calls an add or remove
 * method that works on that same live list. New flats get 5 iterations and new biases 11, and
 * removal takes out every matching entry. The boxes are built once and do not follow later changes
 * to the list.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.MorningFlatType;

public class SalticamNonChargedCalibrationsPanel extends JPanel {
    /**
     * Source of the live calibration list that every has, add and remove method reads and changes.
     */
    private Salticam salticam;

    public SalticamNonChargedCalibrationsPanel(Salticam salticam) {
        this.salticam = salticam;

        init();
    }
    private void init() {
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // Rows sit in one column; this 10 pixel bottom inset applies only to the lamp flats row
        // and the warning panel.
        gbc.insets = new Insets(0,0,10,0);

        final JCheckBox imagingLampFlatsCheckBox = new JCheckBox("Imaging lamp flats");
        imagingLampFlatsCheckBox.setSelected(hasImagingFlats(MorningFlatType.LAMP));
        imagingLampFlatsCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (imagingLampFlatsCheckBox.isSelected())
                    addImagingFlats(MorningFlatType.LAMP);
                else
                    removeImagingFlats(MorningFlatType.LAMP);
            }
        });
        this.add(imagingLampFlatsCheckBox, gbc);
        ++gbc.gridy;

        String warning = "<html>The following calibrations are only of limited use. You are strongly<br>encouraged to ask your liaison SALT Astronomer before selecting them.</html>";
        JPanel warningPanel = new JPanel();
        warningPanel.setBorder(BorderFactory.createLineBorder(Color.ORANGE));
        warningPanel.setBackground(new Color(255,255,204));
        warningPanel.setForeground(Color.ORANGE);
        warningPanel.add(new JLabel(warning));
        this.add(warningPanel, gbc);
        ++gbc.gridy;

        // Dropping the inset here removes the gap below the sky flats and biases rows, which come
        // after the warning.
        gbc.insets = new Insets(0,0,0,0);
        final JCheckBox imagingSkyFlatsCheckBox = new JCheckBox("Imaging sky flats [ask your liaison SA first before selecting]");
        imagingSkyFlatsCheckBox.setSelected(hasImagingFlats(MorningFlatType.SKY));
        imagingSkyFlatsCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (imagingSkyFlatsCheckBox.isSelected())
                    addImagingFlats(MorningFlatType.SKY);
                else
                    removeImagingFlats(MorningFlatType.SKY);
            }
        });
        this.add(imagingSkyFlatsCheckBox, gbc);
        ++gbc.gridy;

        final JCheckBox biasesCheckBox = new JCheckBox("Biases [ask your liaison SA first before selecting]");
        biasesCheckBox.setSelected(hasBiases());
        biasesCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (biasesCheckBox.isSelected())
                    addBiases();
                else
                    removeBiases();
            }
        });
        this.add(biasesCheckBox, gbc);
        ++gbc.gridy;
    }

    /**
     * Appends a new imaging flat of the given type with 5 iterations; nothing stops a second entry
     * of the same type.
     */
    private void addImagingFlats(MorningFlatType morningFlatType) {
        SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
        calibration.getSalticamImagingFlat(true).setType(morningFlatType);
        calibration.getSalticamImagingFlat(true).setIterations(5L);
        salticam.getSalticamNonChargedCalibration().add(calibration);
    }

    private void removeImagingFlats(MorningFlatType morningFlatType) {
        // The loop runs over a copy so removing from the live list does not disturb it; all flats
        // of this type are removed.
        List<SalticamCalibration> calibrations = new ArrayList<SalticamCalibration>(salticam.getSalticamNonChargedCalibration());
        for (SalticamCalibration calibration : calibrations)
            if (calibration.getSalticamImagingFlat() != null && calibration.getSalticamImagingFlat().getType() == morningFlatType)
                salticam.getSalticamNonChargedCalibration().remove(calibration);
    }

    /**
     * Entries without an imaging flat are skipped, and an empty list gives false.
     */
    private boolean hasImagingFlats(MorningFlatType morningFlatType) {
        for (SalticamCalibration calibration : salticam.getSalticamNonChargedCalibration())
            if (calibration.getSalticamImagingFlat() != null && calibration.getSalticamImagingFlat().getType() == morningFlatType)
                return true;
        return false;
    }

    /**
     * Adds a bias entry with 11 iterations and no type.
     */
    private void addBiases() {
        SalticamCalibration calibration = XmlElement.newInstance(SalticamCalibration.class);
        calibration.getSalticamBias(true).setIterations(11L);
        salticam.getSalticamNonChargedCalibration().add(calibration);
    }

    private void removeBiases() {
        // Every bias entry is removed, whatever its iteration count.
        List<SalticamCalibration> calibrations = new ArrayList<SalticamCalibration>(salticam.getSalticamNonChargedCalibration());
        for (SalticamCalibration calibration : calibrations)
            if (calibration.getSalticamBias() != null)
                salticam.getSalticamNonChargedCalibration().remove(calibration);
    }

    /**
     * One bias entry is enough to return true and tick the box.
     */
    private boolean hasBiases() {
        for (SalticamCalibration calibration : salticam.getSalticamNonChargedCalibration())
            if (calibration.getSalticamBias() != null)
                return true;
        return false;
    }
}
