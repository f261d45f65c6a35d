/*
 * Upgrades an Rss root from RSS Phase2 1.8 to 1.9 and from Shared 1.1 to 1.2, then renames
 * Salticam filter codes. convert validates the root and makes both namespace changes before it
 * walks the tree with convertSalticamFilters. As a result, each renamed element takes whatever
 * namespace its FilterId had after those changes.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.QName;

public class RssPhase2XmlConverterVersion_1_8 implements Converter {
    
    private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.8";
    
    private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.9";

    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";
    
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";
    
    public RssPhase2XmlConverterVersion_1_8(Element rss) {
        
    }
    
    @Override
    public void convert(Element rss) {
        if (!rss.getName().equals("Rss") || !rss.getNamespaceURI().equals(OLD_RSS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
        }
        
        ConversionSupport.changeNamespace(rss, OLD_RSS_PHASE_NAMESPACE, NEW_RSS_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(rss, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
        convertSalticamFilters(rss);
    }
    
    /**
     * Depth-first walk over the element and all its descendants. A FilterId whose trimmed text is
     * one of the two codes is renamed SalticamFilter in its own namespace and given new text. For
     * example, " SCAM380-40 " becomes SalticamFilter with "380nm 40nm FWHM". Any other FilterId,
     * and every other element, keeps its name and text.
     */
    public static void convertSalticamFilters(Element element) {
        if (element.getName().equals("FilterId")) {
            if (element.getTextTrim().equals("SCAM340-35")) {
                QName name = QName.get("SalticamFilter", element.getNamespace());
                element.setQName(name);
                element.setText("340nm 35nm FWHM");
            }
            else if (element.getTextTrim().equals("SCAM380-40")) {
                QName name = QName.get("SalticamFilter", element.getNamespace());
                element.setQName(name);
                element.setText("380nm 40nm FWHM");
            }
        }
        
        for (Object o : element.elements()) {
            Element child = (Element)o;
            convertSalticamFilters(child);
        }
    }

}
