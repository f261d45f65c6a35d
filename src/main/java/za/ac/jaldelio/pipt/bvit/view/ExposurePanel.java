/*
 * Builds a form for simulating a BVIT exposure and fills its result labels when the display action
 * runs. The constructor lays out rows through addRow and passes the instrument to the controls for
 * the filter, the neutral density filter and the shutter open time. Two plain text fields hold the
 * integration area and an optional requested SNR. Listeners on the instrument and on the target
 * spectrum reset the results to "-" whenever either changes, and the spectrum listener also
 * re-enables or disables the action. expose checks the text fields, runs an Exposure and formats
 * its numbers, and timeForSNR scales the current shutter open time to the requested SNR.
 */
package za.ac.jaldelio.pipt.bvit.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.bvit.BvitSimulator;
import za.ac.jaldelio.pipt.bvit.setup.Exposure;
import za.ac.jaldelio.pipt.common.InstrumentSimulatorPanel;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.pipt.common.simulator.AbstractInstrumentSimulatorAction;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulator;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumChangeEvent;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumChangeListener;
import za.ac.jaldelio.pipt.common.spectrum.SpectrumGenerationData;

/**
 * The panel for setting up BVIT and making an exposure: the filters and the shutter open time are
 * chosen, and the exposure gives the counts, the signal-to-noise ratio and the saturation within an
 * integration area, as well as the shutter open time needed for a requested signal-to-noise ratio.
 */
public class ExposurePanel implements ElementListenerTarget {

    private Bvit bvit;
    private SpectrumGenerationData spectrumGenerationData;

    private RestorePlotsPanel rootPanel;
    private JTextField integrationAreaTextField;
    private JTextField requestedSNRTextField;
    /**
     * Every result label starts as "-", the same placeholder that clearResults restores.
     */
    private JLabel targetCountsLabel = new JLabel("-");
    private JLabel skyCountsLabel = new JLabel("-");
    private JLabel snrLabel = new JLabel("-");
    private JLabel saturationLabel = new JLabel("-");
    private JLabel requiredTimeLabel = new JLabel("-");

    private Action displayAction;

    /**
     * The grid row the next addRow call fills; it is incremented after each call, so rows appear
     * in the order the constructor adds them.
     */
    private int row = 0;

    public ExposurePanel(BvitSimulator bvitSimulator) {
        bvit = (Bvit) bvitSimulator.getInstrument();
        spectrumGenerationData = bvitSimulator.getSpectrumGenerationData();
        // The action must exist before the spectrum listener and updateDisplayAction, which both
        // change its name and enabled state.
        displayAction = new DisplayAction(bvitSimulator);

        rootPanel = new RestorePlotsPanel();
        rootPanel.setLayout(new GridBagLayout());

        JDefaultUpdatableComboBox filterComboBox = new JDefaultUpdatableComboBox(bvit, "Filter", bvitSimulator.getFormListenerId());
        filterComboBox.useEnumeratedValues();
        JPanel filterPanel = new JPanel();
        filterPanel.add(filterComboBox);
        filterPanel.add(new ShowBvitFilterThroughputLabel(filterComboBox));
        addRow("Filter", filterPanel, null);

        JDefaultUpdatableComboBox ndFilterComboBox = new JDefaultUpdatableComboBox(bvit, "NeutralDensityFilter", bvitSimulator.getFormListenerId());
        ndFilterComboBox.useEnumeratedValues();
        addRow("Neutral density filter", ndFilterComboBox, null);

        addRow("Shutter open time", new JDefaultBvitUpdatableTextField(bvit.getShutterOpenTime(true), "Value", 8), "seconds");

        // The integration area defaults to 3.0 arcsec² and, unlike the controls above, is read
        // only when expose runs.
        integrationAreaTextField = new JTextField("3.0", 8);
        addRow("Integration area", integrationAreaTextField, "arcsec\u00b2");
        // The requested SNR field starts empty; an empty field means no required time is computed.
        requestedSNRTextField = new JTextField(8);
        addRow("Requested SNR (optional)", requestedSNRTextField, null);

        addRow("Target counts", targetCountsLabel, null);
        addRow("Sky counts", skyCountsLabel, null);
        addRow("SNR", snrLabel, null);
        addRow("Saturation", saturationLabel, "%");
        addRow("Shutter open time for the requested SNR", requiredTimeLabel, "seconds");

        // the results are out of date once the setup or the spectrum changes
        bvit.addDescendantChangeListener(new DescendantChangeListener() {
            public void descendantChanged(DescendantChangeEvent event) {
                clearResults();
            }
        }, this);
        // Besides clearing the results, this listener re-evaluates the action, because a spectrum
        // change can change whether any spectrum is selected.
        spectrumGenerationData.getTargetSpectrum().addSpectrumChangeListener(new SpectrumChangeListener() {
            public void spectrumChanged(SpectrumChangeEvent event) {
                clearResults();
                updateDisplayAction();
            }
        });
        // Sets the action's initial name and enabled state, since the listener only fires on later
        // changes.
        updateDisplayAction();
    }

