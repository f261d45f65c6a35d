/*
 * Fully expands one subtree of the navigation tree, starting from a node that was either fixed
 * when the action was built or, failing that, taken from the tree's current selection when the
 * action runs. When no node is available, a warning is shown instead.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.tree.TreePath;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.tree.NavigationTree;

/**
 * Action for expanding a selected subtree.
 */
@SuppressWarnings("serial")
public class ExpandSubtreeAction extends AbstractManagerAction
{
    /**
     * Null when the no-argument constructor is used, in which case each run reads the selection
     * instead.
     */
    private TreePath path;

    /**
     * The no-argument constructor takes the manager's navigation tree, so the manager must have
     * built it before.
     */
    private NavigationTree tree;

    public ExpandSubtreeAction()
    {
        super("Expand subtree", ManagerIcons.getExpandSubtreeIcon(), "Completely expands the selected subtree");
        this.tree = PIPTManager.getInstance().getNavigationTree();
        setRequiringProposalSelection(true);
    }

    /**
     * For callers that already know the tree and node, so no proposal selection is required.
     */
    public ExpandSubtreeAction(NavigationTree tree, TreePath path)
    {
        super("Expand subtree", ManagerIcons.getExpandSubtreeIcon(), "Completely expands the selected subtree");
        this.tree = tree;
        this.path = path;
        setRequiringProposalSelection(false);
    }

    @Override
    public void actionPerformedCode(ActionEvent event)
    {
        TreePath selectedPath;
        if (path == null) {
            selectedPath = tree.getSelectionPath();
            if (selectedPath == null) {
                ManagerOptionPane.showMessageDialog("No tree node has been selected.", "No tree node selected",
                        JOptionPane.WARNING_MESSAGE, null);
                return;
            }
        } else {
            selectedPath = path;
        }

        // Unlike a plain expandPath, this goes through NavigationTree's recursive method on the
        // given path.
        tree.expandPathRecursively(selectedPath);
    }
}
