/*
 * Upgrades a Phase 2 proposal from 3.1 to 3.2 in place. convert checks the root and calls
 * ConversionSupport.changeNamespace for seven old and new URI pairs. It then runs a fixed series
 * of content steps: Salticam and HRS steps delegated to static methods on other converters, an RSS
 * arcs step, a new Outreach block, and Year and Semester copies inside each time allocation and
 * distribution element. The private wrappers only forward to those static methods, so their order
 * in convert sets the order of the edits.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 *	Convert from Proposal Phase2 XML 3.1 to 3.2
 */


public class ProposalPhase2XmlConverterVersion_3_1 implements Converter
{
	private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";
	private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";
	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.1";
	private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.2";
	private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.8";
	private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.9";

	private static final String OLD_SALTICAM_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.7";
	private static final String NEW_SALTICAM_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.8";

	private static final String OLD_RSS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.9";
	private static final String NEW_RSS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/2.0";

	private static final String OLD_BVIT_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.4";
	private static final String NEW_BVIT_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.5";

	private static final String OLD_HRS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.2";
	private static final String NEW_HRS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.3";

	public ProposalPhase2XmlConverterVersion_3_1(Element proposal)
	{
	}
	
	public void convert(Element p2) {
		if (p2.getName().equals("Proposal") &&
				p2.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {

			ConversionSupport.changeNamespace(p2, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);
			ConversionSupport.changeNamespace(p2, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
			ConversionSupport.changeNamespace(p2, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
			ConversionSupport.changeNamespace(p2, OLD_SALTICAM_PHASE_NAMESPACE_URI, NEW_SALTICAM_PHASE_NAMESPACE_URI);
			ConversionSupport.changeNamespace(p2, OLD_RSS_PHASE_NAMESPACE_URI, NEW_RSS_PHASE_NAMESPACE_URI);
			ConversionSupport.changeNamespace(p2, OLD_BVIT_PHASE_NAMESPACE_URI, NEW_BVIT_PHASE_NAMESPACE_URI);
			ConversionSupport.changeNamespace(p2, OLD_HRS_PHASE_NAMESPACE_URI, NEW_HRS_PHASE_NAMESPACE_URI);
			remove340nmSalticamFilter(p2);
			changeHrsMode(p2);
			moveHrsDetectorIterations(p2);
			replaceArcsWithRings(p2);
			// This call must follow the namespace calls. addOutreachElement accepts the root only
			// when its URI is already the 3.2 one, and throws otherwise.
			addOutreachElement(p2);
			// Year and Semester are read from the root's direct children before the tree walk
			// begins. A missing value becomes an empty string, so a proposal with no Semester
			// child gets empty Semester elements.
			String year = p2.elementTextTrim("Year") != null ? p2.elementTextTrim("Year") : "";
			String semester = p2.elementTextTrim("Semester") != null ? p2.elementTextTrim("Semester") : "";
			addYearAndSemester(p2,year,semester);
		}

		else throw new UnsupportedOperationException("Conversion unsupported for element: " + p2);
	}

	private void remove340nmSalticamFilter(Element proposal) {
		SalticamPhase2XmlConverterVersion_1_7.remove340nmSalticamFilter(proposal);
	}

	private void changeHrsMode(Element proposal){
		HrsPhase2XmlConverterVersion_1_2.changeHrsMode(proposal);
	}

	private void moveHrsDetectorIterations(Element proposal){
		HrsPhase2XmlConverterVersion_1_2.moveHrsDetectorIterations(proposal);
	}

	private void replaceArcsWithRings(Element proposal){
		RssPhase2XmlConverterVersion_1_9.replaceArcsWithRings(proposal);
	}

    /**
     * Appends an Outreach element as the last child of the root, in the root's namespace. It holds
     * a single AllowDisplaying element with the text false, placed in the 1.9 proposal shared
     * namespace.
     */
    private void addOutreachElement(Element phase2) {
        if (phase2.getName().equals("Proposal") &&
                phase2.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI)) {
            final Namespace NEW_PROPOSAL_SHARED_NAMESPACE = Namespace
                    .get(NEW_PROPOSAL_SHARED_NAMESPACE_URI);
            Element outreach = phase2.addElement(QName.get("Outreach", phase2.getNamespace()));
            Element allowDisplaying = outreach.addElement(QName.get("AllowDisplaying", NEW_PROPOSAL_SHARED_NAMESPACE));
            allowDisplaying.setText("false");
        }
        else throw new UnsupportedOperationException("Conversion unsupported for element: " + phase2);
    }

    /**
     * Walks the tree depth first. In every TimeAllocation or TimeDistribution element it inserts
     * Year at position 0 and Semester at position 1 of the child elements, both in that element's
     * namespace and carrying the values read from the root. The loop also visits the new children,
     * but they never match, and each nested match gets its own pair.
     */
    private void addYearAndSemester(Element phase2, String year, String semester){
		if(phase2.getName().equals("TimeAllocation") || phase2.getName().equals("TimeDistribution")){
			Element yearElement = DocumentHelper.createElement(QName.get("Year",phase2.getNamespace()));
			yearElement.setText(year);
			phase2.elements().add(0, yearElement);
			Element semesterElement = DocumentHelper.createElement(QName.get("Semester", phase2.getNamespace()));
			semesterElement.setText(semester);
			phase2.elements().add(1, semesterElement);
		}
		for(Object obj : phase2.elements()){
			Element element = (Element)obj;
			addYearAndSemester(element,year,semester);
		}
	}
}
