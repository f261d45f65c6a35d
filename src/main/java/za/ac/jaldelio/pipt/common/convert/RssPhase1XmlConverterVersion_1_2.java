/*
 * Moves an RSS Phase 1 element from 1.2 to the unversioned RSS phase and shared namespaces. It
 * does this by handing the old and new URIs to changeNamespace.
 */
package za.ac.jaldelio.pipt.common.convert;

import static za.ac.jaldelio.pipt.common.convert.ConversionSupport.changeNamespace;

import org.dom4j.Element;

public class RssPhase1XmlConverterVersion_1_2 implements Converter {

    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1/1.2";
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1";
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.2";
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Shared";

    public RssPhase1XmlConverterVersion_1_2(Element rss) {
    }

    @Override
    public void convert(Element rss) {
        // Only an Rss element in the 1.2 phase namespace passes. One already on the unversioned
        // URI throws, so this step cannot be applied twice.
        if (!(rss.getName().equals("Rss") &&
                rss.getNamespaceURI().equals(OLD_PHASE_NAMESPACE))) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
        }
        changeNamespace(rss, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        changeNamespace(rss, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
    }


}
