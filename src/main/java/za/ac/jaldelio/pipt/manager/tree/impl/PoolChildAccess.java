/*
 * Treats a single Pool as a leaf: it reports no children, returns null for any index instead of
 * throwing, and gives -1 for any child lookup.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;

/**
 * Default implementation of {@link TreeNodeAccess} for {@link Pool}'s child type.
 * 
 */
public class PoolChildAccess implements TreeNodeAccessForType<Pool> {

	@Override
	public XmlElement getChildAt(Pool parent, int index) throws IndexOutOfBoundsException {
		return null;
	}

	@Override
	public int getChildCount(Pool parent) {
		return 0;
	}

	@Override
	public int getIndexOfChild(Pool parent, Object child) {
		return -1;
	}

	@Override
	public boolean isLeaf(Object node) {
		return true;
	}

}
