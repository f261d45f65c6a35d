/*
 * Binds the Shared InstrumentSimulation XML element to its generated base and lets it hold a
 * simulation file as an attachment. The attachment object is built lazily and kept out of the XML,
 * and replacing its file notifies each listener registered through addAttachmentUpdateListener.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Attachment;
import za.ac.jaldelio.datamodel.AttachmentContainer;
import za.ac.jaldelio.datamodel.AttachmentUpdateEvent;
import za.ac.jaldelio.datamodel.AttachmentUpdateListener;
import za.ac.jaldelio.datamodel.ElementListenerTarget;
import za.ac.jaldelio.proposal.SimulationFileAttachment;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.InstrumentSimulationImpl;

@XmlType(name = "InstrumentSimulation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlRootElement(name = "InstrumentSimulation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class InstrumentSimulation
        extends InstrumentSimulationImpl 
        implements AttachmentContainer {
    
    /**
     * Null until getAttachment first runs; transient so JAXB ignores it.
     */
    @XmlTransient
    private Attachment attachment;
    /**
     * A HashSet, so a listener added twice is notified once, in unspecified order.
     */
    @XmlTransient
    private Set<AttachmentUpdateListener> listeners = new HashSet<>();

    public InstrumentSimulation () {
        init ();
    }        

    /**
     * @see za.ac.jaldelio.proposal.datamodel.shared.xml.generated.InstrumentSimulationImpl#customInit()
     */
    @Override
    protected void customInit() {
    }

    @Override
    public Attachment getAttachment() {
        // Created on demand and bound to this element, so every caller shares one attachment
        // object.
        if (attachment == null) {
            attachment = new SimulationFileAttachment(this);
        }
        return attachment;
    }

    @Override
    public void updateAttachment(File attachmentFile) throws IOException, IllegalArgumentException {
        // Listeners are told only after the file update returns normally; an IOException or
        // IllegalArgumentException stops before the event is built.
        getAttachment().updateAttachmentFile(attachmentFile);
        AttachmentUpdateEvent event = new AttachmentUpdateEvent(this, getAttachment());
        fireAttachmentUpdateEvent(event);
    }

    @Override
    public void deleteAttachedFiles() throws IOException {
        getAttachment().deleteAttachedFiles();
    }

    @Override
    public void addAttachmentUpdateListener(AttachmentUpdateListener listener, ElementListenerTarget target) {
        listeners.add(listener);
        // Registered both locally for firing and in the inherited target map.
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
}
