/*
 * Adds an existing element as a link under the parent handled by an ElementAdditionHandler, at a
 * fixed child index. The label, icon and description come from the element's class name and string
 * form. A Reference passed to the constructor is resolved to the element it points to before it is
 * stored. Running the action checks that the handler accepts the element's class at that index,
 * and only then adds the element.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;

public class LinkNodeAction extends AbstractManagerAction {
    
    private XmlElement linkedNode;
    private int index;
    private ElementAdditionHandler additionHandler;
    
    public LinkNodeAction(XmlElement linkedNode, ElementAdditionHandler additionHandler, int index) {
        super(linkedNode.getClass().getSimpleName() + " \"" + linkedNode + "\"", ManagerIcons.getElementIcon(linkedNode), "Link to " + linkedNode.getClass().getSimpleName() + " \"" + linkedNode + "\"");
        // Resolving here means the class check in addLink tests the referenced element's class,
        // not Reference.
        if (linkedNode instanceof Reference) this.linkedNode = linkedNode.referenceHandler().get((Reference) linkedNode);
        else this.linkedNode = linkedNode;
        this.additionHandler = additionHandler;
        this.index = index;
    }
    
    @Override
    public void actionPerformedCode(ActionEvent event) {
        addLink();
    }
    
    public void actionPerformed() {
        // Builds a synthetic ACTION_PERFORMED event with this action as source, so callers without
        // a real event still go through the inherited actionPerformed rather than calling addLink
        // directly.
        actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Add Child"));
    }
    
    public void addLink() {
        // If the class is not allowed at this index, nothing is added and no message is shown.
        if (!additionHandler.isAllowedAsChild(linkedNode.getClass(), index)) return;
        additionHandler.addElement(index, linkedNode);
    }
    
}
