/*
 * Upgrades an Hrs phase 2 element from 1.0 to 1.1. It moves the Hrs namespace, and the shared
 * namespace from 1.1 to 1.2, throughout the subtree, and updates matching
 * useWithReferenceNamespaceURI attribute values as well.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class HrsPhase2XmlConverterVersion_1_0 implements Converter {

	private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.0";
	private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.1";
	private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";
	private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";

	public HrsPhase2XmlConverterVersion_1_0(Element hrs) {
	}

	@Override
	public void convert(Element hrs) {

		// Any other element name or namespace version throws, so the step cannot be applied twice.
		if (!hrs.getName().equals("Hrs") || !hrs.getNamespaceURI().equals(OLD_HRS_PHASE_NAMESPACE)) {
			throw new UnsupportedOperationException("Conversion not supported for element: " + hrs);
		}

		ConversionSupport.changeNamespace(hrs, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);
		ConversionSupport.changeNamespace(hrs, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
	}
}
