/*
 * Manages a slit-mask attachment stored as a ZIP bundle holding a dalnetra XML entry and a
 * background image or PDF. createHelperFiles unpacks the bundle into three helper files: a PNG
 * thumbnail, a byte copy of the image, and a dom4j-normalised copy of the XML.
 * existingReusableAttachmentFile and checkAllowed compare a new bundle against those helpers for
 * every dalnetra attachment in the proposal, which allAttachedSlitmasks collects and groups by
 * equivalence. A matching XML with a different image raises InconsistentImageException. The helper
 * files must therefore exist before other attachments are checked against them.
 */
package za.ac.jaldelio.proposal;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.xml.bind.JAXBElement;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import dalnetra.ApplicationFileBundleFactory;
import dalnetra.ApplicationFileBundleType;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentType;
import za.ac.jaldelio.datamodel.ThumbnailCreator;
import za.ac.jaldelio.pipt.common.ApplicationFileBundle;
import za.ac.jaldelio.pipt.common.InputStreamComparator;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.DalneTra;

/**
 * Reading the helper files back relies on the order createHelperFiles writes them: thumbnail,
 * original image, then dalnetra XML.
 */
public class DalnetraAttachment extends Attachment {
   
    /**
     * Zero-based positions in getHelperFiles() used by the comparisons below, whereas helperFile
     * is called with 1, 2 and 3 for the same files.
     */
    public static final int THUMBNAIL_HELPER_INDEX = 0;
    public static final int ORIGINAL_IMAGE_HELPER_INDEX = 1;
    public static final int XML_HELPER_INDEX = 2;
    
    /**
     * Entry name of the dalnetra XML inside the attachment bundle.
     */
    public static final String DALNETRA_FILE = "Dalnetra.xml";
    
    /**
     * Extends IllegalArgumentException, so callers of checkAllowed that catch
     * IllegalArgumentException also receive this case.
     */
    public static class InconsistentImageException extends IllegalArgumentException {
        
        public InconsistentImageException(Set<Rss> rssSetups) {
            super(getMessage(rssSetups));
        }
        
        /**
         * Builds a user-facing text naming every RSS setup that already uses the matching
         * dalnetra.
         */
        private static String getMessage(Set<Rss> rssSetups) {
            String message = "This dalnetra is identical with the one used in the following\n"
                    + "RSS setups, but it has a different background image and/or\n"
                    + "different annotations:\n"
                    + "\n";

            // The setups arrive in a HashSet with no fixed order, and sorting gives a stable
            // message; Collections.sort needs Rss to be Comparable.
            List<Rss> sortedRssSetups = new ArrayList<Rss>();
            sortedRssSetups.addAll(rssSetups);
            Collections.sort(sortedRssSetups);
            
            for (Rss rss : sortedRssSetups)
                message += rss.toString() + "\n";
            message += "\n"
                + "Please reuse that dalnetra instead.";
            return message;
        }
    }

    /**
     * The container is kept as attachmentContainer, and the path accessors below cast it back to
     * DalneTraFile.
     */
    public DalnetraAttachment(DalneTra.MOS.DalneTraFile attachmentContainer) {
        super(attachmentContainer);
    }
    
    @Override
    public int helperFileCount() {
        // Matches the three files createHelperFiles writes.
        return 3;
    }
    
    @Override
    public void createHelperFiles(File attachmentFile)  throws IOException {
        // A null file is a no-op, and no helpers are written.
        if (attachmentFile == null) return;

        // helper files are numbered from 1: thumbnail, original image, dalnetra XML
        File thumbnailImage = helperFile(attachmentFile, 1);
        ApplicationFileBundle dalnetraBundle = ApplicationFileBundleFactory.getApplicationFileBundle(attachmentFile, ApplicationFileBundleType.ZIP);
        Map<String, byte[]> content = dalnetraBundle.openAsBytes();
        // The image entry is chosen by imageFilename, the same lookup the comparisons use.
        byte[] imageBytes = content.get(imageFilename(content));
        ImageIcon icon = new ImageIcon(imageBytes);
        Image image = icon.getImage();
        // The thumbnail is always written as PNG, whatever the source format.
        BufferedImage scaledImage = ThumbnailCreator.createThumbnail(image);
        ImageIO.write(scaledImage, "png", thumbnailImage);

        // Helper 2 is the unmodified image bytes, so later byte-for-byte comparisons see exactly
        // what the bundle held.
        File originalImage = helperFile(attachmentFile, 2);
        FileOutputStream output = new FileOutputStream(originalImage);
        // Copies the in-memory bytes in 1024-byte chunks until read returns -1.
        byte[] buffer = new byte[1024];
        InputStream input = new ByteArrayInputStream(imageBytes);
        for (;;) {
            int readBytes = input.read(buffer);
            if (readBytes == -1) {
                break;
            }
            output.write(buffer, 0, readBytes);
        }
        input.close();
        output.close();
        
        // The XML helper holds the dom4j serialisation rather than the raw entry, so comparisons
        // against dalnetraXml output compare like with like.
        File dalnetraXml = helperFile(attachmentFile, 3);
        output = new FileOutputStream(dalnetraXml);
        String xml;
        try {
            xml = dalnetraXml(new ByteArrayInputStream(content.get(DALNETRA_FILE)));
        } catch (DocumentException de){
            // Wrapped so that parse failures fit this method's IOException signature.
            throw new IOException(de);
        }
        // Encoded as UTF-8, the same encoding used when this XML is recomputed at 169 and 211, so
        // equal documents give equal bytes.
        input = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        for (;;) {
            int readBytes = input.read(buffer);
            if (readBytes == -1) {
                break;
            }
            output.write(buffer, 0, readBytes);
        }
        input.close();
        output.close();
    }
    
