package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.datamodel.Clipboard;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;

/**
 * Adds elements to the clipboard, together with the semester of the tree node they were copied
 * from.
 */
@SuppressWarnings("serial")
public class AddToClipboardAction extends AbstractManagerAction {

    private Semester semester;

    /**
     * All elements go to the clipboard in one call, with the same semester.
     */
    private XmlElement[] elements;

    public AddToClipboardAction(String name, Semester semester, XmlElement... elements) {
        super(name, null, "Add to the clipboard");
        this.semester = semester;
        this.elements = elements;
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        // The semester is the one of the tree node the elements were copied from.
        Clipboard.getInstance().addToClipboard(semester, elements);
    }
}
