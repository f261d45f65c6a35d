/*
 * Upgrades a Bvit phase 2 element from 1.2 to 1.3. After the namespace rename it sets every
 * IrisSize value in the subtree to 25, whatever that value was before.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Changes Bvit Phase2 namespace to 1.3.
 *
 * Changed default iris size
 */
public class BvitPhase2XmlConverterVersion_1_2 implements Converter {

    private static final String OLD_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.2";
    private static final String NEW_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.3";

    public BvitPhase2XmlConverterVersion_1_2(Element bvit) {
    }

    @Override
    public void convert(Element bvit) {
        if (!bvit.getName().equals("Bvit") || !bvit.getNamespaceURI().equals(OLD_BVIT_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + bvit);
        }

        ConversionSupport.changeNamespace(bvit, OLD_BVIT_PHASE_NAMESPACE, NEW_BVIT_PHASE_NAMESPACE);

        changeIrisSize(bvit);
    }

    private void changeIrisSize(Element element) {
        // Only the first Value child of an IrisSize is rewritten, and an IrisSize without one is
        // left alone. The walk still continues into its children.
        if (element.getName().equals("IrisSize") && element.element("Value") != null) {
            element.element("Value").setText("25");
        }

        for (Object o : element.elements()) {
            changeIrisSize((Element) o);
        }
    }
}