    /**
     * Puts the label in column 0 and the component in column 1, both anchored west. The units
     * label goes in column 2 only when units is not null. For example, the shutter open time is
     * the third call and lands in row 2, with "seconds" beside it.
     */
    private void addRow(String label, JComponent component, String units) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(5, 0, 5, 10);
        rootPanel.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        gbc.insets = new Insets(5, 0, 5, 5);
        rootPanel.add(component, gbc);
        if (units != null) {
            gbc.gridx = 2;
            rootPanel.add(new JLabel(units), gbc);
        }
        row++;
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

    private void clearResults() {
        for (JLabel label : new JLabel[] { targetCountsLabel, skyCountsLabel, snrLabel, saturationLabel, requiredTimeLabel }) {
            label.setText("-");
        }
    }

    private void updateDisplayAction() {
        // The action is enabled only when the target spectrum holds at least one spectrum;
        // otherwise its name tells the user to select one first.
        boolean enabled = spectrumGenerationData.getTargetSpectrum().getSpectrumCount() > 0;
        displayAction.putValue(Action.NAME, enabled ? "Expose" : "Expose (select spectrum first)");
        displayAction.setEnabled(enabled);
    }

    /**
     * Makes the exposure and shows its results.
     */
    private void expose() {
        double integrationArea;
        Double requestedSNR = null;
        try {
            // Both parse failures and values that are not positive are sent to the same catch
            // block. For example, "0" throws by hand below and "abc" throws from parseDouble, and
            // both show one warning dialog.
            integrationArea = Double.parseDouble(integrationAreaTextField.getText().trim());
            if (integrationArea <= 0) {
                throw new NumberFormatException();
            }
            String snrText = requestedSNRTextField.getText().trim();
            // A blank SNR field leaves requestedSNR null, which later makes the required time "-".
            if (!snrText.equals("")) {
                requestedSNR = Double.parseDouble(snrText);
                if (requestedSNR <= 0) {
                    throw new NumberFormatException();
                }
            }
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(rootPanel, "The integration area and the requested SNR must be positive numbers.",
                                          "Invalid value", JOptionPane.WARNING_MESSAGE);
            // The return sits before the second try, so a rejected input never reaches the finally
            // block that frees the spectrum.
            return;
        }
        try {
            Exposure exposure = new Exposure(spectrumGenerationData, bvit);
            // update must run before the getters below read counts, SNR and saturation for the
            // given area.
            exposure.update(integrationArea);
            // With the US locale the decimal point is a dot and digits are grouped, so 1234.567 is
            // shown as "1,234.57".
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMaximumFractionDigits(2);
            targetCountsLabel.setText(numberFormat.format(exposure.getTargetCounts()));
            skyCountsLabel.setText(numberFormat.format(exposure.getSkyCounts()));
            snrLabel.setText(numberFormat.format(exposure.getSNR()));
            saturationLabel.setText(numberFormat.format(exposure.getSaturationPercentage()));
            if (requestedSNR != null) {
                requiredTimeLabel.setText(numberFormat.format(timeForSNR(exposure.getSNR(), requestedSNR)));
            } else {
                requiredTimeLabel.setText("-");
            }
        } catch (NullPointerException npe) {
            ThrowableHandler.displayErrorMessage(rootPanel, "The exposure couldn't be performed, as you haven't provided all required data.");
        } catch (Exception exception) {
            ThrowableHandler.displayErrorMessage(rootPanel, "The exposure couldn't be performed because of the following problem:<br><br><i>"
                    + exception.getMessage() + "</i>");
        } finally {
            // Runs after every exposure attempt, whether it succeeded or threw.
            spectrumGenerationData.getTargetSpectrum().free();
        }
    }

    /**
     * Returns the shutter open time giving the requested signal-to-noise ratio. The target and sky
     * counts grow linearly with the time, so that the (photon noise limited) signal-to-noise ratio
     * grows with its square root.
     *
     * @param snr the signal-to-noise ratio for the current shutter open time
     * @param requestedSNR the requested signal-to-noise ratio
     * @return the shutter open time, in seconds
     */
    double timeForSNR(double snr, double requestedSNR) {
        // Counts grow linearly with time, so SNR grows with its square root and time scales with
        // the square of the SNR ratio. For example, 100 s giving SNR 5 with 10 requested gives 100
        // × 4 = 400 s.
        double shutterOpenTime = bvit.getShutterOpenTime().getValue();
        // An snr of 0 makes the ratio infinite, so the result is Infinity.
        return shutterOpenTime * Math.pow(requestedSNR / snr, 2);
    }

    /**
     * Lets getComponent return the root panel as an InstrumentSimulatorPanel; restorePlots does
     * nothing because the panel shows only labels.
     */
    private static class RestorePlotsPanel extends JPanel implements InstrumentSimulatorPanel {
        @Override
        public void restorePlots() {
            // there are no plots
        }
    }

    /**
     * A non-static inner class so that it can call the enclosing panel's expose(). Its initial
     * name "Expose" is replaced by updateDisplayAction as soon as the constructor finishes.
     */
    private class DisplayAction extends AbstractInstrumentSimulatorAction {
        public DisplayAction(InstrumentSimulator instrumentSimulator) {
            super(instrumentSimulator, "Expose", null, "Simulate an exposure");
        }

        @Override
        public void actionPerformedCode(ActionEvent event) {
            expose();
        }
    }
}
