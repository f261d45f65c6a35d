/*
 * Upgrades a Phase 2 proposal from 2.8 to 2.9 in place. convert checks the root and changes the
 * proposal namespace through ConversionSupport. It then searches the whole tree for elements named
 * Hrs and runs an HrsPhase2XmlConverterVersion_1_1 on each one.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 *	Convert from Proposal Phase2 XML 2.8 to 2.9
 *
 *
 */
public class ProposalPhase2XmlConverterVersion_2_8 implements Converter
{
	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.8";
	private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.9";

	public ProposalPhase2XmlConverterVersion_2_8(Element proposal)
	{
	}

	public void convert(Element proposal) {
		if (proposal.getName().equals("Proposal") &&
				proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
			convertHrs(proposal);
		}

		else throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
	}

	/**
	 * Recurses depth first. A matched Hrs element is converted before its own children are
	 * visited, and a new converter is built for each match.
	 */
	private void convertHrs(Element proposal) {
		if (proposal.getName().equals("Hrs")) {
			HrsPhase2XmlConverterVersion_1_1 converter = new HrsPhase2XmlConverterVersion_1_1(proposal);
			converter.convert(proposal);
		}

		for (Object obj : proposal.elements()) {
			Element element = (Element) obj;

			convertHrs(element);
		}
	}

}
