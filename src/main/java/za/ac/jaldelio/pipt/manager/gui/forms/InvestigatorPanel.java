/*
 * Builds the editing panel for one investigator: an element form whose Email row is swapped for a
 * text field plus a button that looks the address up in the database and, when the investigator
 * belongs to a proposal, two check boxes that give it the proposal's principal investigator or
 * principal contact role. The check boxes write through the proposal's PIAndPC instance. Both the
 * check boxes and an accepted lookup end by calling form.updateInvestigatorPanel so the owning
 * form can refresh. The lookup runs as a task through ElementForm.runTask, whose completion
 * callback compares the found contact details with the investigator's and offers to apply them.
 */
package za.ac.jaldelio.pipt.manager.gui.forms;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.contact.ContactDetails;
import za.ac.jaldelio.pipt.common.contact.ContactDetailsDifference;
import za.ac.jaldelio.pipt.manager.PIAndPC;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ContactDetailsDifferencesTable;
import za.ac.jaldelio.pipt.manager.gui.JDefaultManagerUpdatableTextField;
import za.ac.jaldelio.pipt.manager.task.FindInvestigatorTask;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Investigator;

/**
 * The details of an investigator, with check boxes for making the investigator the principal
 * investigator or principal contact of the proposal. The investigator's email address can be
 * looked up in the database, whose contact details may replace those in the proposal.
 */
public class InvestigatorPanel
{
    /**
     * Root component handed out by getComponent; every row is added to it in the constructor.
     */
    private JPanel panel;

    public InvestigatorPanel(final Investigator investigator, final InvestigatorForm form)
    {
        panel = new JPanel(new GridBagLayout());
        // The rows stay in column 0, and gridy is raised before each check box, so the rows stack
        // as element form, principal investigator, principal contact.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        JPanel emailPanel = new JPanel(new BorderLayout(10, 0));
        emailPanel.add(new JDefaultManagerUpdatableTextField(investigator, "Email", 20), BorderLayout.CENTER);
        JButton findButton = new JButton("Find in database");
        findButton.addActionListener(event -> findInDatabase(investigator, form));
        emailPanel.add(findButton, BorderLayout.EAST);
        // The map replaces the element form's default Email row with emailPanel; its supplier
        // returns the same panel instance each time it is called.
        panel.add(new ElementForm("", investigator,
                Collections.<String, Supplier<? extends Component>>singletonMap("Email", () -> emailPanel))
                .getComponent(), gbc);

        final Proposal proposal = investigator.proposal();
        // Without a proposal there is no PIAndPC to consult, so only the element form is shown and
        // both check boxes are left out.
        if (proposal == null) {
            return;
        }
        final PIAndPC piAndPC = PIAndPC.getInstance(proposal);
        // Each box starts ticked only when the investigator equals the role's current holder. Its
        // listener passes this investigator to PIAndPC, or null when the box is unticked, and then
        // asks the form to update its investigator panel.
        final JCheckBox piCheckBox = new JCheckBox("Principal Investigator",
                investigator.equals(piAndPC.getPrincipalInvestigator()));
        piCheckBox.addActionListener(event -> {
            piAndPC.setPrincipalInvestigator(piCheckBox.isSelected() ? investigator : null);
            form.updateInvestigatorPanel();
        });
        final JCheckBox pcCheckBox = new JCheckBox("Principal Contact",
                investigator.equals(piAndPC.getPrincipalContact()));
        pcCheckBox.addActionListener(event -> {
            piAndPC.setPrincipalContact(pcCheckBox.isSelected() ? investigator : null);
            form.updateInvestigatorPanel();
        });
        gbc.gridy++;
        panel.add(piCheckBox, gbc);
        gbc.gridy++;
        panel.add(pcCheckBox, gbc);
    }

    public JComponent getComponent()
    {
        return panel;
    }

    /**
     * Looks up the investigator's email address in the database and shows how the contact details
     * found there differ from the investigator's; the user may use them instead.
     */
    private static void findInDatabase(final Investigator investigator, final InvestigatorForm form)
    {
        final String email = investigator.getEmail();
        // A missing or invalid address stops here, before any task is created. A null email is
        // shown as empty quotes in the message.
        if (!EmailValidator.isEmailValid(email)) {
            JOptionPane.showMessageDialog(PIPTManager.getInstance().getFrame(), "\"" + (email != null ? email : "")
                    + "\" is no valid email address.");
            return;
        }
        // The callback reads its result from this same task instance. The text passed to runTask
        // describes a lookup that couldn't be made.
        final FindInvestigatorTask task = new FindInvestigatorTask(email);
        ElementForm.runTask(task, "The investigator couldn't be looked up.",
                            () -> investigatorSearchDone(investigator, form, email, task));
    }

    /**
     * Handles a finished lookup in three ways: nothing found, details that already agree, or
     * differences the user may accept. Only the last case, when accepted, changes the
     * investigator.
     */
    private static void investigatorSearchDone(Investigator investigator, InvestigatorForm form, String email,
                                               FindInvestigatorTask task)
    {
        Component frame = PIPTManager.getInstance().getFrame();
        ContactDetails contactDetails = task.getContactDetails();
        if (contactDetails == null) {
            JOptionPane.showMessageDialog(frame, "No investigator with the email address " + email
                    + " has been found in the database.", "Investigator details", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The differences are taken between the database details and the investigator's own. An
        // empty list ends with an information message and leaves the investigator untouched.
        List<ContactDetailsDifference> differences = contactDetails.differences(investigator);
        if (differences.isEmpty()) {
            JOptionPane.showMessageDialog(frame, "The investigator's details agree with those in the database.",
                                          "Investigator details", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        if (ElementForm.differencesAccepted(frame, "Investigator details",
                "The investigator's details differ from those in the database:",
                new ContactDetailsDifferencesTable(differences), "Do you want to use the database values?")) {
            // Copies the database values into the investigator, then refreshes the form so it
            // shows them.
            contactDetails.applyTo(investigator);
            form.updateInvestigatorPanel();
        }
    }
}
