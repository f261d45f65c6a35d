/*
 * Shows one check box per element level, each starting from the proposal's requested-elements
 * flags, stacked under a heading in a single grid column. Ticking a box changes only the panel.
 * The proposal's detail object is written only when updateInputComplexity is called, so a caller
 * can discard the choices by not calling it.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Lets the user choose which element levels (sub-blocks, sub-sub-blocks, observations, telescope
 * and payload configurations) the forms and the navigation tree show for a proposal.
 */
public class InputComplexityCustomizationPanel
{
    private JPanel panel = new JPanel(new GridBagLayout());
    private DetailInformation detail;
    private JCheckBox subBlock;
    private JCheckBox subSubBlock;
    private JCheckBox observation;
    private JCheckBox telescopeConfig;
    private JCheckBox payloadConfig;

    public InputComplexityCustomizationPanel(Proposal proposal)
    {
        // The detail object is kept so that updateInputComplexity writes back to the same instance
        // the initial states were read from.
        detail = proposal.getDetail(true).getRequestedElements(true);
        subBlock = add("Show sub-blocks", detail.isShowSubBlock());
        subSubBlock = add("Show sub-sub-blocks", detail.isShowSubSubBlock());
        observation = add("Show observations", detail.isShowObservation());
        telescopeConfig = add("Show telescope configurations", detail.isShowTelescopeConfig());
        payloadConfig = add("Show payload configurations", detail.isShowPayloadConfig());
    }

    /**
     * Adds a labelled check box in the row below the existing ones and returns it. On the first
     * call the panel is still empty, so the heading label is inserted first and takes row 0.
     */
    private JCheckBox add(String text, Boolean shown)
    {
        if (panel.getComponentCount() == 0) {
            panel.add(new JLabel("Choose the elements to show:"), constraints());
        }
        // Boolean.TRUE.equals treats a null flag as unchecked instead of throwing while unboxing
        // it.
        JCheckBox checkBox = new JCheckBox(text, Boolean.TRUE.equals(shown));
        panel.add(checkBox, constraints());
        return checkBox;
    }

    private GridBagConstraints constraints()
    {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        // The row index is the current component count, so each new component takes the next row:
        // the heading is row 0, sub-blocks row 1, and so on up to payload configurations at row 5.
        // This works only because constraints() is called before its component is added.
        gbc.gridy = panel.getComponentCount();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        return gbc;
    }

    public JComponent getComponent()
    {
        return panel;
    }

    /**
     * Stores the choices in the proposal's detail information.
     */
    public void updateInputComplexity()
    {
        // Every flag is written, including ones the user left alone, so a flag that was null and
        // shown as unchecked is stored as false.
        detail.setShowSubBlock(subBlock.isSelected());
        detail.setShowSubSubBlock(subSubBlock.isSelected());
        detail.setShowObservation(observation.isSelected());
        detail.setShowTelescopeConfig(telescopeConfig.isSelected());
        detail.setShowPayloadConfig(payloadConfig.isSelected());
    }
}
