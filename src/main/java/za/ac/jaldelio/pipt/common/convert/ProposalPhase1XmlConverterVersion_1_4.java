/*
 * Upgrades a phase 1 proposal from 1.4 to 1.5 and moves the Year and Semester elements, which the
 * previous converter appended at the end, so they come before the Phase element.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Class for converting a proposal phase 1 xml file from version 1.4 to version 1.5.
 * 
 */
public class ProposalPhase1XmlConverterVersion_1_4 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.4";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.5";
    
    public ProposalPhase1XmlConverterVersion_1_4(Element root) {
    }

    @Override
    public void convert(Element root) {
        if (!root.getName().equals("Proposal") || !root.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + root);
        }
        ConversionSupport.changeNamespace(root, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        moveYearAndSemester(root);
    }
    
    private void moveYearAndSemester(Element root) {
        if (root.getName().equals("Proposal") && root.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI)) {
            Element phaseElement = root.element("Phase");
            Element yearElement = root.element("Year");
            Element semesterElement = root.element("Semester");
            // Detaching both from the root first lets them be inserted again, since a dom4j node
            // that still has a parent cannot be added elsewhere.
            root.remove(yearElement);
            root.remove(semesterElement);
            // Year is placed before Phase first and Semester second, so both land ahead of Phase.
            ConversionSupport.insertBefore(root, yearElement, phaseElement);
            ConversionSupport.insertBefore(root, semesterElement, phaseElement);
        } else {
            throw new UnsupportedOperationException("Only proposals are allowed: " + root);
        }
    }


}
