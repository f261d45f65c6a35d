package za.ac.jaldelio.pipt.rss.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.pipt.common.CCD;
import za.ac.jaldelio.pipt.common.CameraStations;
import za.ac.jaldelio.pipt.common.Gratings;
import za.ac.jaldelio.pipt.common.gui.SpectroscopySNRDetailsPanel;
import za.ac.jaldelio.pipt.common.gui.StateSavingButtonGroup;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.Grating;

/**
 * UI component for selecting between entry of a requested SNR or entry of an exposure time, and for entering the
 * requested SNR or exposure time.
 *
 * <p>Shows a group of radio buttons for SNR/exposure time selection. If SNR input is selected, a @link{SNRDetailsComponent} is
 * shown, otherwise an @link{ExposureTimeDetailsPanel}.
 */
public class ExposureTimeSNRPanel implements ElementListenerTarget {
    private JRadioButton calculateSNRRadioButton;
    private JRadioButton calculateExposureTimeRadioButton;
    private JPanel snrDetailsPanel;
    private JPanel rootPanel;
    private JPanel exposureTimeDetailsPanel;

    private RssMode mode;

    private ExposurePanel exposurePanel;
    private ExposureTimeDetailsPanel exposureTimeDetailsComponent;

    // Dynamic running references
    private SNRDetailsComponent snrDetailsComponent;
    private ImagingSNRDetailsPanel imagingSNRDetailsComponent;
    private SpectroscopySNRDetailsPanel spectroscopySNRDetailsComponent;

