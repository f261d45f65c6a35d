/*
 * Moves a Salticam Phase 2 element from phase namespace 1.3 to 1.4 and from shared namespace 1.0
 * to 1.1, then strips two child elements. convert validates the root and makes both
 * ConversionSupport.changeNamespace calls. Only after that does it call removeObsoleteElements,
 * whose own guard expects the root to already carry the new phase URI.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * XML CONVERTER CLASS.
 */

public class SalticamPhase2XmlConverterVersion_1_3 implements Converter {

    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.3";
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.4";
    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";


    /**
     * Instantiates a new SalticamPhase2XmlConverterVersion_1_3 instance.
     *
     * @param salticam the PIPT Phase 2 XML to be converted - this version does not need any extra information
     */
    public SalticamPhase2XmlConverterVersion_1_3(Element salticam) {
    }

    @Override
    public void convert(Element salticam) {
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
            ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);

            // This must follow the phase namespace change above. removeObsoleteElements tests for
            // NEW_PHASE_NAMESPACE and throws if the root still carries the old URI.
            removeObsoleteElements(salticam);


        } else {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }

    /*
        Removes the obsolete CalibrationFlatLamp and OverheadPerCycle child elements from the Salticam element.
    */
    private void removeObsoleteElements(Element salticam) {
        // The guard repeats the convert check against the new URI, so calling this helper on an
        // unconverted element fails rather than editing it.
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(NEW_PHASE_NAMESPACE)) {
            String[] obsoleteElementTags = {"CalibrationFlatLamp",
                    "OverheadPerCycle",
            };

            for (String obsoleteElementTag : obsoleteElementTags) {
                // element(tag) returns only the first direct child with that name. A second copy,
                // or one nested deeper, stays in the tree. A missing tag gives null, which the
                // check below skips.
                Element obsoleteElement = salticam.element(obsoleteElementTag);
                if (obsoleteElement != null) {
                    salticam.remove(obsoleteElement);
                }
            }
        } else {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }
}
