/*
 * Supplies tree children for the phase 2 observing hierarchy, from blocks and calibration blocks
 * down to instruments. Each public method recomputes the child list through childNodes, so nothing
 * is cached and every call reflects the proposal's current state. childNodes chooses the children
 * by the parent's runtime type. Where the proposal's InputComplexity marks an intermediate type as
 * ignored, it skips that level and returns the children of the first referenced element. isLeaf
 * decides separately, from the proposal's detail settings, which nodes are leaves.
 */
package za.ac.jaldelio.pipt.manager.tree.impl;

import java.util.ArrayList;
import java.util.List;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.InputComplexity;
import za.ac.jaldelio.pipt.manager.tree.TreeNodeAccessForType;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Default implementation of {@link TreeNodeAccess}. It returns the element's child list (if any)
 * as the tree node access.
 * 
 */
public class DefaultChildAccess<T> implements TreeNodeAccessForType<T> {

	@Override
	public XmlElement getChildAt(T parent, int index) throws IndexOutOfBoundsException {
		return childNodes((XmlElement) parent).get(index);
	}

	@Override
	public int getChildCount(T parent) {
		return childNodes((XmlElement) parent).size();
	}

	@Override
	public int getIndexOfChild(T parent, Object child) {
		// Because the list is rebuilt on each call, this index only matches earlier results while
		// the proposal and its input complexity are unchanged.
		return childNodes((XmlElement) parent).indexOf(child);
	}

	@Override
	public boolean isLeaf(Object node) {
		// A node outside any proposal counts as a leaf, which also keeps the getDetail call below
		// from running on null.
		Proposal proposal = (Proposal) ((XmlElement) node).proposal();
		if (proposal == null) return true;
		DetailInformation details = proposal.getDetail(true).getRequestedElements();

		// For example, with telescope config shown but payload config hidden, a TelescopeConfig is
		// not a leaf and a PayloadConfig is. Investigator and Target nodes are leaves whatever the
		// settings.
		return ((node instanceof TelescopeConfig) && (!details.isShowTelescopeConfig() && !details.isShowPayloadConfig()))
				|| ((node instanceof PayloadConfig) && !details.isShowPayloadConfig())
				|| (node instanceof Investigator) || (node instanceof Target);
	}

	/**
	 * Throws NullPointerException for a null parent or one outside a proposal, and
	 * IllegalArgumentException for an unsupported type.
	 */
	private static List<? extends XmlElement> childNodes(XmlElement parent) {
		// The recursive calls below pass whatever the reference handler resolved, so an unresolved
		// reference surfaces here.
		if (parent == null) {
			throw new NullPointerException("null passed as parent (which might be due to an unresolved reference)");
		}

		Proposal proposal = (Proposal) parent.proposal();
		if (proposal == null) {
			throw new NullPointerException("Parent node isn't contained in a proposal: " + parent);
		}

		ReferenceHandler referenceHandler = proposal.referenceHandler();
		InputComplexity inputComplexity = InputComplexity.getInstance(proposal);

		// Block: depending on the input complexity, return the referenced SubBlock's children instead 
		if (parent instanceof Block) {
			List<ElementReference> subBlockList = ((Block) parent).getSubBlock();
			// Only the first reference is followed when SubBlock is ignored. With references r1
			// and r2, the Block shows the children of r1's SubBlock, and r2 does not appear. An
			// empty list is returned as is.
			if (subBlockList.size() != 0 && inputComplexity.isIgnored(SubBlock.class)) {
				SubBlock subBlock = referenceHandler.get(SubBlock.class, subBlockList.get(0));
				return childNodes(subBlock);
			} else {
				return subBlockList;
			}
		}

		// CalibrationBlock: return CalibrationSetup's	
		else if (parent instanceof CalibrationBlock) {
			return  ((CalibrationBlock) parent).getCalibrationSetups(true).getCalibrationSetup();

			// SubBlock: depending on the input complexity, return the referenced SubSubBlock's children instead
		} else if (parent instanceof SubBlock) {
			List<ElementReference> subSubBlockList = ((SubBlock) parent).getSubSubBlock();
			// This uses the same skip rule as Block, and skips chain: with both SubBlock and
			// SubSubBlock ignored, a Block's children are the Pointings of its first SubSubBlock.
			if (subSubBlockList.size() != 0 && inputComplexity.isIgnored(SubSubBlock.class)) {
				SubSubBlock subSubBlock = referenceHandler.get(SubSubBlock.class, subSubBlockList.get(0));	
				return childNodes(subSubBlock);
			} else {
				return subSubBlockList;
			}

			// SubSubBlock: return Pointing's as children
		} else if (parent instanceof SubSubBlock) {
			return ((SubSubBlock) parent).getPointing();

			// Pointing: depending on the input complexity, return the referenced Observation's children instead
		} else if (parent instanceof Pointing) {
			List<ElementReference> observationList = ((Pointing) parent).getObservation();
			// When Observation is ignored, a Pointing's children become the first Observation's
			// acquisition and telescope entries.
			if (observationList.size() != 0 && inputComplexity.isIgnored(Observation.class)) {
				Observation observation = referenceHandler.get(Observation.class, observationList.get(0));	
				return childNodes(observation);
			} else {
				return observationList;
			}

			// Observation: return Acquisition and TelescopeConfig as children (depending on the input complexity)
		} else if (parent instanceof Observation) {
			ElementReference acquisition = ((Observation) parent).getAcquisition();
			// A fresh list is built here. The acquisition, when present, comes first, so telescope
			// entries start at index 1 in that case and at 0 otherwise.
			List<XmlElement> elements = new ArrayList<XmlElement>();
			if (acquisition != null) elements.add(acquisition);	
			List<ElementReference> telescopeConfigList = ((Observation) parent).getTelescopeConfig();
			// If PayloadConfig is also ignored, this recursion appends the first PayloadConfig's
			// instruments after the acquisition.
			if (telescopeConfigList.size() != 0 && inputComplexity.isIgnored(TelescopeConfig.class)) {
				TelescopeConfig telescopeConfig = referenceHandler.get(TelescopeConfig.class, telescopeConfigList.get(0));
				elements.addAll(childNodes(telescopeConfig));
			} else {
				elements.addAll(telescopeConfigList);
			}
			return elements;

			// TelescopeConfig: depending on the input complexity, return the referenced PayloadConfig's children instead 
		} else if (parent instanceof TelescopeConfig) {
			List<ElementReference> payloadConfigList = ((TelescopeConfig) parent).getPayloadConfig();
			if (payloadConfigList.size() != 0 && inputComplexity.isIgnored(PayloadConfig.class)) {
				PayloadConfig payloadConfig = referenceHandler.get(PayloadConfig.class, payloadConfigList.get(0));
				return childNodes(payloadConfig);
			} else {
				return payloadConfigList;
			}

			// PayloadConfig: return instruments as children
		} else if (parent instanceof PayloadConfig) {
			return ((PayloadConfig) parent).getInstrument();

			// CalibrationSetup: return Instrument's as children
		} else if (parent instanceof CalibrationSetup) {
			return ((CalibrationSetup) parent).getInstrument();

		} else {	
            // Any parent type not matched above is rejected here.
            throw new IllegalArgumentException("Unsupported parent type: " + parent.getClass().getSimpleName());
        }
    }		
}
