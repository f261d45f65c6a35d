package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class SalticamPhase2XmlConverterVersion_1_4 implements Converter {

    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.4";
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.5";

    /**
     * Instantiates a new SalticamPhase2XmlConverterVersion_1_4 instance.
     *
     * @param salticam the PIPT Phase 2 XML to be converted - this version does not need any extra information
     */
    public SalticamPhase2XmlConverterVersion_1_4(Element salticam) {
    }

    @Override
    public void convert(Element salticam) {
        // Only a Salticam root in the 1.4 namespace is accepted; anything else throws.
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
            // Runs after the namespace change; the detector rename matches on local name only, so
            // the order does not matter to it.
            updateDetectorExposureType(salticam);
        } else {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }

    /*
        Recursively replaces the exposure type "Imaging" with "Science" in all SalticamDetector elements.
        A SalticamDetector without an ExposureType child causes a NullPointerException.
    */
    private void updateDetectorExposureType(Element element) {
        // Recursion stops at a SalticamDetector, so detectors nested inside another detector are
        // not visited.
        if (element.getName().equals("SalticamDetector")) {
            Element exposureType = element.element("ExposureType");
            // Matching ignores surrounding whitespace, but other values such as "imaging" are left
            // unchanged.
            if (exposureType.getTextTrim().equals("Imaging")) {
                exposureType.setText("Science");
            }
        } else {
            for (Object o : element.elements()) {
                updateDetectorExposureType((Element) o);
            }
        }
    }
}
