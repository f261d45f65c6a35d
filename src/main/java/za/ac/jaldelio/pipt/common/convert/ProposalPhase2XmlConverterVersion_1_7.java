package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Implement converter to convert all proposals from version 1.7 to 1.8
 *
 */
public class ProposalPhase2XmlConverterVersion_1_7 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.7";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.8";

    public ProposalPhase2XmlConverterVersion_1_7(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Science Program from version 1.7 to version 1.8
     *
     * @param proposal
     *            Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root in the 1.7 namespace is accepted; any other element throws.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            //change name space
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);

            // This reorders the existing Year and Semester elements and adds nothing new; it
            // relies on the 1.8 namespace set just above.
            addYearAndSemester(proposal);
        } else {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    /**
     * Getting the old Year and Semester elements and placing it before the Phase element in the proposal
     *
     * @param proposal
     */
    private void addYearAndSemester(Element proposal){
        // This assumes the Year, Semester and Phase children all exist; no null check is made on
        // any of them.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI)) {
            Element phaseElement = proposal.element("Phase");
            Element yearElement = proposal.element("Year");
            Element semesterElement = proposal.element("Semester");

            // Both are detached first, so each one can be re-inserted as a single copy before
            // Phase.
            proposal.remove(yearElement);
            proposal.remove(semesterElement);

            // Year is inserted before Semester, so the result reads Year, Semester, Phase.
            ConversionSupport.insertBefore(proposal, yearElement, phaseElement);
            ConversionSupport.insertBefore(proposal, semesterElement, phaseElement);
        } else {
            throw new UnsupportedOperationException("Only proposals are allowed: " + proposal);
        }
    }
}
