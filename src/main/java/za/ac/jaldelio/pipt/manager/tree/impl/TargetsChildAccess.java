/*
 * Presents a targets container as a tree node whose children are its Target elements, read from
 * the target list in order on each call.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;

/**
 * Default implementation of {@link TreeNodeAccess} for {@link Targets}'s child type.
 * 
 */
public class TargetsChildAccess implements TreeNodeAccessForType<Targets> {

	@Override
	public XmlElement getChildAt(Targets parent, int index) throws IndexOutOfBoundsException {
		return parent.getTarget().get(index);
	}

	@Override
	public int getChildCount(Targets parent) {
		return parent.getTarget().size();
	}

	@Override
	public int getIndexOfChild(Targets parent, Object child) {
		// A child that is not a Target fails the cast with ClassCastException, and a Target that
		// is not in the list yields -1.
		Target target = (Target) child;
		return parent.getTarget().indexOf(target);
	}

	@Override
	public boolean isLeaf(Object node) {
		return false;
	}

}
