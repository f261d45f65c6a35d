/*
 * Listener notified with an AttachmentUpdateEvent when an attachment changes.
 */
package za.ac.jaldelio.datamodel;

import java.util.EventListener;

public interface AttachmentUpdateListener extends EventListener {
    public void attachmentUpdated(AttachmentUpdateEvent event);
}
