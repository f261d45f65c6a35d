/*
 * Upgrades an HRS phase 2 tree from the 1.3 to the 1.4 namespace and gives each HrsConfig element,
 * at any depth, an appended UseThArWithIodineCell child holding false.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.QName;

public class HrsPhase2XmlConverterVersion_1_3 implements Converter {

    private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.3";
    private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.4";

    public HrsPhase2XmlConverterVersion_1_3(Element hrs) {
    }

    @Override
    public void convert(Element hrs) {
        if (!hrs.getName().equals("Hrs") || !hrs.getNamespaceURI().equals(OLD_HRS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + hrs);
        }
        // Runs before the new element is created, so the added child takes whatever namespace its
        // HrsConfig holds after this step.
        ConversionSupport.changeNamespace(hrs, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);
        addUseThArWithIodineCell(hrs);
    }

    /**
     * Add element UseThArWithIodineCell with default set to false.
     * 
     * @param element
     *            - root of xml do be converted
     */
    public static void addUseThArWithIodineCell(Element element) {
        // Matches the local name in any namespace; the recursion below also visits the freshly
        // added child, which adds nothing since its name differs.
        if (element.getName().equals("HrsConfig")) {
            element.addElement(QName.get("UseThArWithIodineCell", element.getNamespace())).setText("false");
        }
        for (Object child : element.elements()) {
            addUseThArWithIodineCell((Element) child);
        }
    }
}
