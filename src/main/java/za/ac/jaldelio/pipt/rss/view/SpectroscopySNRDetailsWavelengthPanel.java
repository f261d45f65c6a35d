package za.ac.jaldelio.pipt.rss.view;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for entering the wavelength at which a requested signal-to-noise ratio is to be reached.
 */
public class SpectroscopySNRDetailsWavelengthPanel {
    private JPanel rootPanel = new JPanel();
    private JTextField wavelengthTextField = new JTextField(8);

    public SpectroscopySNRDetailsWavelengthPanel() {
        rootPanel.add(new JLabel("Wavelength"));
        rootPanel.add(wavelengthTextField);
        rootPanel.add(new JLabel("\u212b"));
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    /**
     * @return the wavelength, or null if none (or no number) has been entered
     */
    public Double getWavelength() {
        // Surrounding blanks are ignored and empty or non-numeric text gives null.
        // Double.parseDouble also accepts "NaN" and "Infinity", which are returned as values.
        try {
            return Double.parseDouble(wavelengthTextField.getText().trim());
        } catch (NumberFormatException nfe) {
            return null;
        }
    }
}
