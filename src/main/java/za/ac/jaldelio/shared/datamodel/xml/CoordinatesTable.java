/*
 * Keeps a moving target's table of positions in an attached file, bound to XML as the
 * CoordinatesTable element. The attachment object is created on first use and wraps this element;
 * replacing the file goes through it and then notifies the registered listeners, and positions()
 * parses the current file into coordinates. The attachment and listener fields are XmlTransient,
 * so they are not written to the XML.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentContainer;
import za.ac.jaldelio.datamodel.AttachmentUpdateEvent;
import za.ac.jaldelio.datamodel.AttachmentUpdateListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.pipt.common.MovingTargetCoordinates;
import za.ac.jaldelio.pipt.common.MovingTargetDataParser;
import za.ac.jaldelio.proposal.CoordinatesTableAttachment;
import za.ac.jaldelio.shared.datamodel.xml.generated.CoordinatesTableImpl;

/**
 * Table of the positions of a moving target, kept as an attached file.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "CoordinatesTable")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "CoordinatesTable")
public class CoordinatesTable extends CoordinatesTableImpl implements AttachmentContainer {
    /**
     * Null until getAttachment first runs, so other code should use the getter rather than this
     * field.
     */
    @XmlTransient
    private Attachment attachment;
    /**
     * A set, so adding the same listener twice notifies it only once; HashSet gives no fixed order
     * of notification.
     */
    @XmlTransient
    private Set<AttachmentUpdateListener> listeners = new HashSet<>();

    public CoordinatesTable() {
        init();
    }

    @Override
    protected void customInit() {
    }

    @Override
    public Attachment getAttachment() {
        if (attachment == null) {
            attachment = new CoordinatesTableAttachment(this);
        }
        return attachment;
    }

    @Override
    public void updateAttachment(File attachmentFile) throws IOException {
        // The file is replaced before the event is built, so listeners see the new file; if the
        // update throws IOException no event is fired.
        getAttachment().updateAttachmentFile(attachmentFile);
        fireAttachmentUpdateEvent(new AttachmentUpdateEvent(this, getAttachment()));
    }

    @Override
    public void deleteAttachedFiles() throws IOException {
        getAttachment().deleteAttachedFiles();
    }

    @Override
    public void addAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target) {
        listeners.add(listener);
        // The listener is also recorded against its target through addToTargetMap, and removal
        // undoes both steps.
        addToTargetMap(listener, target);
    }

    @Override
    public void removeAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target) {
        listeners.remove(listener);
        removeFromTargetMap(listener, target);
    }

    @Override
    public void fireAttachmentUpdateEvent(AttachmentUpdateEvent event) {
        for (AttachmentUpdateListener listener : listeners) {
            listener.attachmentUpdated(event);
        }
    }

    /**
     * The positions listed in the attached file, in the order of the file.
     */
    public List<MovingTargetCoordinates> positions() throws Exception {
        // Each call opens the file anew and uses a fresh parser; try-with-resources closes the
        // stream even when parsing fails, and a file that doesn't exist gives the
        // FileNotFoundException of FileInputStream.
        try (InputStream in = new FileInputStream(getAttachment().getAttachmentFile())) {
            return new MovingTargetDataParser().parse(in);
        }
    }
}
