package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Implement converter to convert all proposals from version 1.91 to 2.0
 *
 */

public class ProposalPhase2XmlConverterVersion_1_91 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.91";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.0";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.4";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.5";

    public ProposalPhase2XmlConverterVersion_1_91(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Science Program from version 1.91 to version 2.0
     *
     * @param proposal Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root in the 1.91 namespace is accepted; any other element throws.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            // change name spaces
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
            // This must follow the rename, because the method checks for the 2.0 namespace.
            createPriority4Proposal(proposal);
        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    /**
     * Creates a new element called Priority4Proposal with the value "false" and inserts it after the
     * TargetOfOpportunity element of the Phase1Info element, if both exist.
     *
     * @param proposal document.
     */
    private void createPriority4Proposal(Element proposal) {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI)) {
            Element phase1Info = proposal.element("Phase1Info");
            // The new element always uses the 2.0 phase namespace, whatever namespace Phase1Info
            // has.
            Element priority4Proposal = DocumentFactory.getInstance().createElement(QName.get("Priority4Proposal",
                    NEW_PROPOSAL_PHASE_NAMESPACE_URI));
            priority4Proposal.setText("false");

            // If Phase1Info or TargetOfOpportunity is missing, the new element is created but
            // never attached, and the proposal is left unchanged.
            if (phase1Info != null) {
                Element targetOfOpportunity = phase1Info.element("TargetOfOpportunity");
                if (targetOfOpportunity != null) {
                    int targetOfOpportunityIndex = (phase1Info.elements().indexOf(targetOfOpportunity));
                    // Inserted directly after TargetOfOpportunity. For example, if
                    // TargetOfOpportunity is at index 2, Priority4Proposal goes to index 3.
                    phase1Info.elements().add((targetOfOpportunityIndex+1), priority4Proposal);
                }
            }

        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }

    }
}
