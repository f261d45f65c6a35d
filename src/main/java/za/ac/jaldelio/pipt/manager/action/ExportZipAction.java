/*
 * Exports a proposal to a zip file chosen by the user. The proposal is either the one fixed at
 * construction or, when none was given, the one selected in the manager at the moment the action
 * runs. The save dialog is pre-filled with the proposal code plus ".zip" in the user's home
 * directory. An existing file needs confirmation before LocalDataStorage writes the zip, and any
 * failure is passed to ThrowableHandler.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

public class ExportZipAction extends AbstractManagerAction {
    
    /**
     * Proposal bound by the second constructor; null means the action follows the current
     * selection each time it runs.
     */
    private Proposal proposal;
    
    public ExportZipAction() {
        super("Export as Zip File...", ManagerIcons.getExportZipIcon(), "Export this proposal as a zip file");
        setRequiringProposalSelection(true);
    }
    
    /**
     * Binds the action to one proposal, so it does not need a selection; unlike the no-argument
     * constructor, its label and description come from the resource bundle.
     */
    public ExportZipAction(Proposal proposal) {
        super(ManagerResourceBundle.get("actions_exportZip"), ManagerIcons.getExportZipIcon(), ManagerResourceBundle.get("actions_exportZip_sd"));
        setRequiringProposalSelection(false);
        this.proposal = proposal;
    }
    
    @Override
    public void actionPerformedCode(ActionEvent event) {
        // Aborts only when neither source yields a proposal; a bound proposal is used even if
        // nothing is selected.
        if ((proposal == null) && (PIPTManager.getInstance().selectedProposal() == null)) {
            ManagerOptionPane.showMessageDialog("No proposal has been selected.", "No proposal selected",
                                          JOptionPane.WARNING_MESSAGE, null);
            return;
        }
        
        // determine which proposal to export
        Proposal selectedProposal;
        if (proposal == null) selectedProposal = PIPTManager.getInstance().selectedProposal();
        else selectedProposal = proposal;
        
        // ask the user for a file name
        String suggestedName = selectedProposal.getCode() + ".zip";
        // For a proposal with code P-7 the suggestion is <user.home>/P-7.zip; the user may still
        // change the name or folder.
        File suggestedFile = new File(new File(System.getProperty("user.home")), suggestedName);
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(PIPTManager.class, "importexport");
        fileChooser.setSelectedFile(suggestedFile);
        fileChooser.showSaveDialog(null);
        if (fileChooser.isNoFileSelected()) return;
        File selectedFile = fileChooser.getSelectedFile();
        if (selectedFile.exists()) {
            JLabel overwriteFileLabel = new JLabel(selectedFile.getPath() + " exists already and will be overwritten.");
            
            int overwriteResult = ManagerOptionPane.showConfirmDialog(overwriteFileLabel, "File exists",
                                                                 JOptionPane.OK_CANCEL_OPTION,
                                                                 JOptionPane.WARNING_MESSAGE, null);
            // Any result other than OK, including closing the dialog, leaves the existing file
            // untouched.
            if (overwriteResult != JOptionPane.OK_OPTION) return;
        }
        
        // finally export the proposal as a zip file
        try {
            // Passes the chooser's current selection, which is the same file whose existence was
            // checked above.
            LocalDataStorage.getInstance().exportProposalZip(selectedProposal, fileChooser.getSelectedFile());
        }
        catch (Exception exception) {
            ThrowableHandler.display(exception);
        }
    }
    
}
