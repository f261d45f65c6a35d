package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Implement converter to convert all proposals from versions 1.5 to 1.6
 *
 */

public class ProposalPhase2XmlConverterVersion_1_5 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.5";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/1.6";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.2";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.3";

    public ProposalPhase2XmlConverterVersion_1_5(Element proposal) {
    }

    /**
     * Performs all the necessary modifications to convert an upgraded Science Program from version 1.5 to version 1.6
     *
     * @param proposal
     *            Dom4j {@link Element} of a Proposal.
     */
    public void convert(Element proposal) {
        // Only a Proposal root still in the 1.5 phase namespace is accepted; anything else,
        // including a proposal already at 1.6, is rejected rather than converted twice.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            // change name spaces
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            // The shared namespace moves from 1.2 to 1.3 in the same step, so both renames must
            // happen before any new elements are created.
            ConversionSupport.changeNamespace(proposal, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);

            // The order matters: the later steps check for the 1.6 namespace, so they can only run
            // after the rename above.
            addMoonCondition(proposal);
            removeBlockObservations(proposal);
            moveTimeRequestElements(proposal);
        } else {
            // The message includes the element itself, so the caller can see which element was
            // rejected.
            throw new UnsupportedOperationException("Conversion unsupported for element: " + proposal);
        }
    }

    /**
     * Walks the whole tree and gives every TimeAllocation a Moon child with the value "Any". It
     * goes right after a leading Priority child, otherwise it becomes the first child.
     */
    private void addMoonCondition(Element element) {
        if (element.getName().equals("TimeAllocation")) {
            List children = element.elements();
            QName moon = QName.get("Moon", element.getNamespace());
            Element moonElement = DocumentFactory.getInstance().createElement(moon);
            moonElement.addText("Any");
            if (children.size() > 0 && ((Element)children.get(0)).getName().equals("Priority")) {
                // The live element list is changed here, so Moon becomes the second child. For
                // example, [Priority, X] becomes [Priority, Moon, X].
                children.add(1, moonElement);
            } else {
                children.add(0, moonElement);
            }
        }

        // The recursion also enters the new Moon element, but Moon has no children, so it stops
        // there.
        for (Object child : element.elements()) {
            addMoonCondition((Element)child);
        }
    }

    /**
     * Remove the BlockObservations from the proposal and put them in a list
     *
     * @param proposal
     */
    private void removeBlockObservations(Element proposal){
        // The namespace must already be the new 1.6 one, so this must run after the rename in
        // convert.
        if (proposal.getName().equals("Proposal") && proposal.getNamespaceURI().equals(NEW_PROPOSAL_PHASE_NAMESPACE_URI)) {
            List<Element> blockObservationList = new ArrayList<Element>();
            // The collected list is not used after this call; the only effect is that every
            // BlockObservation is detached from the tree.
            removeBlockObservations(proposal,blockObservationList);
            return;
        } else {
            throw new UnsupportedOperationException("Only proposals are allowed: " + proposal);
        }
    }

    /**
     * Remove the BlockObservations from the proposal and put them in a list
     *
     * @param element
     * @param blockObservationList
     */
    private void removeBlockObservations(Element element, List<Element> blockObservationList) {
        if (element.getName().equals("BlockObservation")){
            blockObservationList.add(element);
            // The element is detached before its children are visited. The loop below still walks
            // its subtree, so a nested BlockObservation is collected as well.
            element.getParent().remove(element);
        }

        for (Object child : element.elements()) {
            removeBlockObservations((Element) child, blockObservationList);
        }
    }

    /**
     * In each Pool, every Priority0Time to Priority3Time child is replaced, at the same position,
     * by a PriorityMoonTime that carries the priority, the moon condition and the time in seconds.
     */
    private void moveTimeRequestElements(Element element) {
        // replace the PriorityXTime elements of Pool elements with PriorityMoonTime elements
        if (element.getName().equals("Pool")) {
            // Looked up once per Pool, so all the new elements in that pool share the same moon
            // value.
            String moon = findFirstMoon(element);

            // Priorities 0 to 3 only; a PriorityXTime tag outside that range is left untouched.
            for (int priority = 0; priority < 4; priority++) {
                // e.g. Priority0Time
                String tagName = "Priority" + priority + "Time";
                Element oldElement = element.element(tagName);
                if (oldElement != null) {
                    int index = element.elements().indexOf(oldElement);
                    element.elements().remove(index);
                    // findFirstMoon falls back to Any, so every old element is replaced.
                    if (moon != null && !moon.isEmpty()) {
                        String t = oldElement.elementTextTrim("Value");
                        QName priorityMoonTimeName = QName.get("PriorityMoonTime", NEW_PROPOSAL_PHASE_NAMESPACE_URI);
                        Element priorityMoonTime = DocumentFactory.getInstance().createElement(priorityMoonTimeName);
                        // priority and time come from the PriorityXTime element, moon from the pool's blocks
                        priorityMoonTime.addElement(QName.get("Priority", element.getNamespace())).addText(String.valueOf(priority));
                        priorityMoonTime.addElement(QName.get("Moon", element.getNamespace())).addText(moon);
                        Element time = priorityMoonTime.addElement(QName.get("RequestedTime", element.getNamespace()));
                        // The Value and Units children go into the Shared 1.0 namespace, not the
                        // phase namespace of the pool.
                        Namespace namespace = Namespace.get("http://www.jaldelio.ac.za/PIPT/Shared/1.0");
                        time.addElement(QName.get("Value", namespace)).addText(t);
                        time.addElement(QName.get("Units", namespace)).addText("seconds");
                        // add PriorityMoonTime element to the Pool element, at the position of the removed element
                        element.elements().add(index, priorityMoonTime);
                    }
                }
            }
        }

        for (Object o : element.elements()) {
            moveTimeRequestElements((Element) o);
        }
    }

    /**
     * Returns the first non-empty Moon of a block referenced by this pool, or Any if none is
     * found. It throws for any element that is not a Pool.
     */
    private String findFirstMoon(Element pool) {
        if (!pool.getName().equals("Pool")) {
            throw new IllegalArgumentException("Only Pool elements are allowed");
        }

        // should look something like this:
        // <Block ref="..."/>
        // <Block ref="b2"/>
        List<?> blockRefs = pool.elements("Block");
        for (Object br : blockRefs) {
            String ref = ((Element)br).attributeValue("ref");
            if (ref != null && !ref.isEmpty()) {
                // first look for the block id matching the ref
                Element blocksElement = ((Element)br).getParent().getParent().getParent().element("Blocks");
                if (blocksElement != null) {
                    List<?> blocks = blocksElement.elements("Block");
                    for (Object b : blocks) {
                        // Refs are matched against block ids by exact string comparison; a block
                        // without an id never matches.
                        if (ref.equals(((Element)b).attributeValue("id"))) {
                            // once the block is found, search for the moon condition
                            String moon = ((Element)b).elementTextTrim("Moon");
                            // return the moon condition found first, otherwise run through all blocks in the pool
                            if (moon != null && !moon.isEmpty()) {
                                return moon;
                            }
                        }
                    }
                }
            }
        }

        return "Any";
    }
}
