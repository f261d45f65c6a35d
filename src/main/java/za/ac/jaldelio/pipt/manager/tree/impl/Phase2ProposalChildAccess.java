/*
 * Gives a phase 2 proposal five fixed child slots in this order: investigators, targets, blocks,
 * pools and calibration blocks. getChildAt, getChildCount and getIndexOfChild must agree on that
 * order.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Default implementation of {@link TreeNodeAccess} for Phase2 {@link Proposal}'s child types.
 * 
 */
public class Phase2ProposalChildAccess implements TreeNodeAccessForType<Proposal> {

    @Override
    public XmlElement getChildAt(Proposal parent, int index) throws IndexOutOfBoundsException {
        // Any index other than 0 to 4, negatives included, leaves the switch and reaches the
        // IndexOutOfBoundsException.
        switch (index) {
        case 0: return parent.getInvestigators(true);
        case 1: return parent.getTargets(true);
        case 2: return parent.getBlocks(true);
        case 3: return parent.getPools(true);
        case 4: return parent.getCalibrationBlocks(true);
        }

        throw new IndexOutOfBoundsException("Index out of bounds: " + index);
    }

    @Override
    public int getChildCount(Proposal parent) {
        return 5;
    }

    @Override
    public int getIndexOfChild(Proposal parent, Object child) {
        // The first match wins, so a child equal to the pools container returns 3. A child that
        // matches none of the slots returns -1.
        if (parent.getInvestigators(true).equals(child)) return 0;
        if (parent.getTargets(true).equals(child)) return 1;
        if (parent.getBlocks(true).equals(child)) return 2;
        if (parent.getPools(true).equals(child)) return 3;
        if (parent.getCalibrationBlocks(true).equals(child)) return 4;
        return -1;
    }

    @Override
    public boolean isLeaf(Object node) {
        return false;
    }

}
