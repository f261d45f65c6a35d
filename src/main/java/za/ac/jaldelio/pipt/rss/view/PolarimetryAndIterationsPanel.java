/*
 * Shows a polarimetry check box, a panel that holds the polarimetry setup when it is on, and an
 * iterations field bound to the detector's Iterations. The check box starts selected when the
 * configuration sub-panel already has polarimetry. Toggling it writes the polarimetry and
 * waveplate pattern through that sub-panel, then rebuilds the setup panel from what the sub-panel
 * returns, so the sub-panel holds all the state.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Application;
import za.ac.jaldelio.pipt.common.PolarimetryPatterns;
import za.ac.jaldelio.pipt.common.gui.forms.HorizontalAlignment;
import za.ac.jaldelio.pipt.common.gui.forms.PolarimetryPanel;
import za.ac.jaldelio.pipt.rss.RssPolarimetryPatterns;
import za.ac.jaldelio.pipt.rss.RssSimulator;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssPolarimetry;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;

/**
 * Panel for switching polarimetry on and off (and setting it up), and for the number of iterations
 * of the detector.
 */
public class PolarimetryAndIterationsPanel {
    private JPanel rootPanel = new JPanel(new GridBagLayout());
    /**
     * A fixed container whose children showPolarimetry replaces each time it runs.
     */
    private JPanel polarimetryPanel = new JPanel();
    private ConfigurationSubPanel configurationSubPanel;

    public PolarimetryAndIterationsPanel(ConfigurationSubPanel configurationSubPanel) {
        this.configurationSubPanel = configurationSubPanel;
        // Declared final so the anonymous listener can read it.
        final JCheckBox polarimetryCheckBox = new JCheckBox("Polarimetry", configurationSubPanel.getPolarimetry() != null);
        polarimetryCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // By the time the action listener runs, isSelected already reflects the new state
                // of the box.
                setPolarimetry(polarimetryCheckBox.isSelected());
            }
        });

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        // The check box and the setup panel span both columns. A fresh constraints object is made
        // below so that the Iterations row does not inherit this width.
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(polarimetryCheckBox, gbc);
        gbc.gridy = 1;
        rootPanel.add(polarimetryPanel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 10);
        rootPanel.add(new JLabel("Iterations"), gbc);
        gbc.gridx = 1;
        rootPanel.add(new JDefaultRssUpdatableTextField((XmlElement) configurationSubPanel.getRss().getRssDetector(true), "Iterations", 4), gbc);

        // The first call fills the setup panel when polarimetry already exists, matching the check
        // box's initial state.
        showPolarimetry();
    }

    /**
     * Adds (with a linear waveplate pattern) or removes the polarimetry setup.
     */
    private void setPolarimetry(boolean polarimetry) {
        if (polarimetry) {
            // Checking the box always creates a new, empty polarimetry element, so settings from
            // an earlier setup are not kept after unchecking and rechecking.
            RssPolarimetry rssPolarimetry = XmlElement.newInstance(RssPolarimetry.class);
            configurationSubPanel.setPolarimetry(rssPolarimetry);
            WaveplatePattern waveplatePattern = XmlElement.newInstance(WaveplatePattern.class);
            // The new pattern's steps are filled with the linear pattern before the pattern is
            // stored.
            RssPolarimetryPatterns.updatePattern(waveplatePattern.getPatternStep(), PolarimetryPatterns.LINEAR);
            configurationSubPanel.setWaveplatePattern(waveplatePattern);
        } else {
            // Polarimetry and the waveplate pattern are cleared together, so no pattern remains
            // without polarimetry.
            configurationSubPanel.setPolarimetry(null);
            configurationSubPanel.setWaveplatePattern(null);
        }
        // Rebuilding after the writes means the displayed setup panel is made from the values just
        // stored.
        showPolarimetry();
    }

    private void showPolarimetry() {
        // showPolarimetry rebuilds from the sub-panel's current values. When polarimetry is null
        // the panel is left empty. revalidate and repaint are needed because children may change
        // after display.
        polarimetryPanel.removeAll();
        RssPolarimetry polarimetry = configurationSubPanel.getPolarimetry();
        if (polarimetry != null) {
            polarimetryPanel.add(new PolarimetryPanel(configurationSubPanel.getWaveplatePattern(), polarimetry,
                                                      RssSimulator.getFormListenerIdString(), Application.getFocusGainMode(),
                                                      HorizontalAlignment.WEST));
        }
        polarimetryPanel.revalidate();
        polarimetryPanel.repaint();
    }

    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
