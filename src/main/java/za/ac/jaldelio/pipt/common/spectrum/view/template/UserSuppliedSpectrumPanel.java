/*
 * Builds a single left-aligned row for a UserSuppliedSpectrum. The row holds a button that reads a
 * spectrum file, a label with the number of loaded points, and a checkbox, spinner and Johnson
 * filter combo box for optional normalisation. A shared Runnable copies the checkbox, spinner and
 * combo box state into the spectrum whenever any of the three changes. Otherwise the spectrum
 * changes only when a file is loaded.
 */
package za.ac.jaldelio.pipt.common.spectrum.view.template;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import za.ac.jaldelio.pipt.common.JohnsonFilter;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileChooser;
import za.ac.jaldelio.pipt.common.spectrum.template.UserSuppliedSpectrum;

/**
 * Panel for a spectrum read from a file (lines of wavelength and flux), which may be normalised to
 * a magnitude in a Johnson filter.
 */
public class UserSuppliedSpectrumPanel {
    private JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public UserSuppliedSpectrumPanel(final UserSuppliedSpectrum spectrum) {
        final JLabel pointsLabel = new JLabel(pointsText(spectrum));
        JButton loadButton = new JButton("Load file...");
        loadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser fileChooser = new CurrentDirectoryFileChooser(getClass(), "userspectrum");
                if (fileChooser.showOpenDialog(panel) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                File file = fileChooser.getSelectedFile();
                // The label is updated only after readFile returns. On any exception the message
                // is shown in a warning dialog and the label keeps its old text.
                try {
                    spectrum.readFile(file);
                    pointsLabel.setText(pointsText(spectrum));
                } catch (Exception exception) {
                    JOptionPane.showMessageDialog(panel, "The file couldn't be read: " + exception.getMessage(),
                                                  "Invalid file", JOptionPane.WARNING_MESSAGE);
                }
            }
        });

        final JCheckBox normalizeCheckBox = new JCheckBox("Normalize to magnitude", spectrum.getFilter() != null);
        // Starts at the spectrum's magnitude, or at 20.0 when it has none, within -100 to 100 in
        // 0.1 steps. The double arguments make the model hold Double values, which the Runnable's
        // cast relies on.
        final JSpinner magnitudeSpinner = new JSpinner(new SpinnerNumberModel(
                spectrum.getMagnitude() != null ? spectrum.getMagnitude() : 20.0, -100d, 100d, 0.1d));
        final JComboBox filterComboBox = new JComboBox(JohnsonFilter.UBVRI);
        // Shows V when the spectrum has no filter, but that default is written to the spectrum
        // only once normalisation is switched on.
        filterComboBox.setSelectedItem(spectrum.getFilter() != null ? spectrum.getFilter() : JohnsonFilter.V);
        final Runnable normalization = new Runnable() {
            public void run() {
                boolean normalize = normalizeCheckBox.isSelected();
                magnitudeSpinner.setEnabled(normalize);
                filterComboBox.setEnabled(normalize);
                if (normalize) {
                    spectrum.setFilterAndMagnitude((JohnsonFilter) filterComboBox.getSelectedItem(),
                                                   (Double) magnitudeSpinner.getValue());
                } else {
                    // Unticking writes nulls for both filter and magnitude, while the spinner and
                    // combo box keep showing their old values for the next time the box is ticked.
                    spectrum.setFilterAndMagnitude(null, null);
                }
            }
        };
        // The enabled state is set directly here instead of through the Runnable, so building the
        // panel doesn't call setFilterAndMagnitude.
        magnitudeSpinner.setEnabled(normalizeCheckBox.isSelected());
        filterComboBox.setEnabled(normalizeCheckBox.isSelected());
        normalizeCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                normalization.run();
            }
        });
        filterComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                normalization.run();
            }
        });
        magnitudeSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                normalization.run();
            }
        });

        panel.add(loadButton);
        panel.add(pointsLabel);
        panel.add(normalizeCheckBox);
        panel.add(magnitudeSpinner);
        panel.add(filterComboBox);
    }

    /**
     * Gives "no data loaded" for a null or empty wavelength list and otherwise the count, so 350
     * wavelengths give "350 data points".
     */
    private static String pointsText(UserSuppliedSpectrum spectrum) {
        return spectrum.getUserWavelengths() != null && spectrum.getUserWavelengths().size() > 0
                ? spectrum.getUserWavelengths().size() + " data points" : "no data loaded";
    }

    public JComponent getComponent() {
        return panel;
    }
}
