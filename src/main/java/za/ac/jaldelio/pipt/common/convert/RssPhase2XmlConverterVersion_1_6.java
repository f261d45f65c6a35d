package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Upgrades PIPT-based Phase 2 RSS XML contents from prior version (1.6) to new
 * version (1.7) by updating namespaces and detector exposure types.
 */
public class RssPhase2XmlConverterVersion_1_6 implements Converter {

	// old and new namespaces
	private static final String OLD_RSS_PHASE_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.6";
	private static final String NEW_RSS_PHASE_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.7";

	/**
	 * Converter for RSS Phase 2 XML (version 1.6 to 1.7)
	 * 
	 * @param rss the <code>rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_6(Element rss) {
		// nothing to do
	}

	/**
	 * Upgrades Phase 2 RSS XML namespace version (1.6 to 1.7).
	 * @see za.ac.jaldelio.pipt.common.convert.Converter#convert(Element)
	 */
	@Override
	public void convert(Element rss) {
		if (rss.getName().equals("Rss") && rss.getNamespaceURI()
				.equals(OLD_RSS_PHASE_NAMESPACE)) {
			// change namespace
			ConversionSupport.changeNamespace(
					rss,
					OLD_RSS_PHASE_NAMESPACE,
					NEW_RSS_PHASE_NAMESPACE);

			// replace <ExposureType> "Imaging" with "Science"
			updateDetectorExposureType(rss);
		} else {
			throw new UnsupportedOperationException(
					"Conversion not supported for element: " + rss);
		}
	}
	
	/**
	 * Replaces <code>&lt;ExposureType&gt;Imaging&lt;/ExposureType&gt;</code>
	 * with <code>Science</code> in all <code>&lt;RssDetector&gt;</code> nodes.
	 * 
	 * @param element current element to process (may be modified as side effect)
	 */
	private void updateDetectorExposureType(Element element) {
		// Recursion stops at an RssDetector, so a detector nested inside another is not visited.
		if (element.getName().equals("RssDetector")) {
			// Only the first direct ExposureType child is checked.
			Element exposureType = element.element("ExposureType");
			// Exact, case-sensitive match after trimming. Every other value is left unchanged.
			if (exposureType != null && exposureType.getTextTrim()
					.equals("Imaging")) {
				exposureType.setText("Science");
			}
		} else {
			for (Object o : element.elements()) {
				updateDetectorExposureType((Element)o);
			}
		}
	}

}
