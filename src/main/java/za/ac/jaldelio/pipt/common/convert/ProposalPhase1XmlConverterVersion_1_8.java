/*
 * Upgrades a phase 1 proposal from phase namespace 1.8 to 1.9 and from proposal-shared 1.5 to 1.6
 * through ConversionSupport.changeNamespace, leaving element content unchanged.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class ProposalPhase1XmlConverterVersion_1_8
    implements Converter
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.8";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.9";

    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.5";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.6";

    public ProposalPhase1XmlConverterVersion_1_8(Element proposal)
    {
    }

    public void convert(Element proposal)
    {
        // A root that is not a Proposal in the 1.8 phase namespace is rejected with
        // UnsupportedOperationException before any namespace is touched, so a failed call leaves
        // the tree as it was.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
