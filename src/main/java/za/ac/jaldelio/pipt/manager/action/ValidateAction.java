package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlValidationException;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Validates the selected proposal strictly against the schema and reports the result.
 */
@SuppressWarnings("serial")
public class ValidateAction extends AbstractManagerAction {

    public ValidateAction() {
        super("Validate", ManagerIcons.getValidateIcon(), "Check whether the selected proposal is complete and valid");
        setRequiringProposalSelection(true);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            ManagerOptionPane.showMessageDialog("No proposal has been selected.", "No proposal selected",
                    JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        String errors = validationErrors(proposal);
        if (errors == null) {
            ManagerOptionPane.showMessageDialog("The proposal " + proposal.getCode() + " is valid.", "Valid proposal",
                    JOptionPane.INFORMATION_MESSAGE, null);
        } else {
            ManagerOptionPane.showMessageDialog("<html><b>The proposal " + proposal.getCode() + " is not valid:</b><br><br>"
                    + errors + "</html>", "Invalid proposal", JOptionPane.WARNING_MESSAGE, null);
        }
    }

    /**
     * Returns the schema errors of the proposal (one per line, HTML), or null if it is valid.
     */
    public static String validationErrors(Proposal proposal) {
        XmlElement element = (XmlElement) proposal;
        if (element.isValid(SchemaType.STRICT)) {
            return null;
        }
        StringBuilder errors = new StringBuilder();
        List<XmlValidationException> errorList = element.getErrors();
        for (XmlValidationException error : errorList) {
            errors.append(escape(error.getMessage())).append("<br>");
        }
        for (XmlValidationException error : element.getFatalErrors()) {
            errors.append(escape(error.getMessage())).append("<br>");
        }
        return errors.length() > 0 ? errors.toString() : "The proposal does not match the schema.";
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
