package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Upgrades PIPT-based Phase 2 RSS XML contents from prior version (1.2) to new version (1.3).
 */
public class RssPhase2XmlConverterVersion_1_2 implements Converter {

	// old and new namespaces
	private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.2";
	private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.3";

	/**
	 * Converter for RSS Phase 2 XML (version 1.2 to 1.3)
	 * @param rss the <code>rss</code> Phase 2 XML root node
	 */
	public RssPhase2XmlConverterVersion_1_2(Element rss) {
		// nothing to do
	}

	/**
	 * Upgrades Phase 2 RSS XML namespace version (1.2 to 1.3).
	 * @see za.ac.jaldelio.pipt.common.convert.Converter#convert(Element)
	 */
	@Override
	public void convert(Element rss) {
		if (rss.getName().equals("Rss") && rss.getNamespaceURI()
				.equals(OLD_PHASE_NAMESPACE)) {
			// change namespace
			ConversionSupport.changeNamespace(rss, OLD_PHASE_NAMESPACE,
					NEW_PHASE_NAMESPACE);

			// add new elements
			addCalibrationStatus(rss);
			// Both helpers check for the new namespace, so they must run after the namespace
			// change.
			addDetectorCalculation(rss);
		} else {
			throw new UnsupportedOperationException(
					"Conversion not supported for element: " + rss);
		}
	}
    /**
     * Adds <code>&lt;InCalibration&gt;</code> node to <code>&lt;Rss&gt;</code>
     * root node.
     * 
     * @param rss the <code>&lt;Rss&gt;</code> node (child nodes will be
     * modified as side effect)
     */
	private void addCalibrationStatus(Element rss) {
		if (rss.getName().equals("Rss") && rss.getNamespaceURI()
				.equals(NEW_PHASE_NAMESPACE)) {
			DocumentFactory factory = DocumentFactory.getInstance();
			Element inCalibration = factory.createElement(QName.get(
					"InCalibration",
					NEW_PHASE_NAMESPACE));
			inCalibration.addText("false");
			// Appended after all existing children. An existing InCalibration is not checked for,
			// so a second call would add a duplicate.
			rss.elements().add(inCalibration);
		} else {
			throw new UnsupportedOperationException(
					"Conversion not supported for element: " + rss);
		}

	}
	
	/**
	 * Adds a <code>&lt;DetectorCalculation&gt;</code> node to each
	 * <code>&lt;RssDetector&gt;</code> node.
	 * 
	 * @param element current element being processed (child nodes will be
	 * modified as side effect)
	 */
	private void addDetectorCalculation(Element element) {
		// Recursion stops at an RssDetector, so one nested inside another gets no node.
		if (element.getNamespaceURI().equals(NEW_PHASE_NAMESPACE)
				&& element.getName().equals("RssDetector")) {
			DocumentFactory factory = DocumentFactory.getInstance();
			Element detectorCalculation = factory.createElement(QName.get(
					"DetectorCalculation",
					NEW_PHASE_NAMESPACE));
			// Default value. The node is appended as the last child of the detector.
			detectorCalculation.addText("None");
			element.elements().add(detectorCalculation);
		} else {
			for (Object o: element.elements()) {
				addDetectorCalculation((Element)o);
			}
		}
	}
}
