/*
 * Starts moving the selected phase 2 proposal's content to another semester. The migration itself
 * runs in a MigrationProcess on a new thread, using the proposal that is selected when migrate is
 * called.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;

import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.MigrationProcess;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

public class MigrateContentAction extends AbstractManagerAction {
    
    public MigrateContentAction() {
        super("Migrate Content to Semester...", null, "Migrate content to another semester");
        // Restricts the action to phase 2 and to a selected proposal; migrate relies on this when
        // it casts the selection to the phase 2 Proposal type.
        setRequiredPhase(2);
        setRequiringProposalSelection(true);
    }
    
    @Override
    public void actionPerformedCode(ActionEvent event) {
        migrate();
    }
    
    public static void migrate() {
        // The cast runs on the calling thread, so a selection of another proposal type throws
        // ClassCastException here, before any thread is started.
        Proposal proposal = (Proposal) PIPTManager.getInstance().selectedProposal();
        // MigrationProcess.start is called on a fresh thread, so migrate returns at once.
        new Thread(() -> new MigrationProcess(proposal).start()).start();
    }
    
}
