/*
 * Presents a phase 2 proposal's pools container as a tree node whose children are the Pool
 * elements of its pool list, in list order.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Default implementation of {@link TreeNodeAccess} for {@link Pools}'s child type.
 * 
 */
public class PoolsChildAccess implements TreeNodeAccessForType<Proposal.Pools> {

	@Override
	public XmlElement getChildAt(Proposal.Pools parent, int index) throws IndexOutOfBoundsException {
		return parent.getPool().get(index);
	}

	@Override
	public int getChildCount(Proposal.Pools parent) {
		return parent.getPool().size();
	}

	@Override
	public int getIndexOfChild(Proposal.Pools parent, Object child) {
		// A child that is not a Pool fails the cast with ClassCastException, and a Pool that is
		// not in the list gives -1.
		Pool pool = (Pool) child;
		return parent.getPool().indexOf(pool);
	}

	@Override
	public boolean isLeaf(Object node) {
		return false;
	}

}
