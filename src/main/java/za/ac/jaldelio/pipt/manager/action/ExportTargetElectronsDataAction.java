/*
 * Lets the user save the target list of the selected proposal as a text file. actionPerformedCode
 * checks that a proposal is selected and opens a save dialog that shows only .txt files. It then
 * appends a .txt suffix if needed and asks before overwriting an existing file. Finally it hands
 * the proposal's target list and an output stream to MultipleTargetDefinitionWriter, and shows any
 * exception as a warning instead of passing it on.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.proposal.MultipleTargetDefinitionWriter;

/**
 * An action for exporting the target data of a proposal to a text file.
 */
public class ExportTargetElectronsDataAction extends AbstractManagerAction {
    
    /**
     * Registers the label and short description with no icon.
     */
    public ExportTargetElectronsDataAction() {
        super("Export Target Data...", null, 
            "Exports the target data of this proposal...");
        // Flags the action as needing a proposal selection; the null check in actionPerformedCode
        // still handles a missing selection itself.
        setRequiringProposalSelection(true);
    }
    
    public void actionPerformedCode(ActionEvent e) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            JOptionPane.showMessageDialog(null, 
                "No proposal has been selected.",
                "No proposal selected",
                JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // The suffix is compared case-insensitively in both the filter and the check after
        // selection.
        String txtExtension = ".txt";
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(ExportTargetElectronsDataAction.class,
            "opensave");
        
        // Directories are accepted so that the user can still move through folders in the dialog.
        fileChooser.setFileFilter(new FileFilter () {
            public boolean accept(File file) {
                return file.isDirectory() || file.getName().toLowerCase().endsWith(txtExtension);
            }
            public String getDescription() {
                return "Text files";
            }
            
        });
        
        fileChooser.showSaveDialog(null);
            
        // Cancelling or closing the dialog ends the action without writing anything.
        if (fileChooser.isNoFileSelected()) return;

        File file = fileChooser.getSelectedFile();
        // For example, "targets" becomes "targets.txt" in the same directory, while "Targets.TXT"
        // is kept as chosen.
        if (!file.getName().toLowerCase().endsWith(txtExtension)) {
            file = new File(file.getParentFile(), file.getName() + txtExtension);
        }   
            
        if (file.exists()) {
            String message = "The file " + file.getName() + " exists already and will be overwritten.";
            String OK_OPTION = "OK";
            String CANCEL_OPTION = "Cancel";
            String[] options = new String[] {OK_OPTION, CANCEL_OPTION};
            int chosenOption = JOptionPane.showOptionDialog(null, message, "File exists",
                JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, CANCEL_OPTION);
            // A negative index means the dialog was closed without a choice; that case, like
            // picking Cancel (the default button), leaves the file untouched.
            if (chosenOption < 0 || !options[chosenOption].equals(OK_OPTION)) return;
        }
        
        // Try-with-resources closes the stream even when writing fails, and every exception type
        // is caught so the user always sees a message.
        try (FileOutputStream out = new FileOutputStream(file)) {
            MultipleTargetDefinitionWriter.write(proposal.targetList(), out);
        } catch (Exception ioe) {
            String message = "The target data couldn't be exported: " + ioe.getMessage();
            JOptionPane.showMessageDialog(null, message, "Export failed",
                JOptionPane.WARNING_MESSAGE);
        } 
    }
}
