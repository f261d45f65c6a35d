/*
 * Upgrades a phase 1 proposal from 1.0 to 1.1 by swapping the proposal namespace and then dropping
 * the Year and Semester children, which the 1.3 to 1.4 converter later derives again from the
 * proposal code.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Class for converting a proposal phase 1 xml file from version 1.0 to version 1.1.
 * 
 */
public class ProposalPhase1XmlConverterVersion_1_0 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.0";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.1";

    public ProposalPhase1XmlConverterVersion_1_0(Element root) {
    }

    @Override
    public void convert(Element root) {
        if (!root.getName().equals("Proposal") || !root.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + root);
        }
        ConversionSupport.changeNamespace(root, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        // The removals name the new URI, so they are placed after the namespace step above.
        ConversionSupport.removeElement(root, "Year", NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        ConversionSupport.removeElement(root, "Semester", NEW_PROPOSAL_PHASE_NAMESPACE_URI);
    }

}
