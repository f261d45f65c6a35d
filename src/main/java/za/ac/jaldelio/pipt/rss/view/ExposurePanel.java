/*
 * Builds the RSS exposure view, with an input column (exposure time/SNR panel, spatial and
 * spectral SNR mode buttons, a details area) beside a plot area. The mode buttons write their
 * choice back to the simulator, and listeners on the target spectrum, the solar, lunar and
 * telescope properties and the RSS element mark shown results out of date. The Expose action
 * checks the requested SNR and wavelength and then calls expose(). expose() builds one Exposure,
 * or one per etalon wavelength in Fabry-Perot mode, and fills the details area and the plots.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.ThrowableHandler;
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
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.pipt.rss.setup.Exposure;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

/**
 * The panel for making an RSS exposure: the exposure time or the requested signal-to-noise ratio
 * and the SNR modes are chosen, and the exposure shows the signal-to-noise ratio (or exposure time),
 * the saturation and the plots of the target electrons and the signal-to-noise ratio.
 */
public class ExposurePanel implements ElementListenerTarget {

    private RssSimulator rssSimulator;
    private Rss rss;
    private SpectrumGenerationData spectrumGenerationData;

    private RestorePlotsPanel rootPanel;
    private JPanel plotPanel;
    private JPanel detailsPanel;
    private ExposureTimeSNRPanel exposureTimeSNRPanel;
    /**
     * The four buttons form two groups of two. A selected "per bin" button maps to PER_BIN, and
     * anything else maps to PER_RESOLUTION_ELEMENT.
     */
    private JRadioButton spatialPerBinRadioButton = new JRadioButton("per bin");
    private JRadioButton spatialPerResElementRadioButton = new JRadioButton("per resolution element");
    private JRadioButton spectralPerBinRadioButton = new JRadioButton("per bin");
    private JRadioButton spectralPerResElementRadioButton = new JRadioButton("per resolution element");

    private Action displayAction;
    /**
     * photonPlot and snrPlot hold the plots last built. They are null before the first exposure
     * and after a Fabry-Perot exposure, and displayPlots skips null plots.
     */
    private SpectrumPlotPanel photonPlot;
    private PlotPanel snrPlot;

