/*
 * Contract for XML elements that own one Attachment; Attachment.cleanUp finds these while walking
 * the proposal tree, and update listeners register per ElementListenerTarget.
 */
package za.ac.jaldelio.datamodel;

import java.io.File;
import java.io.IOException;

public interface AttachmentContainer {
    public Attachment getAttachment();
    
    public void updateAttachment(File file) throws IOException, IllegalArgumentException;
    
    public void deleteAttachedFiles() throws IOException;
    
    public void addAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target);
	
    public void removeAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target);
    
    public void fireAttachmentUpdateEvent(AttachmentUpdateEvent event);
}
