/*
 * Presents a phase 2 proposal's calibration blocks container as a tree node whose children are the
 * CalibrationBlock elements of its list, in list order. The container is never reported as a leaf,
 * even when the list is empty.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Default implementation of {@link TreeNodeAccess} for {@link CalibrationBlocks}'s child type.
 * 
 */
public class CalibrationBlocksChildAccess implements TreeNodeAccessForType<Proposal.CalibrationBlocks> {

	@Override
	public XmlElement getChildAt(Proposal.CalibrationBlocks parent, int index) throws IndexOutOfBoundsException {
		return parent.getCalibrationBlock().get(index);
	}

	@Override
	public int getChildCount(Proposal.CalibrationBlocks parent) {
		return parent.getCalibrationBlock().size();
	}

	@Override
	public int getIndexOfChild(Proposal.CalibrationBlocks parent, Object child) {
		// A child that is not a CalibrationBlock fails the cast with ClassCastException instead of
		// returning -1.
		CalibrationBlock calibrationBlock = (CalibrationBlock) child;
		return parent.getCalibrationBlock().indexOf(calibrationBlock);
	}

	@Override
	public boolean isLeaf(Object node) {
		return false;
	}

}
