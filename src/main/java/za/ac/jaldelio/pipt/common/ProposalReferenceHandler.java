package za.ac.jaldelio.pipt.common;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;

/**
 * The reference handler of a proposal. Referenceable elements that are not yet part of the
 * proposal's content are added to the proposal's list for their type (such as the telescope
 * configurations of Proposal.TelescopeConfigurations; instruments go to the instrument
 * configurations), like the data transfer's reference handler adds them to its content.
 */
public class ProposalReferenceHandler extends ReferenceHandler {

	private final XmlElement proposal;

	public ProposalReferenceHandler(XmlElement proposal) {
		this.proposal = proposal;
	}

	@Override
	protected void onAddingReferenceable(XmlElement newReferenceable) {
		// Only a proposal has lists for its referenceable elements, and elements which are
		// already part of the content stay where they are.
		if (!(proposal instanceof Proposal) || newReferenceable == proposal || newReferenceable.getParent() != null) {
			return;
		}
		// Adds the element only if it isn't already in the list.
		XmlElementList<Object> list = proposalList(newReferenceable);
		if (list != null && !list.contains(newReferenceable)) {
			list.add(newReferenceable);
		}
	}

	@Override
	protected void onRemovingReferenceable(XmlElement removedReferenceable) {
		if (!(proposal instanceof Proposal)) {
			return;
		}
		XmlElementList<Object> list = proposalList(removedReferenceable);
		if (list != null && list.contains(removedReferenceable)) {
			list.remove(removedReferenceable);
		}
	}

	/**
	 * The list of the proposal (in one of the containers that the proposal's getX(true) methods
	 * return) which holds elements of the element's class, or, for an instrument, the list of any
	 * elements. Null if there is none.
	 */
	@SuppressWarnings("unchecked")
	private XmlElementList<Object> proposalList(XmlElement element) {
		// Fallback for instruments only: a list of Object items. It is used only if no list
		// matches the instrument's exact class.
		XmlElementList<Object> anyList = null;
		try {
			for (Method containerGetter : proposal.getClass().getMethods()) {
				// Container getters are public getX(boolean) methods returning a member class that
				// is an XmlElement. They are invoked with true.
				if (!containerGetter.getName().startsWith("get") || containerGetter.getParameterCount() != 1
						|| containerGetter.getParameterTypes()[0] != boolean.class
						|| !XmlElement.class.isAssignableFrom(containerGetter.getReturnType())
						|| !containerGetter.getReturnType().isMemberClass()) {
					continue;
				}
				for (Method listGetter : containerGetter.getReturnType().getMethods()) {
					// Only zero-argument getters whose declared return type is XmlElementList
					// itself qualify.
					if (listGetter.getParameterCount() != 0 || !XmlElementList.class.equals(listGetter.getReturnType())) {
						continue;
					}
					Type type = listGetter.getGenericReturnType();
					if (!(type instanceof ParameterizedType)) {
						continue;
					}
					Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
					// The element's exact runtime class must equal the list's item type, so a list
					// of a superclass doesn't match.
					if (itemType.equals(element.getClass())) {
						return (XmlElementList<Object>) listGetter.invoke(containerGetter.invoke(proposal, true));
					}
					// getMethods returns methods in no particular order, so if several Object
					// lists exist, which one is kept first isn't fixed.
					if (itemType.equals(Object.class) && element instanceof Instrument && anyList == null) {
						anyList = (XmlElementList<Object>) listGetter.invoke(containerGetter.invoke(proposal, true));
					}
				}
			}
		} catch (Exception exception) {
			// Reflection failures are rethrown unchecked, naming the element's class.
			throw new RuntimeException("The proposal list for " + element.getClass().getSimpleName() + " couldn't be found", exception);
		}
		return anyList;
	}
}
