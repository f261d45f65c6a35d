/*
 * Imports proposals from a remote database into the local manager. actionPerformedCode starts a
 * new thread that runs importProposals. importProposals asks for phase 1 or 2, fetches the
 * proposals available for that phase, lets the user pick some and calls importProposal for each
 * chosen code and URL pair. importProposal finds local asynchronously submitted copies of the same
 * proposal and asks before replacing them. It then downloads the proposal, updates its constraints
 * and selects it, and only after that deletes the replaced copies from the proposal tree and from
 * local storage.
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

public class ImportFromDatabaseAction extends AbstractManagerAction {
    
    /**
     * The label and short description are read from the manager resource bundle.
     */
    public ImportFromDatabaseAction() {
        super(ManagerResourceBundle.get("actions_importFromDatabase"), null, 
            ManagerResourceBundle.get("actions_importFromDatabase_sd"));
    }
    
    /**
     * The dialogs and downloads in importProposals block only this new thread, not the thread that
     * delivered the action event.
     */
    public void actionPerformedCode(ActionEvent e) {
        new Thread() {

            public void run() {
                importProposals();
            }
            
        }.start();
    }
    
    
    
    
    /**
     * Runs in a separate thread.
     *
     */
    public void importProposals() {
        
        String phase1 = "Phase 1";
        String phase2 = "Phase 2";
        String[] phases = new String[] {phase1, phase2};
        // Returns the index of the clicked button, or a negative value if the dialog is closed
        // without a choice.
        int phaseIndex = JOptionPane.showOptionDialog(null, "Do you"
            + " want to import a Phase 1 or a Phase 2 proposal?",
            "Phase 1 or 2?",
            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, 
            null, phases, null);
        // Closing the dialog, or any index outside 0 to 1, ends the import before anything is
        // fetched.
        if (phaseIndex < 0 || phaseIndex > 1) return;
        String phase = phases[phaseIndex];
        
        // This numeric phase is what proposalsInDatabase receives to choose which proposals to
        // list.
        int phaseValue = phase.equals(phase1) ? 1 : 2;
        if (phaseValue == 2) {
            String message = "<html>If you are just starting to work on a"
                + " phase 2 proposal it might be a better idea to first"
                + " download the phase 1 version<br>"
                + "and to then use the menu item <code>Online > Convert to"
                + " Phase 2</code> for converting it to a phase 2 proposal.<br>"
                + "<br>This will allow you to add setup information from a"
                + " template.";     
            // The string key identifies this dialog, and the import continues with phase 2 after
            // it is shown.
            IgnorableMessageDialog dialog = new IgnorableMessageDialog("Phase1ImportMightBeBetter",
                PIPTManager.getInstance().getFrame(), message, "There might be a better choice");
            dialog.show();
        }
        
        // Map from proposal codes to "ProposalInfo" instances
        Map<String, ProposalsInDatabase.ProposalInfo> proposals = ProposalsInDatabase.proposalsInDatabase(phaseValue);
        
        // A null map ends the import without further dialogs from this method.
        if (proposals == null) return;
        
        ChooseProposalFromDatabaseDialog dialog = new ChooseProposalFromDatabaseDialog(proposals);
        dialog.setVisible(true);
        
        // Each row holds a proposal code at index 0 and its download URL at index 1, the order in
        // which they are passed to importProposal below.
        String[][] selectedProposalCodesAndURLs = dialog.getSelectedProposalCodesAndURLs();

        // ProposalCodes of Proposals that were successfully converted
        Set<String> convertedProposals = new HashSet<String>();

        // Import all selected proposals
        for (String[] selectedProposalCodeAndURL: selectedProposalCodesAndURLs) {
            ConversionState conversionState = new ConversionState();
            importProposal(selectedProposalCodeAndURL[0], selectedProposalCodeAndURL[1]);
            if (conversionState.getState()) {
                convertedProposals.add(selectedProposalCodeAndURL[0]);
            }
        }
    }
    
    
    
    
    /**
     * Imports a single proposal given its code and download URL, stopping at the first step that
     * fails or that the user declines.
     */
    public void importProposal(String proposalCode, String proposalURL) {
        
        // Collects local proposals whose code starts with "ASYNC_" and whose real code, as given
        // by AsynchronousProposalHandler.realProposalCode, equals proposalCode; these are the
        // copies this import replaces.
        List<String> asynchronousProposalCodes = new ArrayList<String>();
        Proposals proposals = PIPTManager.getInstance().getProposals();
        for (XmlElement element: proposals.getProposal()) {
            String code = ((Proposal) element).getCode();
            if (code != null && code.startsWith("ASYNC_")) {
                String realProposalCode = AsynchronousProposalHandler.realProposalCode(code);
                if (realProposalCode != null && realProposalCode.equals(proposalCode)) {
                    asynchronousProposalCodes.add(code);
                }
            }
        }
        
        // One confirmation covers every matching local copy, and any answer other than OK stops
        // before the download starts.
        if (asynchronousProposalCodes.size() > 0) {
            String message = "<html><b>The import will replace an asynchronously submitted local"
                + " version.</b><br><br>Any changes you've made after submitting will be lost.</html>";
            int option =  ManagerOptionPane.showConfirmDialog(message, "Local version exists", 
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
            if (option != JOptionPane.OK_OPTION) return;
        }
        
        
        // The URL may arrive with XML-escaped ampersands, so "a?x=1&amp;y=2" becomes "a?x=1&y=2".
        String downloadURLString = proposalURL.replaceAll("&amp;", "&");
        URL downloadURL;
        try {
            downloadURL = new URL(downloadURLString);
        } catch (MalformedURLException mue) {
            String message = "The proposal cannot be imported, as"
                + " the download URL is malformed.";
            // A malformed URL ends this proposal's import, and the local asynchronous copies are
            // kept.
            ManagerOptionPane.showMessageDialog(message, "Malformed URL", 
                JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        
        
        // The proposal code is passed as both the first and the last argument, and ASK_USER is the
        // overwrite mode chosen for existing local data.
        ProposalImport proposalImport = new ProposalImport(proposalCode, downloadURL,
            LocalDataStorage.OverwriteMode.ASK_USER, proposalCode);
        
        Proposal importedProposal;
        
        try {
            // Any exception, not only an I/O error, aborts this proposal with its message shown;
            // the asynchronous copies survive because they are removed only at the end.
            importedProposal = proposalImport.importProposal();
        } catch (Exception e) {
            ManagerOptionPane.showMessageDialog("The import failed: "
                + e.getMessage(), "Import failed", JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        
        try {
            // A failure here only warns: the imported proposal is still selected and the replaced
            // copies are still removed.
            UpdateProposalConstraintsAction.updateProposalConstraints(importedProposal);
        } catch (Exception e) {
            String message = "The proposal constraints couldn't be updated for"
                + " the imported proposal.";
            ManagerOptionPane.showMessageDialog(message, "Proposal constraints not updated",
                JOptionPane.WARNING_MESSAGE, null);
        }
        
        PIPTManager.getInstance().select((XmlElement) importedProposal);
        
        // Removal comes last so that a failed import never discards a local copy; each copy is
        // dropped from the proposal list and its storage directory is deleted recursively.
        for (String asyncProposalCode: asynchronousProposalCodes) {
            Proposal localProposal = PIPTManager.getInstance().getProposal(asyncProposalCode);
            PIPTManager.getProposals().getProposal().remove(localProposal);
            LocalDataStorage.removeRecursively(
                LocalDataStorage.getInstance().getProposalDirectory(asyncProposalCode));
        }
    }

}
