/*
 * Imports a proposal from a zip file picked by the user. An open dialog filtered to .zip names
 * chooses the file, and LocalDataStorage reads it, leaving the overwrite decision to the user. The
 * imported proposal is then selected and the navigation tree is rebuilt. Any exception in the
 * import or in these later updates is passed to ThrowableHandler.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.File;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.gui.FileFilter;
import za.ac.jaldelio.pipt.manager.AbstractManagerAction;
import za.ac.jaldelio.pipt.manager.ConversionState;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.ManagerResourceBundle;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.gui.ManagerIcons;

public class ImportZipAction extends AbstractManagerAction {
    
    public ImportZipAction() {
        super(ManagerResourceBundle.get("actions_importZip"), ManagerIcons.getImportZipIcon(), ManagerResourceBundle.get("actions_importZip_sd"));
    }
    
    @Override
    public void actionPerformedCode(ActionEvent event) {
        // ask the user for a file name
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(PIPTManager.class, "importexport");
        fileChooser.setFileFilter(new FileFilter() {
            public boolean accept(File file) {
                // Case-insensitive, so "A.ZIP" is listed too; directories remain visible for
                // navigation. The filter only limits what is listed, and the chosen file is passed
                // on as it is.
                return file.isDirectory() || file.getName().toLowerCase().endsWith(".zip");
            }
            
            public String getDescription() {
                return "zip files only";
            }
        });
        fileChooser.showOpenDialog(null);
        if (fileChooser.isNoFileSelected()) return;
        
        // finally, import the proposal
        try {
            new ConversionState();
            // Selecting the proposal and rebuilding the tree happen only if this call returns
            // without throwing; a failed import leaves the selection and the tree unchanged.
            Proposal importedProposal = LocalDataStorage.getInstance().importProposalZip(fileChooser.getSelectedFile(),
                                                                                         null, LocalDataStorage.OverwriteMode.ASK_USER);
            PIPTManager.getInstance().select((XmlElement) importedProposal);
            PIPTManager.getInstance().redoNavigationTree();
        } catch (Exception e) { ThrowableHandler.display(e); }
    }
    
}
