/*
 * Gives a phase 1 proposal three fixed child slots: investigators at 0, targets at 1 and
 * instrument configurations at 2.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

/**
 * Default implementation of {@link TreeNodeAccess} for Phase1 {@link Proposal}'s child types.
 * 
 */
public class Phase1ProposalChildAccess implements TreeNodeAccessForType<Proposal> {

    @Override
    public XmlElement getChildAt(Proposal parent, int index) throws IndexOutOfBoundsException {
        // Any index outside 0 to 2 falls through the switch to the exception below.
        switch (index) {
        case 0: return parent.getInvestigators(true);
        case 1: return parent.getTargets(true);
        case 2: return parent.getInstrumentConfigurations(true);
        }

        throw new IndexOutOfBoundsException("Index out of bounds: " + index);
    }

    @Override
    public int getChildCount(Proposal parent) {
        return 3;
    }

    @Override
    public int getIndexOfChild(Proposal parent, Object child) {
        // These checks mirror the switch order in getChildAt and compare with equals against the
        // same getters, so an index and its child round-trip. Anything else gives -1.
        if (parent.getInvestigators(true).equals(child)) {
        	return 0;
        } else if (parent.getTargets(true).equals(child)) {
        	return 1;
        } else if (parent.getInstrumentConfigurations(true).equals(child)) {
        	return 2;
        }
        
        return -1;
    }

    @Override
    public boolean isLeaf(Object node) {
        return false;
    }

}
