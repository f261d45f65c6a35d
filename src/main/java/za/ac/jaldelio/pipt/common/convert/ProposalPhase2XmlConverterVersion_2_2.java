package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Implement converter to convert all proposals from version 2.2 to 2.3
 */

public class ProposalPhase2XmlConverterVersion_2_2 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.2";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.3";

    public ProposalPhase2XmlConverterVersion_2_2(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Science Program from version 2.2 to version 2.3
     *
     * @param proposal Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root in the 2.2 namespace is accepted; any other element throws.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            // change name spaces
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);

            // This must follow the rename, because the method checks for the 2.3 namespace.
            addCommissioningElement(proposal);
        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    private void addCommissioningElement(Element proposal) {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI)) {
            // find the <Phase> element
            // add Commissioning element after the first <Phase> with false value
            int phaseIndex = -1;
            Element phaseElement = null;
            // Only the first Phase among the direct children counts; any later Phase elements are
            // ignored.
            for (int i=0; i<proposal.elements().size(); i++) {
                Element element = proposal.elements().get(i);
                if (element.getName().equals("Phase")) {
                    phaseIndex = i;
                    phaseElement = element;
                    break;
                }
            }

            // Without a Phase child, no Commissioning element is added and the proposal is left as
            // it is.
            if (phaseElement == null) {
                return;
            }

            // create the Commissioning element
            Element commissioningElement = DocumentFactory.getInstance().createElement(QName.get("Commissioning", phaseElement.getNamespace()));
            commissioningElement.addText("false");

            // Inserted directly after Phase. For example, if Phase is at index 1, Commissioning
            // goes to index 2.
            proposal.elements().add(phaseIndex + 1, commissioningElement);
        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }
}
