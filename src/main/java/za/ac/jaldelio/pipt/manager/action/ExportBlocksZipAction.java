/*
 * Exports the blocks of a Phase 2 proposal to a ZIP file chosen in a save dialog. The proposal is
 * either fixed at construction or taken from the manager's selection when the action runs. Its
 * blocks are gathered into a plain element list and handed to a static helper, which does the file
 * selection, overwrite confirmation and the actual write through local data storage. Other code
 * can call the helper directly with any block list.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;
import za.ac.jaldelio.pipt.manager.gui.ManagerOptionPane;

/**
 * Action that exports the blocks of a proposal to a ZIP file.
 */
@SuppressWarnings("serial")
public class ExportBlocksZipAction extends AbstractManagerAction
{
    /**
     * When null, the manager's selected proposal is used at run time.
     */
    private Proposal proposal;
    
    public ExportBlocksZipAction()
    {
        super("Export Blocks as Zip File...", ManagerIcons.getExportZipIcon(), 
                "Export the blocks of the selected proposal as a zip file");
        setRequiringProposalSelection(true);
        setRequiredPhase(2);
    }

    /**
     * Carries its own proposal, so no selection is required.
     */
    public ExportBlocksZipAction(Proposal proposal)
    {
        super("Export to Zip File...", ManagerIcons.getExportZipIcon(), 
                "Export the blocks of the selected proposal as a zip file");
        setRequiringProposalSelection(false);
        setRequiredPhase(2);
        this.proposal = proposal;
    }
    
    /**
     * Suggests the given file name in the user's home directory. It stops silently if no file is
     * chosen or the user declines to overwrite, and any export failure is shown through the
     * throwable handler instead of being propagated.
     */
    public static void exportBlocksZip(List<XmlElement> blocks, String suggestedName)
    {
        File suggestedFile = new File(new File(System.getProperty("user.home")), suggestedName);
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(PIPTManager.class,
                "importexport");
        fileChooser.setSelectedFile(suggestedFile);
        fileChooser.showSaveDialog(null);
        if (fileChooser.isNoFileSelected()) {
            return;
        }
        File selectedFile = fileChooser.getSelectedFile();
        if (selectedFile.exists()) {
            JLabel overwriteFileLabel = new JLabel(selectedFile.getPath()
                    + " exists already and will be overwritten.");
            int overwriteResult = ManagerOptionPane.showConfirmDialog(overwriteFileLabel, "File exists",
                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null);
            if (overwriteResult != JOptionPane.OK_OPTION) {
                return;
            }
        }

        try {
            // Rereads the chooser's selection, which is the same file that was checked for
            // existence above.
            LocalDataStorage.getInstance().exportBlocksFile(blocks, fileChooser.getSelectedFile());
        } catch (Exception exception) {
            ThrowableHandler.display(exception);
        }
    }

    @Override
    public void actionPerformedCode(ActionEvent event)
    {
        // Warns only when there is neither a fixed proposal nor a selected one.
        if ((proposal == null) && (PIPTManager.getInstance().selectedProposal() == null)) {
            ManagerOptionPane.showMessageDialog("No proposal has been selected.", "No proposal selected",
                    JOptionPane.WARNING_MESSAGE, null);
            return;
        }

        Proposal selectedProposal;
        if (proposal == null) {
            selectedProposal = PIPTManager.getInstance().selectedProposal();
        } else {
            selectedProposal = proposal;
        }

        // For example, a proposal with code "ABC" gets the suggested name "ABC-Blocks.zip".
        String suggestedName = selectedProposal.getCode() + "-Blocks.zip";
        // Casts to the Phase 2 proposal type, matching the required phase set in both
        // constructors; a proposal of another type would make the cast throw ClassCastException.
        // Each block is widened to XmlElement to fit the helper's parameter type.
        List<XmlElement> blocks = 
            ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) selectedProposal).getBlocks().getBlock()
                .stream()
                .map(b -> (XmlElement) b)
                .collect(Collectors.toList());
        exportBlocksZip(blocks, suggestedName);
    }
}
