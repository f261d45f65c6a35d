package za.ac.jaldelio.proposal.datamodel.shared.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.TargetsImpl;

/**
 * Class representing the 'Targets' element.
 * <BR> {@link #customInit()} initializes the NumberOfOptionalTargets field to zero in Phase 2.
 * <BR> {@link #onDescendantChange(XmlElement)} removes obsolete observations of a Phase 1 proposal.
 * <BR> {@link #collectWarnings()} checks NumberOfOptionalTargets against the defined optional targets
 * and generates an appropriate warning when called for.
 * <BR> {@link #getTargetByName(String)} retrieves a Target by its Name.
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="Targets")
@XmlRootElement(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name="Targets")
public class Targets extends TargetsImpl {
	/**
	 * Map key for the optional-target warning; both warning branches use it, so a later put
	 * replaces an earlier message.
	 */
	public static final String OPTIONAL_TARGET_NUMBER_WARNING = "OptionalTargetNumberWarning";
	
	public Targets() {
		init();
	}

	@Override
	protected void customInit() {
		// Only Phase 2 proposals start with zero optional targets; other phases leave the count
		// unset.
		if (getProposalPhase() == 2) {
			_setNumberOfOptionalTargets(0L);
		}
	}
	
	@Override
	protected void onDescendantChange(XmlElement element) {
		// Reacts only to changes reported for this element itself; deeper descendant changes are
		// ignored here.
		if (element == this) {
			Proposal proposal = proposal();
			
			// The proposal is cast to the Phase 1 type, so the phase check must come before the
			// cast.
			if (getProposalPhase() == 1 && proposal != null) {
				za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.Observations observations =
						((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal)
								.getObservations(true);

				observations.removeObsoleteObservations();
			}
		}
	}
	
	@Override
	protected void collectWarnings() {
		// View of targets whose Mandatory flag is false; targets with no flag count as mandatory
		// and are excluded.
		TargetList optionalTargets = new TargetList(getTarget(), false);
		
		// A null requested count never warns. Zero requested with optional targets defined takes
		// this branch, not the one below.
		if (optionalTargets.size() > 0 &&
				getNumberOfOptionalTargets() != null &&	getNumberOfOptionalTargets() == 0) {
			final String message =
					"Optional targets have been defined, but no observation of\n" +
					"optional targets is requested.";
			nonSchemaWarnings.put(OPTIONAL_TARGET_NUMBER_WARNING, message);
		} else if (getNumberOfOptionalTargets() != null &&
				getNumberOfOptionalTargets() > optionalTargets.size()) {
			// Plural follows the requested count, not the defined count.
			String plural = getNumberOfOptionalTargets() > 1 ? "s" : "";
			String actualNumber;
			
			// Example: 3 requested and 1 defined gives "Observing 3 optional targets is requested,
			// but only 1 optional target has been defined."
			switch (optionalTargets.size()) {
			case 0:
				actualNumber = "no optional target has"; break;
			case 1:
				actualNumber = "only 1 optional target has"; break;
			default:
				actualNumber = "only " + optionalTargets.size() + " optional targets have";
			}
			
			final String message =
					"Observing " + getNumberOfOptionalTargets() +
					" optional target" + plural + " is requested,\n" +
					"but " + actualNumber + " been defined.";
			nonSchemaWarnings.put(OPTIONAL_TARGET_NUMBER_WARNING, message);
		}
	}
	
	/**
	 * Returns the Target with the given name, or null, if no such Target is found.
	 * @param name the target name
	 * @return a Target instance with the specified name, or null, if no such Target is found.
	 * @throws RuntimeException if more than one Target has the given name
	 */
	public Target getTargetByName(String name) {
		// A null name matches nothing, so no scan is done.
		if (name == null) {
			return null;
		}
		
		Target target = null;
		for (Target t : getTarget()) {
			if (name.equals(t.getName())) {
				// The loop keeps scanning after the first match so that a duplicate name is
				// detected.
				if (target != null) throw new RuntimeException("Target name not unique: " + name);
				target = t;
			}
		}
		
		return target;
	}
	
	/**
	 * View of those targets in a target list which have a given mandatory status.
	 */
	public static class TargetList extends XmlElementList<Target> {
		/**
		 * The view holds no targets of its own; every read and write goes to allTargets.
		 */
		private XmlElementList<Target> allTargets;
		private boolean mandatory;
		
		public TargetList(XmlElementList<Target> allTargets, boolean mandatory) {
			// Shares parent and element name with the full list so it stands in for that list.
			super(allTargets.getParent(), allTargets.getElementName());
			this.allTargets = allTargets;
			this.mandatory = mandatory;
		}
		
		public boolean isMandatory() {
			return mandatory;
		}
		
		/**
		 * The index is in a list of targets with same mandatory status. This method returns the
		 * index in the allTargets list.
		 * @param index the index in the list of targets with same mandatory status
		 * @return the corresponding index in the allTargets list
		 * @throws IndexOutOfBoundsException if the index is out of bounds
		 */
		private int allTargetsIndex(int index) throws IndexOutOfBoundsException {
			// -1 passes through unchanged to the backing list.
			if (index == -1) return -1;
			
			int i = -1;
			for (int k=0; k<allTargets.size(); k++) {
				if (hasSameMandatoryStatus(allTargets.get(k))) {
					// i is the view position of the last matching target seen; k is that target's
					// position in allTargets.
					if (++i == index) return k;
				}
			}
			
			// One past the last view element maps to the end of allTargets, so appending works.
			// Example: allTargets [M, O, M] in the optional view maps 0 to 1, 1 to 3, and 2
			// throws.
			if (index == i + 1) {
				return allTargets.size();
			} else {
				throw new IndexOutOfBoundsException("Index out of bounds: " + index);
			}
		}
		
		private boolean hasSameMandatoryStatus(Target target) {
			// A missing Mandatory flag is treated as mandatory.
			boolean targetMandatory = target.isMandatory() == null || target.isMandatory();
			return targetMandatory == mandatory;
		}
		
		@Override
		public void add(int index, Target o) throws InvalidValueException {
			// The flag is set before inserting so the new target falls inside this view.
			o.setMandatory(mandatory);
			allTargets.add(allTargetsIndex(index), o);
		}

		@Override
		public <T> void addAsReference(int index, T element)
				throws IllegalArgumentException, InvalidValueException {
			((Target) element).setMandatory(mandatory);
			allTargets.addAsReference(allTargetsIndex(index), element);
		}

		@Override
		public Target remove(int index) throws InvalidValueException {
			return allTargets.remove(allTargetsIndex(index));
		}

		@Override
		public Target set(int index, Target o) throws InvalidValueException {
			o.setMandatory(mandatory);
			return allTargets.set(allTargetsIndex(index), o);
		}

		@Override
		public void _add(int index, Target o) {
			o.setMandatory(mandatory);
			allTargets._add(allTargetsIndex(index), o);
		}

		@Override
		public int indexOf(Object o) {
			// i is advanced before the comparison, so a matching target yields its zero-based view
			// position.
			int i = -1;
			for (Target target : allTargets) {
				if (hasSameMandatoryStatus(target)) {
					i++;
				}
				if (target.equals(o)) return i;
			}
			return -1;
		}

		@Override
		public int size() {
			// Counted on every call with nothing cached, so the size always reflects allTargets;
			// loops calling get() are quadratic.
			int i = 0;
			for (Target target : allTargets) {
				if (hasSameMandatoryStatus(target)) {
					i++;
				}
			}
			return i;
		}

		@Override
		public boolean contains(Object o) {
			return indexOf(o) != -1;
		}

		@Override
		public Target get(int index) {
			return allTargets.get(allTargetsIndex(index));
		}

		@Override
		public boolean isEmpty() {
			return size() == 0;
		}

		@Override
		public int lastIndexOf(Object o) {
			throw new UnsupportedOperationException("Unsupported: lastIndexOf");
		}

		@Override
		protected void removeRange(int fromIndex, int toIndex) {
			throw new UnsupportedOperationException("Unsupported: removeRange");
		}

		@Override
		public Object[] toArray() {
			List<Target> targets = new ArrayList<Target>();
			for (Target target : allTargets) {
				if (hasSameMandatoryStatus(target)) {
					targets.add(target);
				}
			}
			return targets.toArray();
		}

		@Override
		public <T> T[] toArray(T[] array) {
			List<Target> targets = new ArrayList<Target>();
			for (Target target : allTargets) {
				if (hasSameMandatoryStatus(target)) {
					targets.add(target);
				}
			}
			return targets.toArray(array);
		}
	}
}
