/*
 * Wraps the finding chart XML element so its chart file can be held as an attachment, and reads
 * JSON metadata that may be embedded in a PDF chart. The attachment object is built lazily and
 * kept out of the XML, and replacing its file notifies every registered listener. Reading metadata
 * opens the attached file, checks that it is a PDF, and walks the catalog's Names and
 * EmbeddedFiles dictionaries to an embedded file named metadata. It then parses that file's bytes
 * as JSON into a version, a position and a time window. Any failure along that path gives an empty
 * Optional instead of an exception.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import com.itextpdf.text.pdf.PRStream;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.json.JSONObject;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentContainer;
import za.ac.jaldelio.datamodel.AttachmentUpdateEvent;
import za.ac.jaldelio.datamodel.AttachmentUpdateListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.proposal.FindingChartAttachment;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.FindingChartImpl;

@XmlType(name = "FindingChart", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "FindingChart", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class FindingChart
        extends FindingChartImpl
        implements AttachmentContainer {

    /**
     * Created on the first call to getAttachment and marked transient, so JAXB neither writes nor
     * reads it.
     */
    @XmlTransient
    private Attachment attachment;
    /**
     * A HashSet, so registering the same listener twice keeps one entry, and the order of
     * notification is unspecified.
     */
    @XmlTransient
    private Set<AttachmentUpdateListener> listeners = new HashSet<>();


    /**
     * Runs the inherited init for every instance, including those JAXB creates through this
     * constructor when unmarshalling.
     */
    public FindingChart() {
        init();
    }

    /**
     * @see za.ac.jaldelio.proposal.datamodel.shared.xml.generated.FindingChartImpl#customInit()
     */
    @Override
    protected void customInit() {
    }

    /**
     * A finding chart is given by one of its file path, image server or URL (see
     * FindingChartAttachment.updateDataModel), or by its content.
     */
    @Override
    public String[][][] choiceGroups() {
        return new String[][][] { { { "Path", "ImageServer", "URL", "Content", "MimeType" } } };
    }

    @Override
    public Attachment getAttachment() {
        // Lazy creation means callers should go through getAttachment rather than the field, which
        // stays null until then.
        if (attachment == null) {
            attachment = new FindingChartAttachment(this);
        }
        return attachment;
    }

    @Override
    public void updateAttachment(File attachmentFile) throws IOException {
        // The file is replaced first; if that throws, no event is built and listeners are not
        // told.
        getAttachment().updateAttachmentFile(attachmentFile);
        AttachmentUpdateEvent event = new AttachmentUpdateEvent(this, getAttachment());
        fireAttachmentUpdateEvent(event);
    }

    @Override
    public void deleteAttachedFiles() throws IOException {
        // Deletion only delegates and fires no event.
        getAttachment().deleteAttachedFiles();
    }

    @Override
    public void addAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target) {
        // The listener is kept both in the local set read by fireAttachmentUpdateEvent and in the
        // inherited target map.
        listeners.add(listener);
        addToTargetMap(listener, target);
    }

    @Override
    public void removeAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target) {
        listeners.remove(listener);
        removeFromTargetMap(listener, target);
    }

    @Override
    public void fireAttachmentUpdateEvent(AttachmentUpdateEvent event) {
        // Each registered listener receives the same event object synchronously, on the calling
        // thread.
        for (AttachmentUpdateListener listener : listeners) {
            listener.attachmentUpdated(event);
        }
    }

    /**
     * Reads the embedded metadata afresh on each call; nothing is cached.
     */
    public Optional<FindingChartToolMetadata> metadata() {
        return FindingChartToolMetadata.metadata(this);
    }

    /**
     * Holder for the parsed metadata; instances come only from the two static metadata factories.
     */
    public static class FindingChartToolMetadata {

        private String version;
        private RightAscension rightAscension;
        private Declination declination;
        private Date startTime;
        private Date endTime;
        private JSONObject json;

        /**
         * Any exception while opening, reading or parsing, including a missing JSON key, becomes
         * an empty Optional.
         */
        public static Optional<FindingChartToolMetadata> metadata(File findingChartFile) {
            try {
                Optional<JSONObject> metadata = extractFindingChartToolMetaData(findingChartFile);
                return metadata.map(FindingChartToolMetadata::new);
            } catch (Exception e) {
                return Optional.empty();
            }
        }

        /**
         * Works on whatever file the attachment currently points to; a missing attachment or file
         * gives an empty result before any I/O.
         */
        public static Optional<FindingChartToolMetadata> metadata(FindingChart findingChart) {
            try {
                Attachment attachment = findingChart.getAttachment();
                if (attachment == null) { return Optional.empty(); }
                File attachmentFile = attachment.getAttachmentFile();
                if (attachmentFile == null) { return Optional.empty(); }
                Optional<JSONObject> metadata = extractFindingChartToolMetaData(attachmentFile);
                return metadata.map(FindingChartToolMetadata::new);
            } catch (Exception e) {
                return Optional.empty();
            }
        }

        /**
         * All five keys must be present as strings; getString throws otherwise, and the factories
         * turn that into an empty Optional.
         */
        private FindingChartToolMetadata(JSONObject jsonObject) {
            version = jsonObject.getString ("version");
            rightAscension = parseRightAscension (jsonObject.getString ("right_ascension"));
            declination = parseDeclination (jsonObject.getString ("declination"));
            startTime = parseDateTime (jsonObject.getString ("start_time"));
            endTime = parseDateTime (jsonObject.getString ("end_time"));
            json = jsonObject;
        }

        public String getVersion () {
            return version;
        }

        public RightAscension getRightAscension () {
            return rightAscension;
        }

        public Declination getDeclination () {
            return declination;
        }

        public Date getStartTime () {
            return startTime;
        }

        public Date getEndTime () {
            return endTime;
        }

        public JSONObject getJSON () {
            return json;
        }

        private RightAscension parseRightAscension (String ra) {
            // Strips the literal " deg" suffix before parsing, so "150.25 deg" gives 150.25
            // degrees; a bare number also parses, while any other suffix throws
            // NumberFormatException.
            double raDegrees = Double.parseDouble (ra.replace (" deg", ""));
            return new RightAscension (raDegrees);
        }

        private Declination parseDeclination (String dec) {
            // Same suffix handling as right ascension, so "-45.5 deg" gives -45.5 degrees; no
            // range is checked here.
            double decDegrees = Double.parseDouble (dec.replace (" deg", ""));
            return new Declination (decDegrees);
        }

        private Date parseDateTime (String t) {
            DateTimeFormatter timeFormatter = DateTimeFormatter.ISO_DATE_TIME;
            // ISO_DATE_TIME allows an optional zone, but OffsetDateTime.parse needs an offset, so
            // a string without one throws DateTimeParseException.
            OffsetDateTime offsetDateTime = OffsetDateTime.parse (t, timeFormatter);
            // Goes through Instant, so the Date is the absolute moment whatever offset was
            // written.
            return Date.from (Instant.from (offsetDateTime));
        }

        private static Optional<JSONObject> extractFindingChartToolMetaData (File attachmentFile) throws IOException {
            String METADATA_ATTACHMENT = "metadata";

            // The content type is what the URL connection reports for the file URL; anything other
            // than exactly application/pdf ends the search before the file is opened as a PDF.
            URLConnection connection = attachmentFile.toURI ().toURL ().openConnection ();
            String mimeType = connection.getContentType ();
            if (!"application/pdf".equals (mimeType)) {
                // not a PDF
                return Optional.empty ();
            }

            // The reader is closed in the finally block on every exit, including each early return
            // below.
            PdfReader reader = new PdfReader (attachmentFile.getAbsolutePath ());
            try {

            PdfDictionary root = reader.getCatalog ();
            if (root == null) {
                // no Root object in PDF
                return Optional.empty ();
            }

            PdfDictionary documentNames = root.getAsDict (PdfName.NAMES);
            if (documentNames == null) {
                // no Names dictionary in PDF
                return Optional.empty ();
            }

            PdfDictionary embeddedFiles = documentNames.getAsDict (PdfName.EMBEDDEDFILES);
            if (embeddedFiles == null) {
                // no EmbeddedFiles dictionary in PDF
                return Optional.empty ();
            }

            // Only this top-level Names array of the EmbeddedFiles dictionary is searched.
            PdfArray filespecs = embeddedFiles.getAsArray (PdfName.NAMES);
            int i = 0;
            // Each pass consumes two entries, discarding the name and keeping the filespec, so i
            // is back on a name at each loop test.
            while (i < filespecs.size ()) {
                // the names array alternates between a name and its file specification
                filespecs.getAsString (i++);
                PdfDictionary filespec = filespecs.getAsDict (i++);
                // Matches on the string form of the F entry, so the embedded file must be named
                // exactly metadata.
                if (filespec.get (PdfName.F) != null
                        && filespec.get (PdfName.F).toString ().equals (METADATA_ATTACHMENT)) {
                    PdfDictionary refs = filespec.getAsDict (PdfName.EF);
                    // Each stream under EF is tried in turn; the first whose decoded bytes form a
                    // JSON object is returned, and a failing key moves on to the next.
                    for (PdfName key : refs.getKeys ()) {
                        try {
                            PRStream stream = (PRStream) PdfReader.getPdfObject (refs.getAsIndirectObject (key));
                            // getStreamBytes decodes the stream, and the bytes become text using
                            // the platform default charset.
                            JSONObject jsonObject = new JSONObject (new String (PdfReader.getStreamBytes (stream)));
                            return Optional.of (jsonObject);
                        } catch (Exception e) {
                            // try another key
                        }
                    }
                }
            }
            // Metadata not found as embedded file
            return Optional.empty ();
            } finally {
                reader.close ();
            }
        }
    }
}
