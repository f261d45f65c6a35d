/*
 * Links a finding chart file, either an image or a PDF, to a FindingChart element and keeps one
 * PNG thumbnail beside it as helper file 1. checkAllowed admits only those two kinds of file.
 * createHelperFiles draws a scaled thumbnail for images and a placeholder for anything else.
 * deleteAttachedFiles removes the helper files and then the attachment, and updateDataModel makes
 * the file path the chart's only source.
 */
package za.ac.jaldelio.proposal;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.ThumbnailCreator;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;

/**
 * PIPT class to attach a finding chart (as PDF or Image) to a proposal.
 */
public class FindingChartAttachment extends Attachment {

    /**
     * Default Constructor.
     * 
     * @param attachmentContainer the XML parent to attach to
     */
    public FindingChartAttachment(FindingChart attachmentContainer) {
        super(attachmentContainer);
    }

    @Override
    public void createHelperFiles(File attachmentFile) throws IOException {

        if (attachmentFile == null) return;
        
        File thumbnailImage = helperFile(attachmentFile, 1);

        // create thumbnail
        BufferedImage scaledImage;
        // An image is scaled down to a thumbnail, while a PDF, the other allowed type, gets a
        // generic placeholder instead.
        if (AttachmentType.isSupportedImage(attachmentFile)) {
            ImageIcon icon = new ImageIcon(attachmentFile.toURI().toURL());
            Image image = icon.getImage();
            scaledImage = ThumbnailCreator.createThumbnail(image);
        } else {
            scaledImage = ThumbnailCreator.createPlaceholder();
        }

        ImageIO.write(scaledImage, "png", thumbnailImage);

    }

    @Override
    public int helperFileCount() {
        // Matches the single thumbnail that createHelperFiles writes.
        return 1;
    }

    @Override
    public void deleteAttachedFiles(File attachmentFile) {

        if (attachmentFile == null) return;
        
        
        // Helper files are numbered from 1 and removed up to the first one that does not exist, so
        // a gap stops the loop. An IOException from helperFile also ends it, but the attachment is
        // still deleted below.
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
    public void checkAllowed(File attachmentFile) throws IllegalArgumentException {
        // A null file is not rejected. Any other file must be a supported image or a PDF, or the
        // check throws.
        if (attachmentFile == null) {
            return;
        }
        //check supported types
        if (AttachmentType.isSupportedImage(attachmentFile)) {
            return;
        }
        if (AttachmentType.isPdf(attachmentFile)) {
            return;
        }
        throw new IllegalArgumentException("Illegal file format.");
    }

    @Override
    public String getAttachmentFilePathFromDataModel() {
        return ((FindingChart)attachmentContainer).getPath();
    }

    @Override
    protected void updateDataModel(String path) {
        //remove illegal choice
        ((FindingChart)attachmentContainer).setImageServer(null);
        ((FindingChart)attachmentContainer).setURL(null);
        //cleanup just in case, should not be needed
        ((FindingChart)attachmentContainer).setContent(null);
        ((FindingChart)attachmentContainer).setMimeType(null);
        //finally set value
        ((FindingChart)attachmentContainer).setPath(path);
    }
}
