package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;
import org.dom4j.QName;

import za.ac.jaldelio.datamodel.Semester;

/**
 * Implement converter to convert all proposals from version 1.6 to 1.7
 *
 */
public class ProposalPhase2XmlConverterVersion_1_6 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.6";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.7";

    public ProposalPhase2XmlConverterVersion_1_6(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Science Program from version 1.6 to version 1.7
     *
     * @param proposal
     *            Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root in the 1.6 namespace is accepted; any other element throws.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            //change name space
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);

            // This must come after the rename, because the method checks for the 1.7 namespace.
            addYearAndSemester(proposal);
        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    /**
     * Add two elements called Year and Semester at the end of the proposal, derived from the proposal code
     *
     * @param proposal
     */
    private void addYearAndSemester(Element proposal){
        // Year and Semester are appended as the last children, in that order, and both are taken
        // from the code attribute of the proposal.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI)) {
            String code = proposal.attributeValue("code");
            // How a missing or malformed code is handled depends entirely on
            // Semester.getObservationSemester.
            Semester s = Semester.getObservationSemester(code);
            long year = s.getYear();
            long semester = s.getSemester();

            proposal.addElement(QName.get("Year", NEW_PROPOSAL_PHASE_NAMESPACE_URI)).addText(String.valueOf(year));
            proposal.addElement(QName.get("Semester", NEW_PROPOSAL_PHASE_NAMESPACE_URI)).addText(String.valueOf(semester));
        } else {
            throw new UnsupportedOperationException("Only proposals are allowed: " + proposal);
        }
    }
}
