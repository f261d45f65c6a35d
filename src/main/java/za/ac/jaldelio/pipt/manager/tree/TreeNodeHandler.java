/*
 * Builds the navigation tree recursively. handle inspects a node's user object, resolving an
 * ElementReference first, picks the child objects for that type, and addChildNodes wraps each one
 * in a new node, appends it and calls handle on it at once, so one call on the root expands the
 * whole subtree depth first. Semesters come from the distinct year and semester pairs of all
 * proposals, and the proposals under a semester are ordered by a user preference. The block, pool
 * and target handlers read the Semester from the second node of the tree path, so those nodes must
 * lie below a semester node. Depending on InputComplexity, the observation,
 * telescope-configuration and payload-configuration levels can be hidden, with their children
 * lifted into the parent.
 */
package za.ac.jaldelio.pipt.manager.tree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import za.ac.jaldelio.datamodel.NavigationTreeNode;
import za.ac.jaldelio.datamodel.Proposal.ProposalYearAndSemester;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.UserPreferences;
import za.ac.jaldelio.pipt.manager.InputComplexity;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ProposalOrganisingPreferencesHandler;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

public class TreeNodeHandler {
    
    //
    // Object Data
    //
    private static UserPreferences userPreferences = PIPTManager.getInstance().getUserPreferences();
    
    
    //
    // Object Handling
    //
    public static void handle(NavigationTreeNode node) {
        
        // get node user object
        Object userObject = node.getUserObject();
        // Only the local variable is replaced: the type checks below see the referenced element,
        // while the tree node keeps the reference itself as its user object.
        if (userObject instanceof ElementReference) {
            ElementReference userObjectRef = (ElementReference) userObject;
            userObject = userObjectRef.referenceHandler().get(userObjectRef);
        }
        
        // handle various types of node
        if (userObject instanceof Proposals) {
            // root node - add semesters
            addChildNodes(node, semesters(((Proposals)userObject).getProposal()));
        }
        // The checks are independent ifs rather than else-ifs, so an object matching several types
        // would get children from each matching branch.
        if (userObject instanceof Semester) {
            // semester node - add proposals
            addChildNodes(node, proposals((Semester)userObject));
        }
        // Proposal here is the phase 1 class from the imports; the phase 2 class is always written
        // with its full package name.
        if (userObject instanceof Proposal) {
            // phase 1 proposal node - add investigators, targets & instruments
            addChildNodes(node, phase1ProposalChildObjects((Proposal)userObject));
        }
        if (userObject instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
            // phase 2 proposal node - add investigators, targets, blocks and pools
            addChildNodes(node, phase2ProposalChildObjects((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)userObject));
        }
        if (userObject instanceof Investigators) {
            // investigators node - add investigators
            addChildNodes(node, ((Investigators)userObject).getInvestigator());
        }
        // Targets are not filtered by semester, so every target of the proposal is listed, only
        // reordered.
        if (userObject instanceof Targets) {
            // targets node - add targets
            addChildNodes(node, sortedTargets(node));
        }
        if (userObject instanceof Proposal.InstrumentConfigurations) {
            // instruments node - add instruments
            addChildNodes(node, ((Proposal.InstrumentConfigurations)userObject).getInstrumentConfiguration());
        }
        if (userObject instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks) {
            // blocks node - add blocks
            addChildNodes(node, sortedBlocks(node));
        }
        if (userObject instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools) {
            // pools node - add pools
            addChildNodes(node, sortedPools(node));
        }
        // The children are pointing references; each is resolved by handle when its own node is
        // processed.
        if (userObject instanceof Block) {
            // block node - add pointings
            addChildNodes(node, blockChildObjects((Block)userObject));
        }
        if (userObject instanceof Pointing) {
            // pointing node - add observations with interposed telescope configurations
            addChildNodes(node, pointingChildObjects((Pointing)userObject));
        }
        if (userObject instanceof Observation) {
            // observation node - add acquisition and interposed telescope configurations
            addChildNodes(node, observationChildObjects((Observation)userObject));
        }
        if (userObject instanceof TelescopeConfig) {
            // telescope configuration - add interposed payload configurations
            addChildNodes(node, telescopeConfigurationChildObjects((TelescopeConfig)userObject));
        }
        if (userObject instanceof PayloadConfig) {
            // payload configuration - add instrument configurations
            addChildNodes(node, ((PayloadConfig)userObject).getInstrument());
        }
    }

