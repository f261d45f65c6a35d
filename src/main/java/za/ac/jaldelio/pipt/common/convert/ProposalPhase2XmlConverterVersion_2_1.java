package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Implement converter to convert all proposals from version 2.1 to 2.2
 */

public class ProposalPhase2XmlConverterVersion_2_1 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.1";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.2";

    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.5";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.6";

    public ProposalPhase2XmlConverterVersion_2_1(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Science Program from version 2.1 to version 2.2
     *
     * @param proposal Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root in the 2.1 namespace is accepted; any other element throws.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            // change name spaces
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            // The shared proposal schema moves from 1.5 to 1.6 in the same step as the phase
            // schema.
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);

            // no other changes

        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
