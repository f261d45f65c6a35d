package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Upgrades PIPT-based Phase 2 RSS XML contents from prior version (1.51) to new
 * version (1.6) by updating namespaces.
 */
public class RssPhase2XmlConverterVersion_1_51 implements Converter {

	// old and new namespaces
	private static final String OLD_RSS_PHASE_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.51";
	private static final String NEW_RSS_PHASE_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.6";
	private static final String OLD_SHARED_NAMESPACE
		= "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
	/**
	 * The path stays the same; only the version number changes.
	 */
	private static final String NEW_SHARED_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/Shared/1.1";

	/**
	 * Converter for RSS Phase 2 XML (version 1.51 to 1.6)
	 * 
	 * @param rss the <code>rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_51(Element rss) {
		// nothing to do
	}

	/**
	 * Upgrades Phase 2 RSS XML namespace version (1.51 to 1.6).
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
			ConversionSupport.changeNamespace(
					rss,
					OLD_SHARED_NAMESPACE,
					NEW_SHARED_NAMESPACE);

			// remove obsolete elements
			removeObsoleteElements(rss);
			
			// add <DoneBetweenDitheringSteps> nodes
			addDoneBetweenDitherings(rss);
		} else {
			throw new UnsupportedOperationException(
					"Conversion not supported for element: " + rss);
		}
	}
	
	/**
	 * Removes "ArcLamp", "CalibrationFlatLamp", and "OverheadPerCycle" 
	 * from <code>&lt;Rss&gt;</code> root node. 
	 * 
	 * @param rss the <code>&lt;Rss&gt;</code> root node (will be modified as 
	 * side effect)
	 */
	private void removeObsoleteElements(Element rss) {
		// Requires the root already in the new namespace, so this must run after changeNamespace.
		if (rss.getName().equals("Rss") && rss.getNamespaceURI()
				.equals(NEW_RSS_PHASE_NAMESPACE)) {
			String[] obsoleteElementTags = { 
					"ArcLamp", "CalibrationFlatLamp", "OverheadPerCycle" };
			for (String obsoleteElementTag : obsoleteElementTags) {
				// Looked up by name among direct children. Only the first match per tag is
				// removed, so a repeated tag would leave the rest.
				Element obsoleteElement = rss.element(obsoleteElementTag);
				if (obsoleteElement != null) {
					rss.remove(obsoleteElement);
				}
			}
		} else {
			throw new UnsupportedOperationException(
					"Conversion not supported for element: " + rss);
		}
	}

	/**
	 * Add a <code>&lt;DoneBetweenDitheringSteps&gt;false&lt;/DoneBetweenDitheringSteps&gt;</code>
	 * node to all <code>&lt;RssArc&gt;</code> nodes.
	 * 
	 * @param element current child element being processed (may be modified as
	 * side effect)
	 */
	private void addDoneBetweenDitherings(Element element) {
		// Matched by local name only, in any namespace. The new node is appended as the last child
		// in the new RSS namespace. The loop below also visits it, but it is not an RssArc.
		if (element.getName().equals("RssArc")) {
			element.addElement(
					QName.get(
							"DoneBetweenDitheringSteps", 
							NEW_RSS_PHASE_NAMESPACE)).addText("false");
		}
		
		for (Object child : element.elements()) {
			addDoneBetweenDitherings((Element)child);
		}
	}

}
