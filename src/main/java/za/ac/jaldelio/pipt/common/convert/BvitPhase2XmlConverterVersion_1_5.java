/*
 * Upgrades a Bvit phase 2 element from 1.5 to 1.6. It moves the Bvit namespace to 1.6 and the
 * shared namespace from 1.3 to 1.4 across the subtree, including any useWithReferenceNamespaceURI
 * attribute values that name either old URI.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class BvitPhase2XmlConverterVersion_1_5 implements Converter {

    private static final String OLD_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.5";
    private static final String NEW_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.6";

    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.4";

    public BvitPhase2XmlConverterVersion_1_5(Element bvit) {
    }

    @Override
    public void convert(Element bvit) {

        // Rejects anything other than a Bvit element in the 1.5 namespace, which also keeps the
        // step from running twice.
        if (!bvit.getName().equals("Bvit") || !bvit.getNamespaceURI().equals(OLD_BVIT_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + bvit);
        }

        ConversionSupport.changeNamespace(bvit, OLD_BVIT_PHASE_NAMESPACE, NEW_BVIT_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(bvit, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
    }
}
