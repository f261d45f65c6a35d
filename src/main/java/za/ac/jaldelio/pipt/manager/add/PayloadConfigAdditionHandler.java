/*
 * Decides which detector elements may be added under a PayloadConfig, and adds or removes them as
 * references in its instrument list. The candidate types come from Detectors.detectorTypes once,
 * in the constructor. Each isAllowedAsChild call then rebuilds an allow map from the instruments
 * already present and the pellicle flag, and add refuses anything that check rejects. The index
 * never affects the answer.
 */
package za.ac.jaldelio.pipt.manager.add;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.DetectorType;
import za.ac.jaldelio.datamodel.Detectors;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class PayloadConfigAdditionHandler extends ElementAdditionHandler {
    
    // ================================================================
    // Private fields.
    // ================================================================
    
    private PayloadConfig payloadConfig;
    
    /**
     * Taken once from the payload config and used to turn each instrument reference into its
     * element, so that the element's class can be read.
     */
    private ReferenceHandler referenceHandler;
    
    /**
     * The same list is returned by allowedChildTypes, so callers see every candidate type,
     * including ones that isAllowedAsChild currently rejects.
     */
    private List<Class<? extends XmlElement>> allowedTypes;
    
    // ================================================================
    // Constructors.
    // ================================================================

    public PayloadConfigAdditionHandler(PayloadConfig payloadConfig) {
        super(payloadConfig);
        
        this.payloadConfig = payloadConfig;
        this.referenceHandler = payloadConfig.referenceHandler();
        
        allowedTypes = Detectors.detectorTypes(2, Detectors.DetectorSetupType.BOTH);
    }
    
    
    // ================================================================
    // Overriden methods.
    // ================================================================

    @Override
    public List<Class<? extends XmlElement>> allowedChildTypes() {
        return allowedTypes;
    }

    @Override
    public boolean isAllowedAsChild(Class<? extends XmlElement> elementType, int index) {
        // Every candidate starts as allowed. Each existing instrument can then switch entries off
        // or on, and a later instrument overwrites marks left by an earlier one.
        Map<Class<? extends XmlElement>, Boolean> allowedTypesMap = 
            new HashMap<Class<? extends XmlElement>, Boolean>();
        for (Class<? extends XmlElement> allowedType : allowedTypes) {
            allowedTypesMap.put(allowedType, true);
        }
        
        // A null pellicle flag counts as false.
        boolean isPellicleSetup = payloadConfig.isPellicleConfig() != null
                && payloadConfig.isPellicleConfig().booleanValue();
        List<ElementReference> existingElements = payloadConfig.getInstrument();
        for (ElementReference existing : existingElements) {
            Class<? extends XmlElement> existingType = 
                referenceHandler.get(existing).getClass();
            
            DetectorType exisitingDetectorType = 
                DetectorType.getDetectorType(existingType);
            
            // Example: with one SALTICAM instrument and no pellicle setup, every non-SALTICAM type
            // is marked false while SALTICAM types stay true. With the pellicle flag set, this
            // branch changes nothing.
            if (exisitingDetectorType.equals(DetectorType.SALTICAM)) {
                if (!isPellicleSetup) {
                    // No other detectors allowed
                    for (Class<? extends XmlElement> detectorType : allowedTypes) {
                        if (!DetectorType.getDetectorType(detectorType).equals(DetectorType.SALTICAM)) {
                            allowedTypesMap.put(detectorType, false);
                        }
                    }
                }
            } else {
                // For every other detector in the list, if it is different than
                // SALTICAM and of the same type as the existing one then mark
                // as allowed
                for (Class<? extends XmlElement> detectorType : allowedTypes) {
                    // Example: with one instrument of some other detector type T and no pellicle
                    // setup, SALTICAM types become false, types of detector type T become true,
                    // and all remaining types become false.
                    if (DetectorType.getDetectorType(detectorType).equals(DetectorType.SALTICAM)) {
                        // SALTICAM is only allowed alongside another detector
                        // in a pellicle setup
                        allowedTypesMap.put(detectorType, isPellicleSetup);
                    } else {
                        allowedTypesMap.put(detectorType, 
                                DetectorType.getDetectorType(detectorType).equals(exisitingDetectorType));
                    }
                }
            } 
        }
        
        // Types outside the candidate list are absent from the map, so they give false instead of
        // unboxing a null.
        return allowedTypesMap.containsKey(elementType) && allowedTypesMap.get(elementType);
    }

    @Override
    public boolean isAllowedAsChild(XmlElement element, int index) {
        return isAllowedAsChild(element.getClass(), index);
    }

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException {
        if (!isAllowedAsChild(element, index)) {
            throw new IllegalArgumentException("Cannot add " + element + " at index " + index);
        }
        
        XmlElementList<ElementReference> references = payloadConfig.getInstrument();
        // The instrument list holds ElementReference entries, which is why remove expects an
        // ElementReference and casts to it.
        references.addAsReference(index, element);
    }

    @Override
    public void remove(XmlElement element) {
        payloadConfig.getInstrument().remove((ElementReference) element);
    }

}
