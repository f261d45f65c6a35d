/*
 * Edits a TargetOfOpportunity element through a text area bound to its "Reason" property and one
 * check box per detector type. Ticking or unticking a box adds or removes that detector's simple
 * class name in the element's instrument list. The constructor collects the detector names for the
 * element's proposal phase before setupUI runs, because createUIComponents builds its check boxes
 * from that list. New names are inserted so the instrument list keeps the same relative order as
 * the detector list.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import za.ac.jaldelio.datamodel.Detectors;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextArea;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TargetOfOpportunity;

public class Phase1TargetOfOpportunityInfoPanel {
    private JTextArea reasonTextArea;
    private JPanel instrumentListPanel;

    private JPanel rootPanel;

    private TargetOfOpportunity targetOfOpportunity;
    /**
     * Simple class names in the order Detectors.detectorTypes yields them; this order fixes both
     * the check box order and the insertion positions used by addInstrument.
     */
    private List<String> detectors = new ArrayList<String>();

    public Phase1TargetOfOpportunityInfoPanel(TargetOfOpportunity targetOfOpportunity) {

        this.targetOfOpportunity = targetOfOpportunity;

        for (Class<? extends XmlElement> detector : Detectors.detectorTypes(targetOfOpportunity.getProposalPhase(), Detectors.DetectorSetupType.BOTH)) {
            detectors.add(detector.getSimpleName());
        }

        setupUI();
    }

    public JComponent getComponent() {

        return rootPanel;
    }

    private void createUIComponents() {
        reasonTextArea = new JDefaultManagerUpdatableTextArea(targetOfOpportunity, "Reason");
        instrumentListPanel = new JPanel();
        instrumentListPanel.setLayout(new GridBagLayout());
        // One constraints object is reused for every check box, with gridy incremented after each
        // add, so the boxes stack in column 0, each with a 10-pixel top inset.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);

        for (String detector : detectors) {
            // Final copies let the anonymous listener capture the name and its own check box.
            final String detectorName = detector;
            final JCheckBox instrumentCheckBox = new JCheckBox(detector);

            // A box starts ticked only if its name is already stored; getInstruments(true) is
            // called on each pass to request the instruments element rather than get null.
            if (targetOfOpportunity.getInstruments(true).getInstrument().contains(detectorName)) {
                instrumentCheckBox.setSelected(true);
            }

            instrumentCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent actionEvent) {
                    if (instrumentCheckBox.isSelected()) {
                        addInstrument(detectorName);
                    } else {
                        removeInstrument(detectorName);
                    }
                }
            });
            instrumentListPanel.add(instrumentCheckBox, gridBagConstraints);
            gridBagConstraints.gridy++;
        }
    }

    /**
     * Counts the detectors listed before the given one that are already present and inserts after
     * them. For example, with detectors [A, B, C, D] and instruments [A, D], adding C counts A
     * (present) and skips B (absent), so previousIndex ends at 0 and C goes to index 1, giving [A,
     * C, D].
     */
    private void addInstrument(String instrument) {
        // keep the instruments in the same order as the detector list
        int previousIndex = -1;

        List<String> instruments = targetOfOpportunity.getInstruments(true).getInstrument();
        for (String d : detectors) {

            if (d.equals(instrument)) {
                break;
            }

            if (instruments.contains(d)) {
                previousIndex++;
            }
        }
        // previousIndex + 1 is 0 when no earlier detector is present, so the name goes to the
        // front.
        instruments.add(previousIndex + 1, instrument);
    }

    /**
     * List.remove(Object) deletes the first entry equal to the name, not an entry at a position.
     */
    private void removeInstrument(String instrument) {
        targetOfOpportunity.getInstruments(true).getInstrument().remove(instrument);
    }

    private void setupUI() {
        createUIComponents();

        rootPanel = new JPanel();
        rootPanel.setLayout(new GridBagLayout());
        GridBagConstraints gridBagConstraints;

        {   // reasonLabel
            JLabel label = new JLabel();
            label.setText("Reason for requesting a ToO");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = new Insets(0, 0, 5, 0);
            rootPanel.add(label, gridBagConstraints);
        }

        {   // reasonTextArea
            // The text area sits in a scroll pane that fills its cell, so text beyond the four
            // visible rows scrolls, and word wrapping keeps lines within the 50 set columns.
            final JScrollPane scrollPane = new JScrollPane();

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.insets = new Insets(0, 0, 10, 0);
            rootPanel.add(scrollPane, gridBagConstraints);
            reasonTextArea.setColumns(50);
            reasonTextArea.setLineWrap(true);
            reasonTextArea.setRows(4);
            reasonTextArea.setWrapStyleWord(true);
            scrollPane.setViewportView(reasonTextArea);
        }

        {   // instructionLabel
            final JLabel instructionLabel = new JLabel();
            instructionLabel.setText("The following instruments will be used for the observations.");
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            rootPanel.add(instructionLabel, gridBagConstraints);
        }

        {   // instrumentListPanel
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 3;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.fill = GridBagConstraints.VERTICAL;
            rootPanel.add(instrumentListPanel, gridBagConstraints);
        }
    }

    public JComponent $$$getRootComponent$$$() {
        return rootPanel;
    }
}
