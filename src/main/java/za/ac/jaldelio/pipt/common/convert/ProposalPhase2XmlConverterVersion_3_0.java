/*
 * Upgrades a Phase 2 proposal from 3.0 to 3.1 in place. The only change is passing the 3.0 and 3.1
 * proposal URIs to ConversionSupport.changeNamespace.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 *	Convert from Proposal Phase2 XML 3.0 to 3.1
 *
 *
 */
public class ProposalPhase2XmlConverterVersion_3_0 implements Converter
{

	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.0";
	private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.1";

	public ProposalPhase2XmlConverterVersion_3_0(Element proposal)
	{
	}

	public void convert(Element proposal) {
		// A root that is not a Proposal in the 3.0 namespace raises UnsupportedOperationException
		// and is left untouched.
		if (proposal.getName().equals("Proposal") &&
				proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {

			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);

		}

		else throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
	}
}
