/*
 * Upgrades a Bvit phase 2 element in place from schema 1.0 to 1.1. It moves both the Bvit
 * namespace and the shared 1.0 namespace to their 1.1 counterparts throughout the element's
 * subtree, and leaves the content unchanged.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class BvitPhase2XmlConverterVersion_1_0 implements Converter {

	private static final String OLD_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.0";
	private static final String NEW_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.1";

	private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/Shared/1.0";
	private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/Shared/1.1";

	public BvitPhase2XmlConverterVersion_1_0(Element bvit) {
	}

	@Override
	public void convert(Element bvit) {

		// Only a Bvit element still in the 1.0 namespace is accepted, so calling this again on an
		// element that is already upgraded throws.
		if (!bvit.getName().equals("Bvit") || !bvit.getNamespaceURI().equals(OLD_BVIT_PHASE_NAMESPACE)) {
			throw new UnsupportedOperationException("Conversion not supported for element: " + bvit);
		}

		ConversionSupport.changeNamespace(bvit, OLD_BVIT_PHASE_NAMESPACE,
				NEW_BVIT_PHASE_NAMESPACE);
		ConversionSupport.changeNamespace(bvit, OLD_SHARED_NAMESPACE_URI,
				NEW_SHARED_NAMESPACE_URI);
	}
}
