/*
 * Downloads proposals from the server database into the local proposal store. The action runs
 * importProposals on a new thread; it asks for phase 1 or 2, shows an ignorable hint for phase 2,
 * lists the database's proposals of that phase in a chooser, and calls importProposal for each
 * selected code and URL pair. importProposal asks before replacing local copies whose codes start
 * with ASYNC_, then downloads and imports the proposal and tries to refresh its constraints.
 * Finally it selects the proposal, removes those local copies from the in-memory list and from
 * disk, and rebuilds the navigation tree.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.IgnorableMessageDialog;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.AsynchronousProposalHandler;
import za.ac.jaldelio.pipt.manager.ConversionState;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.ProposalImport;
import za.ac.jaldelio.pipt.manager.ProposalsInDatabase;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;
import za.ac.jaldelio.pipt.manager.gui.forms.ChooseProposalFromDatabaseDialog;
import za.ac.jaldelio.pipt.manager.tree.Proposals;

public class ImportFromServerAction extends AbstractManagerAction {
    
    public ImportFromServerAction() {
        super(ManagerResourceBundle.get("actions_importFromServer"), null, ManagerResourceBundle.get("actions_importFromServer_sd"));
    }
    
    @Override
    public void actionPerformedCode(ActionEvent event) {
        // The import runs on its own thread, so the database query and downloads do not block the
        // thread that delivered the action event; the modal dialogs shown from it make that thread
        // wait for the user.
        new Thread() {
            @Override
            public void run()
            {
                importProposals();
            }
            
        }.start();
    }
    
    public void importProposals() {
        final String PHASE_1 = "Phase 1", PHASE_2 = "Phase 2";
        final String[] phases = new String[]{PHASE_1, PHASE_2};
        // With option type -1 (JOptionPane.DEFAULT_OPTION) and custom options, the dialog returns
        // the index of the clicked button, or -1 when it is closed.
        int phaseIndex = JOptionPane.showOptionDialog(null,
                "Do you want to import a Phase 1 or a Phase 2 proposal?",
                "Phase 1 or 2?", -1, JOptionPane.QUESTION_MESSAGE, null, phases, null);
        // Closing the dialog ends the import; the upper bound also keeps the array access below in
        // range.
        if ((phaseIndex < 0) || (phaseIndex > 1)) return;
        String phase = phases[phaseIndex];
        // Turns the chosen label into the phase number used for the database query: index 0 gives
        // 1 and index 1 gives 2.
        int phaseValue = phase.equals(PHASE_1) ? 1 : 2;
        
        if (phaseValue == 2) {
            final String message = 
                "<html>" + 
                "If you are just starting to work on a phase 2 proposal it might be a better idea to first download the phase 1 version" + 
                "<br>" + 
                "and to then use the menu item <code>Online > Convert to Phase 2</code> for converting it to a phase 2 proposal." + 
                "<br><br>" +
                "This will allow you to add setup information from a template.";
            // This dialog is advice only: the import continues after it whatever the user does.
            IgnorableMessageDialog dialog = new IgnorableMessageDialog("Phase1ImportMightBeBetter",
                    PIPTManager.getInstance().getFrame(), message, "There might be a better choice");
            dialog.show();
        }
        
        // display proposals in the database
        Map<String, ProposalsInDatabase.ProposalInfo> proposals = ProposalsInDatabase.proposalsInDatabase(phaseValue);
        // A null map ends the action without a message; an empty map still opens the chooser.
        if (proposals == null) return;
        ChooseProposalFromDatabaseDialog choiceDialog = new ChooseProposalFromDatabaseDialog(proposals);
        choiceDialog.setVisible(true);
        
        // import selected proposals
        String[][] selectedProposalCodesAndURLs = choiceDialog.getSelectedProposalCodesAndURLs();
        Set<String> convertedProposals = new HashSet<String>();
        for (String[] selectedProposalCodeAndURL : selectedProposalCodesAndURLs) {
            ConversionState conversionState = new ConversionState();
            importProposal(selectedProposalCodeAndURL[0], selectedProposalCodeAndURL[1]);
            if (conversionState.getState()) convertedProposals.add(selectedProposalCodeAndURL[0]);
        }
    }
    
    /**
     * Imports one proposal by code and URL; each failure it checks for is reported in a dialog and
     * ends this call without throwing.
     */
    public void importProposal(String proposalCode, String proposalURL) {
        // check whether the user has already a proposal with the same code submitted asynchronously
        List<String> asyncProposals = new ArrayList<String>();
        PIPTManager.getInstance();
        Proposals proposals = PIPTManager.getProposals();
        for (XmlElement proposal : proposals.getProposal()) {
            String code = ((Proposal) proposal).getCode();
            // Local codes starting with ASYNC_ are mapped back to a server code; when that code
            // equals the one being imported, the local copy is recorded for removal after the
            // import.
            if ((code != null) && code.startsWith("ASYNC_")) {
                // remember asynchronously submitted local versions of the proposal to be imported
                String realProposalCode = AsynchronousProposalHandler.realProposalCode(code);
                if ((realProposalCode != null) && realProposalCode.equals(proposalCode)) asyncProposals.add(code);
            }
        }
        // The warning is shown once, however many local copies match; Cancel or closing the dialog
        // aborts before anything is downloaded or deleted.
        if (asyncProposals.size() > 0) {
            String message = "<html><b>The import will replace an asynchronously submitted local version.</b>" +
                "<br><br>Any changes you've made after submitting will be lost.</html>";
            int result = ManagerOptionPane.showConfirmDialog(message, "Local version exists",
                                                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
            if (result != JOptionPane.OK_OPTION) return;
        }
        
        // download URL
        String downloadURLString = proposalURL.replaceAll("&amp;", "&");
        URL downloadURL;
        try {
            downloadURL = new URL(downloadURLString);
        } catch (MalformedURLException mue) {
            String message = "The proposal cannot be imported, as the download URL is malformed.";
            ManagerOptionPane.showMessageDialog(message, "Malformed URL",
                                          JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        
        // Uses the same ASK_USER overwrite mode as ImportZipAction, so both import paths leave it
        // to the user whether an existing local proposal is replaced.
        ProposalImport proposalImport = new ProposalImport(proposalCode, downloadURL,
                                                           LocalDataStorage.OverwriteMode.ASK_USER, proposalCode);
        Proposal importedProposal;
        try {
            importedProposal = proposalImport.importProposal();
        } catch (Exception e) {
            ManagerOptionPane.showMessageDialog("The import failed: " + e.getMessage(), "Import failed",
                    JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        
        // try to update proposal constraints
        try { UpdateProposalConstraintsAction.updateProposalConstraints(importedProposal); }
        catch (Exception e) {
            String message = "The proposal constraints couldn't be updated for the imported proposal.";
            ManagerOptionPane.showMessageDialog(message, "Proposal constraints not updated",
                                                JOptionPane.WARNING_MESSAGE, null);
        }
        
        PIPTManager.getInstance().select((XmlElement) importedProposal);
        
        // delete all local versions of the imported proposal, if it has been imported successfully
        for (String asyncCode : asyncProposals) {
            Proposal proposal = PIPTManager.getInstance().getProposal(asyncCode);
            proposals.getProposal().remove(proposal);
            LocalDataStorage.getInstance();
            LocalDataStorage.removeRecursively(LocalDataStorage.getProposalDirectory(asyncCode));
        }
        
        // Rebuilt after the removals, so the tree shows the new proposal and no longer shows the
        // deleted local copies.
        PIPTManager.getInstance().redoNavigationTree();
    }
    
}