    @Override
    public void deleteAttachedFiles(File attachmentFile) {
        if (attachmentFile == null) return;

        // Helpers are numbered from 1, and the loop deletes consecutive files until the first
        // missing number. For example, if 1 and 2 exist but 3 does not, it deletes 1 and 2 and
        // stops, and a gap ends the walk early.
        int counter = 1;
        try {
            while (true) {
                File file = helperFile(attachmentFile, counter);
                if (file.exists()) {
                    file.delete();
                    counter++;
                } else {
                    break;
                }
            }
        } catch (IOException e) {}        
        // The attachment itself is deleted whether or not helper deletion succeeded or threw.
        attachmentFile.delete();
    }
    
    @Override
    public File existingReusableAttachmentFile(File attachmentFile) {
        try {
            // check if there is another attachment file for another dalnetra setup that 
            // matches this one
            ApplicationFileBundle dalnetraBundle = ApplicationFileBundleFactory.getApplicationFileBundle(attachmentFile, ApplicationFileBundleType.ZIP);
            Map<String, byte[]> dalnetraContent = dalnetraBundle.openAsBytes();
            ByteArrayInputStream xml = new ByteArrayInputStream(dalnetraContent.get(DALNETRA_FILE));

            // use dom4j to format the xml
            byte[] dalnetraXml = dalnetraXml(xml).getBytes("UTF-8");
            
            Proposal proposal = (Proposal) attachmentContainer.proposal();
            // Keys are one representative per group of equivalent attachments, and values are the
            // RSS setups using that group.
            Map<Attachment, Set<Rss>> attachments = allAttachedSlitmasks(proposal);

            for (Attachment attachment : attachments.keySet()) {
                FileInputStream otherXml = new FileInputStream(attachment.getHelperFiles().get(XML_HELPER_INDEX));
                // Compares the freshly normalised bytes with the stored XML helper, the same
                // serialisation createHelperFiles wrote.
                if (InputStreamComparator.areEqual(new ByteArrayInputStream(dalnetraXml), otherXml)) {
                    ByteArrayInputStream dalnetraImage = new ByteArrayInputStream(dalnetraContent.get(imageFilename(dalnetraContent)));
                    FileInputStream image = new FileInputStream(attachment.getHelperFiles().get(ORIGINAL_IMAGE_HELPER_INDEX));
                    if (!InputStreamComparator.areEqual(dalnetraImage, image)) {
                        // A matching XML with a different image is rejected rather than reused.
                        throw new InconsistentImageException(attachments.get(attachment));
                    }
                    return attachment.getAttachmentFile();
                }
            }
            return null;
        } catch (IOException ioe) {
            return null;
        } catch (DocumentException de) {
            return null;
        }
    }
    
    @Override
    public void checkAllowed(File attachmentFile) throws IllegalArgumentException{
        if (attachmentFile == null) return;
        
        // The extension check ignores case, so "Mask.RSMT" passes. A path that is neither a file
        // nor a directory skips both name checks.
        if (attachmentFile.isFile() && !attachmentFile.getName().toLowerCase().endsWith(".rsmt")) {
            throw new IllegalArgumentException("Illegal file format.");
        }
        if (attachmentFile.isDirectory() && !attachmentFile.getName().toLowerCase().endsWith(".rssslitmasktool")) {
            throw new IllegalArgumentException("Illegal file format.");
        }
        // check if there is another attachment file for another dalnetra setup that 
        // matches this one
        try {
            ApplicationFileBundle dalnetraBundle = ApplicationFileBundleFactory.getApplicationFileBundle(attachmentFile, ApplicationFileBundleType.ZIP);
            Map<String, InputStream> dalnetraContent = dalnetraBundle.open();
            Map<String, byte[]> dalnetraBytesContent = dalnetraBundle.openAsBytes();

            // use dom4j to format the xml
            byte[] dalnetraXml = dalnetraXml(dalnetraContent.get(DALNETRA_FILE)).getBytes("UTF-8");
            byte[] dalnetraImage = dalnetraBytesContent.get(imageFilename(dalnetraBytesContent));

            Proposal proposal = (Proposal) attachmentContainer.proposal();
            Map<Attachment, Set<Rss>> attachments = allAttachedSlitmasks(proposal);

            // Unlike existingReusableAttachmentFile, the loop goes on past a match, so every
            // matching attachment has its image checked.
            for (Attachment attachment : attachments.keySet()) {
                FileInputStream otherXml = new FileInputStream(attachment.getHelperFiles().get(XML_HELPER_INDEX));
                if (InputStreamComparator.areEqual(new ByteArrayInputStream(dalnetraXml), otherXml)) {
                    FileInputStream image = new FileInputStream(attachment.getHelperFiles().get(ORIGINAL_IMAGE_HELPER_INDEX));
                    if (!InputStreamComparator.areEqual(new ByteArrayInputStream(dalnetraImage), image)) {
                        throw new InconsistentImageException(attachments.get(attachment));
                    }
                }
            }
        } catch (IOException ioe) {
            // Read and parse failures are reported as IllegalArgumentException, the only exception
            // this method declares.
            throw new IllegalArgumentException("Existing attachments couldn't be read in.", ioe);
        } catch (DocumentException de) {
            throw new IllegalArgumentException("Parsing the dalnetra XML failed.", de);
        }
    }

