package za.ac.jaldelio.pipt.hrs.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.pipt.common.gui.SpectroscopySNRDetailsPanel;
import za.ac.jaldelio.pipt.hrs.setup.HrsProperties;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Panel with controls to let the user decide whether he wants to simulate the SNR or
 * simulate exposure times to reach a given SNR.
 * <p>
 * This panel is used together with an ExposurePanel, which is notified of changes.
 */
public class ExposureTimesSNRPanel {

    // component declarations to make the editor work
    private JRadioButton calculateSNRRadioButton;
    private JTextField blueExposureTimeTextField;
    private JTextField redExposureTimeTextField;
    private JRadioButton calculateExposureTimeRadioButton;
    private SpectroscopySNRDetailsPanel snrDetailsPanel;
    private JPanel exposureTimeDetailsPanel;
    private JPanel snrDetailsPanelContainer;
    private JPanel rootPanel;

    private Hrs hrs;
    private ExposurePanel exposurePanel;

    public ExposureTimesSNRPanel(Hrs hrs, ExposurePanel exposurePanel) {
        this.hrs = hrs;
        this.exposurePanel = exposurePanel;

        // GUI designer component initialisation
        $$$setupUI$$$();

        // button actions
        ActionListener updateListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                update();
            }
        };
        // One listener serves both buttons, because either choice requires the same visibility
        // switch and exposure panel refresh.
        calculateSNRRadioButton.addActionListener(updateListener);
        calculateExposureTimeRadioButton.addActionListener(updateListener);

        // make sure that one radio button is selected
        if (!calculateSNRRadioButton.isSelected() && !calculateExposureTimeRadioButton.isSelected()) {
            // Without a selection neither details panel would match a mode, so SNR calculation is
            // the default.
            calculateSNRRadioButton.setSelected(true);
        }

        // Runs once so that panel visibility matches the selected button before the panel is first
        // shown.
        update();
    }

    private void createUIComponents() {
        calculateSNRRadioButton = new JRadioButton();
        calculateExposureTimeRadioButton = new JRadioButton();

        // The procedure and both exposure patterns are created if missing, so the lists below are
        // never null.
        HrsProcedure procedure = hrs.getHrsProcedure(true);

        // get blue and red exposure times from the procedure
        List<ExposureTime> blueExposureTimes = procedure.getBlueExposurePattern(true).getExposureTime();
        // Adding a default element changes the instrument's data, so just opening this panel adds
        // an exposure time when none exists.
        if (blueExposureTimes.size() == 0) {
            // make sure there is at least one element for blue and red exposures
            blueExposureTimes.add(XmlElement.newInstance(ExposureTime.class));
        }
        List<ExposureTime> redExposureTimes = procedure.getRedExposurePattern(true).getExposureTime();
        if (redExposureTimes.size() == 0) {
            redExposureTimes.add(XmlElement.newInstance(ExposureTime.class));
        }

        // the text fields edit the first blue and red exposure time
        blueExposureTimeTextField = new JDefaultManagerUpdatableTextField(blueExposureTimes.get(0), "Value");
        redExposureTimeTextField = new JDefaultManagerUpdatableTextField(redExposureTimes.get(0), "Value");

        // notify the exposure panel when the SNR details change
        snrDetailsPanel = new SpectroscopySNRDetailsPanel(new SpectroscopySNRDetailsPanel.OnChangeAction() {
            @Override
            public void onChange() {
                // Changes to the requested SNR or wavelength mark the exposure panel as needing an
                // update, just as switching mode does.
                exposurePanel.updateRequired();
            }
        });
    }

    /**
     * A convenience method to determine whether the SNR is calculated or the exposure time is simulated
     *
     * @return true if the SNR is calculated, false if the exposure time to obtain a given SNR is simulated
     */
    public boolean isSNRCalculated() {
        return calculateSNRRadioButton.isSelected();
    }

    /***
     * A convenience method to find whether the exposure time is calculated for an SNR at a given wavelength
     *
     * @return true if the exposure time is calculated for an SNR requested at a wavelength value
     */
    public boolean isWavelengthRequired() {
        // A wavelength only matters when the exposure time is derived and the SNR is requested at
        // a particular wavelength.
        return !isSNRCalculated() && snrDetailsPanel.isRequestedForWavelength();
    }

    /**
     * A convenience method to obtain the wavelength to be used for SNR simulations
     *
     * @param useMiddle indicates that if no wavelength has been specified, the detector middle wavelength should be returned
     * @return the wavelength to be used, if any specified
     */
    public Double getSNRWavelength(boolean useMiddle) {
        // The allowed range runs from the blue detector minimum to the red detector maximum,
        // covering both arms together.
        double minimum = HrsProperties.getMinimumBlueDetectorWavelength();
        double maximum = HrsProperties.getMaximumRedDetectorWavelength();
        Double wavelength = snrDetailsPanel.getWavelength();
        if (wavelength == null) {
            if (useMiddle) {
                // Falls back to the midpoint of the range. For example, limits of 3700 and 8900 Å
                // give 6300 Å.
                wavelength = 0.5 * (minimum + maximum);
            } else {
                // Returns null only when no wavelength was entered and no fallback was asked for;
                // an entered value is always range-checked.
                return null;
            }
        }
        // Out-of-range values throw rather than being clamped, so callers must be ready to handle
        // the exception.
        if (wavelength < minimum || wavelength > maximum) {
            throw new IllegalArgumentException("The wavelength " + wavelength + " Å lies outside the detector range ("
                    + minimum + " to " + maximum + " Å)");
        }

        return wavelength;
    }

    /**
     * A convenience method to obtain the SNR requested by the user
     *
     * @return the SNR requested, if exposure time simulations are requested, otherwise null
     */
    public Double getRequestedSNR() {
        // Returns null in SNR-calculation mode, even if the SNR details panel holds a value.
        return calculateExposureTimeRadioButton.isSelected() ? snrDetailsPanel.getSNR() : null;
    }

    private void update() {
        // Only the inputs for the active mode are shown: exposure times when the SNR is
        // calculated, SNR details when the exposure time is calculated.
        if (calculateExposureTimeRadioButton.isSelected()) {
            exposureTimeDetailsPanel.setVisible(false);
            snrDetailsPanelContainer.setVisible(true);
        } else {
            snrDetailsPanelContainer.setVisible(false);
            exposureTimeDetailsPanel.setVisible(true);
        }

        // Called on every switch, including the first call from the constructor.
        exposurePanel.updateRequired();
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * Method generated by the GUI designer.
     * Initializes the components and their layout.
     */
    private void $$$setupUI$$$() {
        // The text fields and the SNR panel are made first, bound to the procedure, then laid out
        // below.
        createUIComponents();

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());

        //---- calculateSNRRadioButton ----
        calculateSNRRadioButton.setText("Calculate the Signal-to-Noise Ratio");
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(calculateSNRRadioButton, gbc);

        //======== exposureTimeDetailsPanel ========
        exposureTimeDetailsPanel = new JPanel();
        {
            exposureTimeDetailsPanel.setLayout(new GridBagLayout());
        }
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(10, 30, 0, 0);
        rootPanel.add(exposureTimeDetailsPanel, gbc);

        //---- label1 ----
        JLabel label1 = new JLabel();
        label1.setText("Blue Exposure Time");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        exposureTimeDetailsPanel.add(label1, gbc);

        //---- blueExposureTimeTextField ----
        blueExposureTimeTextField.setColumns(4);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 5);
        exposureTimeDetailsPanel.add(blueExposureTimeTextField, gbc);

        //---- label2 ----
        JLabel label2 = new JLabel();
        label2.setText("seconds");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        exposureTimeDetailsPanel.add(label2, gbc);

        //---- label3 ----
        JLabel label3 = new JLabel();
        label3.setText("Red Exposure Time");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 10);
        exposureTimeDetailsPanel.add(label3, gbc);

        //---- redExposureTimeTextField ----
        redExposureTimeTextField.setColumns(4);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        exposureTimeDetailsPanel.add(redExposureTimeTextField, gbc);

        //---- label4 ----
        JLabel label4 = new JLabel();
        label4.setText("seconds");
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 10, 0);
        exposureTimeDetailsPanel.add(label4, gbc);

        //---- calculateExposureTimeRadioButton ----
        calculateExposureTimeRadioButton.setText("Calculate the Exposure Time");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(calculateExposureTimeRadioButton, gbc);

        //======== snrDetailsPanelContainer ========
        snrDetailsPanelContainer = new JPanel();
        {
            snrDetailsPanelContainer.setLayout(new GridBagLayout());
        }
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(10, 30, 0, 0);
        rootPanel.add(snrDetailsPanelContainer, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        snrDetailsPanelContainer.add(snrDetailsPanel.$$$getRootComponent$$$(), gbc);

        //---- buttonGroup1 ----
        ButtonGroup buttonGroup1 = new ButtonGroup();
        buttonGroup1.add(calculateSNRRadioButton);
        buttonGroup1.add(calculateExposureTimeRadioButton);
    }

    /**
     * Method generated by the GUI designer.
     * Returns the root component managed by this form.
     *
     * @return the root component
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
