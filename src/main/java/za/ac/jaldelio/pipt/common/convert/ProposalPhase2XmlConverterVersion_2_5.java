/*
 * Upgrades a Phase 2 proposal tree from 2.5 to 2.6 in place. convert accepts only the root
 * Proposal element and passes the 2.5 and 2.6 proposal URIs to ConversionSupport.changeNamespace.
 * It then walks the whole tree, and each MaximumLunarPhase element that has a Units child gets the
 * text %.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 *	Convert from Proposal Phase2 XML 2.5 to 2.6
 *
 *
 */
public class ProposalPhase2XmlConverterVersion_2_5 implements Converter
{
	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.5";
	private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.6";

	public ProposalPhase2XmlConverterVersion_2_5(Element proposal)
	{
	}

	public void convert(Element proposal) {
		if (proposal.getName().equals("Proposal") &&
				proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
			fixMaxLunarPhaseValues(proposal);
		}

		else throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
	}

	/**
	 * Recurses depth first from the root. A MaximumLunarPhase without a Units child is skipped,
	 * and children are visited whether or not the current element matched.
	 */
	private void fixMaxLunarPhaseValues(Element proposal) {
		if (proposal.getName().equals("MaximumLunarPhase")
				&& proposal.element("Units") != null) {
			proposal.element("Units").setText("%");
		}

		for (Object obj : proposal.elements()) {
			Element element = (Element) obj;

			fixMaxLunarPhaseValues(element);
		}
	}

}
