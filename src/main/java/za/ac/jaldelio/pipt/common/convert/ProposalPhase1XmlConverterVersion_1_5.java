/*
 * Upgrades a phase 1 proposal tree in place from phase namespace 1.5 to 1.6. It also passes the
 * proposal-shared URIs 1.3 to 1.4 and the shared URIs 1.0 to 1.1 to
 * ConversionSupport.changeNamespace. No element content is changed here.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class ProposalPhase1XmlConverterVersion_1_5
    implements Converter
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.5";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.6";

    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.3";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.4";

    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";

    public ProposalPhase1XmlConverterVersion_1_5(Element proposal)
    {
    }

    public void convert(Element proposal)
    {
        // Only a root named Proposal in exactly the 1.5 phase namespace is accepted. Any other
        // root, including one already at 1.6, ends in UnsupportedOperationException, so the caller
        // must pick the converter that matches the document's current version.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
