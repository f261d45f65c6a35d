/*
 * Upgrades an HRS phase 2 tree from 1.6 to 1.7: after the namespace swap, every TargetLocation
 * element in the tree gets its text set to Star, whatever value it held before.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class HrsPhase2XmlConverterVersion_1_6 implements Converter {

    private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.6";
    private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.7";

    public HrsPhase2XmlConverterVersion_1_6(Element hrs) {
    }

    @Override
    public void convert(Element hrs) {
        if (!hrs.getName().equals("Hrs") || !hrs.getNamespaceURI().equals(OLD_HRS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + hrs);
        }
        ConversionSupport.changeNamespace(hrs, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);
        updateTargetLocation(hrs);
    }

    /**
     * Set the text of every TargetLocation element to Star.
     * 
     * @param element
     *            - root of xml do be converted
     */
    public static void updateTargetLocation(Element element) {
        // Compares the local name only, so TargetLocation elements in any namespace are rewritten;
        // the walk still continues into the children of a matched element.
        if (element.getName().equals("TargetLocation")) {
            element.setText("Star");
        }
        for (Object child : element.elements()) {
            updateTargetLocation((Element) child);
        }
    }

}
