/*
 * Upgrades an Rss root from the RSS Phase2 1.7 namespace to 1.8 by checking the element and
 * passing both URIs to ConversionSupport.changeNamespace.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class RssPhase2XmlConverterVersion_1_7 implements Converter {
    
    private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.7";
    
    private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.8";
    
    public RssPhase2XmlConverterVersion_1_7(Element rss) {
        
    }
    
    @Override
    public void convert(Element rss) {
        // Name and URI must both match, so an Rss already at 1.8 throws here instead of being
        // converted again.
        if (!rss.getName().equals("Rss") || !rss.getNamespaceURI().equals(OLD_RSS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
        }
        
        ConversionSupport.changeNamespace(rss, OLD_RSS_PHASE_NAMESPACE, NEW_RSS_PHASE_NAMESPACE);

    }
    
}
