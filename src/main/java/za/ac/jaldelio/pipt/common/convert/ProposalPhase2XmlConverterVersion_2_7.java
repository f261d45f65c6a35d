/*
 * Upgrades a Phase 2 proposal from 2.7 to 2.8 in place. After confirming the root is a Proposal in
 * the 2.7 namespace, convert passes the proposal phase and proposal shared URI pairs to
 * ConversionSupport.changeNamespace. It then calls
 * RssPhase2XmlConverterVersion_1_8.convertSalticamFilters on the root, the same final step the 2.6
 * converter uses.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 *	Convert from Proposal Phase2 XML 2.7 to 2.8
 *
 *
 */
public class ProposalPhase2XmlConverterVersion_2_7 implements Converter
{
	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.7";
	private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.8";
	private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.7";
	private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.8";
	
	public ProposalPhase2XmlConverterVersion_2_7(Element proposal)
	{
	}

	public void convert(Element proposal) {
		// Any other root raises UnsupportedOperationException and nothing is modified.
		if (proposal.getName().equals("Proposal") &&
				proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);

			RssPhase2XmlConverterVersion_1_8.convertSalticamFilters(proposal);
		}

		else throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
	}
}
