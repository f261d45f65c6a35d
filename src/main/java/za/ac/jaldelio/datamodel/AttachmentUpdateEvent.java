package za.ac.jaldelio.datamodel;

import java.util.EventObject;

/**
 * Fired by an attachment container when its attached file has changed.
 */
@SuppressWarnings("serial")
public class AttachmentUpdateEvent extends EventObject {
    private final Attachment attachment;

    public AttachmentUpdateEvent(AttachmentContainer source, Attachment attachment) {
        super(source);
        this.attachment = attachment;
    }

    /**
     * Narrows the return type. The cast holds because the constructor only accepts an
     * AttachmentContainer as source.
     */
    public AttachmentContainer getSource() {
        return (AttachmentContainer) source;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
