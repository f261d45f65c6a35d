package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Implement converter to convert all proposals from version 1.8 to 1.9
 *
 */

public class ProposalPhase2XmlConverterVersion_1_8 implements Converter {
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.8";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.9";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.3";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.4";
    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";

    public ProposalPhase2XmlConverterVersion_1_8(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Science Program from version 1.8 to version 1.9
     *
     * @param proposal
     *            Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root in the 1.8 namespace is accepted; any other element throws.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            // change name spaces
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            // Three independent namespace renames. The shared schemas move together with the phase
            // schema, and nothing else changes.
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);
        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
