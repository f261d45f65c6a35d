package za.ac.jaldelio.pipt.manager.gui.forms;

import java.util.Set;

import javax.swing.JComponent;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;

/**
 * Lets the user select the blocks to migrate; the selection is kept in the given set.
 */
public class MigratedBlockSelectionPanel
{
    private JComponent component;

    /**
     * Unlike the pool selection panel, this one always has a fixed size of 500 by 200.
     */
    public MigratedBlockSelectionPanel(Set<Block> blocks, Set<Block> selectedBlocks)
    {
        component = new SelectionPanel<Block>("Choose the blocks to migrate:", blocks, selectedBlocks, 500, 200).getComponent();
    }

    public JComponent getComponent()
    {
        return component;
    }
}
