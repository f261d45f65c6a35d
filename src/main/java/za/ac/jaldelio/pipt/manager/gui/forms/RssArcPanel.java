package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import za.ac.jaldelio.datamodel.ElementChangeEvent;
import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.RssArcDetails;
import za.ac.jaldelio.pipt.common.gui.WarningSign;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.HelpLinkLabel;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssSpectroscopy;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;

public class RssArcPanel implements ElementListenerTarget {
    private JDefaultUpdatableComboBox requirementComboBox;
    private JLabel requirementLabel;

    private JPanel rootPanel;
    private HelpLinkLabel requirementHelpLabel;
    private JCheckBox useDefaultLampCheckBox;
    private JPanel arcRequirementsPanel;
    private WarningSign noAllowedArcLampsWarningSign;
    private JPanel additionalInfoPanel;
    private JLabel lampLabel;
    private JPanel lampComboBoxPanel;

    private Rss rss;
    private RssConfig rssConfig;
    private RssSpectroscopy spectroscopy;

    private RssCalibration.RssArc arc;

    public RssArcPanel(RssCalibration.RssArc arc, Rss rss, boolean showArcRequirements) {
        this.arc = arc;
        this.rss = rss;
        this.rssConfig = rss.getRssConfig();

        RssMode mode = rssConfig.getMode(true);
        mode.setImaging(null);
        mode.setFabryPerot(null);
        spectroscopy = mode.getSpectroscopy(true);

        // This call will result in the creation of the GUI components.
        $$$setupUI$$$();

        arcRequirementsPanel.setVisible(showArcRequirements);

        arc.addElementChangeListener(new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent event) {
                if (RssArcPanel.this.arc.getArcRequirement() != ArcRequirement.EVERY_N_CYCLES) {
                    RssArcPanel.this.arc.setArcCycleInterval(null);
                }

                update();
            }

            @Override
            public ElementDescription getElement() {
                return new ElementDescription(RssArcPanel.this.arc, "ArcRequirement");
            }
        }, this);

        rssConfig.addElementChangeListener(new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent event) {
                update();
            }

            @Override
            public ElementDescription getElement() {
                return new ElementDescription(RssArcPanel.this.rssConfig, "FilterId");
            }
        }, this);

        spectroscopy.addElementChangeListener(new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent event) {
                update();
            }

            @Override
            public ElementDescription getElement() {
                return new ElementDescription(RssArcPanel.this.spectroscopy, "Grating");
            }
        }, this);

        spectroscopy.addElementChangeListener(new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent event) {
                update();
            }

            @Override
            public ElementDescription getElement() {
                return new ElementDescription(RssArcPanel.this.spectroscopy, "ArtStation");
            }
        }, this);

        arc.addElementChangeListener(new ElementChangeListener() {
            @Override
            public void elementChanged(ElementChangeEvent event) {
                update();
            }

            @Override
            public ElementDescription getElement() {
                return new ElementDescription(RssArcPanel.this.arc, "ArcLamp");
            }
        }, this);

        update();
    }

    private void createUIComponents() {
        requirementComboBox = new JDefaultManagerUpdatableComboBox(arc, "ArcRequirement");
        requirementComboBox.useEnumeratedValues();
        String requirementHelp = "The requirement when arcs shall be taken. " +
                "You may choose to have an arc before the science (i.e. this RSS setup), after the science, " +
                "or both, or not at all." +
                "\n\n" +
                "If your RSS setup has more than one cycle, you may alternatively choose that an arc shall be done " +
                "every N cycles, where you have to specify the value of N. This choice implies that an arc is done " +
                "before and after the science." +
                "\n\n" +
                "For example, if your setup has five cycles and you choose to have an arc every two cycles, " +
                "an arc will be done before the first, after the second, after the fourth and after the fifth cycle." +
                "\n\n" +
                "The recommended choice is to have an arc after the science.";
        requirementHelpLabel = new HelpLinkLabel(requirementHelp, HelpLinkLabel.TextType.PLAIN);

        noAllowedArcLampsWarningSign = new WarningSign(rss, "NoDefaultArcLampWarning");

        useDefaultLampCheckBox = new JCheckBox();
        useDefaultLampCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // A selected check box means that the default arc lamp is used.
                if (useDefaultLampCheckBox.isSelected()) {
                    arc.setArcLamp(null);
                    arc.setUseDefaultArcLamp("");
                } else {
                    arc.setUseDefaultArcLamp(null);
                }

                update();
            }
        });

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
    }

    public JComponent getComponent() {
        return rootPanel;
    }

    @Override
    public Object getTargetComponent() {
        return getComponent();
    }

    private void update() {
        Object filter = rssConfig.getFilter();
        ArcLamp defaultArcLamp;
        try {
            if (filter instanceof RssFilterId) {
                defaultArcLamp = RssArcDetails.preferredLamp(rss);
            } else {
                defaultArcLamp = null;
            }
        } catch (Exception ioe) {
            defaultArcLamp = null;
        }

        String useDefaultLampLabel = "Use the default arc lamp for this setting";
        if (defaultArcLamp != null) {
            useDefaultLampLabel += " (" + defaultArcLamp + ")";
        }
        useDefaultLampLabel += ".";
        useDefaultLampCheckBox.setText(useDefaultLampLabel);

        if (lampLabel != null) {
            rootPanel.remove(lampLabel);
        }
        if (lampComboBoxPanel != null) {
            rootPanel.remove(lampComboBoxPanel);
        }
        useDefaultLampCheckBox.setSelected(arc.getUseDefaultArcLamp() != null);
        boolean lampPanelShown = arc.getUseDefaultArcLamp() == null;
        if (lampPanelShown) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(10, 0, 0, 0);
            lampLabel = new JLabel("Arc lamp");
            rootPanel.add(lampLabel, gbc);

            gbc.gridx++;
            gbc.insets = new Insets(10, 10, 0, 0);

            // Add an internal panel to include both the combo box and the help label, in order to move all
            // that together around.
            GridBagConstraints gbc2 = new GridBagConstraints();
            gbc2.gridx = 0;
            gbc2.gridy = 0;
            gbc2.anchor = GridBagConstraints.WEST;
            gbc2.insets = new Insets(0, 0, 0, 0);
            lampComboBoxPanel = new JPanel();
            lampComboBoxPanel.setLayout(new GridBagLayout());

            Set<ArcLamp> allowedLamps;
            try {
                allowedLamps = RssArcDetails.allowedLamps(rss);
            } catch (Exception e) {
                allowedLamps = new HashSet<ArcLamp>(Arrays.asList(ArcLamp.values()));
            }

            if ((arc.getArcLamp() != null) && ! allowedLamps.contains(arc.getArcLamp())) {
                arc.setArcLamp(null);
            }
            JDefaultUpdatableComboBox lampComboBox = new JDefaultManagerUpdatableComboBox(arc, "ArcLamp",
                    allowedLamps.toArray());
            lampComboBoxPanel.add(lampComboBox, gbc2);
            gbc2.gridx++;
            gbc2.insets = new Insets(0, 10, 0, 0);

            String lampHelp =
                "The lamp(s) and exposure time to use for the arc calibration. The standard lamp and exposure " +
                "time are automatically chosen whenever you change the articulation station or the filter, but " +
                "you may change these afterwards. The exposure time can only be changed if a non-standard lamp " +
                "is used." +
                "\n\n" +
                "Some configurations with the pg3000 grating require both the HgAr and the ThAr lamp. " +
                "These are used in two separate exposures, each of which is 60 seconds long.";
            JLabel lampHelpLabel = new HelpLinkLabel(lampHelp, HelpLinkLabel.TextType.PLAIN);
            lampComboBoxPanel.add(lampHelpLabel, gbc2);

            rootPanel.add(lampComboBoxPanel, gbc);
        } else {
            lampLabel = null;
            lampComboBoxPanel = null;
        }
        rootPanel.revalidate();
        rootPanel.repaint();

        if (additionalInfoPanel != null) {
            rootPanel.remove(additionalInfoPanel);
        }
        ArcRequirement arcRequirement = arc.getArcRequirement();
        if ( (arcRequirement == ArcRequirement.BEFORE_SCIENCE) ||
             (arcRequirement == ArcRequirement.AFTER_SCIENCE) ||
             (arcRequirement == ArcRequirement.BEFORE_AND_AFTER_SCIENCE) ) {
            additionalInfoPanel = new JPanel();
            additionalInfoPanel.setLayout(new GridBagLayout());
            String whenLabel = "In case of dithering, only do this arc ";
            if (arcRequirement == ArcRequirement.BEFORE_SCIENCE) {
                whenLabel += "before starting the dither pattern";
            } else if (arcRequirement == ArcRequirement.AFTER_SCIENCE) {
                whenLabel += "after finishing the dither pattern";
            } else if (arcRequirement == ArcRequirement.BEFORE_AND_AFTER_SCIENCE) {
                whenLabel += "before starting and after finishing the dither pattern";
            }
            whenLabel += ".";

            if (arc.isDoneBetweenDitheringSteps() == null) {
                arc._setDoneBetweenDitheringSteps(false);
            }
            final JCheckBox whenCheckBox = new JCheckBox(whenLabel);
            whenCheckBox.setSelected(! arc.isDoneBetweenDitheringSteps());
            whenCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    arc.setDoneBetweenDitheringSteps(! whenCheckBox.isSelected());
                }
            });


            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 0, 0, 0);
            additionalInfoPanel.add(whenCheckBox, gbc);

            GridBagConstraints gbc2 = new GridBagConstraints();
            gbc2.gridx = 0;
            gbc2.gridy = lampPanelShown ? 3 : 2;
            gbc2.gridwidth = 2;
            gbc2.anchor = GridBagConstraints.WEST;
            gbc2.insets = new Insets(10, 0, 0, 0);
            rootPanel.add(additionalInfoPanel, gbc2);
        } else if (arcRequirement == ArcRequirement.EVERY_N_CYCLES) {
            additionalInfoPanel = new JPanel();
            additionalInfoPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 0, 0, 0);
            additionalInfoPanel.add(new JLabel("Do this arc every "), gbc);
            gbc.gridx++;
            JTextField everyNCyclesTextField = new JDefaultManagerUpdatableTextField(arc, "ArcCycleInterval");
            everyNCyclesTextField.setColumns(2);
            additionalInfoPanel.add(everyNCyclesTextField, gbc);
            gbc.gridx++;
            additionalInfoPanel.add(new JLabel(" cycles."), gbc);


            gbc.gridx++;
            gbc.insets = new Insets(0, 10, 0, 0);
            additionalInfoPanel.add(new WarningSign(arc, "MissingCyclesWarning"), gbc);

            GridBagConstraints gbc2 = new GridBagConstraints();
            gbc2.gridx = 0;
            gbc2.gridy = 3;
            gbc2.gridwidth = 2;
            gbc2.anchor = GridBagConstraints.WEST;
            gbc2.insets = new Insets(10, 0, 0, 0);
            rootPanel.add(additionalInfoPanel, gbc2);
        } else {
            additionalInfoPanel = null;
        }

        if (arcRequirement != ArcRequirement.EVERY_N_CYCLES) {
            arc.setArcCycleInterval(null);
        }

        rootPanel.revalidate();
        rootPanel.repaint();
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
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        rootPanel.add(useDefaultLampCheckBox, gbc);
        arcRequirementsPanel = new JPanel();
        arcRequirementsPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        gbc.insets = new Insets(0, 0, 10, 0);
        rootPanel.add(arcRequirementsPanel, gbc);
        requirementLabel = new JLabel();
        requirementLabel.setText("Arc requirement");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        arcRequirementsPanel.add(requirementLabel, gbc);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        arcRequirementsPanel.add(panel1, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 10, 0, 0);
        panel1.add(requirementComboBox, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 10, 0, 0);
        panel1.add(requirementHelpLabel, gbc);
        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 10, 0, 0);
        panel1.add(noAllowedArcLampsWarningSign, gbc);
    }

    /**
     * @noinspection ALL
     */
    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
