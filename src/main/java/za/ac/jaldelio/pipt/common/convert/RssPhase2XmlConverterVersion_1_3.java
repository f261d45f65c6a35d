package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Upgrades PIPT-based Phase 2 RSS XML contents from prior version (1.3) to new version (1.4) by updating namespaces. 
 */
public class RssPhase2XmlConverterVersion_1_3 implements Converter {

	// old and new namespaces
	private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.3";
	private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.4";
	
	/**
	 * Converter for RSS Phase 2 XML (version 1.3 to 1.4)
	 * @param rss the <code>rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_3(Element rss) {
		// nothing to do
	}
	
	/**
	 * Upgrades Phase 2 RSS XML namespace version (1.3 to 1.4).
	 * @see za.ac.jaldelio.pipt.common.convert.Converter#convert(Element)
	 */
	@Override
	public void convert(Element rss) {
		// Only the namespace URI changes in this step. Any root other than Rss in the 1.3
		// namespace throws, so the converters must run in version order.
		if (rss.getName().equals("Rss") && rss.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
			// change namespace
			ConversionSupport.changeNamespace(rss, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
		} else {
			throw new UnsupportedOperationException("Conversion not supported for element: " + rss);
		}
	}
}
