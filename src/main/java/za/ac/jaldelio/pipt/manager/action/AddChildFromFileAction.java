/*
 * Lets the user pick an instrument setup file, reads the instrument in it and adds a copy of it to
 * the proposal through the inherited add step. The action's label is the deepest created type's
 * simple name followed by "from file...". Checked reading failures are turned into runtime
 * exceptions whose message names the file, and a file with a different instrument type is
 * rejected.
 */
package za.ac.jaldelio.pipt.manager.action;

import java.awt.event.ActionEvent;
import java.io.File;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.CurrentDirectoryFileDialog;
import za.ac.jaldelio.pipt.common.simulator.InstrumentSimulationSetup;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;

/**
 * Adds an instrument read from an instrument setup (simulation) file the user chooses.
 */
@SuppressWarnings("serial")
public class AddChildFromFileAction extends AddChildAction {

    public AddChildFromFileAction(Class<? extends XmlElement> type, Class<? extends XmlElement> deepestCreatedType,
                                  ElementAdditionHandler additionHandler, int index, Proposal proposal, boolean selectOnCreation) {
        super(deepestCreatedType.getSimpleName() + " from file...", type, deepestCreatedType, additionHandler, index,
              proposal, selectOnCreation);
    }

    @Override
    public void actionPerformedCode(ActionEvent event) {
        CurrentDirectoryFileDialog fileChooser = new CurrentDirectoryFileDialog(PIPTManager.class, "importexport");
        fileChooser.showOpenDialog(PIPTManager.getInstance().getFrame());
        // Cancelling the dialog adds nothing.
        if (fileChooser.isNoFileSelected()) {
            return;
        }
        add(instrumentFromFile(fileChooser.getSelectedFile()));
    }

    /**
     * Reads the instrument of a simulation file as a new element of this proposal.
     */
    protected XmlElement instrumentFromFile(File file) {
        try {
            XmlElement instrument = (XmlElement) InstrumentSimulationSetup.getInstance(file).getInstrument();
            // The instrument must be of the deepest created type; a file that holds any other
            // instrument type raises an IllegalArgumentException.
            if (!deepestCreatedType.isInstance(instrument)) {
                throw new IllegalArgumentException("The file contains no " + deepestCreatedType.getSimpleName() + " setup.");
            }
            // A copy tied to this proposal's directory is returned instead of the object read from
            // the file.
            return instrument.copy(true, proposal.proposalDirectory(), false, false);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("The file " + file.getName() + " couldn't be read: " + e.getMessage(), e);
        }
    }
}
