package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Converts phase 2 proposals from version 1.3 to version 1.4: the PriorityTimeAllocations (with their PriorityTimeAllocation
 * children) become TimeAllocations (with TimeAllocation children), and an empty Pools element is
 * added after the Blocks (or at the end).
 */
public class ProposalPhase2XmlConverterVersion_1_3 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.3";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.4";

    public ProposalPhase2XmlConverterVersion_1_3(Element proposal) {
    }

    public void convert(Element proposal) {
        if (!proposal.getName().equals("Proposal") || !proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
        // Done first, so the renamed elements and the new Pools are in the 1.4 namespace.
        ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        for (String name : new String[] { "PriorityTimeAllocations", "PriorityTimeAllocation" }) {
            for (Element element : elementsNamed(proposal, name)) {
                // Strips the "Priority" prefix and keeps the namespace. For example,
                // PriorityTimeAllocations becomes TimeAllocations.
                element.setQName(QName.get(name.substring("Priority".length()), element.getNamespace()));
            }
        }
        // Only a Pools directly under the proposal counts. An existing one is kept unchanged.
        if (proposal.element("Pools") == null) {
            Element pools = DocumentHelper.createElement(QName.get("Pools", proposal.getNamespace()));
            int index = ConversionSupport.findIndexAfter(proposal, "Blocks");
            // Only a positive index is used. Any other result appends Pools at the end.
            if (index > 0) {
                proposal.elements().add(index, pools);
            } else {
                proposal.add(pools);
            }
        }
    }

    /**
     * Returns the element and all its descendants with the given name, in document order.
     */
    private static List<Element> elementsNamed(Element element, String name) {
        List<Element> found = new ArrayList<Element>();
        if (element.getName().equals(name)) {
            found.add(element);
        }
        for (Object child : element.elements()) {
            found.addAll(elementsNamed((Element) child, name));
        }
        return found;
    }

}
