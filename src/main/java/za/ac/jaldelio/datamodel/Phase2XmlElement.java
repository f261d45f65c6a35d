/*
 * Reports phase 2 for a proposal or an element without one, otherwise its proposal's phase.
 */
package za.ac.jaldelio.datamodel;

public abstract class Phase2XmlElement extends XmlElement {

	@Override
	public int getProposalPhase() {
		Proposal proposal = proposal();
		if (this instanceof Proposal || proposal == null)
			return 2;
		return proposal.getProposalPhase();
	}

}
