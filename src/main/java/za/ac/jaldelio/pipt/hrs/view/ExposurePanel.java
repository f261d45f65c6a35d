package za.ac.jaldelio.pipt.hrs.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.hrs.datamodel.HrsExposuresAndOverheads;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsDetector;
import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;
import za.ac.jaldelio.pipt.common.SNRMode;
import za.ac.jaldelio.pipt.common.SNRModes;
import za.ac.jaldelio.pipt.common.gui.PlotPanel;
import za.ac.jaldelio.pipt.common.gui.StateSavingButtonGroup;
import za.ac.jaldelio.pipt.common.simulator.AbstractInstrumentSimulatorAction;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumChangeEvent;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumChangeListener;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;
import za.ac.jaldelio.pipt.common.spectrum.TargetSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.view.PlotFrame;
import za.ac.jaldelio.pipt.hrs.HrsSimulator;
import za.ac.jaldelio.pipt.hrs.setup.Detector;
import za.ac.jaldelio.pipt.hrs.setup.Exposure;
import za.ac.jaldelio.pipt.hrs.setup.HrsProperties;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.rss.view.SpectrumPlotPanel;

public class ExposurePanel implements ElementListenerTarget {

    private HrsSimulator hrsSimulator;

    private JPanel rootPanel;
    private JPanel plotPanel;
    private ExposureTimesSNRPanel exposureTimesSNRPanel;
    private JTextField cyclesTextField;
    private JTextField wavelengthTextField;
    private JLabel targetCountsLabel;
    private JLabel skyCountsLabel;
    private JLabel snrLabel;
    private JLabel darkCurrentLabel;
    private JPanel detailsPanel;
    private JLabel readoutNoiseLabel;
    private JLabel requiredTimeLabel;
    private JRadioButton snrSpectralPerBinRadioButton;
    private JRadioButton snrSpectralPerResElementRadioButton;
    private JLabel requiredTimeExplanationLabel;

    private Hrs hrs;
    private Exposure exposure;
    private SpectrumGenerationData spectrumGenerationData;
    private Action displayAction;
    private SpectrumPlotPanel photonPlot;
    private PlotPanel snrPlot;

