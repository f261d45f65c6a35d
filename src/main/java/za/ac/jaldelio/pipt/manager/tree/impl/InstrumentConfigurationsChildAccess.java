/*
 * Presents a phase 1 proposal's instrument configurations container as a tree node whose children
 * are its InstrumentConfiguration elements. Each method reads the current list, so count, lookup
 * and index follow the list's contents and order.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

/**
 * Default implementation of {@link TreeNodeAccess} for {@link InstrumentConfigurations}'s child type.
 * 
 */
public class InstrumentConfigurationsChildAccess implements TreeNodeAccessForType<Proposal.InstrumentConfigurations> {

	@Override
	public XmlElement getChildAt(Proposal.InstrumentConfigurations parent, int index) throws IndexOutOfBoundsException {
		return parent.getInstrumentConfiguration().get(index);
	}

	@Override
	public int getChildCount(Proposal.InstrumentConfigurations parent) {
		return parent.getInstrumentConfiguration().size();
	}

	@Override
	public int getIndexOfChild(Proposal.InstrumentConfigurations parent, Object child) {
		// The cast rejects a child that is not an InstrumentConfiguration with ClassCastException.
		// A configuration that is not in the list yields -1 from indexOf.
		InstrumentConfiguration instrumentConfiguration = (InstrumentConfiguration) child;
		return parent.getInstrumentConfiguration().indexOf(instrumentConfiguration);
	}

	@Override
	public boolean isLeaf(Object node) {
		return false;
	}

}
