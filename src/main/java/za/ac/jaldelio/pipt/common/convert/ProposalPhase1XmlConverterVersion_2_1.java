/*
 * Upgrades a phase 1 proposal from phase namespace 2.1 to 2.2, also renaming the shared,
 * proposal-shared, Salticam and HRS namespaces, and then rewrites content. It blanks one Salticam
 * filter value, renames HRS modes, appends an Outreach block, wraps the top-level time elements in
 * a TimeRequest, and stamps the submission Year and Semester into every TimeDistribution. The
 * namespace changes run first because addOutreachElement and addTimeRequest require the root to be
 * in the 2.2 namespace already. The year and semester are read once from the root and shared by
 * the last two steps.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class ProposalPhase1XmlConverterVersion_2_1
    implements Converter
{
    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.1";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/2.2";

    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.8";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.9";

    private static final String OLD_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1/1.3";
    private static final String NEW_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1/1.4";

    private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1/1.0";
    private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1/1.1";

    public ProposalPhase1XmlConverterVersion_2_1(Element proposal)
    {
    }

    public void convert(Element proposal)
    {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            ConversionSupport.changeNamespace(proposal, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
            ConversionSupport.changeNamespace(proposal, OLD_SALTICAM_PHASE_NAMESPACE, NEW_SALTICAM_PHASE_NAMESPACE);
            ConversionSupport.changeNamespace(proposal, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);
            remove340nmSalticamFilter(proposal);
            changeHrsMode(proposal);

            addOutreachElement(proposal);

            // A missing Year or Semester child yields an empty string rather than null, so the
            // later steps always write text, though it may be empty.
            String submissionYear = (proposal.elementTextTrim("Year") != null) ? proposal.elementTextTrim("Year") : "";
            String submissionSemester = (proposal.elementTextTrim("Semester") != null) ? proposal.elementTextTrim("Semester") : "";

            addTimeRequest(proposal, submissionYear, submissionSemester);
            addTimeDistributionYearAndSemester(proposal, submissionYear, submissionSemester);
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    /**
     * Clears all occurrences of the 340nm 35nm FWHM Salticam filter.
     */
    private static void remove340nmSalticamFilter(Element element)
    {
        // Matching uses the local name only, in any namespace, against trimmed text, so
        // surrounding whitespace still matches. The element stays in place with empty text.
        if ((element.getName().equals("SalticamFilter") || element.getName().equals("Filter")) && element.getTextTrim().equals("340nm 35nm FWHM"))
        {
            element.setText("");
        }

        // Children are visited even when this element matched, so nested filters are handled as
        // well.
        for (Object child : element.elements())
        {
            remove340nmSalticamFilter((Element) child);
        }
        
    }

    private void changeHrsMode(Element element)
    {
        if (element.getName().equals("Hrs"))
        {
            Element mode = element.element("Mode");
            if(mode != null)
            {
                String modeName = mode.getTextTrim();
                String newModeName = null;

                if (modeName.equals("LOW"))
                    newModeName = "LOW RESOLUTION";
                else if (modeName.equals("MEDIUM"))
                    newModeName = "MEDIUM RESOLUTION";
                else if (modeName.equals("HIGH"))
                    newModeName = "HIGH RESOLUTION";
                else if (modeName.equals("HIGH RADIAL VELOCITY PRECISION"))
                    newModeName = "HIGH STABILITY";
                else if (modeName.equals("ThAr"))
                    newModeName = "INT CAL FIBRE";

                // Any other value, including empty text or an already renamed mode such as LOW
                // RESOLUTION, throws partway through convert and leaves the earlier edits in the
                // tree. For example, MEDIUM becomes MEDIUM RESOLUTION, but LOW RESOLUTION fails.
                if (newModeName == null)
                    throw new UnsupportedOperationException("Unsupported HRS mode: " + modeName);

                mode.setText(newModeName);
            }
        }

        for (Object child : element.elements())
        {
            changeHrsMode((Element) child);
        }
    }


    private void addOutreachElement(Element proposal)
    {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            Namespace sharedNamespace = Namespace.get(NEW_PROPOSAL_SHARED_NAMESPACE_URI);

            // Outreach is appended as the last child of the proposal, in the proposal's own 2.2
            // namespace. It holds AllowDisplaying, in the proposal-shared 1.9 namespace, set to
            // false.
            Element outreachElement = proposal.addElement(QName.get("Outreach", proposal.getNamespace()))
                    .addElement(QName.get("AllowDisplaying", sharedNamespace));
            outreachElement.setText("false");
        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    private void addTimeRequest(Element proposal, final String submissionYear, final String submissionSemester)
    {
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI))
        {
            Element totalRequestedTime = proposal.element("TotalRequestedTime");
            Element minimumUsefulTime = proposal.element("MinimumUsefulTime");

            // Only a proposal without either time element gets no TimeRequest.
            if (totalRequestedTime == null && minimumUsefulTime == null)
                return;

            // TimeRequest holds Year and Semester first. The existing time elements are moved in
            // after them, with TotalRequestedTime before MinimumUsefulTime.
            Element timeRequest = DocumentHelper.createElement(QName.get("TimeRequest", NEW_PROPOSAL_PHASE_NAMESPACE_URI));
            timeRequest.addElement(QName.get("Year", NEW_PROPOSAL_PHASE_NAMESPACE_URI)).setText(submissionYear);
            timeRequest.addElement(QName.get("Semester", NEW_PROPOSAL_PHASE_NAMESPACE_URI)).setText(submissionSemester);


            // The index is taken while both time elements are still children of the proposal.
            // Removing them afterwards shifts any siblings that follow them one place to the left.
            int index = ConversionSupport.findIndexAfter(proposal, "TotalRequestedTime", "MinimumUsefulTime");

            proposal.elements().add(index,timeRequest);
            if (totalRequestedTime != null) {
                // Each time element is detached from the proposal before it is added to
                // TimeRequest, so it has a single parent and no copy is left behind.
                proposal.elements().remove(totalRequestedTime);
                timeRequest.add(totalRequestedTime);
            }

            if (minimumUsefulTime != null) {
                proposal.elements().remove(minimumUsefulTime);
                timeRequest.add(minimumUsefulTime);
            }

        }
        else
        {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    private void addTimeDistributionYearAndSemester(Element element, final String submissionYear, final String submissionSemester)
    {
        // TimeDistribution is matched by local name at any depth. The new Year and Semester take
        // the TimeDistribution's own namespace and hold the proposal-level values, so children [A,
        // B] become [Year, Semester, A, B].
        if (element.getName().equals("TimeDistribution"))
        {
            Element year = DocumentHelper.createElement(QName.get("Year", element.getNamespace()));
            year.setText(submissionYear);
            Element semester = DocumentHelper.createElement(QName.get("Semester", element.getNamespace()));
            semester.setText(submissionSemester);
            element.elements().add(0, year);
            element.elements().add(1, semester);
        }

        // The loop reads elements() after the insertions, so the new Year and Semester are visited
        // too. They are not named TimeDistribution, so nothing more is added.
        for (Object child : element.elements())
        {
            addTimeDistributionYearAndSemester((Element) child, submissionYear, submissionSemester);
        }
    }
}
