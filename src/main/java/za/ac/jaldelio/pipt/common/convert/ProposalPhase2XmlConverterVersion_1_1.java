/*
 * Upgrades a phase 2 proposal in place from the 1.1 schema to 1.2. convert rejects anything but
 * the 1.1 Proposal root, has ConversionSupport move the phase namespace to 1.2, and then detaches
 * every Year and Semester element that elementsNamed finds below the root.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Converts phase 2 proposals from version 1.1 to version 1.2: the Year and Semester elements are dropped.
 */
public class ProposalPhase2XmlConverterVersion_1_1 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.1";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.2";

    public ProposalPhase2XmlConverterVersion_1_1(Element proposal) {
    }

    public void convert(Element proposal) {
        if (!proposal.getName().equals("Proposal") || !proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
        ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        // Each name is searched in a separate pass, and every match is collected before any
        // removal, so detaching elements does not disturb the walk.
        for (String name : new String[] { "Year", "Semester" }) {
            for (Element element : elementsNamed(proposal, name)) {
                // The root is named Proposal, so every match is a descendant and getParent is
                // never null here.
                element.getParent().remove(element);
            }
        }
    }

    /**
     * Returns the element and all its descendants with the given name, in document order.
     */
    private static List<Element> elementsNamed(Element element, String name) {
        List<Element> found = new ArrayList<Element>();
        // The match compares only the local name, so a Year in any namespace is found.
        if (element.getName().equals(name)) {
            found.add(element);
        }
        for (Object child : element.elements()) {
            found.addAll(elementsNamed((Element) child, name));
        }
        return found;
    }

}
