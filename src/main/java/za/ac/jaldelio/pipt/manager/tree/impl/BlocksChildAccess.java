/*
 * Presents a phase 2 proposal's blocks container as a tree node whose children are its Block
 * elements, read from the block list on every call.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Default implementation of {@link TreeNodeAccess} for {@link Block}'s child type.
 * 
 */
public class BlocksChildAccess implements TreeNodeAccessForType<Proposal.Blocks> {

	@Override
	public XmlElement getChildAt(Proposal.Blocks parent, int index) throws IndexOutOfBoundsException {
		return parent.getBlock().get(index);
	}

	@Override
	public int getChildCount(Proposal.Blocks parent) {
		return parent.getBlock().size();
	}

	@Override
	public int getIndexOfChild(Proposal.Blocks parent, Object child) {
		// A child that is not a Block fails this cast with ClassCastException, and a Block that is
		// not in the list gives -1.
		Block block = (Block) child;
		return parent.getBlock().indexOf(block);
	}

	@Override
	public boolean isLeaf(Object node) {
		return false;
	}

}
