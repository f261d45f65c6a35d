/*
 * Presents a Proposals collection as a tree node whose children are the proposals in its list, in
 * list order.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;

/**
 * Default implementation of {@link TreeNodeAccess} for {@link Proposals}'s child type.
 * 
 */
public class ProposalsChildAccess implements TreeNodeAccessForType<Proposals> {

	@Override
	public XmlElement getChildAt(Proposals parent, int index) {
		// An index outside the list throws IndexOutOfBoundsException from the list itself.
		return parent.getProposal().get(index);
	}

	@Override
	public int getChildCount(Proposals parent) {
		return parent.getProposal().size();
	}

	@Override
	public int getIndexOfChild(Proposals parent, Object child) {
		// The instanceof guard returns -1 for a child that is not a proposal, rather than letting
		// a cast fail.
		if (!(child instanceof Proposal)) return -1;
		XmlElement proposal = (XmlElement) child;
		return parent.getProposal().indexOf(proposal);
	}

	@Override
	public boolean isLeaf(Object node) {
		return false;
	}

}
