/*
 * Moves an Rss root from the RSS Phase2 2.3 namespace to the unversioned RSS Phase2 namespace, and
 * from Shared 1.3 to 1.4. It then removes the 340nm Salticam filter using
 * SalticamPhase2XmlConverterVersion_1_7. Next, replaceArcsWithRings turns the RssArc calibrations
 * of FabryPerot configurations into Ring elements. The namespace changes come first, so both
 * content passes work on the converted tree.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.QName;

public class RssPhase2XmlConverterVersion_2_0 implements Converter {
    
    private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/2.3";
    
    private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2";

    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";
    
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.4";

    public RssPhase2XmlConverterVersion_2_0(Element rss) {
        
    }
    
    @Override
    public void convert(Element rss) {
        // The root must be named Rss and carry the 2.3 URI exactly. Any other element throws
        // UnsupportedOperationException before the tree is touched.
        if (!rss.getName().equals("Rss") || !rss.getNamespaceURI().equals(OLD_RSS_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
        }
        
        ConversionSupport.changeNamespace(rss, OLD_RSS_PHASE_NAMESPACE, NEW_RSS_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(rss, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
        
        SalticamPhase2XmlConverterVersion_1_7.remove340nmSalticamFilter(rss);
        replaceArcsWithRings(rss);

    }
    
    /**
     * Depth-first. The FabryPerot test is made only on elements named Rss, by following RssConfig,
     * Mode and FabryPerot, and a null at any step leaves that Rss alone. The loop at the end still
     * descends into every child, so Rss elements at any depth are checked.
     */
    public static void replaceArcsWithRings(Element element) {
        if (element.getName().equals("Rss")) {
            Element rssConfig = element.element("RssConfig");
            Element mode = rssConfig != null ? rssConfig.element("Mode") : null;
            Element fp = mode != null ? mode.element("FabryPerot") : null;
            if (fp != null) {
                // Each direct RssCalibration is handled independently. The first RssArc in it
                // becomes a Ring in the arc's own namespace, and a calibration without one is left
                // unchanged.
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
