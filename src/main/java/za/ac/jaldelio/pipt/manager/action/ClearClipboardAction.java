/*
 * Action that empties the shared clipboard instance by calling its clear method; unlike many
 * actions here, it needs no selected proposal.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.datamodel.Clipboard;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;

/**
 * Removes all content from the clipboard.
 */
@SuppressWarnings("serial")
public class ClearClipboardAction extends AbstractManagerAction {

    public ClearClipboardAction() {
        super("Clear clipboard", null, "Remove all elements from the clipboard");
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Clipboard.getInstance().clear();
    }
}
