/*
 * Builds a four-row form for the minimum and maximum wavelength, the step size and the output file
 * of an exported spectrum. The three wavelength fields start from static values shared by all
 * instances; the static setters change these values, so only panels created after a setter call
 * offer the new value. The getters parse whatever text is in a field at call time, and the Browse
 * button fills the file field from a save dialog.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileChooser;

/**
 * Panel for entering the wavelength range and step size of a spectrum to export, and the file to
 * export it to. The wavelengths last used are offered again.
 */
public class SpectrumOutputParamsPanel {
    /**
     * Static, so each panel built afterwards starts from these values; the fields of panels that
     * already exist keep their text.
     */
    private static double minimumWavelength = 3200;
    private static double maximumWavelength = 9000;
    private static double wavelengthStepsize = 1;

    private JPanel rootPanel = new JPanel(new GridBagLayout());
    /**
     * String.valueOf on a double gives text such as "3200.0", which the getters parse back to
     * 3200.0.
     */
    private JTextField minimumWavelengthTextField = new JTextField(String.valueOf(minimumWavelength), 8);
    private JTextField maximumWavelengthTextField = new JTextField(String.valueOf(maximumWavelength), 8);
    private JTextField wavelengthStepsizeTextField = new JTextField(String.valueOf(wavelengthStepsize), 8);
    private JTextField outputFileTextField = new JTextField(25);

    public SpectrumOutputParamsPanel() {
        addRow(0, "Minimum wavelength (\u212b)", minimumWavelengthTextField);
        addRow(1, "Maximum wavelength (\u212b)", maximumWavelengthTextField);
        addRow(2, "Wavelength step size (\u212b)", wavelengthStepsizeTextField);
        JPanel filePanel = new JPanel();
        filePanel.add(outputFileTextField);
        JButton browseButton = new JButton("Browse...");
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new CurrentDirectoryFileChooser(SpectrumOutputParamsPanel.class, "importexport");
                // Cancelling or closing the dialog leaves the field's text as it was.
                if (fileChooser.showSaveDialog(rootPanel) == JFileChooser.APPROVE_OPTION) {
                    // The absolute path is stored, so the File from getOutputFile does not depend
                    // on the working directory.
                    outputFileTextField.setText(fileChooser.getSelectedFile().getAbsolutePath());
                }
            }
        });
        filePanel.add(browseButton);
        addRow(3, "Output file", filePanel);
    }

    /**
     * The caller supplies the grid row, so passing the same index twice would put two rows in the
     * same cells.
     */
    private void addRow(int row, String label, JComponent component) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(3, 0, 3, 10);
        rootPanel.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        rootPanel.add(component, gbc);
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    public double getMinimumWavelength() {
        // Throws NumberFormatException on empty or non-numeric text; trim allows surrounding
        // spaces, e.g. " 3500 " gives 3500.0.
        return Double.parseDouble(minimumWavelengthTextField.getText().trim());
    }

    public double getMaximumWavelength() {
        // Parsed like the minimum, with the same exception for empty or non-numeric text.
        return Double.parseDouble(maximumWavelengthTextField.getText().trim());
    }

    public double getWavelengthStepsize() {
        // Parsed like the minimum, so a value such as "0.5" gives 0.5.
        return Double.parseDouble(wavelengthStepsizeTextField.getText().trim());
    }

    /**
     * @return the output file
     * @throws IllegalArgumentException if no file has been given
     */
    public File getOutputFile() {
        String path = outputFileTextField.getText().trim();
        // Only blank text is rejected; the path itself is not checked here.
        if (path.equals("")) {
            throw new IllegalArgumentException("No output file has been given.");
        }
        return new File(path);
    }

    /**
     * The text fields copy the static value when a panel is created, so only later panels see this
     * one.
     */
    public static void setMinimumWavelength(double minimumWavelength) {
        SpectrumOutputParamsPanel.minimumWavelength = minimumWavelength;
    }

    public static void setMaximumWavelength(double maximumWavelength) {
        SpectrumOutputParamsPanel.maximumWavelength = maximumWavelength;
    }

    public static void setWavelengthStepsize(double wavelengthStepsize) {
        SpectrumOutputParamsPanel.wavelengthStepsize = wavelengthStepsize;
    }
}
