/*
 * Upgrades a phase 1 proposal from phase namespace 1.9 to 2.0, from proposal-shared 1.6 to 1.7 and
 * from shared 1.1 to 1.2, all through ConversionSupport.changeNamespace with no content changes.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class ProposalPhase1XmlConverterVersion_1_9
    implements Converter
{
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.9";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.0";

    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.6";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.7";

    /**
     * Shared 1.1 is the version that the 1.5 converter produces and the 1.7 converter writes
     * AnyTime values into, so this step carries those elements forward.
     */
    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";

    public ProposalPhase1XmlConverterVersion_1_9(Element proposal)
    {
    }

    public void convert(Element proposal)
    {
        // The root's namespace is checked before any renaming, so the three changeNamespace calls
        // run only for a document at exactly phase 1.9. Anything else throws and is left
        // untouched.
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
