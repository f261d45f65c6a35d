package za.ac.jaldelio.pipt.manager.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import za.ac.jaldelio.datamodel.CalibrationSetup;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.NavigationTreeNode;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.InputComplexity;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.InstrumentConfiguration;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pool;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SubSubBlock;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TelescopeConfig;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigators;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Targets;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ProposalType;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * tree model for the NavigationTreeView.
 */
public class NavigationTreeModel extends DefaultTreeModel {
    /**
     * This list is public and separate from the listener list that DefaultTreeModel keeps.
     */
    public List<TreeModelListener> listeners=new ArrayList<TreeModelListener>();
    /**
     * This field is never assigned; the root is held by the superclass and read through getRoot().
     */
    private NavigationTreeNode root;

    public NavigationTreeModel(NavigationTreeNode root) {
        super(root);

    }

    /**
     * returns for a specified element all tree paths to that element.
     * This method takes into account the structure of the tree, the input complexity and the potential references.
     *
     * @param element the element to be identified
     * @return {@code TreePath}s pointing to the element
     */
    public List<TreePath> pathsForElement(XmlElement element) {
        // A null element has no paths; the result is an empty, modifiable list.
        if (element == null) {
            return new ArrayList<TreePath>();
        }
        // if the element is the Proposals container element, then there is only one path
        if (element instanceof Proposals) {
            // The Proposals container is the root node itself.
            TreePath path = new TreePath(getRoot());
            return Collections.singletonList(path);
        }
        // if the proposal of the element is unknown, return an empty list of paths
        if (element.proposal() == null) {
            // Elements that are detached from a proposal cannot be located, since the input
            // complexity is per proposal.
            return new ArrayList<TreePath>();
        }

        // The input complexity decides which element types are missing from the tree, so a hidden
        // type is mapped to the visible ancestors it is shown under.
        InputComplexity input = InputComplexity.getInstance(element.proposal());

        // if observations are ignored, the paths to all pointings containing the observation are used
        if (element instanceof Observation && (input.isIgnored(Observation.class))) {
            // find all pointings that contain that observation:
            List<TreePath> array = new ArrayList<TreePath>();
            // An element can be referenced from several places, so each such ancestor contributes
            // its own paths. The recursion handles ancestors that are hidden as well.
            for (Pointing aPointing : element.allAncestorsOfType(Pointing.class)) {
                array.addAll(pathsForElement(aPointing));
            }
            return array;
            // else if telescope config is ignored, then the paths to all its observations are used
        } else if (element instanceof TelescopeConfig && (input.isIgnored(TelescopeConfig.class))) {
            // find all observations that contain that telescope config:
            List<TreePath> array = new ArrayList<TreePath>();
            // Several observations may share one telescope config, so every observation holding it
            // contributes a path.
            for (Observation aObs : element.allAncestorsOfType(Observation.class)) {
                array.addAll(pathsForElement(aObs));
            }
            return array;
            // else if payload config is ignored, then the paths to all its telescope configs are used
        } else if (element instanceof PayloadConfig && (input.isIgnored(PayloadConfig.class))) {
            // find all telescope configs that contain that payload config:
            List<TreePath> array = new ArrayList<TreePath>();
            // A hidden payload config is shown through every telescope config that uses it.
            for (TelescopeConfig aTelescopeConfig : element.allAncestorsOfType(TelescopeConfig.class)) {
                array.addAll(pathsForElement(aTelescopeConfig));
            }
            return array;
            // for a SubSubBlock that is not shown the paths to all its sub-blocks are used
        } else if (element instanceof SubSubBlock && !isTreeNode(element, element.proposal())) {
            // find all the sub-blocks that contain the subsubblock:
            List<TreePath> array = new ArrayList<TreePath>();
            // Sub-sub-blocks that the detail information hides are mapped to their sub-blocks.
            for (SubBlock aSubBlock : element.allAncestorsOfType(SubBlock.class)) {
                array.addAll(pathsForElement(aSubBlock));
            }
            return array;
            // for a SubBlock that is not shown the paths to all its blocks are used
        } else if (element instanceof SubBlock && !isTreeNode(element, element.proposal())) {
            // find all the blocks that contain the subblock:
            List<TreePath> array = new ArrayList<TreePath>();
            // Sub-blocks that the detail information hides are mapped to their blocks.
            for (Block aBlock : element.allAncestorsOfType(Block.class)) {
                array.addAll(pathsForElement(aBlock));
            }
            return array;
        } else {
            // find the nearest element (the element itself or an ancestor) which is shown in the tree
            XmlElement el;
            // Walk up the parents until an element that has a tree node is reached. If none is
            // found, el is null and no node will match.
            for (el = element; el != null; el = el.getParent()) {
                if (isTreeNode(el, element.proposal())) {
                    break;
                }
            }

            //return a new array with the path from root node to target
            List<TreePath> paths = new ArrayList<TreePath>();
            // The search starts at the root and explores every branch, because one element may
            // appear under several nodes.
            List<NavigationTreeNode> path=Collections.singletonList((NavigationTreeNode)getRoot());
            addPaths(path,el,paths);
            // Only this branch returns an unmodifiable list; the branches above return modifiable
            // ones.
            return Collections.unmodifiableList(paths);
        }
    }

