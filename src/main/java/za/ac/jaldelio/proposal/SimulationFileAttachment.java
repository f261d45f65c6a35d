/*
 * Links an instrument simulation file to an InstrumentSimulation element by its path, with no
 * helper files. Creating helpers therefore does nothing, and deleting removes only the attachment.
 */
package za.ac.jaldelio.proposal;

import java.io.File;
import java.io.IOException;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.InstrumentSimulation;

/**
 * PIPT class to attach a simulation file to a proposal
 */
public class SimulationFileAttachment extends Attachment {

    /**
     * Default constructor.
     *
     * @param attachmentContainer the XML parent to attach to
     */
    public SimulationFileAttachment(InstrumentSimulation attachmentContainer) {
        super(attachmentContainer);
    }

    @Override
    public void createHelperFiles(File attachmentFile) throws IOException {
    }

    @Override
    public int helperFileCount() {
        // Zero keeps the helper file count consistent with createHelperFiles, which writes
        // nothing.
        return 0;
    }

    @Override
    public void deleteAttachedFiles(File attachmentFile) {

        // A null file is skipped, and the result of delete is not checked.
        if (attachmentFile != null ) {
            attachmentFile.delete();
        }
    }

    @Override
    public void checkAllowed(File attachmentFile) throws IllegalArgumentException {
        // A null file passes. Any other file must be recognised by
        // AttachmentType.isInstrumentSimulation, or the check throws.
        if (attachmentFile ==null) {
            return;
        }
        //check supported types
        if (AttachmentType.isInstrumentSimulation(attachmentFile)) {
            return;
        }
        throw new IllegalArgumentException("Illegal file format.");
    }

    @Override
    public String getAttachmentFilePathFromDataModel() {
        return ((InstrumentSimulation)attachmentContainer).getPath();
    }

    @Override
    protected void updateDataModel(String path) {
        ((InstrumentSimulation)attachmentContainer).setPath(path);
    }
}
