/*
 * Collapses one path of a Swing tree: either a path fixed when the action was built or, if none
 * was given, whatever node the tree has selected at the moment the action runs. When neither
 * exists, a warning dialog is shown and nothing is collapsed.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Action for collapsing a selected subtree.
 */
@SuppressWarnings("serial")
public class CollapseSubtreeAction extends AbstractManagerAction
{
    /**
     * The no-argument constructor takes the manager's navigation tree, so the manager must have
     * built it before.
     */
    private JTree tree;

    /**
     * Stays null when the no-argument constructor is used, which makes every run fall back to the
     * tree's live selection.
     */
    private TreePath path;

    public CollapseSubtreeAction()
    {
        super("Collapse subtree", ManagerIcons.getCollapseSubtreeIcon(), "Collapses the selected subtree");
        this.tree = PIPTManager.getInstance().getNavigationTree();
        setRequiringProposalSelection(true);
    }

    /**
     * For callers that already know both the tree and the node, such as a context menu, so no
     * proposal selection is required.
     */
    public CollapseSubtreeAction(JTree tree, TreePath path)
    {
        super("Collapse subtree", ManagerIcons.getCollapseSubtreeIcon(), "Collapses the selected subtree");
        this.tree = tree;
        this.path = path;
        setRequiringProposalSelection(false);
    }

    @Override
    public void actionPerformedCode(ActionEvent event)
    {
        TreePath selectedPath;
        // A fixed path always wins; the selection is only consulted when none was supplied.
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

        tree.collapsePath(selectedPath);
    }
}