    private void addPaths(List<NavigationTreeNode> path, Object el, List<TreePath> paths) {
        // Depth-first search: the path is only ever extended, and each child gets a new copy of
        // the path so branches do not share state.
        final NavigationTreeNode lastNode = path.get(path.size()-1);
        Object pathObject = lastNode.getUserObject();
        // A node may hold a reference instead of the element itself, so it is resolved before
        // comparing.
        if (pathObject instanceof ElementReference) {
            ElementReference path_ref=(ElementReference) pathObject;
            pathObject=path_ref.referenceHandler().get((ElementReference)pathObject);
        }
        // Once a match is found, the search does not continue below that node.
        if (pathObject!=null && pathObject.equals(el)) {
            // if the userobject of the lastNode is equal to the target then the path points to the desired element and we're done
            TreePath newPath=new TreePath(path.toArray(new NavigationTreeNode[0]));
            paths.add(newPath);
        }else {
            ArrayList<NavigationTreeNode> path_array;
            for(int i=0; i<lastNode.getChildCount();i++) {
                // for every child of the last node on the path add a new path containing that child and call addpaths
                path_array=new ArrayList<NavigationTreeNode>(path);
                path_array.add((NavigationTreeNode)lastNode.getChildAt(i));
                addPaths(path_array,el,paths);
            }
        }
    }

    /**
     * check whether an element can be added to the tree view
     * @param xmlElement the element to check
     * @param proposal the proposal whose detail information is considered
     * @return true if {@code xmlElement} can be added to the tree view
     */
    public static boolean isTreeNode(XmlElement xmlElement, Proposal proposal) {
        // The Proposals container is the only element that can be a tree node without a proposal.
        if(proposal==null && !(xmlElement instanceof Proposals)) {
            return false;
        }
        // the detail information determines which elements are shown
        DetailInformation req = proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal ?
                ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getDetail(true).getRequestedElements(true) : null;

        // A reference is judged by the element it refers to. A non-null proposal is needed here,
        // so a Proposals reference would fail.
        if(xmlElement instanceof ElementReference) {
            // in case the element is, for example, an (Instrument) reference, the element it refers to is determined
            XmlElement referencedObject=proposal.referenceHandler().get((ElementReference)xmlElement);
            // if the reference cannot be resolved, the last referenced element is used
            if(referencedObject==null) {
                // When resolution fails, the element referenced last is used so that the node is
                // not dropped.
                referencedObject=((ElementReference)xmlElement).getReferencedLast();
            }
            xmlElement = referencedObject;
        }
        // A reference that resolves to nothing is not shown.
        if (xmlElement == null) {
            return false;
        }
        // the element's type must be a tree node type, and telescope configs, payload configs, instruments and
        // calibration setups are not shown within an acquisition or if the detail information hides them
        return isTreeNodeType(xmlElement.getClass(), proposal) &&
                (!(xmlElement instanceof TelescopeConfig) || req == null || (req.isShowTelescopeConfig() && (xmlElement.ancestor(Acquisition.class) == null))) &&
                (!(xmlElement instanceof PayloadConfig) || ((xmlElement.ancestor(Acquisition.class) == null) && (req == null || req.isShowPayloadConfig()))) &&
                ((!(xmlElement instanceof Instrument) && !(xmlElement instanceof CalibrationSetup)) || (xmlElement.ancestor(Acquisition.class) == null));
    }

    /**
     * check whether elements of a certain class can be added to the tree view
     * @param type the element type to check
     * @param proposal the proposal whose detail information is considered
     * @return true if elements {@code type} can be added to the tree view
     */
    public static boolean isTreeNodeType(Class<? extends XmlElement> type, Proposal proposal) {
        // Every type needs a proposal, including Proposals itself, which isTreeNode checks
        // separately.
        if(proposal == null) {
            return false;
        }
        DetailInformation req = proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal ?
                ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).getDetail(true).getRequestedElements(true) : null;

        // Investigators and Investigator are hidden for gravitational wave event proposals.
        boolean isGW = proposal.getProposalType() == ProposalType.GRAVITATIONAL_WAVE_EVENT;

        // investigators are hidden in gravitational wave proposals
        return type.equals(Proposals.class) || Proposal.class.isAssignableFrom(type) ||
                (type.equals(Investigators.class) && !isGW) || (type.equals(Investigator.class) && !isGW) ||
                type.equals(Targets.class) || type.equals(Target.class) ||
                type.equals(za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.InstrumentConfigurations.class) ||

                type.equals(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Blocks.class) ||
                type.equals(Block.class) ||

                type.equals(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.Pools.class) || type.equals(Pool.class) ||

                // the following items are only tree nodes if the detail information requests them
                (req != null && type.equals(SubBlock.class) && req.isShowSubBlock()) ||
                (req != null && type.equals(SubSubBlock.class) && req.isShowSubSubBlock()) ||
                type.equals(Pointing.class) ||
                (req != null && type.equals(Observation.class) && req.isShowObservation()) ||
                type.equals(Acquisition.class) ||
                (req != null && type.equals(TelescopeConfig.class) && req.isShowTelescopeConfig()) ||
                (req != null && type.equals(PayloadConfig.class) && req.isShowPayloadConfig()) ||
                ((proposal.getPhase().longValue() == 1L) && InstrumentConfiguration.class.isAssignableFrom(type)) ||
                ((proposal.getPhase().longValue() != 1L) && Instrument.class.isAssignableFrom(type)) ||
                ((proposal.getPhase().longValue() != 1L) && CalibrationSetup.class.isAssignableFrom(type));
    }

}
