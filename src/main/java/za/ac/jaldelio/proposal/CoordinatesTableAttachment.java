/*
 * Links a coordinates table file to a CoordinatesTable element. The file's path is read from and
 * written to that element. No helper files are made, and a file is allowed only if the moving
 * target data parser reads it without error.
 */
package za.ac.jaldelio.proposal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.MovingTargetDataParser;
import za.ac.jaldelio.shared.datamodel.xml.CoordinatesTable;

/**
 * PIPT class to attach a coordinates table to a proposal
 */
public class CoordinatesTableAttachment extends Attachment {

    /**
     * Default constructor.
     *
     * @param attachmentContainer the XML parent to attach to
     */
    public CoordinatesTableAttachment(XmlElement attachmentContainer) {
        super(attachmentContainer);
    }

    @Override
    public int helperFileCount() {
        // With no helper files, createHelperFiles has nothing to do and deleteAttachedFiles
        // removes only the attachment itself.
        return 0;
    }

    @Override
    public void createHelperFiles(File attachmentFile) throws IOException {
    }

    @Override
    public void deleteAttachedFiles(File attachmentFile) {

        if (attachmentFile == null) return;

        attachmentFile.delete();
    }

    @Override
    public void checkAllowed(File attachmentFile) throws IllegalArgumentException {
        String PARSING_FAILED = "Parsing the data file failed.";

        //check parsable
        FileInputStream targetData = null;
        try {
            targetData = new FileInputStream(attachmentFile);
            new MovingTargetDataParser().parse(targetData);
        }
        catch (Exception ioe) {
            // Any failure becomes the same IllegalArgumentException, including a null file, a read
            // error or a parse error, and the cause and its message are dropped.
            throw new IllegalArgumentException(PARSING_FAILED);
        }
        finally {
            // The stream is closed in finally so it is released whether parsing succeeded or
            // failed. A failed close is swallowed so it cannot replace the outcome of the parse.
            if (targetData != null) {
                try {
                    targetData.close();
                } catch (IOException ioe) {
                    // closing failed
                }
            }
        }
    }

    @Override
    public String getAttachmentFilePathFromDataModel() {
        return ((CoordinatesTable)attachmentContainer).getPath();
    }

    @Override
    protected void updateDataModel(String path) {
        ((CoordinatesTable)attachmentContainer).setPath(path);
    }
}
