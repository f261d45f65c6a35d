/*
 * Upgrades an HRS phase 2 tree from 1.5 to 1.6; only the HRS phase namespace URI is swapped, and
 * shared elements are not passed on for renaming.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class HrsPhase2XmlConverterVersion_1_5 implements Converter {

    private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.5";
    private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.6";

    public HrsPhase2XmlConverterVersion_1_5(Element hrs) {
    }

    @Override
    public void convert(Element hrs) {
        // A root that is not Hrs or not in the 1.5 namespace aborts before any change.
        if (!hrs.getName().equals("Hrs") || !hrs.getNamespaceURI().equals(OLD_HRS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + hrs);
        }
        ConversionSupport.changeNamespace(hrs, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);
    }

}
