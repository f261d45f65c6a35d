/*
 * Builds a column of check boxes that add or remove entries in the RSS non-charged calibration
 * list, each box starting ticked when a matching entry is already there. Which boxes appear
 * depends on the RSS mode: imaging and Fabry-Perot modes get imaging flats, other modes get
 * spectrophotometric and Lick standards and spectroscopic flats, and biases appear in every mode.
 * Each calibration kind has a has, add and remove method working on the same live list; the has
 * method sets the initial tick, and the box's listener calls add or remove when it is toggled. The
 * panel does not listen to the model, so the boxes show only the state at construction.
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
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.MorningFlatType;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.StandardType;

/**
 * Panel where the calibrations in the NonChargedCalibrations folder can be selected.
 */
public class RssNonChargedCalibrationPanel extends JPanel {
    /**
     * Holds the non-charged calibration list and the configuration whose mode decides which boxes
     * are built.
     */
    private Rss rss;

    public RssNonChargedCalibrationPanel(Rss rss) {
        this.rss = rss;

        init();
    }

    /**
     * Lays out one component per row in a single column; gridy is bumped after each add so the
     * next component goes on the next row.
     */
    private void init() {
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        // A 10 pixel bottom inset spaces the rows; it is set once and applies to every component
        // added here, as the reset at the end comes after the last add.
        gbc.insets = new Insets(0,0,10,0);

        // The mode is read once here, so changing the mode later does not rebuild the boxes.
        RssMode mode = rss.getRssConfig(true).getMode(true);
        // Imaging and Fabry-Perot both use imaging calibrations; e.g. a mode with neither element
        // set gives false, so the standards and spectroscopic flats are shown instead of the
        // imaging flats.
        boolean imagingCalibrations = (mode.getImaging() != null) || (mode.getFabryPerot() != null);

        // Only the spectrophotometric standard is placed above the warning; everything added after
        // the warning panel falls under it.
        if (!imagingCalibrations) {
            final JCheckBox spectrophotometricStandardCheckBox = new JCheckBox("Spectrophotometric standard");
            spectrophotometricStandardCheckBox.setSelected(hasStandard(StandardType.SPECTROPHOTOMETRIC));
            spectrophotometricStandardCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    if (spectrophotometricStandardCheckBox.isSelected())
                        addStandard(StandardType.SPECTROPHOTOMETRIC);
                    else
                        removeStandard(StandardType.SPECTROPHOTOMETRIC);
                }
            });
            add(spectrophotometricStandardCheckBox, gbc);
            ++gbc.gridy;
        }

        String warning = "<html>The following calibrations are only of limited use or need extra instructions.<br><b>Ask your liaison SALT Astronomer before selecting them.</b></html>";
        JPanel warningPanel = new JPanel();
        warningPanel.setBorder(BorderFactory.createLineBorder(Color.ORANGE));
        // The pale yellow background and orange border set the warning apart from the check boxes
        // around it.
        warningPanel.setBackground(new Color(255,255,204));
        warningPanel.setForeground(Color.ORANGE);
        warningPanel.add(new JLabel(warning));
        add(warningPanel, gbc);
        ++gbc.gridy;

        if (!imagingCalibrations){
            final JCheckBox lickStandardCheckBox = new JCheckBox("Lick standard");
            lickStandardCheckBox.setSelected(hasStandard(StandardType.LICK));
            lickStandardCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    if (lickStandardCheckBox.isSelected())
                        addStandard(StandardType.LICK);
                    else
                        removeStandard(StandardType.LICK);
                }
            });
            add(lickStandardCheckBox, gbc);
            ++gbc.gridy;
        }

        // Spectroscopic and imaging flat boxes are built under opposite conditions, so exactly one
        // box per flat type appears, lamp before sky.
        if (!imagingCalibrations) {
            final JCheckBox spectralLampFlatsCheckBox = new JCheckBox("Spectroscopic lamp flats");
            spectralLampFlatsCheckBox.setSelected(hasSpectralFlats(MorningFlatType.LAMP));
            spectralLampFlatsCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    if (spectralLampFlatsCheckBox.isSelected())
                        addSpectralFlats(MorningFlatType.LAMP);
                    else
                        removeSpectralFlats(MorningFlatType.LAMP);
                }
            });
            add(spectralLampFlatsCheckBox, gbc);
            ++gbc.gridy;
        }

        if (imagingCalibrations) {
            final JCheckBox imagingLampFlatCheckBox = new JCheckBox("Imaging lamp flats");
            imagingLampFlatCheckBox.setSelected(hasImagingFlats(MorningFlatType.LAMP));
            imagingLampFlatCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    if (imagingLampFlatCheckBox.isSelected())
                        addImagingFlats(MorningFlatType.LAMP);
                    else
                        removeImagingFlats(MorningFlatType.LAMP);
                }
            });
            add(imagingLampFlatCheckBox, gbc);
            ++gbc.gridy;
        }

        if (!imagingCalibrations) {
            final JCheckBox spectralSkyFlatsCheckBox = new JCheckBox("Spectroscopic sky flats");
            spectralSkyFlatsCheckBox.setSelected(hasSpectralFlats(MorningFlatType.SKY));
            spectralSkyFlatsCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    if (spectralSkyFlatsCheckBox.isSelected())
                        addSpectralFlats(MorningFlatType.SKY);
                    else
                        removeSpectralFlats(MorningFlatType.SKY);
                }
            });
            add(spectralSkyFlatsCheckBox, gbc);
            ++gbc.gridy;
        }

        if (imagingCalibrations) {
            final JCheckBox imagingSkyFlatsCheckBox = new JCheckBox("Imaging sky flats");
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
            add(imagingSkyFlatsCheckBox, gbc);
            ++gbc.gridy;
        }

        // Biases are built outside any mode check, so this box appears in imaging and non-imaging
        // modes alike.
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
        add(biasesCheckBox, gbc);
        gbc.insets = new Insets(0,0,0,0);
        ++gbc.gridy;
    }

    /**
     * Appends a new calibration holding only a standard of the given type; no check for an
     * existing one is made, so adding twice gives two entries, both of which removeStandard
     * clears.
     */
    private void addStandard(StandardType standardType) {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssStandard(true).setStandardType(standardType);
        rss.getRssNonChargedCalibration().add(calibration);
    }

    private void removeStandard(StandardType standardType) {
        // Iterates over a copy so entries can be removed from the live list during the loop; every
        // entry with a matching standard type is removed, not only the first.
        List<RssCalibration> calibrations = new ArrayList<>(rss.getRssNonChargedCalibration());
        for (RssCalibration calibration : calibrations)
            if (calibration.getRssStandard() != null && calibration.getRssStandard().getStandardType() == standardType)
                rss.getRssNonChargedCalibration().remove(calibration);
    }

    /**
     * Returns true on the first entry whose standard has the given type; entries of other kinds
     * have a null standard and are skipped, and an empty list gives false.
     */
    private boolean hasStandard(StandardType standardType) {
        for (RssCalibration calibration : rss.getRssNonChargedCalibration())
            if (calibration.getRssStandard() != null && calibration.getRssStandard().getStandardType() == standardType)
                return true;
        return false;
    }

    /**
     * Adds a spectroscopic flat of the given type, starting at 5 iterations.
     */
    private void addSpectralFlats(MorningFlatType morningFlatType) {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssSpectroscopicFlat(true).setType(morningFlatType);
        calibration.getRssSpectroscopicFlat(true).setIterations(5L);
        rss.getRssNonChargedCalibration().add(calibration);
    }

    /**
     * Removes every spectroscopic flat of this type, leaving flats of the other type and all other
     * calibrations in place.
     */
    private void removeSpectralFlats(MorningFlatType morningFlatType) {
        List<RssCalibration> calibrations = new ArrayList<>(rss.getRssNonChargedCalibration());
        for (RssCalibration calibration : calibrations)
            if (calibration.getRssSpectroscopicFlat() != null && calibration.getRssSpectroscopicFlat().getType() == morningFlatType)
                rss.getRssNonChargedCalibration().remove(calibration);
    }

    /**
     * True if any spectroscopic flat of this type exists; entries without one are skipped.
     */
    private boolean hasSpectralFlats(MorningFlatType morningFlatType) {
        for (RssCalibration calibration : rss.getRssNonChargedCalibration())
            if (calibration.getRssSpectroscopicFlat() != null && calibration.getRssSpectroscopicFlat().getType() == morningFlatType)
                return true;
        return false;
    }

    /**
     * Works like addSpectralFlats but fills the imaging flat element, also with 5 iterations.
     */
    private void addImagingFlats(MorningFlatType morningFlatType) {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssImagingFlat(true).setType(morningFlatType);
        calibration.getRssImagingFlat(true).setIterations(5L);
        rss.getRssNonChargedCalibration().add(calibration);
    }

    /**
     * Removes every imaging flat of this type from the live list, using a copy for the loop.
     */
    private void removeImagingFlats(MorningFlatType morningFlatType) {
        List<RssCalibration> calibrations = new ArrayList<>(rss.getRssNonChargedCalibration());
        for (RssCalibration calibration : calibrations)
            if (calibration.getRssImagingFlat() != null && calibration.getRssImagingFlat().getType() == morningFlatType)
                rss.getRssNonChargedCalibration().remove(calibration);
    }

    /**
     * True if any imaging flat of this type exists; an empty list gives false.
     */
    private boolean hasImagingFlats(MorningFlatType morningFlatType) {
        for (RssCalibration calibration : rss.getRssNonChargedCalibration())
            if (calibration.getRssImagingFlat() != null && calibration.getRssImagingFlat().getType() == morningFlatType)
                return true;
        return false;
    }

    /**
     * A bias entry has no type, only an iteration count, which starts at 11.
     */
    private void addBiases() {
        RssCalibration calibration = XmlElement.newInstance(RssCalibration.class);
        calibration.getRssBias(true).setIterations(11L);
        rss.getRssNonChargedCalibration().add(calibration);
    }

    /**
     * Removes every bias entry regardless of its iteration count.
     */
    private void removeBiases() {
        List<RssCalibration> calibrations = new ArrayList<>(rss.getRssNonChargedCalibration());
        for (RssCalibration calibration : calibrations)
            if (calibration.getRssBias() != null)
                rss.getRssNonChargedCalibration().remove(calibration);
    }

    /**
     * One bias entry is enough to tick the biases box.
     */
    private boolean hasBiases() {
        for (RssCalibration calibration : rss.getRssNonChargedCalibration())
            if (calibration.getRssBias() != null)
                return true;
        return false;
    }
}
