package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import za.ac.jaldelio.datamodel.Named;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.ReferenceHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Action for adding copy of a given element at the corresponding
 * element addition handler.
 */
@SuppressWarnings("serial")
public class CopyNodeAction extends AbstractManagerAction
{

    /**
     * An element to be copied to the <code>additionHandler</code>
     * when the action is performed.
     */
    private XmlElement copiedNode;

    /**
     * Index of the element to be added in the list owning the element.
     */
    private int index;

    /**
     * A handler to be used for inserting the copied element.
     */
    private ElementAdditionHandler additionHandler;

    /**
     * Creates an action adding a copy of the given element.
     *
     * @param copiedNode the copied node.
     * @param additionHandler the addition handler actually adding
     *        the element.
     * @param index the index at which the copy is added.
     */
    public CopyNodeAction(XmlElement copiedNode, ElementAdditionHandler additionHandler, int index)
    {
        super(copiedNode.getClass().getSimpleName() + " \"" + copiedNode + "\"",
                ManagerIcons.getElementIcon(copiedNode), "Copy of " + copiedNode.getClass().getSimpleName()
                        + " \"" + copiedNode + "\"");

        // A reference is resolved to the element it points to, so the copy duplicates the
        // referenced content rather than the reference itself.
        if (copiedNode instanceof Reference) {
            ReferenceHandler copiedNodeReferenceHandler = copiedNode.referenceHandler();
            this.copiedNode = copiedNodeReferenceHandler.get((Reference) copiedNode);
        } else {
            this.copiedNode = copiedNode;
        }

        this.additionHandler = additionHandler;
        this.index = index;
    }

    @Override
    public void actionPerformedCode(ActionEvent event)
    {
        addCopy();
    }

    /**
     * Programmatically performs this action.
     */
    public void actionPerformed()
    {
        actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Add Child"));
    }

    /**
     * Adds a copy of the copied node, if allowed.
     */
    public void addCopy()
    {
        // Silently does nothing if the handler rejects this element type at this index; the user
        // gets no message.
        if (!additionHandler.isAllowedAsChild(copiedNode.getClass(), index)) {
            return;
        }

        try {
            XmlElement copy = copiedNode.copy(true);

            // Give our copy a unique name if it is a Named element
            if (copiedNode instanceof Named && copy instanceof Named) {
                ((Named) (copy)).setName(((Named) (copiedNode)).getName() + " (Copy)");
            }

            additionHandler.addElement(index, copy);
            // Target copies are named with a "((==COPY==)) " prefix; references to them
            // are replaced by references to the original targets, and the copies removed.
            removeDuplicateTargets(copy);
            return;
        } catch (IOException ioe) {
            // IOException is rethrown unchecked, so callers of addCopy need not declare it.
            throw new RuntimeException("Copying failed: " + ioe.getMessage(), ioe);
        }
    }

    /**
     * Walks the references below the given element; each one pointing to a target whose name
     * carries the copy prefix is redirected to the target with the unprefixed name, or cleared if
     * none exists, and the prefixed targets are then removed from the proposal's target list.
     */
    private void removeDuplicateTargets(XmlElement element)
    {
        List<Target> copies = new ArrayList<>();
        // This is expected to be the live list, since removing from it at the end is how the
        // duplicate targets are dropped.
        List<Target> allTargets = element.proposal().targetList();

        Iterator<XmlElement> descendants = element.descendants(/* includeSelf = */ false, /* includeSelfIfMatch = */ false);
        while (descendants.hasNext()) {
            XmlElement descendant = descendants.next();
            if (descendant instanceof ElementReference) {
                ElementReference ref = (ElementReference)descendant;
                XmlElement referenced = element.referenceHandler().get(ref);
                if (referenced instanceof Target) {
                    Target target = (Target)referenced;
                    // For a target named "((==COPY==)) M31" the original looked up is the one
                    // named "M31".
                    if (target.getName().startsWith("((==COPY==)) ")) {
                        copies.add(target);
                        String name = target.getName().substring("((==COPY==)) ".length());
                        Target originalTarget = null;
                        for (Target t : allTargets) {
                            if (name.equals(t.getName())) {
                                originalTarget = t;
                                break;
                            }
                        }
                        // With no matching original the reference is set to null rather than left
                        // pointing at a target that is about to be removed.
                        if (originalTarget != null) {
                            ref.setRef(originalTarget.getId());
                        } else {
                            ref.setRef(null);
                        }
                    }
                } else {
                    // recurse into the referenced element
                    removeDuplicateTargets(referenced);
                }
            }
        }

        // Removal is deferred until after iteration so the descendant walk is not disturbed by
        // changes to the target list.
        for (Target t : copies) {
            allTargets.remove(t);
        }
    }
}
