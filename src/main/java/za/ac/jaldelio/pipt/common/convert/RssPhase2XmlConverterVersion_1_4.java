package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Upgrades PIPT-based Phase 2 RSS XML contents from prior version (1.4) to new
 * version (1.5) by updating namespaces and adding the
 * <code>&lt;IncludingCalibrations&gt;</code> node.
 */
public class RssPhase2XmlConverterVersion_1_4 implements Converter {

	// old and new namespaces
	private static final String OLD_PHASE_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.4";
	private static final String NEW_PHASE_NAMESPACE 
		= "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.5";

	/**
	 * Converter for RSS Phase 2 XML (version 1.4 to 1.5)
	 * 
	 * @param rss the <code>rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_4(Element rss) {
		// nothing to do
	}

	/**
	 * Upgrades Phase 2 RSS XML namespace version (1.4 to 1.5).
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

			// add new node
			addIncludingCalibrations(rss);
		} else {
			throw new UnsupportedOperationException(
					"Conversion not supported for element: " + rss);
		}
	}
	
	/**
	 * Adds <code>&lt;IncludingCalibrations&gt; true &lt;/IncludingCalibrations&gt;</code>
	 * to the <code>&lt;Rss&gt;</code> root node.
	 * 
	 * @param rss the <code>&lt;Rss&gt;</code> root node (will be modified as
	 * side effect)
	 */
	public void addIncludingCalibrations(Element rss) {
		// Although public, this requires the root to be already in the 1.5 namespace, i.e. after
		// changeNamespace; otherwise it throws.
		if (rss.getName().equals("Rss") && rss.getNamespaceURI()
				.equals(NEW_PHASE_NAMESPACE)) {
			// create <IncludingCalibrations> node with "true" text
			Element includingCalibrations = DocumentFactory.getInstance()
					.createElement(QName.get(
							"IncludingCalibrations", 
							NEW_PHASE_NAMESPACE));
			includingCalibrations.addText("true");
			// Appended as the last child. An existing IncludingCalibrations is not checked for, so
			// a second call adds a duplicate.
			rss.elements().add(includingCalibrations);
		} else {
			throw new UnsupportedOperationException(
					"Conversion not supported for element: " + rss);
		}
	}
}
