package za.ac.jaldelio.datamodel;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import za.ac.jaldelio.pipt.manager.tree.NavigationTree;

/**
 * Node of the proposal navigation tree. Its user object is a data model element, a semester or the
 * list of proposals.
 */
@SuppressWarnings("serial")
public class NavigationTreeNode extends DefaultMutableTreeNode {
    public NavigationTreeNode(Object userObject) {
        super(userObject);
    }

    /**
     * The proposal that this node's element belongs to, or null.
     */
    public Proposal proposal() {
        // Nodes holding a semester or the proposal list have no proposal.
        Object userObject = getUserObject();
        if (userObject instanceof XmlElement) {
            return ((XmlElement) userObject).proposal();
        }
        return null;
    }

    public int getProposalPhase() {
        // Only for element nodes; any other user object throws ClassCastException.
        return ((XmlElement) getUserObject()).getProposalPhase();
    }

    /**
     * The semester of the nearest semester node at or above this node, or null.
     */
    public Semester semester() {
        // Starts at this node itself, then walks up through the parents to the root.
        TreeNode node = this;
        while (node != null) {
            if (node instanceof DefaultMutableTreeNode
                    && ((DefaultMutableTreeNode) node).getUserObject() instanceof Semester) {
                return (Semester) ((DefaultMutableTreeNode) node).getUserObject();
            }
            node = node.getParent();
        }
        return null;
    }

    /**
     * Rebuilds the child nodes of the tree, keeping the expanded nodes expanded.
     */
    public static void changeChildNodes(NavigationTree tree) {
        tree.forceUpdate();
    }

    /**
     * An identifier of the node that stays the same when the tree is rebuilt: the internal id of
     * its element, together with the semester the node is listed under.
     */
    public static String nodeId(DefaultMutableTreeNode node, Semester semester) {
        // The user object must implement HasInternalIdentifier, otherwise ClassCastException.
        String id = ((HasInternalIdentifier) node.getUserObject())._id();
        // Id x, year Y and semester S give "x@Y-S". The semester part tells apart one element
        // listed under several semesters.
        return semester != null ? id + "@" + semester.getYear() + "-" + semester.getSemester() : id;
    }

    /**
     * Adds copies of the children of the source node (and recursively of theirs) to the target
     * node, which is returned.
     */
    public static NavigationTreeNode deepCopyTree(NavigationTreeNode source, NavigationTreeNode target) {
        Enumeration<TreeNode> children = source.children();
        while (children.hasMoreElements()) {
            NavigationTreeNode child = (NavigationTreeNode) children.nextElement();
            // clone copies only this node, with no parent and no children, so the children are
            // copied by the recursion.
            NavigationTreeNode childCopy = (NavigationTreeNode) child.clone();
            target.add(childCopy);
            deepCopyTree(child, childCopy);
        }
        return target;
    }
}
