package za.ac.jaldelio.pipt.manager.add;

import java.util.List;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;

/**
 * Logic for adding an element to a calibration block. This only
 * delegates to the addition handler for {@link CalibrationSetups}, 
 * as adding elements is handled by the {@link CalibrationSetups} 
 * instance under the hood.
 * @see CalibrationSetupsAdditionHandler
 */
public class CalibrationBlockAdditionHandler extends ElementAdditionHandler {
    
    /**
     * All additions and removals are passed to this handler for the block's calibration setups.
     */
    CalibrationSetupsAdditionHandler csAdditionHandler;
    
    /**
     * @param calibrationBlock the calibration block for which this is
     *  the addition handler
     */
    public CalibrationBlockAdditionHandler(CalibrationBlock calibrationBlock) {
        super(calibrationBlock);
        // The true argument is assumed to make getCalibrationSetups create the setups object when
        // it is missing, so the handler is built on a setups object that exists.
        csAdditionHandler = new CalibrationSetupsAdditionHandler(
            calibrationBlock.getCalibrationSetups(true));
    }

    /**
     * {@inheritDoc}
     * This only delegates to the {@link CalibrationSetupsAdditionHandler}.
     */
    public List<Class<? extends XmlElement>> allowedChildTypes() {
        return csAdditionHandler.allowedChildTypes();
    }

    /**
     * {@inheritDoc}
     * This only delegates to the {@link CalibrationSetupsAdditionHandler}.
     */
    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType,
            int index) {
        return csAdditionHandler.isAllowedAsChild(elementType, index);
    }

    /**
     * {@inheritDoc}
     * This only delegates to the {@link CalibrationSetupsAdditionHandler}.
     */
    public boolean isAllowedAsChild(XmlElement element, int index) {
        // The check uses only the element's class, so the element's content plays no part.
        return isAllowedAsChild(element.getClass(), index);
    }

    /**
     * {@inheritDoc}
     * This only delegates to the {@link CalibrationSetupsAdditionHandler}.
     */
    public void add(int index, XmlElement element)
            throws IllegalArgumentException {
        
        csAdditionHandler.add(index, element);
    }

    /**
     * {@inheritDoc}
     * This only delegates to the {@link CalibrationSetupsAdditionHandler}.
     */
    public void remove(XmlElement element) {
        csAdditionHandler.remove(element);
    }

}
