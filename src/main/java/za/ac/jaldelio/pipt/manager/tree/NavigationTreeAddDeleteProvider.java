package za.ac.jaldelio.pipt.manager.tree;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.NavigationTreeNode;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AddDeleteProvider;
import za.ac.jaldelio.pipt.manager.InputComplexity;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.DetailInformation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Provides the indices at which new elements are added or inserted relative to a navigation tree node.
 */
class NavigationTreeAddDeleteProvider implements AddDeleteProvider {
    /**
     * The tree is stored, but index calculation uses only the node.
     */
    private NavigationTree tree;
    private NavigationTreeNode node;

    public NavigationTreeAddDeleteProvider(NavigationTree tree, NavigationTreeNode node) {
        this.tree = tree;
        this.node = node;
    }

    @Override
    public int addIndex(boolean isAddAction, boolean before, Class<? extends XmlElement> type, XmlElement newElement) {
        // The parent is needed only for insertions, where the index is relative to the node's
        // position among its siblings.
        NavigationTreeNode parent = (NavigationTreeNode)node.getParent();

        if (isAddAction) {
            Observation observation = null;

            // Only reference elements can lead to an observation here; for other elements the
            // child is appended.
            if (newElement instanceof ElementReference) {
                // if the new element is a reference, obtain the element that the reference references
                XmlElement referencedElement = newElement.referenceHandler().get((ElementReference)newElement);

                // With observations hidden, a pointing node stands for its first observation, so
                // the observation's acquisition decides the index.
                if (referencedElement instanceof Pointing && InputComplexity.getInstance(newElement.proposal()).isIgnored(Observation.class)) {
                    // if observations are ignored, the pointing's (first) observation is used instead
                    Pointing pointing = (Pointing)referencedElement;
                    // The pointing is assumed to have at least one observation reference.
                    observation = newElement.referenceHandler().get(Observation.class, (Reference) pointing.getObservation().get(0));
                }

                if (referencedElement instanceof Observation) {
                    observation = (Observation)referencedElement;
                }
            }

            // An existing acquisition sits last under the node, so other children go before it.
            // For example, with 3 children and an acquisition the index is 2.
            if (observation != null) {
                if (!type.equals(Acquisition.class)) {
                    // if the observation has an acquisition, the new child is added just before the last node
                    return observation.getAcquisition() != null ? node.getChildCount()-1 : node.getChildCount();

                } else {
                    // an acquisition is added as the first child
                    return 0;
                }
            } else {
                // in general the new child is added as the last child
                return node.getChildCount();
            }

        } else {
            // in case of insertions, the index is determined relative to the node's index in its parent
            int index = parent.getIndex(node);

            // Detail information exists only for phase 2. In other phases it is null, which counts
            // as "not shown" in the check below.
            DetailInformation detail = newElement.proposal().getPhase().longValue() == 2L ?
                    ((Proposal)newElement.proposal()).getDetail().getRequestedElements() : null;

            // Evaluation stops early: the reference is resolved only when the new element is an
            // ElementReference.
            if (newElement instanceof ElementReference &&
                    newElement.referenceHandler().get((ElementReference)newElement) instanceof Instrument &&
                    (detail==null || !detail.isShowTelescopeConfig()) && (detail==null || !detail.isShowPayloadConfig())) {
                // if the new element refers to an instrument and neither the telescope nor the payload config are shown,
                // the index is shifted by one
                index--;
            }

            // if the element is applied before the node, return the node's index, else return the node's index+1
            return (before) ? index : index+1;
        }
    }

    /**
     * Every node may be deleted; this provider imposes no restriction.
     */
    @Override
    public boolean isDeletionAllowed() {
        return true;
    }

}
