/*
 * Upgrades an Rss root from RSS Phase2 1.9 to 2.0 and from Shared 1.2 to 1.3, then reshapes
 * content in two passes. After the namespaces change, convert runs
 * SalticamPhase2XmlConverterVersion_1_7.remove340nmSalticamFilter over the whole tree. It then
 * runs replaceArcsWithRings, which rewrites arc calibrations in Rss elements whose RssConfig/Mode
 * holds a FabryPerot child.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.QName;

public class RssPhase2XmlConverterVersion_1_9 implements Converter {
    
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";
    
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";

    private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.9";
    
    private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/2.0";
    
    public RssPhase2XmlConverterVersion_1_9(Element rss) {
        
    }
    
    @Override
    public void convert(Element rss) {
        if (!rss.getName().equals("Rss") || !rss.getNamespaceURI().equals(OLD_RSS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
        }
        
        ConversionSupport.changeNamespace(rss, OLD_RSS_PHASE_NAMESPACE, NEW_RSS_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(rss, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
        
        SalticamPhase2XmlConverterVersion_1_7.remove340nmSalticamFilter(rss);
        replaceArcsWithRings(rss);

    }
    
    /**
     * Recursive walk. At each Rss element it follows RssConfig, then Mode, then FabryPerot, and
     * any missing step counts as no match. Only after all three are found does it rewrite the
     * calibrations. Every descendant is visited too, so a nested Rss is checked the same way.
     */
    public static void replaceArcsWithRings(Element element) {
        if (element.getName().equals("Rss")) {
            Element rssConfig = element.element("RssConfig");
            Element mode = rssConfig != null ? rssConfig.element("Mode") : null;
            Element fp = mode != null ? mode.element("FabryPerot") : null;
            if (fp != null) {
                // Only direct RssCalibration children are rewritten, and within each only its
                // first RssArc. A calibration without an RssArc is skipped.
                for (Object o : element.elements("RssCalibration")) {
                    Element calibration = (Element) o;
                    Element arc = calibration.element("RssArc");
                    
                    if (arc != null) {
                        // Clear the arc
                        arc.elements().clear();
                        
                        // Change it to a ring
                        arc.setQName(QName.get("Ring", arc.getNamespace()));
                        
                        // Add the expected child element
                        arc.addElement(QName.get("BetweenScans", arc.getNamespace())).setText("false");
                    }
                }
            }
            
        }
        
        for (Object o : element.elements()) {
            Element child = (Element)o;
            replaceArcsWithRings(child);
        }

    }

}
