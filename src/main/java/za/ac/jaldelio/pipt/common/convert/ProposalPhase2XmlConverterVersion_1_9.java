package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Implement converter to convert all proposals from version 1.9 to 1.91
 *
 */

public class ProposalPhase2XmlConverterVersion_1_9 implements Converter {
    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.9";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.91";

    public ProposalPhase2XmlConverterVersion_1_9(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Proposal from version 1.9 to version 1.91
     *
     * @param proposal
     *            Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root in the 1.9 namespace is accepted; any other element throws.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            // change name spaces
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        } else {
            // Any element that is not a 1.9 Proposal root ends up here, including a proposal that
            // has already been upgraded.
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
