package za.ac.jaldelio.pipt.manager.tree;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * Navigation-tree child access. getChildAt may throw IndexOutOfBoundsException for a bad index.
 */
public interface TreeNodeAccess {
    /** get number of child nodes
     * @return number of child nodes below this node */
    public int getChildCount();
    
    /** indicate whether this node is a leaf node
     * @return true if leaf */
    public boolean isLeaf(Object obj);

    /** return child node at specified index
     * @param index index of child node
     * @return child node */
    public XmlElement getChildAt(int index)
                throws java.lang.IndexOutOfBoundsException;
    
    /** return index of child node 
     * @param child child node
     * @return index of child node */
    public int getIndexOfChild(Object child);

}
