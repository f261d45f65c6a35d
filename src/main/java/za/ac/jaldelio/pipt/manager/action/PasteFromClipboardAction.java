/*
 * Asks the clipboard for copies of its elements of one type, made for a given proposal, and hands
 * each copy to an addition handler at consecutive positions. The handler, type, start index,
 * proposal and selection flag are fixed when the action is built, so each insertion point needs
 * its own instance. If selectOnCreation is set, the last pasted copy is selected afterwards.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.util.List;

import za.ac.jaldelio.datamodel.Clipboard;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;

/**
 * Adds copies of the clipboard elements of a type at an index, through an addition handler.
 */
@SuppressWarnings("serial")
public class PasteFromClipboardAction extends AbstractManagerAction {

    private ElementAdditionHandler additionHandler;
    private Class<? extends XmlElement> type;
    private int index;
    private Proposal proposal;
    private boolean selectOnCreation;

    public PasteFromClipboardAction(ElementAdditionHandler additionHandler, Class<? extends XmlElement> type, int index,
                                    Proposal proposal, boolean selectOnCreation) {
        super("Paste " + type.getSimpleName() + " from clipboard", null,
              "Add copies of the clipboard's " + type.getSimpleName() + " elements");
        this.additionHandler = additionHandler;
        this.type = type;
        this.index = index;
        this.proposal = proposal;
        this.selectOnCreation = selectOnCreation;
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        List<XmlElement> copies;
        try {
            // I/O failures while reading the clipboard content are rethrown unchecked, with the
            // message kept.
            copies = Clipboard.getInstance().copyFromClipboardContent(type, proposal);
        } catch (java.io.IOException e) {
            throw new RuntimeException("Copying from the clipboard failed: " + e.getMessage(), e);
        }
        // Copies take consecutive indices in clipboard order: with index 2 and three copies they
        // go to 2, 3 and 4.
        int i = index;
        for (XmlElement copy : copies) {
            additionHandler.addElement(i++, copy);
        }
        // Only the last copy is selected; an empty clipboard result selects nothing.
        if (selectOnCreation && !copies.isEmpty()) {
            PIPTManager.getInstance().select(copies.get(copies.size() - 1));
        }
    }
}