    public ExposurePanel(RssSimulator rssSimulator) {
        this.rssSimulator = rssSimulator;
        rss = (Rss) rssSimulator.getInstrument();
        spectrumGenerationData = rssSimulator.getSpectrumGenerationData();
        displayAction = new DisplayAction(rssSimulator);

        rootPanel = new RestorePlotsPanel();
        rootPanel.setLayout(new GridBagLayout());
        plotPanel = new JPanel(new BorderLayout());
        detailsPanel = new JPanel(new BorderLayout());
        exposureTimeSNRPanel = new ExposureTimeSNRPanel(this, rss);

        ButtonGroup spatialGroup = new StateSavingButtonGroup("RssExposurePanelSNRSpatial");
        spatialGroup.add(spatialPerBinRadioButton);
        spatialGroup.add(spatialPerResElementRadioButton);
        ButtonGroup spectralGroup = new StateSavingButtonGroup("RssExposurePanelSNRSpectral");
        spectralGroup.add(spectralPerBinRadioButton);
        spectralGroup.add(spectralPerResElementRadioButton);
        SNRModes snrModes = rssSimulator.getSNRModes();
        // Modes already stored in the simulator take precedence over whatever state the button
        // groups start with.
        if (snrModes != null) {
            (snrModes.getSpatialMode() == SNRMode.PER_BIN ? spatialPerBinRadioButton : spatialPerResElementRadioButton).setSelected(true);
            (snrModes.getSpectralMode() == SNRMode.PER_BIN ? spectralPerBinRadioButton : spectralPerResElementRadioButton).setSelected(true);
        }
        // If a group still has no selection, "per resolution element" is the default, so
        // selectedSNRModes never reads an empty group.
        if (!spatialPerBinRadioButton.isSelected() && !spatialPerResElementRadioButton.isSelected()) {
            spatialPerResElementRadioButton.setSelected(true);
        }
        if (!spectralPerBinRadioButton.isSelected() && !spectralPerResElementRadioButton.isSelected()) {
            spectralPerResElementRadioButton.setSelected(true);
        }
        // Stores the resulting modes at once so the simulator and the buttons agree from the
        // start.
        rssSimulator.setSNRModes(selectedSNRModes());
        // One listener is shared by all four buttons. Each click stores the new modes and
        // invalidates the current results.
        ActionListener snrModeListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ExposurePanel.this.rssSimulator.setSNRModes(selectedSNRModes());
                updateRequired();
            }
        };
        for (JRadioButton button : new JRadioButton[] { spatialPerBinRadioButton, spatialPerResElementRadioButton,
                spectralPerBinRadioButton, spectralPerResElementRadioButton }) {
            button.addActionListener(snrModeListener);
        }

        JPanel snrModePanel = new JPanel(new GridBagLayout());
        addCell(snrModePanel, new JLabel("SNR in spatial direction"), 0, 0);
        addCell(snrModePanel, spatialPerBinRadioButton, 1, 0);
        addCell(snrModePanel, spatialPerResElementRadioButton, 2, 0);
        addCell(snrModePanel, new JLabel("SNR in spectral direction"), 0, 1);
        addCell(snrModePanel, spectralPerBinRadioButton, 1, 1);
        addCell(snrModePanel, spectralPerResElementRadioButton, 2, 1);

        Box inputBox = Box.createVerticalBox();
        // The ExposureTimeSNRPanel supplies its root component through this method.
        inputBox.add(exposureTimeSNRPanel.$$$getRootComponent$$$());
        inputBox.add(snrModePanel);
        inputBox.add(detailsPanel);
        addCell(rootPanel, inputBox, 0, 0);
        addCell(rootPanel, plotPanel, 1, 0);

        // A target spectrum change re-checks whether exposing is possible and also invalidates the
        // results.
        spectrumGenerationData.getTargetSpectrum().addSpectrumChangeListener(new SpectrumChangeListener() {
            public void spectrumChanged(SpectrumChangeEvent event) {
                updateDisplayAction();
                updateRequired();
            }
        });
        PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateRequired();
            }
        };
        spectrumGenerationData.getSolarProperties().addPropertyChangeListener(propertyChangeListener);
        spectrumGenerationData.getLunarProperties().addPropertyChangeListener(propertyChangeListener);
        spectrumGenerationData.getTelescopeProperties().addPropertyChangeListener(propertyChangeListener);
        // RSS changes first refresh the overhead shown by the exposure time panel, and then
        // invalidate the results.
        rss.addDescendantChangeListener(new DescendantChangeListener() {
            public void descendantChanged(DescendantChangeEvent event) {
                exposureTimeSNRPanel.updateOverhead();
                updateRequired();
            }
        }, this);
        // Sets the initial label and enabled state of the Expose action.
        updateDisplayAction();
    }

    private static void addCell(JPanel panel, JComponent component, int x, int y) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // Each cell is anchored top-left with 10-pixel padding on every side.
        gbc.insets = new Insets(10, 10, 10, 10);
        panel.add(component, gbc);
    }

    private SNRModes selectedSNRModes() {
        return new SNRModes(spatialPerBinRadioButton.isSelected() ? SNRMode.PER_BIN : SNRMode.PER_RESOLUTION_ELEMENT,
                            spectralPerBinRadioButton.isSelected() ? SNRMode.PER_BIN : SNRMode.PER_RESOLUTION_ELEMENT);
    }

    public InstrumentSimulatorPanel getComponent() {
        return rootPanel;
    }

    @Override
    public Object getTargetComponent() {
        return rootPanel;
    }

    public Action getDisplayAction() {
        return displayAction;
    }

    private void updateDisplayAction() {
        // Example: with a spectrum count of 0 the action is disabled and labelled "Expose (select
        // spectrum first)"; with 1 or more it is enabled as "Expose".
        boolean enabled = spectrumGenerationData.getTargetSpectrum().getSpectrumCount() > 0;
        displayAction.putValue(Action.NAME, enabled ? "Expose" : "Expose (select spectrum first)");
        displayAction.setEnabled(enabled);
    }

    /**
     * Marks the results as out of date, as the setup has changed.
     */
    public void updateRequired() {
        // this may be called while the panel is being created
        if (detailsPanel == null) {
            return;
        }
        // Old details are removed, but the plots are only flagged as out of date, so they stay
        // visible until the next exposure.
        detailsPanel.removeAll();
        detailsPanel.revalidate();
        detailsPanel.repaint();
        if (photonPlot != null) {
            photonPlot.setOutOfDate(true);
        }
        if (snrPlot != null) {
            snrPlot.setOutOfDate(true);
        }
    }

    /**
     * Makes the exposure (for each etalon wavelength, if there is an etalon) and shows its results.
     */
    private void expose() {
        // The same seeing FWHM and SNR modes are used for every etalon wavelength.
        double fwhm = spectrumGenerationData.getTelescopeProperties().getFWHM();
        SNRModes snrModes = selectedSNRModes();
        try {
            EtalonPattern etalonPattern = rss.getRssProcedure(true).getEtalonPattern();
            // The Fabry-Perot branch needs all three: Fabry-Perot mode, an etalon pattern, and at
            // least one wavelength. Otherwise a single exposure is made.
            if (rss.getRssConfig(true).getMode(true).getFabryPerot() != null && etalonPattern != null
                    && etalonPattern.getWavelength().size() > 0) {
                FabryPerotExposureTable table = new FabryPerotExposureTable();
                Exposure exposure = null;
                // The table gets one row per wavelength, with no SNR wavelength passed. The
                // details panel then shows the SNR and saturation of the last wavelength's
                // exposure, with the table below it.
                for (Object wavelengthElement : etalonPattern.getWavelength()) {
                    Double wavelength = ((EtalonWavelength) wavelengthElement).getValue();
                    exposure = new Exposure(spectrumGenerationData, rss, fwhm, wavelength, snrModes,
                                            exposureTimeSNRPanel.getRequestedSNR(), null);
                    table.addRow(wavelength, exposure);
                }
                showDetails(exposure, new JScrollPane(table));
                // Plots are cleared, so a Fabry-Perot exposure leaves the plot area empty.
                photonPlot = null;
                snrPlot = null;
            } else {
                Exposure exposure = new Exposure(spectrumGenerationData, rss, fwhm, snrModes,
                                                 exposureTimeSNRPanel.getRequestedSNR(),
                                                 exposureTimeSNRPanel.getSNRWavelength(false));
                showDetails(exposure, null);
                createPlots(exposure);
            }
            // Runs in both branches, so the plot area always shows the current plot fields.
            displayPlots();
        } catch (NullPointerException npe) {
            // A NullPointerException is taken to mean missing input. Other exceptions show their
            // message, for example the IllegalArgumentException Exposure throws when no predefined
            // mask gives a slit width.
            ThrowableHandler.displayErrorMessage(rootPanel, "The exposure couldn't be performed, as you haven't provided all required data.");
        } catch (Exception exception) {
            ThrowableHandler.displayErrorMessage(rootPanel, "The exposure couldn't be performed because of the following problem:<br><br><i>"
                    + exception.getMessage() + "</i>");
        } finally {
            // Calls free() on the target spectrum whether or not the exposure succeeded.
            spectrumGenerationData.getTargetSpectrum().free();
        }
    }

    private void showDetails(Exposure exposure, JComponent additionalComponent) {
        // Each call replaces the whole details area; the extra component, if given, fills the
        // centre below the SNR and saturation panel.
        detailsPanel.removeAll();
        detailsPanel.add(new SNRAndSaturationPanel(exposure).getComponent(), BorderLayout.NORTH);
        if (additionalComponent != null) {
            detailsPanel.add(additionalComponent, BorderLayout.CENTER);
        }
        detailsPanel.revalidate();
        detailsPanel.repaint();
    }

    private void createPlots(Exposure exposure) {
        // The electron plot shows the target electrons per Angstrom summed over all readouts.
        photonPlot = new SpectrumPlotPanel(exposure.getTargetElectronSpectrum(), "Target Electrons", "Electrons",
                                           "electrons/\u212b", null, null, true, true);
        photonPlot.setOutOfDate(false);
        snrPlot = null;
        // There is no SNR plot when the SNR object gives no grid. When it reports the SNR as
        // calculated, a spectrum plot with dispersion and order-contamination information is used.
        // Otherwise a generic plot takes its abscissa label and units from the SNR object.
        if (exposure.getSNRSpectrum() != null) {
            if (exposure.isSNRCalculated()) {
                SpectrumPlotPanel spectrumSNRPlot = new SpectrumPlotPanel(exposure.getSNRSpectrum(), exposure.getSNRPlotTitle(),
                                                                         exposure.getSNROrdinateLabel(), exposure.getSNROrdinateUnits(),
                                                                         null, null, true, true);
                spectrumSNRPlot.addDispersionInfo(rss);
                spectrumSNRPlot.addOrderContaminationInfo(rss.getRssConfig(true).getFilterId());
                snrPlot = spectrumSNRPlot;
            } else {
                snrPlot = new PlotPanel(exposure.getSNRSpectrum(), exposure.getSNRPlotTitle(),
                                        exposure.getSNRAbscissaLabel(), exposure.getSNRAbscissaUnits(),
                                        exposure.getSNROrdinateLabel(), exposure.getSNROrdinateUnits(),
                                        null, null, true, true);
            }
            snrPlot.setOutOfDate(false);
        }
    }

    private void displayPlots() {
        List<PlotPanel> plots = new ArrayList<PlotPanel>();
        if (photonPlot != null) {
            plots.add(photonPlot);
        }
        if (snrPlot != null) {
            plots.add(snrPlot);
        }
        // The plots are rebuilt from scratch and stacked vertically, with electrons above the SNR.
        Box box = Box.createVerticalBox();
        for (PlotPanel plot : plots) {
            box.add(plot.getChartPanel());
        }
        plotPanel.removeAll();
        plotPanel.add(box, BorderLayout.CENTER);
        plotPanel.revalidate();
        plotPanel.repaint();
    }

    private class RestorePlotsPanel extends JPanel implements InstrumentSimulatorPanel {
        @Override
        public void restorePlots() {
            // Re-adds the current chart panels, so restoring simply repeats the last display.
            displayPlots();
        }
    }

    private class DisplayAction extends AbstractInstrumentSimulatorAction {
        public DisplayAction(InstrumentSimulator instrumentSimulator) {
            super(instrumentSimulator, "Expose", null, "Simulate an exposure");
        }

        @Override
        public void actionPerformedCode(ActionEvent event) {
            // When the SNR is not to be calculated, an exposure time must be derived, and that
            // needs a requested SNR.
            if (!exposureTimeSNRPanel.isSNRCalculated() && exposureTimeSNRPanel.getRequestedSNR() == null) {
                JOptionPane.showMessageDialog(rootPanel, "No value has been supplied for the requested SNR.",
                                              "No SNR supplied", JOptionPane.WARNING_MESSAGE);
                return;
            }
            try {
                // getSNRWavelength may throw IllegalArgumentException for an unusable entry; its
                // message is shown as the warning.
                if (exposureTimeSNRPanel.isWavelengthRequired() && exposureTimeSNRPanel.getSNRWavelength(false) == null) {
                    JOptionPane.showMessageDialog(rootPanel, "No wavelength for the SNR has been supplied.",
                                                  "No wavelength supplied", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } catch (IllegalArgumentException iae) {
                JOptionPane.showMessageDialog(rootPanel, iae.getMessage(), "Invalid wavelength", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Only reached after both checks pass.
            expose();
        }
    }
}
