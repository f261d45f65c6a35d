/*
 * Moves a Salticam Phase 2 element from phase namespace 1.2 to 1.3, in place. convert checks that
 * the root is named Salticam and carries the old URI. It then hands the URI pair to
 * ConversionSupport.changeNamespace. Any other element is rejected with an exception.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * XML CONVERTER CLASS.
 */

public class SalticamPhase2XmlConverterVersion_1_2 implements Converter {

    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.2";
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.3";

    /**
     * Instantiates a new SalticamPhase2XmlConverterVersion_1_2 instance.
     *
     * @param salticam the PIPT Phase 2 XML to be converted - this version does not need any extra information
     */
    public SalticamPhase2XmlConverterVersion_1_2(Element salticam) {
    }

    @Override
    public void convert(Element salticam) {
        // Both the local name and the namespace URI must match. A root of the right name in any
        // other version's URI is refused just like a foreign element.
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        } else {
            // The throw happens before any change, so a refused element is left exactly as it was
            // passed in.
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }

    /*
        Example code, not called anywhere.
    */
    private void addCalibrationStatus(Element salticam) {
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(NEW_PHASE_NAMESPACE)) {
            DocumentFactory factory = DocumentFactory.getInstance();
            Element inCalibration = factory.createElement(QName.get("InCalibration", NEW_PHASE_NAMESPACE));
            inCalibration.addText("false");
            salticam.elements().add(inCalibration);
        } else {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }
}