    public ExposurePanel(final HrsSimulator hrsSimulator) {
        this.hrsSimulator = hrsSimulator;
        hrs = (Hrs) hrsSimulator.getInstrument();
        spectrumGenerationData = hrsSimulator.getSpectrumGenerationData();

        displayAction = new DisplayAction(hrsSimulator);

        $$$setupUI$$$();

        ButtonGroup snrSpectralButtonGroup = new StateSavingButtonGroup("HrsExposurePanelSNRSpectral");
        snrSpectralButtonGroup.add(snrSpectralPerBinRadioButton);
        snrSpectralButtonGroup.add(snrSpectralPerResElementRadioButton);
        updateSNRModeSelection();

        final TargetSpectrum targetSpectrum = spectrumGenerationData.getTargetSpectrum();
        targetSpectrum.addSpectrumChangeListener(new DisplayActionUpdateListener());
        updateDisplayAction();

        // when the instrument changes, we have to 'redo' anything done before
        hrs.addDescendantChangeListener(new DescendantChangeListener() {
            @Override
            public void descendantChanged(DescendantChangeEvent event) {
                updateRequired();
            }
        }, this);

        UpdateRequiredListener updateRequiredListener = new UpdateRequiredListener();
        targetSpectrum.addSpectrumChangeListener(updateRequiredListener);
        spectrumGenerationData.getSolarProperties().addPropertyChangeListener(updateRequiredListener);
        spectrumGenerationData.getLunarProperties().addPropertyChangeListener(updateRequiredListener);
        spectrumGenerationData.getTelescopeProperties().addPropertyChangeListener(updateRequiredListener);

        // always update the details panel when the wavelength changes
        wavelengthTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                updateDetailsPanel();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateDetailsPanel();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateDetailsPanel();
            }
        });

        // changing the SNR mode requires the SNR to be recalculated
        ActionListener snrUpdateListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setSNRModes();
                updateRequired();
            }
        };
        snrSpectralPerBinRadioButton.addActionListener(snrUpdateListener);
        snrSpectralPerResElementRadioButton.addActionListener(snrUpdateListener);

        // we don't initialize the details panel, so its contents won't be shown until
        // it has been calculated
        detailsPanel.setVisible(false);
    }

    private void setSNRModes() {
        SNRModes snrModes = new SNRModes(
                SNRMode.ALL_BINS,
                snrSpectralPerBinRadioButton.isSelected() ? SNRMode.PER_BIN : SNRMode.PER_RESOLUTION_ELEMENT
        );
        hrsSimulator.setSNRModes(snrModes);
    }

    private void createUIComponents() {
        rootPanel = new RestorePlotsPanel(this);
        detailsPanel = new JPanel();
        exposureTimesSNRPanel = new ExposureTimesSNRPanel(hrs, this);
        cyclesTextField = new JDefaultManagerUpdatableTextField(
                hrs.getHrsProcedure(true), "Cycles");
    }

    public InstrumentSimulatorPanel getComponent() {
        return (InstrumentSimulatorPanel) rootPanel;
    }

    @Override
    public Object getTargetComponent() {
        return getComponent();
    }

    private void updateExposureInfo() {
        try {
            exposure = new Exposure(
                    spectrumGenerationData,
                    hrs,
                    selectedSNRModes(),
                    exposureTimesSNRPanel.getRequestedSNR(),
                    exposureTimesSNRPanel.getSNRWavelength(true)
            );
            updatePlots();
            updateDetailsPanel();
        } catch (NullPointerException npe) {
            String message = "The exposure couldn't be performed, as you haven't " +
                    "provided all required data.";
            ThrowableHandler.displayErrorMessage((JComponent) getComponent(), message);
            exposure = null;
        } catch (Exception exception) {
            String message = "The exposure couldn't be performed because of " +
                    "the following problem:<br><br><i>" +
                    exception.getMessage() +
                    "</i>";
            ThrowableHandler.displayErrorMessage((JComponent) getComponent(), message);
            exposure = null;
        } finally {
            spectrumGenerationData.getTargetSpectrum().free();
        }
    }

    private void updatePlots() {
        photonPlot = new SpectrumPlotPanel(exposure.getTargetCountsGrid(),
                "Target Electrons (per pixel)", "Electrons",
                "electrons/pixel", null, null,
                true, true);
        if (exposure.isSNRCalculated()) {
            snrPlot = new SpectrumPlotPanel(exposure.getSNRSpectrum(),
                    exposure.getSNRPlotTitle(),
                    exposure.getSNROrdinateLabel(), exposure.getSNROrdinateUnits(),
                    null, null,
                    true, true);
        } else {
            snrPlot = new PlotPanel(exposure.getSNRSpectrum(),
                    exposure.getSNRPlotTitle(),
                    exposure.getSNRAbscissaLabel(), exposure.getSNRAbscissaUnits(),
                    exposure.getSNROrdinateLabel(), exposure.getSNROrdinateUnits(),
                    null, null,
                    true, true);
        }
        displayPlots(true);
    }

    private SNRModes selectedSNRModes() {
        SNRMode spectralSNRMode = null;
        if (snrSpectralPerBinRadioButton.isSelected()) {
            spectralSNRMode = SNRMode.PER_BIN;
        } else if (snrSpectralPerResElementRadioButton.isSelected()) {
            spectralSNRMode = SNRMode.PER_RESOLUTION_ELEMENT;
        }
        return new SNRModes(SNRMode.ALL_BINS, spectralSNRMode);
    }

    private void displayPlots(boolean enforceVisibility) {
        List<PlotPanel> plots = new ArrayList<>();
        if (photonPlot != null) {
            plots.add(photonPlot);
        }
        if (snrPlot != null) {
            plots.add(snrPlot);
        }

        PlotFrame plotFrame = HrsSimulator.getInstance().getPlotFrame();
        if (plotFrame == null) {
            Box box = Box.createVerticalBox();
            for (PlotPanel plot : plots) {
                box.add(plot.getChartPanel());
            }
            plotPanel.removeAll();
            plotPanel.add(box);
            plotPanel.revalidate();
            plotPanel.repaint();
        } else {
            plotFrame.displayPlots("Exposure", enforceVisibility,
                    plots.toArray(new PlotPanel[plots.size()]));
        }
    }

    private void updateDetailsPanel() {
        // reset
        targetCountsLabel.setText("-");
        skyCountsLabel.setText("-");
        snrLabel.setText("-");
        darkCurrentLabel.setText("-");
        readoutNoiseLabel.setText("-");
        requiredTimeLabel.setText("-");
        requiredTimeExplanationLabel.setText("");

        try {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(1);

            // set the values we can determine without the wavelength
            double requiredTime =
                    HrsExposuresAndOverheads.exposureTime(hrs)
                            + HrsExposuresAndOverheads.overhead(hrs);
            requiredTimeLabel.setText(numberFormat.format(requiredTime) + " seconds");
            requiredTimeExplanationLabel.setText(requiredTimeExplanation());

            double wavelength = Double.parseDouble(wavelengthTextField.getText());
            if (wavelength < HrsProperties.getMinimumBlueDetectorWavelength() ||
                    wavelength > HrsProperties.getMaximumRedDetectorWavelength()) {
                detailsPanel.setVisible(true);
                return;
            }

            long numberOfReadouts = Detector.numberOfReadouts(hrs, wavelength);
            double exposureTime = Detector.exposureTime(hrs, wavelength);
            double numberOfPixels = 13.0;
            double skyCounts = exposure.skyCounts(wavelength);
            double targetCounts = exposure.targetCounts(wavelength);
            double snr = exposure.snr(wavelength, hrs.getHrsConfig().getMode(), exposureTime);
            double darkCurrent = HrsProperties.getDarkCurrent(wavelength) * numberOfPixels * numberOfReadouts * exposureTime;
            double readoutNoise = HrsProperties.getReadoutNoise(wavelength) * numberOfPixels * numberOfReadouts;

            targetCountsLabel.setText(
                    numberFormat.format(targetCounts) + " e- per bin in spectral direction");
            skyCountsLabel.setText(
                    numberFormat.format(skyCounts) + " e- per bin in spectral direction");
            snrLabel.setText(
                    numberFormat.format(snr));
            darkCurrentLabel.setText(
                    numberFormat.format(darkCurrent) + " e- per bin in spectral direction");
            readoutNoiseLabel.setText(
                    numberFormat.format(readoutNoise) + " e- per bin in spectral direction");
        } catch (Exception ignore) {
        }

        detailsPanel.setVisible(true);
    }

    private String requiredTimeExplanation() {
        HrsDetector detector = hrs.getHrsBlueDetector();
        String readoutSpeed = "?";
        try {
            // if this fails, the following statements will too and the question still
            // holds (e.g. no detector)
            switch (detector.getReadoutSpeed()) {
                case FAST:
                    readoutSpeed = "fast";
                    break;
                case SLOW:
                    readoutSpeed = "slow";
                    break;
            }
        } catch (Exception ignore) {
        }
        String amplifiers = "? amplifiers";
        try {
            long numberOfAmplifiers = detector.getNumberOfAmplifiers();
            if (numberOfAmplifiers == 1) {
                amplifiers = "1 amplifier";
            } else {
                amplifiers = "multiple amplifiers";
            }
        } catch (Exception ignore) {
        }
        String columns = "?";
        try {
            columns = String.valueOf(detector.getPreBinCols());
        } catch (Exception ignore) {
        }
        String rows = "?";
        try {
            rows = String.valueOf(detector.getPreBinRows());
        } catch (Exception ignore) {
        }

        return "<html><i>\n" +
                "The required time includes the overheads for " + readoutSpeed +
                " readout<br>\nwith " + amplifiers + " and " + rows + "x" + columns + " binning.\n" +
                "</i></html>";
    }

    public Action getDisplayAction() {
        return displayAction;
    }

    private void updateDisplayAction() {
        boolean enabled = spectrumGenerationData.getTargetSpectrum().getSpectrumCount() > 0;
        String name = "Exposure";
        if (!enabled) {
            name += " (select spectrum first)";
        }
        displayAction.putValue(Action.NAME, name);
        displayAction.setEnabled(enabled);
    }

    private void updateSNRModeSelection() {
        if (hrsSimulator.getSNRModes() != null) {
            if (hrsSimulator.getSNRModes().getSpectralMode() == SNRMode.PER_BIN) {
                snrSpectralPerBinRadioButton.setSelected(true);
                snrSpectralPerResElementRadioButton.setSelected(false);
            } else {
                snrSpectralPerBinRadioButton.setSelected(false);
                snrSpectralPerResElementRadioButton.setSelected(true);
            }
        }
        setSNRModes();
    }

    public void updateRequired() {
        detailsPanel.setVisible(false);

        boolean plotShown = false;
        if (photonPlot != null) {
            photonPlot.setOutOfDate(true);
            plotShown = true;
        }
        if (snrPlot != null) {
            snrPlot.setOutOfDate(true);
            plotShown = true;
        }
        if (plotPanel != null && !plotShown) {
            // there are no plots, so the plot panel is cleared
            plotPanel.removeAll();
            plotPanel.revalidate();
            plotPanel.repaint();
        }
    }

    private static class RestorePlotsPanel extends JPanel
            implements InstrumentSimulatorPanel {
        private ExposurePanel exposurePanel;

        public RestorePlotsPanel(ExposurePanel exposurePanel) {
            this.exposurePanel = exposurePanel;
        }

        @Override
        public void restorePlots() {
            exposurePanel.displayPlots(false);
        }
    }

    private class DisplayAction extends AbstractInstrumentSimulatorAction {

        public DisplayAction(InstrumentSimulator instrumentSimulator) {
            super(instrumentSimulator, "Expose", null, "Simulate an exposure");
        }

        @Override
        public void actionPerformedCode(ActionEvent event) {
            if (!exposureTimesSNRPanel.isSNRCalculated() &&
                    exposureTimesSNRPanel.getRequestedSNR() == null) {
                String message = "No value has been supplied for the requested SNR.";
                JOptionPane.showMessageDialog(
                        (JComponent) ExposurePanel.this.getComponent(),
                        message,
                        "No SNR supplied",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }
            try {
                if (exposureTimesSNRPanel.isWavelengthRequired() &&
                        exposureTimesSNRPanel.getSNRWavelength(false) == null) {
                    String message = "No wavelength for the SNR has been supplied.";
                    JOptionPane.showMessageDialog(
                            (JComponent) ExposurePanel.this.getComponent(),
                            message,
                            "No wavelength supplied",
                            JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } catch (IllegalArgumentException iae) {
                JOptionPane.showMessageDialog(
                        (JComponent) ExposurePanel.this.getComponent(),
                        iae.getMessage(),
                        "Invalid wavelength",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

            updateExposureInfo();
        }
    }

    private class DisplayActionUpdateListener implements SpectrumChangeListener {
        @Override
        public void spectrumChanged(SpectrumChangeEvent event) {
            updateDisplayAction();
        }
    }

    /**
     * Update listener for everything that should cause an update.
     */
    private class UpdateRequiredListener
            implements PropertyChangeListener, SpectrumChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            updateRequired();
        }

        @Override
        public void spectrumChanged(SpectrumChangeEvent event) {
            updateRequired();
        }
    }

    /**
     * Method generated by IntelliJ IDEA GUI Designer
     * >>> IMPORTANT!! <<<
     * DO NOT edit this method OR call it in your code!
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        createUIComponents();
        rootPanel.setLayout(new GridBagLayout());
        final JLabel label1 = new JLabel();
        label1.setText("In spatial direction the SNR is given per fibre.");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 13;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(label1, gbc);
        plotPanel = new JPanel();
        plotPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 6;
        gbc.gridy = 0;
        gbc.gridheight = 15;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0, 20, 0, 0);
        rootPanel.add(plotPanel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        rootPanel.add(exposureTimesSNRPanel.$$$getRootComponent$$$(), gbc);
        detailsPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 14;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(30, 0, 0, 0);
        rootPanel.add(detailsPanel, gbc);
        final JLabel label2 = new JLabel();
        label2.setText("Wavelength");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 10);
        detailsPanel.add(label2, gbc);
        final JLabel label3 = new JLabel();
        label3.setText("Target counts");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 10);
        detailsPanel.add(label3, gbc);
        targetCountsLabel = new JLabel();
        targetCountsLabel.setText("Label");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        detailsPanel.add(targetCountsLabel, gbc);
        final JLabel label4 = new JLabel();
        label4.setText("Sky counts");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 10);
        detailsPanel.add(label4, gbc);
        skyCountsLabel = new JLabel();
        skyCountsLabel.setText("Label");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        detailsPanel.add(skyCountsLabel, gbc);
        final JLabel label5 = new JLabel();
        label5.setText("SNR");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        detailsPanel.add(label5, gbc);
        final JLabel label6 = new JLabel();
        label6.setText("Dark current");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 10);
        detailsPanel.add(label6, gbc);
        darkCurrentLabel = new JLabel();
        darkCurrentLabel.setText("Label");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        detailsPanel.add(darkCurrentLabel, gbc);
        final JLabel label7 = new JLabel();
        label7.setText("Readout noise");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 10);
        detailsPanel.add(label7, gbc);
        readoutNoiseLabel = new JLabel();
        readoutNoiseLabel.setText("Label");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        detailsPanel.add(readoutNoiseLabel, gbc);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        detailsPanel.add(panel1, gbc);
        wavelengthTextField = new JTextField();
        wavelengthTextField.setColumns(4);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 5);
        panel1.add(wavelengthTextField, gbc);
        final JLabel label8 = new JLabel();
        label8.setText("Angstroms");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        panel1.add(label8, gbc);
        snrLabel = new JLabel();
        snrLabel.setText("Label");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        detailsPanel.add(snrLabel, gbc);
        final JLabel label9 = new JLabel();
        label9.setText("Required time");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 10);
        detailsPanel.add(label9, gbc);
        requiredTimeLabel = new JLabel();
        requiredTimeLabel.setText("Label");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 6;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        detailsPanel.add(requiredTimeLabel, gbc);
        requiredTimeExplanationLabel = new JLabel();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        detailsPanel.add(requiredTimeExplanationLabel, gbc);
        final JPanel panel2 = new JPanel();
        panel2.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 3;
        gbc.gridheight = 2;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(20, 0, 0, 0);
        rootPanel.add(panel2, gbc);
        final JLabel label10 = new JLabel();
        label10.setText("For spectral resolution");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        panel2.add(label10, gbc);
        snrSpectralPerBinRadioButton = new JRadioButton();
        snrSpectralPerBinRadioButton.setText("Calculate the SNR per pixel.");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 0, 0, 0);
        panel2.add(snrSpectralPerBinRadioButton, gbc);
        snrSpectralPerResElementRadioButton = new JRadioButton();
        snrSpectralPerResElementRadioButton.setText("Calculate the SNR per resolution element.");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 0, 0, 0);
        panel2.add(snrSpectralPerResElementRadioButton, gbc);
        final JPanel panel3 = new JPanel();
        panel3.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 3;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        rootPanel.add(panel3, gbc);
        final JLabel label11 = new JLabel();
        label11.setText("Cycles");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(50, 0, 0, 10);
        panel3.add(label11, gbc);
        cyclesTextField.setColumns(4);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(50, 0, 0, 0);
        panel3.add(cyclesTextField, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
