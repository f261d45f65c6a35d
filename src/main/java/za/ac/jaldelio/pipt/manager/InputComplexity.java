/*
 * Decides, for each proposal, which levels of the phase 2 block hierarchy are hidden or could be
 * hidden. One instance per proposal is cached in a static map, and the constructor reads the
 * proposal's requested-detail settings once, for phase 2 proposals only. isIgnored answers from
 * those settings. isIgnorable inspects the actual content: a level can be hidden when every parent
 * holds exactly one element of that type and, for most levels, every such element iterates exactly
 * once. getEquivalentType reports Pointing as Observation when observations are hidden.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;

public class InputComplexity {

	/**
	 * Keyed by the proposal's equals and hashCode. Entries are never removed, so each proposal
	 * keeps returning the same instance.
	 */
	private static Map<Proposal,InputComplexity> inputComplexityInstances = new HashMap<Proposal,InputComplexity>();
	private Proposal proposal;
	/**
	 * Stays null for proposals that aren't phase 2, which makes isIgnored return false for every
	 * type.
	 */
	private DetailInformation detail;

	/**
	 * Creates and stores the instance on first request; later calls return the cached one.
	 */
	public static InputComplexity getInstance(Proposal proposal) {
		if (!inputComplexityInstances.containsKey(proposal)) {
			InputComplexity inputComplexity = new InputComplexity(proposal);
			inputComplexityInstances.put(proposal, inputComplexity);
		}
		return inputComplexityInstances.get(proposal);
	}
	
	private InputComplexity(Proposal proposal) {
		this.proposal = proposal;
		if (proposal.getProposalPhase() == 2) {
			// The cast is guarded by the phase check above.
			this.detail = ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)proposal).getDetail(true).getRequestedElements(true);
		} else {
			this.detail = null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public boolean isIgnored(Class<? extends XmlElement> elementType) {
		if (this.detail == null) {
			return false;
		}
		// Only these five types follow the detail settings. Any other type, such as Block or
		// Pointing, is never reported as ignored.
		if (elementType.equals(SubBlock.class)) {
			return !detail.isShowSubBlock();
		} else if (elementType.equals(SubSubBlock.class)) {
			return !detail.isShowSubSubBlock();
		} else if (elementType.equals(Observation.class)) {
			return !detail.isShowObservation();
		} else if (elementType.equals(TelescopeConfig.class)) {
			return !detail.isShowTelescopeConfig();
		} else if (elementType.equals(PayloadConfig.class)) {
			return !detail.isShowPayloadConfig();
		}
		return false;
	}
	
	@SuppressWarnings("unchecked")
	public boolean isIgnorable(Class<? extends XmlElement> elementType) {
		// Non-phase-2 proposals never allow hiding a level.
		if (((XmlElement)proposal).getProposalPhase() != 2) return false;
		za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)this.proposal;
		if (elementType.equals(SubBlock.class)) {
			for (Block block: proposal.getBlocks(true).getBlock()) {
				// Blocks holding 1 and 2 sub-blocks give false. So does any sub-block whose
				// iterations value is null, even though null counts as an unset value rather than
				// a number other than 1.
				if (block.getSubBlock().size() != 1) {
					return false;
				}
			}
			for (SubBlock subBlock: proposal.getSubBlocks(true).getSubBlock()) {
				if (subBlock.getIterations() == null || subBlock.getIterations() != 1) {
					return false;
				}
			}
		} else if (elementType.equals(SubSubBlock.class)) {
			for (SubBlock subBlock: proposal.getSubBlocks(true).getSubBlock()) {
				if (subBlock.getSubSubBlock().size() != 1) {
					return false;
				}
			}
			for (SubSubBlock subSubBlock: proposal.getSubSubBlocks(true).getSubSubBlock()) {
				if (subSubBlock.getIterations() == null || subSubBlock.getIterations() != 1) {
					return false;
				}
			}
		} else if (elementType.equals(Pointing.class)) {
			// For pointings only the count per sub-sub-block is checked; there is no iterations
			// condition.
			for (SubSubBlock subSubBlock: proposal.getSubSubBlocks(true).getSubSubBlock()) {
				if (subSubBlock.getPointing().size() != 1) {
					return false;
				}
			}
		} else if (elementType.equals(TelescopeConfig.class)) {
			for (Observation observation: proposal.getObservations(true).getObservation()) {
				if (observation.getTelescopeConfig().size() != 1) {
					return false;
				}
			}
			for (TelescopeConfig telescopeConfig: proposal.getTelescopeConfigurations(true).getTelescopeConfig()) {
				if (telescopeConfig.getIterations() == null || telescopeConfig.getIterations() != 1) {
					return false;
				}
			}
		} else if (elementType.equals(PayloadConfig.class)) {
			for (TelescopeConfig telescopeConfig: proposal.getTelescopeConfigurations(true).getTelescopeConfig()) {
				if (telescopeConfig.getPayloadConfig().size() != 1) {
					return false;
				}
			}		
		} else {
			// Types not handled above, such as Block, can never be hidden.
			return false;
		}
		return true;
	}
	
	/**
	 * Only Pointing is remapped, and only when the proposal hides the Observation level. A null
	 * proposal leaves every type unchanged.
	 */
	public static Class<?> getEquivalentType(Class<?> realType, Proposal proposal) {
		if (realType.equals(Pointing.class) && proposal != null) {
			InputComplexity inputComplexity = InputComplexity.getInstance(proposal);
			if (inputComplexity.isIgnored(Observation.class)) {
				return Observation.class;
			}
		}
		return realType;
	}
	
	/**
	 * Uses the element's runtime class and its own proposal.
	 */
	public static Class<?> getEquivalentType(XmlElement element) {
		return getEquivalentType(element.getClass(), element.proposal());
	}
}
