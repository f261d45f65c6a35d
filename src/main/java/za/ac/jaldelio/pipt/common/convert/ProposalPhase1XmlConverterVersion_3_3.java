/*
 * Upgrades a Proposal root element in the Phase1 3.3 namespace to schema version 5.0. convert
 * checks the element's name and namespace, then passes the element, together with each of eleven
 * base namespace URIs, to ConversionSupport.dropNamespaceVersion, and finally sets a SchemaVersion
 * attribute. Any other element is rejected with an UnsupportedOperationException. The class holds
 * no state besides constants, and its constructor ignores its argument.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Converts a Proposal/Phase1 XML formatted information of version 3.3 into schema version 5.0.
 * 
 * 
 */
public class ProposalPhase1XmlConverterVersion_3_3 implements Converter {

	/**
	 * Only a root in exactly this URI is accepted; a root in any other version fails the equality
	 * check in convert.
	 */
	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/3.3";

	/*
	 * Namespaces whose version suffix is dropped.
	 */
	private static final String PROPOSAL_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1";
	private static final String SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared";
	
	private static final String BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase1";
	private static final String BVIT_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Shared";
	private static final String HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1";
	private static final String HRS_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Shared";
	private static final String RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1";
	private static final String RSS_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Shared";
	private static final String SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1";
	private static final String SALTICAM_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared";
	
	/**
	 * Declared apart from the constants above, but handed to the same call as them.
	 */
	private static final String PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared";

	
	public ProposalPhase1XmlConverterVersion_3_3(Element v_3_3) {
		// do nothing
	}

	/**
	 * Convert the version 3.3 Proposal element.
	 * 
	 */
	@Override
	public void convert(Element proposal) {
		// Both the local name and the exact URI must match, so a Proposal element from another
		// version takes the else branch.
		if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
			ConversionSupport.dropNamespaceVersion(proposal, PROPOSAL_PHASE_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, PROPOSAL_SHARED_NAMESPACE_URI);
			ConversionSupport.dropNamespaceVersion(proposal, BVIT_PHASE_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, BVIT_SHARED_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, HRS_PHASE_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, HRS_SHARED_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, RSS_PHASE_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, RSS_SHARED_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, SALTICAM_PHASE_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, SALTICAM_SHARED_NAMESPACE);
			ConversionSupport.dropNamespaceVersion(proposal, SHARED_NAMESPACE);
			
			// Set only after every namespace call has run; dom4j's addAttribute replaces an
			// existing SchemaVersion value rather than adding a second one.
			proposal.addAttribute("SchemaVersion", "5.0");
		} else {
			throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
		}

	}

}
