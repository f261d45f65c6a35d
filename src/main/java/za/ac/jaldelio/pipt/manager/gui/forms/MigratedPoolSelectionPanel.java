package za.ac.jaldelio.pipt.manager.gui.forms;

import java.util.Set;

import javax.swing.JComponent;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;

/**
 * Lets the user select the pools to migrate; the selection is kept in the given set.
 */
public class MigratedPoolSelectionPanel
{
    private JComponent component;

    /**
     * The caller's width and height become the selection panel's size, whereas block selection
     * uses a fixed 500 by 200.
     */
    public MigratedPoolSelectionPanel(Set<Pool> pools, Set<Pool> selectedPools, int width, int height)
    {
        component = new SelectionPanel<Pool>("Choose the pools to migrate:", pools, selectedPools, width, height).getComponent();
    }

    public JComponent getComponent()
    {
        return component;
    }
}
