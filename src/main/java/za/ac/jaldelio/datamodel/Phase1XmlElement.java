/*
 * Reports phase 1 for a proposal or an element without one, otherwise its proposal's phase.
 */
package za.ac.jaldelio.datamodel;

public abstract class Phase1XmlElement extends XmlElement {

	@Override
	public int getProposalPhase() {
		Proposal proposal = proposal();
		if (this instanceof Proposal || proposal == null)
			return 1;
		return proposal.getProposalPhase();
	}
}
