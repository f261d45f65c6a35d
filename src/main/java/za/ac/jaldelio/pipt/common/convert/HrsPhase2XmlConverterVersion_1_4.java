/*
 * Upgrades an HRS phase 2 tree from 1.4 to 1.5 by swapping two namespace URIs and changing no
 * element content.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class HrsPhase2XmlConverterVersion_1_4 implements Converter {

    private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.4";
    private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.5";
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.4";

    public HrsPhase2XmlConverterVersion_1_4(Element hrs) {
    }

    @Override
    public void convert(Element hrs) {
        // Rejects anything but an Hrs root in the 1.4 phase namespace, throwing
        // UnsupportedOperationException before the tree is touched.
        if (!hrs.getName().equals("Hrs") || !hrs.getNamespaceURI().equals(OLD_HRS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + hrs);
        }
        ConversionSupport.changeNamespace(hrs, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(hrs, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
    }
}
