/*
 * Binds one parent element to a shared per-type accessor and forwards every tree query to it,
 * supplying the stored parent so callers need not pass it.
 */
package za.ac.jaldelio.pipt.manager.tree;

import za.ac.jaldelio.datamodel.XmlElement;

/**
 * A generic implementation of TreeNodeAccess to access all tree node types. 
 * 
 */
public class TreeNodeAccessImpl<T> implements TreeNodeAccess {
	
	private T parent;
	private TreeNodeAccessForType<T> accessForType;
	
	
	public TreeNodeAccessImpl(T parent, TreeNodeAccessForType<T> accessForType) {
		this.parent = parent;
		this.accessForType = accessForType;
	}


	public XmlElement getChildAt(int index) throws IndexOutOfBoundsException {
		return accessForType.getChildAt(parent, index);
	}


	public int getChildCount() {
		return accessForType.getChildCount(parent);
	}


	public int getIndexOfChild(Object child) {
		return accessForType.getIndexOfChild(parent, child);
	}


	/**
	 * Only this query passes its own argument through instead of the stored parent.
	 */
	public boolean isLeaf(Object node) {
		return accessForType.isLeaf(node);
	}
	
	
}
