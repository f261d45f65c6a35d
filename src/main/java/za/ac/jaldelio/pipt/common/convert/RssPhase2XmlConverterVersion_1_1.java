package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * Upgrades PIPT-based Phase 2 RSS XML contents from prior version (1.1) to new version (1.2).
 */
public class RssPhase2XmlConverterVersion_1_1 implements Converter {
    
	// old and new namespaces
	private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.1";
	private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.2";
	
	/**
	 * Converter for RSS Phase 2 XML (version 1.1 to 1.2)
	 * 
	 * @param rss the <code>rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_1(Element rss) {
		// nothing to do
	}
	
	/**
	 * Upgrades Phase 2 RSS XML namespace version (1.1 to 1.2).
	 * @see za.ac.jaldelio.pipt.common.convert.Converter#convert(Element)
	 */
	@Override
	public void convert(Element rss) {
		if (rss.getName().equals("Rss") && rss.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
			// change namespace
			ConversionSupport.changeNamespace(rss, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
			
			// delete CentreRA & CentreDec nodes from <RssDetectorWindow> and round its height values
			convertRssDetectorWindow(rss);
		} else {
			throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
		}
	}
	
	/**
	 * Drops CentreRA and CentreDec from each RssDetectorWindow and rounds Height/Value to a whole
	 * number. Must run after the namespace change. Recursion stops at a window, so a window nested
	 * inside another is not visited.
	 */
	private void convertRssDetectorWindow(Element element) {
		if (element.getNamespaceURI().equals(NEW_PHASE_NAMESPACE) && element.getName().equals("RssDetectorWindow")) {
			List<Element> obsoleteElements = new ArrayList<Element>();
			
			for (Object o : element.elements()) {
				Element e = (Element)o;
				if (e.getNamespaceURI().equals(NEW_PHASE_NAMESPACE)) {
					if (e.getName().equals("CentreRA") || e.getName().equals("CentreDec")) {
						obsoleteElements.add(e);
					}
					if (e.getName().equals("Height")) {
						for (Object o2 : e.elements()) {
							Element e2 = (Element)o2;
							if (e2.getName().equals("Value")) {
								double value = Double.parseDouble(e2.getTextTrim());
								// Math.round returns a long, so "12.6" becomes "13" and "12.0"
								// becomes "12" with no decimal point. A non-numeric value throws.
								e2.setText(String.valueOf(Math.round(value)));
							}
						}
					}
				}
			}
			// Removed after the loop so the child list is not changed while it is being iterated.
			for (Element obsoleteElement : obsoleteElements) {
				element.remove(obsoleteElement);
			}
		} else {
			for (Object o : element.elements()) {
				convertRssDetectorWindow((Element)o);
			}
		}
	}
}
