/*
 * Lets the user save the target list of the selected proposal as a CSV file. The action returns
 * with a warning if no proposal is selected, then shows a save dialog filtered to .csv names and
 * adds the extension when it is missing. It asks before overwriting an existing file, then hands
 * the proposal's target list and an output stream to MultipleTargetDefinitionWriter. Any exception
 * from opening or writing the file is shown to the user as a warning and is not propagated.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.proposal.MultipleTargetDefinitionWriter;

public class ExportTargetDataAction extends AbstractManagerAction {
    
    public ExportTargetDataAction() {
        super("Export Target Data...", null, "Exports the target data of this proposal...");
        // Declares that the action needs a selected proposal; actionPerformedCode still checks the
        // selection for null on its own.
        setRequiringProposalSelection(true);
    }
    
    @Override
    public void actionPerformedCode(ActionEvent event) {
        Proposal proposal = PIPTManager.getInstance().selectedProposal();
        if (proposal == null) {
            JOptionPane.showMessageDialog(null, "No proposal has been selected.", "No proposal selected",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // ask the user for a file name
        final String txtExtension = ".csv";
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(ExportTargetDataAction.class,
                                                                                "opensave");
        fileChooser.setFileFilter(new FileFilter() {
            
            // Directories stay listed so the user can navigate, and the extension test is
            // case-insensitive, so "targets.CSV" is listed as well.
            public boolean accept(File file) {
                return file.isDirectory()
                        || file.getName().toLowerCase().endsWith(txtExtension);
            }
            
            public String getDescription() {
                return "CSV files";
            }
            
        });
        fileChooser.showSaveDialog(null);
        if (fileChooser.isNoFileSelected()) return;
        
        File file = fileChooser.getSelectedFile();
        // Appends .csv when the name lacks it in any letter case: "targets" chosen in /tmp becomes
        // /tmp/targets.csv, while "Targets.CSV" is kept as it is. The existence check below runs
        // on this adjusted name.
        if (!file.getName().toLowerCase().endsWith(txtExtension))
            file = new File(file.getParentFile(), file.getName() + txtExtension);
        
        // let the user know when we are about to overwrite a file
        if (file.exists()) {
            String message = "The file " + file.getName() + " exists already and will be overwritten.";
            final String OK_OPTION = "OK";
            final String CANCEL_OPTION = "Cancel";
            String[] options = new String[]{OK_OPTION, CANCEL_OPTION};
            // Cancel is given as the initial choice, so the dialog starts on the option that keeps
            // the existing file.
            int selectedOption = JOptionPane.showOptionDialog(null, message, "File exists",
                                                              JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                                                              null, options, CANCEL_OPTION);
            // showOptionDialog returns the index of the clicked entry in options; any result other
            // than the index of OK ends the action before the file is touched.
            if ((selectedOption < 0) || !options[selectedOption].equals(OK_OPTION))
                // selectedOption < 0 will be true, if the user hits the close button
                return;
        }
        
        // export data
        try (FileOutputStream out = new FileOutputStream(file)) {
            MultipleTargetDefinitionWriter.write(proposal.targetList(), out);
        } catch (Exception ioe) {
            String message = "The target data couldn't be exported: " + ioe.getMessage();
            JOptionPane.showMessageDialog(null, message, "Export failed", JOptionPane.WARNING_MESSAGE);
        }
    }
    
}
