/*
 * Upgrades a phase 1 proposal from 1.3 to 1.4 and restores the Year and Semester elements,
 * computing them from the proposal's code attribute through Semester.getObservationSemester.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.QName;

import za.ac.jaldelio.datamodel.Semester;

/**
 * Class for converting a proposal phase 1 xml file from version 1.3 to version 1.4.
 * 
 */
public class ProposalPhase1XmlConverterVersion_1_3 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.3";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.4";
    
    public ProposalPhase1XmlConverterVersion_1_3(Element root) {
    }

    @Override
    public void convert(Element root) {
        if (!root.getName().equals("Proposal") || !root.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + root);
        }
        ConversionSupport.changeNamespace(root, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        // Must follow the namespace swap, because addYearAndSemester checks for a Proposal root in
        // the 1.4 URI and throws otherwise.
        addYearAndSemester(root);
    }
    
    private void addYearAndSemester(Element root) {
        if (root.getName().equals("Proposal") && root.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI)) {
            String code = root.attributeValue("code");
            Semester s = Semester.getObservationSemester(code);
            long year = s.getYear();
            long semester = s.getSemester();
           
            // Both elements are appended after the existing children, with the numbers written in
            // decimal by String.valueOf; the 1.4 to 1.5 converter later moves them in front of
            // Phase.
            root.addElement(QName.get("Year", NEW_PROPOSAL_PHASE_NAMESPACE_URI)).addText(String.valueOf(year));
            root.addElement(QName.get("Semester", NEW_PROPOSAL_PHASE_NAMESPACE_URI)).addText(String.valueOf(semester));
        } else {
            throw new UnsupportedOperationException("Only proposals are allowed: " + root);
        }
    }


}
