/*
 * A single shared data flavor whose representation class is XmlElement, used to mark dragged tree
 * nodes.
 */
package za.ac.jaldelio.pipt.manager.tree;

import java.awt.datatransfer.DataFlavor;

import za.ac.jaldelio.datamodel.XmlElement;

public class TreeNodeFlavor extends DataFlavor {
    public static final TreeNodeFlavor treeNodeFlavor = new TreeNodeFlavor();
    
    public TreeNodeFlavor() {
        super(XmlElement.class, "XML Element");
    }
}
