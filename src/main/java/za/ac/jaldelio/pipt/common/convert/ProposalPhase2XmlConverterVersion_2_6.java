/*
 * Upgrades a Phase 2 proposal from 2.6 to 2.7 in place. convert first checks that the root is a
 * Proposal in the 2.6 proposal namespace. It then calls ConversionSupport.changeNamespace once for
 * each of eight old and new URI pairs, covering the shared, proposal, Salticam, RSS, BVIT and HRS
 * schemas. It finishes by handing the tree to
 * RssPhase2XmlConverterVersion_1_8.convertSalticamFilters. Nothing is changed when the root check
 * fails.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 *	Convert from Proposal Phase2 XML 2.6 to 2.7
 *
 *
 */
public class ProposalPhase2XmlConverterVersion_2_6 implements Converter
{
	/**
	 * Old and new URIs come in pairs, and each pair is used by exactly one changeNamespace call in
	 * convert. Adding a schema therefore needs both a pair here and a call there.
	 */
	private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";
	private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";
	private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.6";
	private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/2.7";
	private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.6";
	private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.7";

	private static final String OLD_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.6";
	private static final String NEW_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.7";
	private static final String OLD_SALTICAM_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.2";
	private static final String NEW_SALTICAM_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.3";

	private static final String OLD_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.8";
	private static final String NEW_RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/1.9";

	private static final String OLD_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.3";
	private static final String NEW_BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2/1.4";

	private static final String OLD_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.0";
	private static final String NEW_HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2/1.1";


	public ProposalPhase2XmlConverterVersion_2_6(Element proposal)
	{
	}

	public void convert(Element proposal) {
		// The root test uses the 2.6 URI. A document already at 2.7, or a root that is not a
		// Proposal, raises UnsupportedOperationException before any namespace is touched.
		if (proposal.getName().equals("Proposal") &&
				proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
			ConversionSupport.changeNamespace(proposal, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);
			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
			ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
			ConversionSupport.changeNamespace(proposal, OLD_SALTICAM_PHASE_NAMESPACE, NEW_SALTICAM_PHASE_NAMESPACE);
			ConversionSupport.changeNamespace(proposal, OLD_SALTICAM_SHARED_NAMESPACE, NEW_SALTICAM_SHARED_NAMESPACE);
			ConversionSupport.changeNamespace(proposal, OLD_RSS_PHASE_NAMESPACE, NEW_RSS_PHASE_NAMESPACE);
			ConversionSupport.changeNamespace(proposal, OLD_BVIT_PHASE_NAMESPACE, NEW_BVIT_PHASE_NAMESPACE);
			ConversionSupport.changeNamespace(proposal, OLD_HRS_PHASE_NAMESPACE, NEW_HRS_PHASE_NAMESPACE);

			// Runs only after all eight changeNamespace calls, so the filter step receives the
			// tree as those calls left it rather than in its 2.6 form.
			RssPhase2XmlConverterVersion_1_8.convertSalticamFilters(proposal);
		}

		else throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
	}
}
