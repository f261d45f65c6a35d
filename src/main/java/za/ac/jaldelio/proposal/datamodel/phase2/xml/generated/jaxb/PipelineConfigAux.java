package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.Notification;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.ReductionDocumentationFormat;

/**
 * This class contains some duplicates of the PipelineConfig class, but is not
 * a subclass of it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PipelineConfigAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = { "notification", "reductionDocumentationFormat" })
@XmlRootElement(name = "PipelineConfigAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PipelineConfigAux extends Phase2XmlElement {

    // Both fields are enums written as strings. A value that is not a known constant cannot be
    // turned into one of these fields when the XML is read.
    @XmlElement(name = "Notification", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected Notification notification;
    // The propOrder lists notification before reductionDocumentationFormat, so this element is
    // always written second.
    @XmlElement(name = "ReductionDocumentationFormat", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected ReductionDocumentationFormat reductionDocumentationFormat;

    /**
     * 
     * @return possible object is {@link Notification }
     *         {@link Notification }
     * 
     */
    public Notification getNotification() {
        // This returns null when the element is absent, and the code supplies no default
        // notification value.
        return notification;
    }

    /**
     * Sets the value of the notification property.
     * 
     * @param value
     *            allowed object is {@link Notification }
     * 
     */
    public void setNotification(Notification value) {
        this.notification = value;
    }

    /**
     * 
     * @return possible object is {@link ReductionDocumentationFormat }
     *         {@link ReductionDocumentationFormat }
     * 
     */
    public ReductionDocumentationFormat getReductionDocumentationFormat() {
        return reductionDocumentationFormat;
    }

    /**
     * Sets the value of the reductionDocumentationFormat property.
     * 
     * @param value
     *            allowed object is {@link ReductionDocumentationFormat }
     * 
     */
    public void setReductionDocumentationFormat(ReductionDocumentationFormat value) {
        // Passing null omits the element when the object is written out.
        this.reductionDocumentationFormat = value;
    }

}