    // add child nodes
    private static void addChildNodes(NavigationTreeNode parent, List<?> childUserObjects) {
        // Each child is fully expanded before its next sibling is added, so recursion depth equals
        // tree depth; an empty list adds nothing and leaves the parent a leaf.
        for(Object childUserObject : childUserObjects) {
            NavigationTreeNode childNode = new NavigationTreeNode(childUserObject);
            parent.add(childNode);
            handle(childNode);
        }
    }

    // list of semesters
    private static List<Semester> semesters(List<XmlElement> proposals) {
        
        // set of unique semesters used -- make the list distinct
        Set<ProposalYearAndSemester> semesters = new HashSet<>();
        // Each element must be a datamodel Proposal, otherwise the cast throws ClassCastException.
        // A proposal covering two semesters contributes both pairs, so it later appears under both
        // semester nodes.
        for(XmlElement proposal : proposals) {
            semesters.addAll(((za.ac.jaldelio.datamodel.Proposal)proposal).yearsAndSemesters());
        }
        
        // reverse sort list
        List<ProposalYearAndSemester> semestersList = new ArrayList<>(semesters);
        // Negating the comparison reverses the natural order of ProposalYearAndSemester, so pairs
        // that compare greater come first.
        semestersList.sort((s1, s2) -> -s1.compareTo(s2));
        
        // build sorted list of semesters
        return semestersList.stream()
               .map(s -> new Semester(s.year, s.semester))
                       .collect(Collectors.toList());
        
    }
    
    // list of proposals for a semester
    private static List<za.ac.jaldelio.datamodel.Proposal> proposals(Semester semester) {
        // The proposals come from the global PIPTManager instance rather than from the Proposals
        // object that is the tree root.
        Proposals proposals = PIPTManager.getProposals();
        List<za.ac.jaldelio.datamodel.Proposal> proposalsList = proposals.getProposal().stream()
                .filter(p -> {
                    ProposalYearAndSemester yearAndSemester = new ProposalYearAndSemester(semester.getYear(), semester.getSemester());
                    // Membership relies on ProposalYearAndSemester equality, the same equality
                    // that made the pairs distinct in the HashSet above.
                    return ((za.ac.jaldelio.datamodel.Proposal)p).yearsAndSemesters().contains(yearAndSemester);
                })
                .map(p -> (za.ac.jaldelio.datamodel.Proposal) p)
                .collect(Collectors.toList());


        // A switch on a String throws NullPointerException if the preference is missing; any value
        // other than the three named ones falls through to newest-first ordering.
        String orderingChoice = userPreferences.get("OrderingTreeNodeChoice");
        switch(orderingChoice) {
            case "ascending" :
                return ProposalTreeSort.proposalSortAscending(proposalsList);
            case "descending" :
                return ProposalTreeSort.proposalSortDescending(proposalsList);
            case "oldFirst" :
                return ProposalTreeSort.proposalSortOldFirst(proposalsList);
            default :
                return ProposalTreeSort.proposalSortNewFirst(proposalsList);
        }
    }
    
    // list investigator, target, instruments for phase 1 proposal
    private static List<Object> phase1ProposalChildObjects(Proposal proposal) {
        List<Object> childUserValues = new ArrayList<>();
        // The investigators node is always present; targets and instrument configurations are
        // added only when the proposal requires full details.
        childUserValues.add(proposal.getInvestigators(true));
        if(proposal.fullDetailsRequired()) {
            childUserValues.add(proposal.getTargets(true));
            childUserValues.add(proposal.getInstrumentConfigurations(true));
        }
        return childUserValues;
    }
    
