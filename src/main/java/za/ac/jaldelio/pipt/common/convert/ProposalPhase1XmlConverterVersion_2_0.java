/*
 * Upgrades a phase 1 proposal from phase namespace 2.0 to 2.1 and from proposal-shared 1.7 to 1.8
 * through ConversionSupport.changeNamespace, changing no element content.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class ProposalPhase1XmlConverterVersion_2_0
    implements Converter
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.0";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.1";

    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.7";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.8";

    public ProposalPhase1XmlConverterVersion_2_0(Element proposal)
    {
    }

    public void convert(Element proposal)
    {
        // A root other than a Proposal in the 2.0 phase namespace throws
        // UnsupportedOperationException before anything is renamed.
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
