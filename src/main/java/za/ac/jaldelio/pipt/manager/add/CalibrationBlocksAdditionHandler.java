package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * Logic for adding a {@link CalibrationBlock} to a
 * list of Phase 2 calibration blocks.
 */
public class CalibrationBlocksAdditionHandler extends DefaultElementAdditionHandler {
    
    private Proposal.CalibrationBlocks calibrationBlocks;

    /**
     * @param calibrationBlocks the calibration blocks object to which
     *  calibration blocks can be added
     */
    public CalibrationBlocksAdditionHandler(Proposal.CalibrationBlocks calibrationBlocks) {
        super(CalibrationBlock.class, calibrationBlocks);
        this.calibrationBlocks = calibrationBlocks;
    }

    /**
     * {@inheritDoc}
     * Checks beforehand if addition is allowed and throws an
     * {@link IllegalArgumentException} if it isn't. 
     */
    public void add(int index, XmlElement element)
            throws IllegalArgumentException {
        // The element is checked before the cast below, so an unsuitable element causes an
        // IllegalArgumentException rather than a ClassCastException.
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException("Cannot add " + element
                + " at index " + index);
        }
        
        CalibrationBlock calibrationBlock = (CalibrationBlock) element;
        // A block that is already in the list is moved to the index instead of being added a
        // second time.
        if (!calibrationBlocks.getCalibrationBlock().contains(calibrationBlock)) {
            calibrationBlocks.getCalibrationBlock().add(index, calibrationBlock);
        } else {
            // The block is removed before it is inserted, so the index is counted in the shortened
            // list. Moving it to the end therefore needs the index size() - 1.
            calibrationBlocks.getCalibrationBlock().remove(calibrationBlock);
            calibrationBlocks.getCalibrationBlock().add(index, calibrationBlock);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void remove(XmlElement element) {
        calibrationBlocks.getCalibrationBlock().remove((CalibrationBlock) element);
    }

}
