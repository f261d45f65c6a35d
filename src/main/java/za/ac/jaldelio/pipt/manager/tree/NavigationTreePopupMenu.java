package za.ac.jaldelio.pipt.manager.tree;

import javax.swing.JMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.TreePath;

import za.ac.jaldelio.datamodel.NavigationTreeNode;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.ElementActionPopupMenu;
import za.ac.jaldelio.pipt.manager.action.CollapseSubtreeAction;
import za.ac.jaldelio.pipt.manager.action.ExpandSubtreeAction;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * This PopupMenu provides the "add button" items for a specified navigationTree and a tree node.
 */
public class NavigationTreePopupMenu extends ElementActionPopupMenu {
    public NavigationTreePopupMenu(final NavigationTree tree, final TreePath path) {
        // The menu acts on the clicked node's element; additions and insertions are positioned
        // through a provider bound to that node.
        super(parentElement(path), ((NavigationTreeNode) path.getLastPathComponent()).semester(), new NavigationTreeAddDeleteProvider(tree, (NavigationTreeNode)path.getLastPathComponent()));

        // "expand" and "collapse" are always there
        addSeparator();
        // Expand and collapse follow the element-specific items, after a separator.
        add(new ExpandSubtreeAction(tree, path));
        add(new CollapseSubtreeAction(tree, path));

        // The tree is told when the menu opens and closes, including on cancel, so its popup
        // indicator is cleared on every exit path.
        addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                tree.indicatePopupMenuStatus(path, true);
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                tree.indicatePopupMenuStatus(path, false);
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
                tree.indicatePopupMenuStatus(path, false);
            }
        });
    }

    private static XmlElement parentElement(TreePath path) {
        // a semester node acts for the proposals above it
        while (!(((NavigationTreeNode)path.getLastPathComponent()).getUserObject() instanceof XmlElement)) {
            path = path.getParentPath();
        }
        return (XmlElement)((NavigationTreeNode)path.getLastPathComponent()).getUserObject();
    }

    @Override
    protected void addInsertItems() {
        // always add the "ADD" menu
        JMenu addMenu = elementAdditionMenu(true, true, "Add", true);
        // The menu builder may return null, for example when nothing can be added; only non-null
        // menus are shown.
        if (addMenu != null) {
            add(addMenu);
        }

        // blocks and targets get a single "INSERT" menu instead of "INSERT BEFORE" and "INSERT AFTER"
        if (!(element instanceof Block) && !(element instanceof Target)) {
            JMenu insertBeforeMenu = elementAdditionMenu(false, true, "Insert before", true);
            if (insertBeforeMenu != null) {
                add(insertBeforeMenu);
            }

            JMenu insertAfterMenu = elementAdditionMenu(false, false, "Insert after", true);
            if (insertAfterMenu != null) {
                add(insertAfterMenu);
            }

        } else {
            // for blocks or targets "INSERT" inserts before the element
            JMenu insertBeforeMenu = elementAdditionMenu(false, true, "Insert", true);
            if (insertBeforeMenu != null) {
                add(insertBeforeMenu);
            }
        }
    }

    /**
     * The proposal is not used; FindingChart is the only type excluded.
     */
    @Override
    protected boolean isTypeShownInMenu(Class<? extends XmlElement> type, Proposal proposal) {
        // within the Navigation tree the FindingChart objects are not exposed
        return !type.equals(FindingChart.class);
    }

}
