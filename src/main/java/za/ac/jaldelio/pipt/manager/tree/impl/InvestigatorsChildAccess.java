/*
 * Presents an investigators container as a tree node whose children are its Investigator elements,
 * read in list order on each call.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;

/**
 * Default implementation of {@link TreeNodeAccess} for {@link Investigators}'s child type.
 * 
 */
public class InvestigatorsChildAccess implements TreeNodeAccessForType<Investigators> {

	@Override
	public XmlElement getChildAt(Investigators parent, int index) throws IndexOutOfBoundsException {
		return parent.getInvestigator().get(index);
	}

	@Override
	public int getChildCount(Investigators parent) {
		return parent.getInvestigator().size();
	}

	@Override
	public int getIndexOfChild(Investigators parent, Object child) {
		// No cast is done here, so any object is accepted, and one that is not in the list yields
		// -1 through equals.
		return parent.getInvestigator().indexOf(child);
	}

	@Override
	public boolean isLeaf(Object node) {
		return false;
	}

}
