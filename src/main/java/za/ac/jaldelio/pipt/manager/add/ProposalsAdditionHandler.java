/*
 * Handles the children of the Proposals tree node, which may be proposals of either phase.
 * allowedChildTypes names the phase-1 and phase-2 Proposal classes. isAllowedAsChild accepts any
 * class assignable to the shared datamodel Proposal type, at any index. add runs that test first
 * and then inserts the element itself into the proposal list.
 */
package za.ac.jaldelio.pipt.manager.add;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.Proposals;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;

/**
 * Implementation of addition handler for the proposals node.
 *
 */
public class ProposalsAdditionHandler extends ElementAdditionHandler {

	// ================================================================
	// Private fields.
	// ================================================================
	
	private Proposals proposals;
	                               
	// ================================================================
	// Constructors
	// ================================================================
	
	/**
	 * Constructor.
	 * 
	 * @param proposals
	 *            The {@link Proposals} instance to which this handler adds
	 *            elements.
	 */
	public ProposalsAdditionHandler(Proposals proposals) {
		super(proposals);
		this.proposals = proposals;
	}
	
	// ================================================================
	// Overriden public methods.
	// ================================================================
	
	@Override
	public List<Class<? extends XmlElement>> allowedChildTypes() {
		// A new list is built on every call, so changes a caller makes to it do not carry over to
		// later calls.
		List<Class<? extends XmlElement>> auxAllowedTypes =
				new ArrayList<Class<? extends XmlElement>>();
		auxAllowedTypes.add(Proposal.class);
		auxAllowedTypes.add(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);

		return auxAllowedTypes;
	}

	@Override
	public boolean isAllowedAsChild(
			Class<? extends XmlElement> elementType, int index) {
		// The index is ignored, so a type accepted here is accepted at every position.
		return za.ac.jaldelio.datamodel.Proposal.class.isAssignableFrom(elementType);
	}

	@Override
	public boolean isAllowedAsChild(XmlElement element, int index) {
		return isAllowedAsChild(element.getClass(), index);
	}

	@Override
	public void add(int index, XmlElement element)
			throws IllegalArgumentException {
		if (!isAllowedAsChild(element, index)) {
			throw new IllegalArgumentException(
					"Cannot add " + element + " at index " + index);
		}
		
		proposals.getProposal().add(index, element);
	}

	@Override
	public void remove(XmlElement element) {
		// Removes the element itself, matched by the list, with no type test.
		proposals.getProposal().remove(element);
	}
}
