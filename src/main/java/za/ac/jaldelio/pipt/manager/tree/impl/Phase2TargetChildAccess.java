package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * Implementation of {@link TreeNodeAccess} for proposals' targets. This implementation sets the child
 * count to 0 so that the target is shown as a leaf.
 * 
 */
public class Phase2TargetChildAccess implements TreeNodeAccessForType<Target> {

	/**
	 * A target is always shown as a leaf in this tree.
	 */
	@Override
	public XmlElement getChildAt(Target parent, int index) throws IndexOutOfBoundsException {
		// Returns null for any index instead of throwing.
		return null;
	}

	@Override
	public int getChildCount(Target parent) {
		return 0;
	}

	@Override
	public int getIndexOfChild(Target parent, Object child) {
		// Nothing is ever a child of a target, so the result is always -1.
		return -1;
	}

	@Override
	public boolean isLeaf(Object node) {
		return true;
	}

}
