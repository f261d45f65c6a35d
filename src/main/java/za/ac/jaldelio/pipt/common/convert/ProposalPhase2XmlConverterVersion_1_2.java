package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Converts phase 2 proposals from version 1.2 to version 1.3: a SeeingConstraint with its Minimum and Maximum is replaced by a MaximumSeeing
 * element with the maximum, and the Priority elements are dropped.
 */
public class ProposalPhase2XmlConverterVersion_1_2 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.2";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.3";

    public ProposalPhase2XmlConverterVersion_1_2(Element proposal) {
    }

    public void convert(Element proposal) {
        if (!proposal.getName().equals("Proposal") || !proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
        // Done first, so MaximumSeeing, created in the constraint's namespace, is already in the
        // 1.3 namespace.
        ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        for (Element seeingConstraint : elementsNamed(proposal, "SeeingConstraint")) {
            Element maximumSeeing = DocumentHelper.createElement(QName.get("MaximumSeeing", seeingConstraint.getNamespace()));
            // Minimum is dropped. Without a Maximum the new element is left empty, because dom4j
            // returns null for a missing child.
            String maximum = seeingConstraint.elementTextTrim("Maximum");
            if (maximum != null) {
                maximumSeeing.setText(maximum);
            }
            // MaximumSeeing takes the place of the old constraint rather than being appended.
            ConversionSupport.replace(seeingConstraint, maximumSeeing);
        }
        // Priority elements are removed at every depth.
        for (Element priority : elementsNamed(proposal, "Priority")) {
            priority.getParent().remove(priority);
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
