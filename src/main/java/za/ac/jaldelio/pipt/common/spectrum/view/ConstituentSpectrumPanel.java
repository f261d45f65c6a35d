package za.ac.jaldelio.pipt.common.spectrum.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import za.ac.jaldelio.pipt.common.spectrum.RedshiftedSpectrum;
import za.ac.jaldelio.pipt.common.spectrum.TargetSpectrum;

/**
 * Panel for one of the spectra making up a target spectrum: its name, its details and a button
 * for removing it from the target spectrum.
 */
public class ConstituentSpectrumPanel {
    private JPanel panel = new JPanel(new BorderLayout());
    private RedshiftedSpectrum spectrum;

    /**
     * The border title is the spectrum's name at construction and does not follow later changes.
     */
    public ConstituentSpectrumPanel(final RedshiftedSpectrum spectrum, final TargetSpectrum targetSpectrum) {
        this.spectrum = spectrum;
        panel.setBorder(BorderFactory.createTitledBorder(spectrum.name()));
        JButton removeButton = new JButton("Remove");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // This only removes the spectrum from the target; the panel does not remove itself
                // here.
                targetSpectrum.remove(spectrum);
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(removeButton);
        panel.add(buttonPanel, BorderLayout.EAST);
    }

    /**
     * Shows the details (parameters) of the spectrum.
     */
    public void showDetails() {
        // Details are added on demand, not in the constructor. revalidate lays the panel out
        // again, since it may already be showing.
        panel.add(SpectrumDetailsComponentProvider.newSpectrumDetailsComponent(spectrum), BorderLayout.CENTER);
        panel.revalidate();
    }

    public JComponent getComponent() {
        return panel;
    }
}