    @Override
    public String getAttachmentFilePathFromDataModel() {
        return ((DalneTra.MOS.DalneTraFile) attachmentContainer).getPath();
    }

    @Override
    protected void updateDataModel(String path) {
       ((DalneTra.MOS.DalneTraFile) attachmentContainer).setPath(path);
    }

    /**
     * Groups every RSS configuration in the proposal by its dalnetra attachment, merging
     * attachments that are isEquivalentTo an earlier key. For example, with setups A, B and C,
     * where B's attachment is equivalent to A's, the result is {attA: {A, B}, attC: {C}}.
     */
    public static Map<Attachment, Set<Rss>> allAttachedSlitmasks(Proposal proposal) throws IOException {
        Map<Attachment, Set<Rss>> dalnetraAttachments = new HashMap<Attachment, Set<Rss>>();
        for (Object instrument : proposal.getInstrumentConfigurations().getAny()) {
            // Instrument entries may be wrapped in JAXBElement, so they are unwrapped before the
            // type test.
            if (instrument instanceof JAXBElement<?>) {
                instrument = ((JAXBElement<?>) instrument).getValue();
            }
            if (!(instrument instanceof Rss)) {
                continue;
            }               
            Rss rss = (Rss) instrument;
            RssConfig rssConfig = rss.getRssConfig(true);
            // Setups without a dalnetra, an MOS section or an attached file are skipped.
            if (rssConfig.getDalneTra() == null || rssConfig.getDalneTra().getMOS() == null)
                continue;
            DalneTra.MOS.DalneTraFile dalnetraFile = rssConfig.getDalneTra().getMOS().getDalneTraFile();
            if (dalnetraFile == null || dalnetraFile.getAttachment() == null || dalnetraFile.getAttachment().getAttachmentFile() == null) {
                continue;
            }
            dalnetraFile.getAttachment().getAttachmentFile();
            
            Attachment equivalentAttachment = dalnetraFile.getAttachment();
            // Looks for an already collected attachment equivalent to this one, and the first hit
            // in key order wins.
            for (Attachment attachment : dalnetraAttachments.keySet()) {
                if (attachment.isEquivalentTo(equivalentAttachment)) {
                    equivalentAttachment = attachment;
                    break;
                }
            }
            // If no equivalent was found, equivalentAttachment is still this setup's own
            // attachment, so it becomes a new key with an empty set.
            if (dalnetraFile.getAttachment().equals(equivalentAttachment)) {
                dalnetraAttachments.put(equivalentAttachment, new HashSet<Rss>());
            }
            dalnetraAttachments.get(equivalentAttachment).add(rss);
        }
        return dalnetraAttachments;        
    }
    
    /**
     * Returns the dom4j serialisation of the parsed document, the form stored in the XML helper
     * and compared byte for byte.
     */
    public static String dalnetraXml(InputStream dalnetra) throws DocumentException {
        SAXReader reader = new SAXReader();
        try {
            // Turns off external entities and external DTD loading so parsing does not fetch
            // outside resources. A SAXException from an unsupported feature is rethrown as
            // DocumentException.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new DocumentException(e.getMessage(), e);
        }
        Document document = reader.read(dalnetra);
        return document.asXML();
    }
    
    /**
     * Returns the first entry whose name starts with "dalnetra" in any case and which is a
     * supported image or a PDF. The map's key order decides which one is returned when several
     * qualify.
     */
    public static String imageFilename(Map<String, ?> content) {
        // The File is built only so AttachmentType can judge the entry by its name; nothing is
        // read from disk.
        for (String filename : content.keySet()) {
            File file = new File(filename);
            // The prefix test is case-insensitive, so "DALNETRA_mask" passes it.
            if (filename.toLowerCase().startsWith("dalnetra")
                    && (AttachmentType.isSupportedImage(file) 
                            || AttachmentType.isPdf(file))) {
                return filename;
            }
        }
        return null; // if there is no file that is a supported image
    }
}