    // list investigator, target, blocks, pools for phase 2 proposal
    private static List<Object> phase2ProposalChildObjects(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal) {
        List<Object> childUserValues = new ArrayList<>();
        // Gravitational wave event proposals get no investigators node; targets, blocks and pools
        // are always added, in that order.
        if (proposal.getProposalType() != ProposalType.GRAVITATIONAL_WAVE_EVENT) {
            childUserValues.add(proposal.getInvestigators(true));
        }
        childUserValues.add(proposal.getTargets(true));
        childUserValues.add(proposal.getBlocks(true));
        childUserValues.add(proposal.getPools(true));
        return childUserValues;
    }
    
    // return sorted pools
    private static List<Pool> sortedPools(NavigationTreeNode poolsNode) {
         
        // get semester from tree, as it is not directly available from objects
        Semester semester = (Semester)((NavigationTreeNode)poolsNode.getPath()[1]).getUserObject();
        
        // get pools
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools pools = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools)poolsNode.getUserObject();     
        // Only pools matching the year and semester of the enclosing semester node are shown, so
        // one proposal can list different pools under different semesters.
        List<Pool> poolList = pools.pools(semester.getYear(), semester.getSemester());
        
        // sort pools
        return sortPools(poolList);
    }
    
    // return sorted blocks
    private static List<Block> sortedBlocks(NavigationTreeNode blocksNode) {
         
        // get semester from tree
        Semester semester = (Semester)((NavigationTreeNode)blocksNode.getPath()[1]).getUserObject();
        
        // get blocks
        za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks blocks = (za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks)blocksNode.getUserObject();     
        List<Block> blockList = blocks.blocks(semester.getYear(), semester.getSemester());
        
        // sort blocks
        return sortBlocks(blockList);
    }
    
    // return sorted targets
    private static List<Target> sortedTargets(NavigationTreeNode targetsNode) {
                 
         // get semester from tree
        Semester semester = (Semester)((NavigationTreeNode)targetsNode.getPath()[1]).getUserObject();
         
         // get targets
         Targets targets = (Targets)targetsNode.getUserObject();
         // The semester is read from the path but not used here.
         List<Target> targetList = targets.getTarget();
        
         // sort targets
         return sortTargets(targetList);  
     }
  
    // list pointings of the subsubblocks in a block
    private static List<?> blockChildObjects(Block block) {
        // Pointing references from all sub-sub-blocks are concatenated in sub-sub-block order, and
        // duplicates are kept.
        List<ElementReference> pointingRefs = new ArrayList<>();
        for(SubSubBlock subSubBlock : block.subSubBlocks()) {
            pointingRefs.addAll(subSubBlock.getPointing());
        }
        return pointingRefs;
    }
    
    // list observations in a pointing
    private static List<?> pointingChildObjects(Pointing pointing) {
        InputComplexity inputComplexity = InputComplexity.getInstance( pointing.proposal() );
        List<Object> childObjects = new ArrayList<>();
        // When observations are hidden, each observation's own children (its acquisition and
        // telescope configurations, or what replaces them) are placed directly under the pointing.
        if(inputComplexity.isIgnored(Observation.class)) {
            for(Observation observation : pointing.observations()) {
                childObjects.addAll(observationChildObjects(observation));
            }
        }
        else {
            childObjects.addAll(pointing.getObservation());
        }
        return childObjects;
    }
    
    // list acquisition and telecope configurations in an observation
    private static List<?> observationChildObjects(Observation observation) {
        InputComplexity inputComplexity = InputComplexity.getInstance( observation.proposal() );
        List<Object> childObjects = new ArrayList<>();
        // The acquisition is always the first child of an observation, ahead of any telescope
        // configurations.
        childObjects.add(observation.getAcquisition(true));
        if(inputComplexity.isIgnored(TelescopeConfig.class)) {
            for(TelescopeConfig telescopeConfig : observation.telescopeConfigurations(false)) {
                childObjects.addAll(telescopeConfigurationChildObjects(telescopeConfig));
            }
        }
        else {
            childObjects.addAll(observation.getTelescopeConfig());
        }
        return childObjects;
    }
    
    // list instrument configuration (telescope configuration is hidden in tree) 
    private static List<?> telescopeConfigurationChildObjects(TelescopeConfig telescopeConfig) {
        InputComplexity inputComplexity = InputComplexity.getInstance( telescopeConfig.proposal() );
        // When payload configurations are hidden, the instrument references stand in for them
        // directly; chained with the hidden levels above, the instruments can sit straight under a
        // pointing or observation.
        if(inputComplexity.isIgnored(PayloadConfig.class)) {
            return telescopeConfig.instrumentRefs(false);
        }
        else {
            return telescopeConfig.getPayloadConfig();
        }
    }
    
    // return pools sorted
    public static List<Pool> sortPools(List<Pool> pools) {
        // The input list is copied so sorting never reorders the caller's list.
        ArrayList<Pool> sorted = new ArrayList<>(pools);
        sorted.sort(TreeNodeHandler::comparePools);
        return sorted;
    }

    // compare pools
    public static int comparePools(Pool p1, Pool p2) {
        // Pools are ordered by display text ignoring case; only when two texts match, such as
        // "Pool A" and "pool a", do their pool codes decide.
        int compareValue = p1.toString().compareToIgnoreCase(p2.toString());
        if (compareValue != 0) {
            return compareValue;
        }
        return p1.getPoolCode().compareTo(p2.getPoolCode());

    }

    // return blocks sorted
    public static List<Block> sortBlocks(List<Block> blocks) {
        ArrayList<Block> sorted = new ArrayList<>(blocks);
        sorted.sort(TreeNodeHandler::compareBlocks);
        return sorted;
    }
    
    // return targets sorted
    public static List<Target> sortTargets(List<Target> targets) {
        ArrayList<Target> sorted = new ArrayList<>(targets);
        sorted.sort(TreeNodeHandler::compareTargets);
        return sorted;
    }
    
    // compare blocks
    public static int compareBlocks(Block b1, Block b2) {

        // Left at zero when right-ascension ordering is not selected, so the comparison falls
        // through to the display text.
        Integer compareValue = 0;
        // if preferences include sorting by right ascension, use it
        if (ProposalOrganisingPreferencesHandler.getBlockOrderingChoice()
                .equals("byRightAscension")) {
            // Blocks whose target cannot be obtained, or whose target lacks a right ascension, all
            // rank as 0.0 and are then ordered among themselves by display text and code.
            compareValue = rightAscension(b1).compareTo(rightAscension(b2));
        }
        if (compareValue != 0) {
            return compareValue;
        }
        // this is just for fallback ordering when right ascension
        // doesn't give the proper ordering
        compareValue = b1.toString().compareToIgnoreCase(b2.toString());
        if (compareValue != 0) {
            return compareValue;
        }
        // The block code is the last tie-break, after right ascension and display text.
        return b1.getBlockCode().compareTo(b2.getBlockCode());
    }
    
    private static Double rightAscension(Block block) {
        Target target;
        try {
            target = block.target();
        }
        catch(Exception e) {
            // Any exception from block.target() is treated as a right ascension of 0.0, so sorting
            // never stops on a block without a usable target.
            return 0.0;
        }
        return TreeNodeHandler.rightAscension(target);
        
    }
    
    public static int compareTargets(Target t1, Target t2) {

        int compareValue = 0;
        // if preferences include sorting by right ascension, use it
        if (ProposalOrganisingPreferencesHandler.getTargetOrderingChoice()
                .equals("byRightAscension")) {
            // Targets use the same right-ascension rule as blocks but have no code tie-break;
            // targets with equal display text keep their list order because List.sort is stable.
            compareValue = rightAscension(t1).compareTo(rightAscension(t2));
        }
        if (compareValue != 0) {
            return compareValue;
        }
        // this is just for fallback ordering when right ascension
        // doesn't give the proper ordering
        return t1.toString().compareToIgnoreCase(t2.toString());
    }

    private static Double rightAscension(Target target) {
        // Each missing link in the chain from target to coordinates, right ascension and angle
        // yields 0.0 instead of a null.
        if (target == null) {
            return 0.0;
        }
        Coordinates coordinates = target.getCoordinates();
        if (coordinates == null) {
            return 0.0;
        }
        RightAscension ra = coordinates.getRightAscension();
        if (ra == null) {
            return 0.0;
        }
        Double raAngle = ra.toAngle();
        if (raAngle == null) {
            return 0.0;
        }
        return raAngle;
    }
}
