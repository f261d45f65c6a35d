package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;

/**
 * Implementation of {@link TreeNodeAccess} for leaves, that is, element nodes that
 * never have any children. This implementation returns 0 for the child count.
 * 
 */
public class LeafAccess<T extends XmlElement> implements TreeNodeAccessForType<T> {

	@Override
	public XmlElement getChildAt(XmlElement parent, int index) throws IndexOutOfBoundsException {
		// Returns null for any index instead of throwing.
		return null;
	}

	@Override
	public int getChildCount(XmlElement parent) {
		return 0;
	}

	@Override
	public int getIndexOfChild(XmlElement parent, Object child) {
		// No object is ever a child, so the index is always -1.
		return -1;
	}

	@Override
	public boolean isLeaf(Object node) {
		return true;
	}

}
