/*
 * Asks the user whether to create a Phase 1 or a Phase 2 proposal and builds an empty one through
 * newProposal. It then rebuilds the navigation tree and selects the new proposal. newProposal sets
 * the code, year, semester and final flag, saves the proposal locally and adds it to the manager's
 * proposal list. The tree is rebuilt only after that, so it includes the new entry. Any exception
 * during creation goes to ThrowableHandler instead of propagating.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Creates a new proposal of the phase the user chooses, for the next observing semester (a Phase 2
 * proposal gets its content for that semester), stores it and selects it.
 */
@SuppressWarnings("serial")
public class NewProposalAction extends AbstractManagerAction {

    private static final String PHASE_1 = "Phase 1";
    private static final String PHASE_2 = "Phase 2";

    public NewProposalAction() {
        super("New Proposal", ManagerIcons.getNewProposalIcon(), "Create a new proposal");
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        Object[] options = { PHASE_1, PHASE_2 };
        int choice = ManagerOptionPane.showOptionDialog("<html>Which kind of proposal do you want to create?</html>",
                "New proposal", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, PHASE_1);
        // Closing the dialog yields CLOSED_OPTION (-1), and no proposal is created; any other
        // value is an index into options.
        if (choice == JOptionPane.CLOSED_OPTION) {
            return;
        }
        try {
            // Option index 0 ("Phase 1") becomes phase 1; index 1, or any other index, becomes
            // phase 2.
            XmlElement proposal = newProposal(choice == 0 ? 1 : 2);
            PIPTManager.getInstance().redoNavigationTree();
            PIPTManager.getInstance().select(proposal);
        } catch (Exception e) {
            ThrowableHandler.display(e);
        }
    }

    /**
     * Creates, stores and opens a new proposal of the given phase for the next semester.
     */
    public static XmlElement newProposal(int phase) throws Exception {
        // Only phase 1 selects the Phase 1 class; any other value, such as 3, yields a Phase 2
        // proposal.
        za.ac.jaldelio.datamodel.Proposal proposal = phase == 1
                ? XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal.class)
                : XmlElement.newInstance(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal.class);
        // The semester is derived from the current date, and its year and semester number are
        // copied onto the proposal below.
        Semester semester = Semester.getObservationSemester(new Date());
        // The code comes from local storage rather than the server; SubmitAction.submit later
        // replaces it if the server returns a different one.
        proposal.setCode(LocalDataStorage.getInstance().newUnsubmittedCode());
        proposal.setYear(semester.getYear());
        proposal.setSemester(semester.getSemester());
        proposal.setFinal(false);
        // Proposal semesters exist only in the Phase 2 model, hence the cast.
        if (phase == 2) {
            ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal).addProposalSemester(semester.getYear(), semester.getSemester());
        }
        // Saving comes before adding to the list, so a failed save throws before the in-memory
        // list changes.
        LocalDataStorage.getInstance().saveProposal(proposal);
        PIPTManager.getProposals().getProposal().add((XmlElement) proposal);
        return (XmlElement) proposal;
    }
}
