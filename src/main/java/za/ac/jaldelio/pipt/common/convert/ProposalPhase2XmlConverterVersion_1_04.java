/*
 * Upgrades a phase 2 proposal tree in place from the 1.04 schema to 1.1. convert first checks the
 * root, then has ConversionSupport move the phase and proposal shared namespaces, and then uses
 * elementsNamed to find every Observation and Block and add the child each one lacks.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.QName;

/**
 * Converts phase 2 proposals from version 1.04 to version 1.1: the phase 2 namespace moves from
 * 1.04 to 1.1 and the proposal shared namespace from 1.0 to 1.1, every observation is marked as
 * mandatory, and every block gets the number of optional targets (0).
 */
public class ProposalPhase2XmlConverterVersion_1_04 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.04";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.1";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.0";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.1";

    public ProposalPhase2XmlConverterVersion_1_04(Element proposal) {
    }

    public void convert(Element proposal) {
        // Only the Proposal root in the 1.04 phase namespace is accepted; any other element throws
        // UnsupportedOperationException before anything in the tree changes.
        if (!proposal.getName().equals("Proposal") || !proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
        ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
        for (Element observation : elementsNamed(proposal, "Observation")) {
            // An observation with a ref attribute is skipped, and so is one that already has a
            // Mandatory child, so a second run adds no duplicate.
            if (observation.attribute("ref") == null && observation.element("Mandatory") == null) {
                // The new child takes the observation's own namespace, so it matches its parent
                // after the namespace change above.
                observation.addElement(QName.get("Mandatory", observation.getNamespace())).setText("true");
            }
        }
        for (Element block : elementsNamed(proposal, "Block")) {
            // Blocks follow the same rule as observations: referencing blocks and blocks that
            // already have the count are left alone.
            if (block.attribute("ref") == null && block.element("NumberOfOptionalTargets") == null) {
                block.addElement(QName.get("NumberOfOptionalTargets", block.getNamespace())).setText("0");
            }
        }
    }

    /**
     * Matches by local name in any namespace, the element itself first and then each child's
     * matches in document order; for a Proposal holding two Blocks this returns those two Blocks.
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
