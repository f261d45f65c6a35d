package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;

/**
 * The reference handler of a proposal. The referenceable elements of a proposal are part of its
 * content tree already, so adding or removing them needs no further action.
 */
public class ProposalReferenceHandler extends ReferenceHandler {

	private final XmlElement proposal;

	public ProposalReferenceHandler(XmlElement proposal) {
		this.proposal = proposal;
	}

	@Override
	protected void onAddingReferenceable(XmlElement newReferenceable) {
	}

	@Override
	protected void onRemovingReferenceable(XmlElement removedReferenceable) {
	}
}
