package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Upgrades PIPT-based Phase 2 RSS XML contents from prior version (1.5) to new
 * version (1.51) by updating namespaces and barcodes.
 */
public class RssPhase2XmlConverterVersion_1_5 implements Converter {

	// old and new namespaces
	private static final String OLD_PHASE_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.5";
	private static final String NEW_PHASE_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.51";
	private static final String OLD_SHARED_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.1";
	private static final String NEW_SHARED_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Shared/1.11";

	/**
	 * Converter for RSS Phase 2 XML (version 1.5 to 1.51)
	 * 
	 * @param rss the <code>rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_5(Element rss) {
		// nothing to do
	}

	/**
	 * Upgrades Phase 2 RSS XML namespace version (1.5 to 1.51).
	 * @see za.ac.jaldelio.pipt.common.convert.Converter#convert(Element)
	 */
	@Override
	public void convert(Element rss) {
		if (rss.getName().equals("Rss") && rss.getNamespaceURI()
				.equals(OLD_PHASE_NAMESPACE)) {
			// change namespace
			ConversionSupport.changeNamespace(
					rss,
					OLD_PHASE_NAMESPACE,
					NEW_PHASE_NAMESPACE);
			// The RSS shared namespace carries its own version, so it is moved separately from the
			// phase namespace.
			ConversionSupport.changeNamespace(
					rss,
					OLD_SHARED_NAMESPACE,
					NEW_SHARED_NAMESPACE);

			// replace all PL0120N001 with PL0125N001
			replacePL0120N001(rss);
		} else {
			throw new UnsupportedOperationException(
					"Conversion not supported for element: " + rss);
		}
	}
	
	/**
	 * Replaces the barcode PL0120N001 with PL0125N001 in all
	 * <code>&lt;Barcode&gt;</code> nodes.
	 * 
	 * @param element current element being processed (may be modified as side
	 * effect)
	 */
	public void replacePL0120N001(Element element) {
		// Matches Barcode by local name in any namespace, comparing trimmed text. Other barcodes
		// are left unchanged, and recursion continues into every child.
		if (element.getName().equals("Barcode") 
				&& element.getTextTrim().equals("PL0120N001")) {
			element.setText("PL0125N001");
		}
		for (Object o : element.elements()) {
			replacePL0120N001((Element)o);
		}
	}
}
