package za.ac.jaldelio.pipt.manager.add;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.DetectorType;
import za.ac.jaldelio.datamodel.Detectors;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * A class handling the addition of elements to a {@link CalibrationSetups} 
 * instance. 
 */
public class CalibrationSetupsAdditionHandler extends ElementAdditionHandler {
    
    /**
     * The element types which may for sure be added to a CalibrationSetups.
     * This is a static list, but actually not all elements this list
     * may be added to an actual given calibration setups. For instance,
     * SALTICAM detector setups may not appear in the same CalibrationSetups instance
     * as other detector setups. This is checked in {@link #isAllowedAsChild(XmlElement, int)}.
     */
    private List<Class<? extends XmlElement>> allowedTypes;
    
    /**
     * The wrapper whose calibration setup references are read and changed by this handler.
     */
    private CalibrationBlock.CalibrationSetups calibrationSetups;
    
    private ReferenceHandler referenceHandler;
    
    /**
     * @param calibrationSetups the wraper object to which addition of
     * elements is handled by this instance.
     */
    public CalibrationSetupsAdditionHandler(
            CalibrationBlock.CalibrationSetups calibrationSetups) {
        super(calibrationSetups);
        
        this.calibrationSetups = calibrationSetups;
        // Existing children are stored as references. This handler resolves them to find their
        // detector types.
        referenceHandler = calibrationSetups.referenceHandler();
        
        // detector types for phase 2 calibrations
        allowedTypes = Detectors.detectorTypes(2,
            Detectors.DetectorSetupType.CALIBRATION);
        
    }

    /**
     * {@inheritDoc}
     */
    public List<Class<? extends XmlElement>> allowedChildTypes() {
        return allowedTypes;
    }
    
    /**
     * {@inheritDoc}
     * Restriction: SALTICAM detector setups can
     * be contained in a CalibrationSetups instance
     * only exclusively together with other SALTICAM detector
     * setups.
     */
    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType,
            int index) {
        
        // Store the allowed types in a Map
        Map<Class<? extends XmlElement>, Boolean> allowedTypesMap = new HashMap<Class<? extends XmlElement>, Boolean>();
        // All allowed types start as permitted. SALTICAM setups that are already present then
        // switch off every type that is not SALTICAM.
        for (Class<? extends XmlElement> allowedType: allowedTypes) {
            allowedTypesMap.put(allowedType, Boolean.TRUE);
        }
        
        List<ElementReference> existingElements = calibrationSetups.getCalibrationSetup();
        // The restriction works both ways here. Other detector setups already present switch off
        // every SALTICAM type.
        for (ElementReference existing: existingElements) {
            DetectorType existingType = DetectorType.getDetectorType(
                referenceHandler.get(existing).getClass());
            if (existingType.equals(DetectorType.SALTICAM)) {
                for (Class<? extends XmlElement> detectorType: allowedTypes) {
                    if (!DetectorType.getDetectorType(detectorType).equals(DetectorType.SALTICAM)) {
                        allowedTypesMap.put(detectorType, Boolean.FALSE);
                    }
                }
            } else {
                for (Class<? extends XmlElement> detectorType: allowedTypes) {
                    if (DetectorType.getDetectorType(detectorType).equals(DetectorType.SALTICAM)) {
                        allowedTypesMap.put(detectorType, Boolean.FALSE);
                    }
                }
            }
        }
        
        // Types outside the static list are refused, and so are types switched off above. The
        // index does not affect the result.
        return allowedTypesMap.containsKey(elementType)
            && allowedTypesMap.get(elementType).booleanValue();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isAllowedAsChild(XmlElement element, int index) {
        return isAllowedAsChild(element.getClass(), index);
    }

    /**
     * {@inheritDoc}
     */
    public void add(int index, XmlElement element)
            throws IllegalArgumentException {
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException("Cannot add " + element
                + " at index " + index);
        }
        // The element is stored as a reference, so remove expects to be given the ElementReference
        // rather than the setup itself.
        calibrationSetups.getCalibrationSetup().addAsReference(index, element);
    }

    /**
     * {@inheritDoc}
     */
    public void remove(XmlElement element) {
        calibrationSetups.getCalibrationSetup().remove((ElementReference)element);
    }

}
