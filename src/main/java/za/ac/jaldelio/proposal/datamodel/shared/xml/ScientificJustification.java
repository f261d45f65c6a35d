package za.ac.jaldelio.proposal.datamodel.shared.xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import com.itextpdf.text.pdf.PdfReader;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentContainer;
import za.ac.jaldelio.datamodel.AttachmentUpdateEvent;
import za.ac.jaldelio.datamodel.AttachmentUpdateListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.proposal.ScientificJustificationAttachment;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.ScientificJustificationImpl;

/**
 * The scientific justification of a proposal, a PDF file kept as an attachment. The PDF is made
 * from a template, which depends on the proposal type; the template writes its name and version
 * into the document information of the PDF (entries "Template" and "TemplateVersion").
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "ScientificJustification")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "ScientificJustification")
public class ScientificJustification extends ScientificJustificationImpl implements AttachmentContainer {
    /**
     * The templates for scientific justifications.
     */
    public enum Template {
        SCIENCE, LARGE_SCIENCE, DIRECTORS_DISCRETIONARY_TIME
    }

    /**
     * Not written to XML; the attachment is created on first use by getAttachment.
     */
    @XmlTransient
    private Attachment attachment;
    /**
     * A set, so adding the same listener twice registers it once. Listeners are called in no fixed
     * order.
     */
    @XmlTransient
    private Set<AttachmentUpdateListener> listeners = new HashSet<>();

    public ScientificJustification() {
        init();
    }

    @Override
    protected void customInit() {
    }

    @Override
    public Attachment getAttachment() {
        // Created lazily, so each justification has exactly one attachment object from then on.
        if (attachment == null) {
            attachment = new ScientificJustificationAttachment(this);
        }
        return attachment;
    }

    @Override
    public void updateAttachment(File attachmentFile) throws IOException {
        getAttachment().updateAttachmentFile(attachmentFile);
        // Listeners are only told after the file has been updated; an IOException from the update
        // means no event.
        fireAttachmentUpdateEvent(new AttachmentUpdateEvent(this, getAttachment()));
    }

    @Override
    public void deleteAttachedFiles() throws IOException {
        getAttachment().deleteAttachedFiles();
    }

    @Override
    public void addAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target) {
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
        // Listeners must not add or remove listeners while being called, as the set is iterated
        // directly.
        for (AttachmentUpdateListener listener : listeners) {
            listener.attachmentUpdated(event);
        }
    }

    /**
     * The template to use for the proposal's type, or null if any PDF may be used.
     */
    public static Template expectedTemplate(Proposal proposal) {
        // A proposal without a type has no expected template, so any PDF is accepted.
        if (proposal.getProposalType() == null) {
            return null;
        }
        switch (proposal.getProposalType()) {
            case SCIENCE:
            case SCIENCE_VERIFICATION:
            case OPTICON_MINUS_RADIONET_PILOT:
                return Template.SCIENCE;
            case LARGE_SCIENCE:
            case KEY_SCIENCE_PROJECT:
                return Template.LARGE_SCIENCE;
            case DIRECTOR_APOSTROPHES_DISCRETIONARY_TIME:
                return Template.DIRECTORS_DISCRETIONARY_TIME;
            // Every proposal type not listed above also accepts any PDF.
            default:
                return null;
        }
    }

    /**
     * The version of the templates for the proposal's semester, such as "2026-1".
     */
    public static String templateVersion(Proposal proposal) {
        // Example: year 2026 and semester 1 give "2026-1". This string must equal the PDF's
        // TemplateVersion entry exactly.
        return proposal.getYear() + "-" + proposal.getSemester();
    }

    /**
     * The template of the given version from which the PDF was made, or null if it was made from
     * no template or from one of another version.
     */
    public static Template templateUsed(InputStream pdf, String templateVersion) throws IOException {
        PdfReader reader = new PdfReader(pdf);
        try {
            Map<String, String> info = reader.getInfo();
            String template = info.get("Template");
            // A PDF without a Template entry, or of another version, counts as not made from a
            // template. templateVersion must not be null.
            if (template == null || !templateVersion.equals(info.get("TemplateVersion"))) {
                return null;
            }
            for (Template t : Template.values()) {
                // The entry is matched ignoring case and surrounding whitespace, with spaces read
                // as underscores, so "Large Science" gives LARGE_SCIENCE.
                if (t.name().equalsIgnoreCase(template.trim().replace(' ', '_'))) {
                    return t;
                }
            }
            return null;
        } finally {
            // The reader is closed on every path, including the early returns and exceptions.
            reader.close();
        }
    }

    /**
     * The maximum number of pages of the scientific justification.
     */
    public static int pageLimit(Proposal proposal) {
        // Limits: 8 pages for large science, 2 for Director's Discretionary Time, and 4 for
        // everything else, including proposals without an expected template.
        Template template = expectedTemplate(proposal);
        if (template == Template.LARGE_SCIENCE) {
            return 8;
        }
        if (template == Template.DIRECTORS_DISCRETIONARY_TIME) {
            return 2;
        }
        return 4;
    }
}
