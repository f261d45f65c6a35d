package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Implement converter to convert all proposals from version 2.4 to 2.5
 */

public class ProposalPhase2XmlConverterVersion_2_4 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.4";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.5";

    public ProposalPhase2XmlConverterVersion_2_4(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Science Program from version 2.4 to version 2.5
     *
     * @param proposal Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root in the 2.4 namespace is accepted; the namespace rename is the only
        // change.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            // change name spaces
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);

        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
