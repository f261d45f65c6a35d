/*
 * Collects the non-schema warnings of every element of the selected proposal through the static
 * warnings method. It shows them in a read-only scrolling text area, or in an information dialog
 * when there are none. warnings refreshes each element's warnings before reading them, so the list
 * matches the proposal's current values.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Lists the warnings (the non-schema checks) of the elements of the selected proposal.
 */
@SuppressWarnings("serial")
public class ShowWarningsAction extends AbstractManagerAction {

    public ShowWarningsAction() {
        super("Show Warnings", ManagerIcons.getSmallShowWarningsIcon(), "Show the warnings for the selected proposal");
        setRequiringProposalSelection(true);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            return;
        }
        List<String> warnings = warnings(proposal);
        if (warnings.isEmpty()) {
            ManagerOptionPane.showMessageDialog("There are no warnings for the proposal " + proposal.getCode() + ".",
                    "No warnings", JOptionPane.INFORMATION_MESSAGE, null);
            return;
        }
        // Height grows with the count up to 20 rows (4 warnings give 5 rows, 50 give 20), with the
        // scroll pane taking over beyond that; width is 70 columns.
        JTextArea textArea = new JTextArea(String.join("\n", warnings), Math.min(20, warnings.size() + 1), 70);
        textArea.setEditable(false);
        ManagerOptionPane.showMessageDialog(new JScrollPane(textArea), "Warnings for " + proposal.getCode(),
                JOptionPane.WARNING_MESSAGE, null);
    }

    /**
     * Returns the warnings of the proposal and all its elements, each preceded by its element.
     */
    public static List<String> warnings(Proposal proposal) {
        List<String> warnings = new ArrayList<String>();
        Iterator<XmlElement> elements = ((XmlElement) proposal).descendants(true, false);
        while (elements.hasNext()) {
            XmlElement element = elements.next();
            // Warnings are recomputed first, so stale results from before the latest edits are not
            // reported.
            element.performWarningUpdate();
            for (String warning : element.getNonSchemaWarnings().values()) {
                // Each line names the element's class and string form, then the warning, e.g.
                // Block "Main": followed by the text, in the map's value order.
                warnings.add(element.getClass().getSimpleName() + " \"" + element + "\": " + warning);
            }
        }
        return warnings;
    }
}
