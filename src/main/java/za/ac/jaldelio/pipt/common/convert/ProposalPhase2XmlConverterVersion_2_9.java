/*
 * Upgrades a Phase 2 proposal from 2.9 to 3.0 in place. After the root check and the namespace
 * change, the root's Commissioning child is removed and a ProposalType child is placed first among
 * its elements.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 *	Convert from Proposal Phase2 XML 2.9 to 3.0
 *
 *
 */
public class ProposalPhase2XmlConverterVersion_2_9 implements Converter
{
	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.9";
	private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/3.0";

	public ProposalPhase2XmlConverterVersion_2_9(Element proposal)
	{
	}

	public void convert(Element proposal) {
		if (proposal.getName().equals("Proposal") &&
				proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
			convertProposalTime(proposal);
		}

		else throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
	}

	private void convertProposalTime(Element proposal) {
		Element commissioningElement = proposal.element("Commissioning");
		// Only the trimmed text true counts. For example, " true " gives Commissioning, while
		// TRUE, false or a missing element all give Science.
		boolean isCommissioning = commissioningElement != null
									&& commissioningElement.getTextTrim().equals("true");
		if(proposal.element("Commissioning") != null)
		{
			proposal.remove(proposal.element("Commissioning"));
		}
		// ProposalType takes the root's namespace, which by this point is the 3.0 one. Adding at
		// index 0 of the live elements() list makes it the first child element.
		QName proposalTypeName = QName.get("ProposalType", proposal.getNamespace());
		Element elem = DocumentFactory.getInstance().createElement(proposalTypeName);
		elem.setText(isCommissioning ? "Commissioning" : "Science");
		proposal.elements().add(0, elem);
	}

}
