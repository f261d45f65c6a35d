/*
 * Upgrades an RSS Phase 1 element from 1.1 to 1.11. It hands changeNamespace the old and new URIs
 * for the RSS phase namespace, then for the RSS shared namespace.
 */
package za.ac.jaldelio.pipt.common.convert;

import static za.ac.jaldelio.pipt.common.convert.ConversionSupport.changeNamespace;

import org.dom4j.Element;

public class RssPhase1XmlConverterVersion_1_1 implements Converter {

    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1/1.1";
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1/1.11";
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.1";
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.11";

    public RssPhase1XmlConverterVersion_1_1(Element rss) {
    }

    @Override
    public void convert(Element rss) {
        // Both conditions must hold: the element is named Rss and sits in the 1.1 phase namespace.
        // Anything else throws UnsupportedOperationException.
        if (!(rss.getName().equals("Rss") &&
                rss.getNamespaceURI().equals(OLD_PHASE_NAMESPACE))) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
        }
        changeNamespace(rss, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        changeNamespace(rss, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
    }


}
