/*
 * Chooses how the navigation tree reads the children of a document element. A static table maps
 * element classes to per-type child accessors, and newInstance pairs the accessor that fits the
 * given element with that element in a TreeNodeAccessImpl. The accessors in the table are created
 * once and shared by every wrapper handed out, while each call returns a new wrapper bound to its
 * own parent. An element whose class fits no entry gets a fresh LeafAccess.
 */
package za.ac.jaldelio.pipt.manager.tree;

import java.util.HashMap;
import java.util.Map;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.impl.BlocksChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.CalibrationBlocksChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.DefaultChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.ElementReferenceChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.InstrumentConfigurationsChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.InvestigatorsChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.LeafAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.Phase1ProposalChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.Phase2ProposalChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.Phase2TargetChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.PoolChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.PoolsChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.ProposalsChildAccess;
import za.ac.jaldelio.pipt.manager.tree.impl.TargetsChildAccess;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.CalibrationBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Factory for all types of document nodes. 
 * 
 */
public class TreeNodeAccessFactory {
	
	
	/**
	 * This map is raw-typed so that accessors for different element types can share one map. It is
	 * filled on the first call to newInstance and never changed afterwards.
	 */
	private static Map<Class<?>, TreeNodeAccessForType> accessForTypeMap;
	
	
	public static <T extends XmlElement> TreeNodeAccess newInstance(T parent) {
		if (accessForTypeMap == null) {
			// initialise map
			accessForTypeMap = new HashMap<Class<?>, TreeNodeAccessForType>();
			accessForTypeMap.put(Proposals.class, new ProposalsChildAccess());
			accessForTypeMap.put(Proposal.class, new Phase1ProposalChildAccess());
			// Two different Proposal classes are keys here. The imported one on the line above is
			// the phase 1 class, and this fully qualified one is the phase 2 class; each has its
			// own accessor.
			accessForTypeMap.put(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class, new Phase2ProposalChildAccess());
			accessForTypeMap.put(Investigators.class, new InvestigatorsChildAccess());
			accessForTypeMap.put(Targets.class, new TargetsChildAccess());
			accessForTypeMap.put(Target.class, new Phase2TargetChildAccess());
			accessForTypeMap.put(Proposal.InstrumentConfigurations.class, new InstrumentConfigurationsChildAccess());
			accessForTypeMap.put(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks.class, new BlocksChildAccess());
			accessForTypeMap.put(Block.class, new DefaultChildAccess<Block>());
			accessForTypeMap.put(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.CalibrationBlocks.class, new CalibrationBlocksChildAccess());
			accessForTypeMap.put(CalibrationBlock.class, new DefaultChildAccess<CalibrationBlock>());
			accessForTypeMap.put(SubBlock.class, new DefaultChildAccess<SubBlock>());
			accessForTypeMap.put(SubSubBlock.class, new DefaultChildAccess<SubSubBlock>());
			accessForTypeMap.put(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools.class, new PoolsChildAccess());
			accessForTypeMap.put(Pool.class, new PoolChildAccess());
			accessForTypeMap.put(Pointing.class, new DefaultChildAccess<Pointing>());
			accessForTypeMap.put(Observation.class, new DefaultChildAccess<Observation>());
			accessForTypeMap.put(TelescopeConfig.class, new DefaultChildAccess<TelescopeConfig>());
			accessForTypeMap.put(PayloadConfig.class, new DefaultChildAccess<PayloadConfig>());
			accessForTypeMap.put(CalibrationSetup.class, new DefaultChildAccess<CalibrationSetup>());
			accessForTypeMap.put(ElementReference.class, new ElementReferenceChildAccess());
		}
		
		// The unchecked assignment from the raw map value to TreeNodeAccessForType<T> relies on
		// each accessor having been registered under the class it handles.
		TreeNodeAccessForType<T> accessForType = null;
		// Keys match by assignability, so a subclass of a registered class also finds that entry.
		// The loop does not stop at the first match, so when several keys fit, the one kept is the
		// last in the HashMap's iteration order.
		for (Class<?> key: accessForTypeMap.keySet()) {
			if (key.isAssignableFrom(parent.getClass())) {
				accessForType = accessForTypeMap.get(key);
			}			
		}
		// When no registered class fits the element's class, a new LeafAccess is made for this
		// call only and is not stored in the map.
		if (accessForType == null) {
			accessForType = new LeafAccess<T>();
		}
		
		// The element is bound into the returned wrapper, so callers ask it for children without
		// passing the parent again.
		return new TreeNodeAccessImpl<T>(parent, accessForType);
	}
	
	
}
