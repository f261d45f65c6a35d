/*
 * Upgrades a Phase 2 proposal from 3.3 to 3.4 in place. Once the root is confirmed as a 3.3
 * Proposal, convert changes the proposal and HRS namespaces through ConversionSupport. It then
 * hands the root to HrsPhase2XmlConverterVersion_1_3.addUseThArWithIodineCell.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 *	Convert from Proposal Phase2 XML 3.3 to 3.4
 *
 */
public class ProposalPhase2XmlConverterVersion_3_3 implements Converter
{
	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.3";
	private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.4";

	private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.3";
	private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.4";


	public ProposalPhase2XmlConverterVersion_3_3(Element proposal)
	{
	}

	public void convert(Element proposal) {
		if (proposal.getName().equals("Proposal") &&
				proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
			ConversionSupport.changeNamespace(proposal, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);
			// Called last, so it receives the tree after both namespace calls. Any other root
			// throws instead and reaches none of these steps.
			HrsPhase2XmlConverterVersion_1_3.addUseThArWithIodineCell(proposal);
		}
		else throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
	}
}
