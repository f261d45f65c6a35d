/*
 * Links a scientific justification PDF to a ScientificJustification element and keeps a PNG
 * thumbnail of it as helper file 1. checkAllowed admits files by a .pdf name ending.
 * createHelperFiles renders the PDF at thumbnail size and stores a thumbnail of the first rendered
 * image. deleteAttachedFiles clears the helper files before deleting the attachment.
 */
package za.ac.jaldelio.proposal;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.ThrowableHandler;
import za.ac.jaldelio.datamodel.ThumbnailCreator;
import za.ac.jaldelio.pipt.datamodel.PDFHandler;
import za.ac.jaldelio.proposal.datamodel.shared.xml.ScientificJustification;

/**
 * PIPT class to attach a scientific justification (as PDF) to a proposal and
 * to create a thumbnail of it.
 */
public class ScientificJustificationAttachment extends Attachment {

    /**
     * Default Constructor.
     *
     * @param attachmentContainer the XML parent to attach to
     */
    public ScientificJustificationAttachment(ScientificJustification attachmentContainer) {
        super(attachmentContainer);
    }

    @Override
    public void createHelperFiles(File attachmentFile) throws IOException {
        if (attachmentFile == null) return;

        // Only images[0] is used, so the thumbnail shows the first image the conversion returns.
        // An IOException from the conversion propagates, unlike a failed write below.
        Image[] images = PDFHandler.convert(attachmentFile, ThumbnailCreator.getThumbnailSize(), "Click to view in Browser");
        BufferedImage thumbnail = ThumbnailCreator.createThumbnail(images[0]);

        File thumbnailImage = helperFile(attachmentFile, 1);

        try {
            //write the thumbnail to the helper file
            ImageIO.write(thumbnail, "png", thumbnailImage);

        } catch (IOException ioe) {
            // A failed thumbnail write is shown through ThrowableHandler and not thrown, so
            // createHelperFiles returns normally without the helper file.
            ThrowableHandler.display(ioe);
        }
    }

    @Override
    public int helperFileCount() {
        return 1;
    }

    @Override
    public void deleteAttachedFiles(File attachmentFile) {

        if (attachmentFile == null) return;

        // The cleanup removes numbered helper files from 1 up to the first missing one, then the
        // PDF itself, even if helperFile throws.
        int counter = 1;
        try {
            while (true) {
                File file = helperFile(attachmentFile, counter);
                if (!file.exists()) break;
                file.delete();
                counter++;
            }

        } catch (IOException e) {
            // ignored
        }

        attachmentFile.delete();
    }

    @Override
    public void checkAllowed(File attachmentFile) {
        if (attachmentFile == null) return;

        // Only the name is checked, ignoring case, so report.PDF passes and the contents are never
        // inspected.
        if (!attachmentFile.getName().toLowerCase().endsWith(".pdf")) {
            throw new IllegalArgumentException("Illegal file format.");
        }
    }

    @Override
    public String getAttachmentFilePathFromDataModel() {
        return ((ScientificJustification)attachmentContainer).getPath();
    }

    @Override
    protected void updateDataModel(String path) {
        ((ScientificJustification)attachmentContainer).setPath(path);
    }
}
