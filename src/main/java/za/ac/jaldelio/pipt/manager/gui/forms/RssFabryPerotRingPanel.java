/*
 * Builds the editing panel for a Fabry-Perot ring calibration, which is stored in an RssArc
 * element. The constructor forces one iteration, fills in a lamp placeholder and a default
 * exposure time, then builds the fixed rows (an optional ring requirement row and the lamp row).
 * It then wires the requirement combo box and an etalon pattern listener, and calls update. update
 * rebuilds the row below the lamp for the current requirement: a dithering check box for the
 * before/after choices, a cycle-interval field for every N cycles, or nothing. The combo box,
 * check box and cycle field write straight into the ring element.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import za.ac.jaldelio.datamodel.DescendantChangeEvent;
import za.ac.jaldelio.datamodel.DescendantChangeListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.RssFabryPerotRingLamp;
import za.ac.jaldelio.pipt.common.gui.WarningSign;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.HelpLinkLabel;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableComboBox;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonPattern;

public class RssFabryPerotRingPanel implements ElementListenerTarget {
    private JPanel rootPanel;
    private JDefaultUpdatableComboBox requirementComboBox;
    private HelpLinkLabel requirementHelpLabel;
    private JPanel ringRequirementsPanel;
    private JCheckBox whenCheckBox;
    /**
     * Holds the row currently built by update, or null when the requirement needs no extra row.
     * update uses it to remove the previous row.
     */
    private JPanel additionalInfoPanel;
    private JTextField cyclesTextField;

    private RssCalibration.RssArc ring;


    public RssFabryPerotRingPanel(RssCalibration.RssArc ring, final Rss rss, boolean showRingRequirements) {
        this.ring = ring;
        // Runs on every construction, so any stored iteration count is replaced by 1.
        ring.setIterations(1L);

        // Computed once here; the etalon listener below computes the time again instead of reusing
        // this value.
        Double defaultRingExposureTime = RssFabryPerotRingLamp.ringExposureTime(rss);

        // With no lamp set, setUseDefaultArcLamp receives an empty string. The etalon listener
        // later sets it back to null when it assigns a concrete lamp.
        if (ring.getArcLamp() == null) {
            ring.setUseDefaultArcLamp("");
        }

        // Only a missing exposure time value is filled in, so a time already stored survives
        // opening the panel.
        if (ring.getArcExposureTime(true).getValue() == null) {
            ring.getArcExposureTime(true).setValue(defaultRingExposureTime);
        }

        // ring must be assigned before this call because createUIComponents binds the combo box to
        // it.
        $$$setupUI$$$();

        // Visibility is applied after the panel exists. RssCalibrationContent passes false, which
        // hides the requirement label, combo box and help link.
        ringRequirementsPanel.setVisible(showRingRequirements);

        requirementComboBox.addActionListener(new ActionListener() {
                                                  @Override
                                                  public void actionPerformed(ActionEvent actionEvent) {
                                                      RssCalibration.RssArc ring = RssFabryPerotRingPanel.this.ring;
                                                      // The selection is stored as the ring's requirement
                                                      // before update reads it back.
                                                      ring.setArcRequirement((ArcRequirement) requirementComboBox.getSelectedItem());

                                                      // Any requirement other than every N cycles drops a
                                                      // stored interval. For example, switching from every
                                                      // 2 cycles to after science clears the 2.
                                                      if (ring.getArcRequirement() != ArcRequirement.EVERY_N_CYCLES) {
                                                          ring.setArcCycleInterval(null);
                                                      }

                                                      update();
                                                  }
                                              }
        );

        // The listener below is registered on the etalon pattern of the constructor's Rss and
        // passes this panel as its ElementListenerTarget.
        EtalonPattern etalonPattern = rss.getRssProcedure(true).getEtalonPattern(true);

        // the ring lamp and exposure time depend on the etalon pattern
        etalonPattern.addDescendantChangeListener(new DescendantChangeListener() {
            @Override
            public void descendantChanged(DescendantChangeEvent event) {
                RssCalibration.RssArc ring = RssFabryPerotRingPanel.this.ring;
                // Uses the Rss passed to the constructor. Any etalon pattern change replaces
                // the lamp and the exposure time, discarding a time the user entered.

                ring.setUseDefaultArcLamp(null);
                ring.setArcLamp(RssFabryPerotRingLamp.ringLamp(rss));
                ring.getArcExposureTime(true).setValue(RssFabryPerotRingLamp.ringExposureTime(rss));
            }
        }, this);

        // This first call builds the extra row for the requirement already stored.
        update();
    }

    private void createUIComponents() {
        requirementComboBox = new JDefaultManagerUpdatableComboBox(ring, "ArcRequirement");
        requirementComboBox.useEnumeratedValues();

        String requirementHelp = "The requirement when rings shall be taken. You may choose to have a ring before the science (i.e. this RSS setup), after the science, or both, or not at all.\n" +
                "\n" +
                "If your RSS setup has more than one cycle, you may alternatively choose that a ring shall be done every N cycles, where you have to specify the value of N. " +
                "This choice implies that a ring is done before and after the science.\n" +
                "\n" +
                "For example, if your setup has five cycles and you choose to have a ring every two cycles, a ring will be done before the first, " +
                "after the second, after the fourth and after the fifth cycle.\n" +
                "\n" +
                "The recommended choice is to have a ring before and after the science.";
        requirementHelpLabel = new HelpLinkLabel(requirementHelp, HelpLinkLabel.TextType.PLAIN);

        // rootPanel is created here rather than in $$$setupUI$$$, which only resets its layout.
        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
    }

    public JComponent getComponent() {
        return rootPanel;
    }


    /**
     * Returns the root panel as the component tied to listeners registered with this target, such
     * as the etalon pattern listener.
     */
    @Override
    public Object getTargetComponent() {
        return getComponent();
    }


    private void update() {
        // The previous row is removed first so repeated selections never stack rows; on the first
        // call there is nothing to remove.
        if (additionalInfoPanel != null) {
            rootPanel.remove(additionalInfoPanel);
        }

        ArcRequirement arcRequirement = ring.getArcRequirement();

        // The three before/after requirements share one check box row whose text names the chosen
        // timing. For example, AFTER_SCIENCE gives "In case of dithering, only do this arc after
        // finishing the dither pattern."
        if (arcRequirement == ArcRequirement.BEFORE_SCIENCE ||
                arcRequirement == ArcRequirement.AFTER_SCIENCE ||
                arcRequirement == ArcRequirement.BEFORE_AND_AFTER_SCIENCE) {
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

            // A missing flag is set to false through the underscore setter before it is negated,
            // since unboxing a null Boolean would throw.
            if (ring.isDoneBetweenDitheringSteps() == null) {
                ring._setDoneBetweenDitheringSteps(false);
            }

            // a selected check box means the ring is not done between dithering steps
            final JCheckBox whenCheckBox = new JCheckBox(whenLabel);
            whenCheckBox.setSelected(! ring.isDoneBetweenDitheringSteps());
            whenCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    ring.setDoneBetweenDitheringSteps(! whenCheckBox.isSelected());
                }
            });

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 0, 0, 0);
            additionalInfoPanel.add(whenCheckBox, gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            // Rows 2 and 3 both sit below the lamp row at gridy 1. Only one additional row exists
            // at a time, so either index places it there.
            gbc.gridy = 2;
            gbc.gridwidth = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(10, 0, 0, 0);
            rootPanel.add(additionalInfoPanel, gbc);

        } else if (arcRequirement == ArcRequirement.EVERY_N_CYCLES) {
            additionalInfoPanel = new JPanel();
            additionalInfoPanel.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(0, 0, 0, 0);
            JLabel cyclesLabel = new JLabel("Do this arc every ");
            additionalInfoPanel.add(cyclesLabel, gbc);

            gbc.gridx++;
            // A new field is bound to ArcCycleInterval on each rebuild, and the warning sign
            // beside it is bound to MissingCyclesWarning on the same ring.
            JTextField cyclesTextField = new JDefaultManagerUpdatableTextField(ring, "ArcCycleInterval");
            cyclesTextField.setColumns(2);
            additionalInfoPanel.add(cyclesTextField, gbc);

            gbc.gridx++;
            JLabel cyclesLabel2 = new JLabel(" cycles.");
            additionalInfoPanel.add(cyclesLabel2, gbc);

            gbc.gridx++;
            gbc.insets = new Insets(0, 10, 0, 0);
            additionalInfoPanel.add(new WarningSign(ring, "MissingCyclesWarning"), gbc);

            gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 3;
            gbc.gridwidth = 2;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.insets = new Insets(10, 0, 0, 0);
            rootPanel.add(additionalInfoPanel, gbc);

        } else {
            // Requirements such as NEVER get no extra row, and the null lets the next update skip
            // the removal.
            additionalInfoPanel = null;
        }

        // The clearing also happens here, so the interval is cleared on the constructor's first
        // update as well as after combo box changes.
        if (arcRequirement != ArcRequirement.EVERY_N_CYCLES) {
            ring.setArcCycleInterval(null);
        }
    }


    private void $$$setupUI$$$() {
        createUIComponents();
        rootPanel.setLayout(new GridBagLayout());
        final JLabel label1 = new JLabel();
        label1.setText("Ring lamp");
        GridBagConstraints gbc;
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 0, 0, 0);
        rootPanel.add(label1, gbc);
        final JLabel label2 = new JLabel();
        label2.setText("Ne");
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(10, 10, 0, 0);
        rootPanel.add(label2, gbc);
        // ringRequirementsPanel fills row 0 across three columns above the lamp row and holds the
        // requirement label, combo box and help link.
        ringRequirementsPanel = new JPanel();
        ringRequirementsPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        rootPanel.add(ringRequirementsPanel, gbc);
        final JLabel label3 = new JLabel();
        label3.setText("Ring requirement");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        ringRequirementsPanel.add(label3, gbc);
        final JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.VERTICAL;
        ringRequirementsPanel.add(panel1, gbc);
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
    }

    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
