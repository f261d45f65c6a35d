/*
 * Upgrades a Phase 2 proposal from 3.4 to 3.5 in place by passing the 3.4 and 3.5 proposal URIs to
 * ConversionSupport.changeNamespace.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 *	Convert from Proposal Phase2 XML 3.4 to 3.5
 *
 */
public class ProposalPhase2XmlConverterVersion_3_4 implements Converter
{

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.4";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.5";

    public ProposalPhase2XmlConverterVersion_3_4(Element proposal)
    {
    }

    public void convert(Element proposal) {
        // Only a Proposal root in the 3.4 namespace is accepted. Any other element, including one
        // already at 3.5, raises UnsupportedOperationException.
        if (proposal.getName().equals("Proposal") &&
                proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        }
        else throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
    }
}