    public ExposureTimeSNRPanel(ExposurePanel exposurePanel, Rss rss) {
        this.exposurePanel = exposurePanel;
        this.mode = rss.getRssConfig(true).getMode(true);
        this.exposureTimeDetailsComponent = new ExposureTimeDetailsPanel(rss);

        imagingSNRDetailsComponent = new ImagingSNRDetailsPanel();
        spectroscopySNRDetailsComponent = new SpectroscopySNRDetailsPanel(new SpectroscopySNRDetailsPanel.OnChangeAction() {
            public void onChange() {
                ExposureTimeSNRPanel.this.exposurePanel.updateRequired();
            }
        });
        $$$setupUI$$$();

        ButtonGroup buttonGroup = new StateSavingButtonGroup("ExposureTimeSNRPanel");
        buttonGroup.add(calculateSNRRadioButton);
        buttonGroup.add(calculateExposureTimeRadioButton);

        ActionListener updateListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                update();
            }
        };

        calculateSNRRadioButton.addActionListener(updateListener);
        calculateExposureTimeRadioButton.addActionListener(updateListener);

        //select calculateSNR if nothing is selected
        if(!calculateSNRRadioButton.isSelected() && !calculateExposureTimeRadioButton.isSelected()) {
            calculateSNRRadioButton.setSelected(true);
        }

        mode.addElementChangeListener(new ModeListener("Imaging"), this);
        mode.addElementChangeListener(new ModeListener("Spectroscopy"), this);
        mode.addElementChangeListener(new ModeListener("FabryPerot"), this);

        update();
    }

    /**
     * @return true if the SNR is calculated (i.e. the exposure time has been entered); false if the SNR has been entered.
     */
    public boolean isSNRCalculated() {
        return calculateSNRRadioButton.isSelected();
    }

    /**
     * @return true if the wavelength is required from RssSpectroscopyPanel to to calculate the SNR or to generate the
     *         spectrum; false otherwise.
     */
    public boolean isWavelengthRequired() {
        return (!isSNRCalculated() && (snrDetailsComponent instanceof SpectroscopySNRDetailsPanel) && ((SpectroscopySNRDetailsPanel) snrDetailsComponent).isRequestedForWavelength());
    }

    /**
     * @return the desired wavelength for the SNR, or for generating the spectrum; returns null if the value does not yet exist, or does not
     *         apply to the current configuration.
     *
     * @param useMiddle if true and no value has been entered, the middle of the detector is used.
     * @throws IllegalArgumentException if the wavelength lies outside the range of the current grating
     */
    public Double getSNRWavelength(boolean useMiddle) {
        RssSpectroscopy spectroscopy = mode.getSpectroscopy();
        if (spectroscopy == null) {
            return null;
        }

        double gratingAngle = spectroscopy.getGratingAngle().getValue();
        Double cameraAngle = CameraStations.cameraAngle(spectroscopy.getArtStation());
        Grating grating = spectroscopy.getGrating();
        Double gratingFrequency = (grating == null || grating.equals(Grating.OPEN)) ? null : Gratings.getFrequency(grating);

        double minimum = CCD.getBlueChipEdge(gratingAngle, cameraAngle, gratingFrequency);
        double maximum = CCD.getRedChipEdge(gratingAngle, cameraAngle, gratingFrequency);

        // The value entered by the user
        Double wavelength = (snrDetailsComponent != null && snrDetailsComponent instanceof SpectroscopySNRDetailsPanel) ?
                ((SpectroscopySNRDetailsPanel) snrDetailsComponent).getWavelength() : null;
        if (wavelength == null) {
            if (useMiddle) {
                wavelength = 0.5 * (minimum + maximum);
            } else {
                // do nothing - return null
                return null;
            }
        }

        if (wavelength < minimum || wavelength > maximum) {
            throw new IllegalArgumentException("The wavelength " + wavelength + " \u212b lies outside the detector range (" + minimum + " to " + maximum + " \u212b)");
        }

        return wavelength;
    }

    /**
     * @return the requested SNR, provided the exposure time is being calculated; null otherwise
     */
    public Double getRequestedSNR() {
        return calculateExposureTimeRadioButton.isSelected() ? snrDetailsComponent.getSNR() : null;
    }

    private void createUIComponents() {
        calculateSNRRadioButton = new JRadioButton();
        calculateExposureTimeRadioButton = new JRadioButton();
        exposureTimeDetailsPanel = new JPanel();
        snrDetailsPanel = new JPanel();
    }

    /**
     * Renders the panel according to the selections that have been made.
     */
    private void update() {
        exposureTimeDetailsPanel.removeAll();
        snrDetailsPanel.removeAll();

        if (calculateExposureTimeRadioButton.isSelected()) {
            snrDetailsComponent = mode.getSpectroscopy() != null ? spectroscopySNRDetailsComponent : imagingSNRDetailsComponent;
            snrDetailsPanel.add(snrDetailsComponent.getComponent());
        } else {
            exposureTimeDetailsPanel.add(exposureTimeDetailsComponent.getComponent());
            exposureTimeDetailsComponent.updateTime();
        }

        exposureTimeDetailsPanel.revalidate();
        exposureTimeDetailsPanel.repaint();
        snrDetailsPanel.revalidate();
        snrDetailsPanel.repaint();

        exposurePanel.updateRequired();
    }

    public void updateOverhead() {
        exposureTimeDetailsComponent.updateOverhead();
    }

    public Object getTargetComponent() {
        return rootPanel;
    }


    /**
     * Method generated by IntelliJ IDEA GUI Designer >>> IMPORTANT!! <<< DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        calculateSNRRadioButton.setText("Calculate the Signal-to-Noise Ratio\n");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(calculateSNRRadioButton, gbc);
        calculateExposureTimeRadioButton.setText("Calculate the Exposure Time");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(calculateExposureTimeRadioButton, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0, 40, 0, 0);
        rootPanel.add(exposureTimeDetailsPanel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0, 40, 0, 0);
        rootPanel.add(snrDetailsPanel, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }

    private class ModeListener implements ElementChangeListener {
        private String modeName;

        public ModeListener(String modeName) {
            this.modeName = modeName;
        }

        public void elementChanged(ElementChangeEvent event) {
            update();
        }

        public ElementDescription getElement() {
            return new ElementDescription(mode, this.modeName);
        }
    }
}
