package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * This propOrder fixes the order in which child elements are written. Renaming a field without
 * updating this list makes the JAXB context fail to build.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreviousProposalAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "code",
    "title",
    "status",
    "allocatedTime",
    "observedTime",
    "publications"
})
@XmlRootElement(name = "PreviousProposalAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class PreviousProposalAux
    extends Phase2XmlElement
{

    // All string properties stay null when their element is missing, and an empty element gives an
    // empty string instead.
    @XmlElement(name = "Code", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String code;
    @XmlElement(name = "Title", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String title;
    @XmlElement(name = "Status", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String status;
    // Allocated and observed times share the ExposureTime type, and nothing here checks how they
    // compare.
    @XmlElement(name = "AllocatedTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected ExposureTime allocatedTime;
    @XmlElement(name = "ObservedTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected ExposureTime observedTime;
    @XmlElement(name = "Publications", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String publications;

    /**
     * Gets the value of the code property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the title property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the value of the title property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the allocatedTime property.
     * 
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *     
     */
    public ExposureTime getAllocatedTime() {
        return allocatedTime;
    }

    /**
     * Sets the value of the allocatedTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *     
     */
    public void setAllocatedTime(ExposureTime value) {
        this.allocatedTime = value;
    }

    /**
     * Gets the value of the observedTime property.
     * 
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *     
     */
    public ExposureTime getObservedTime() {
        return observedTime;
    }

    /**
     * Sets the value of the observedTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *     
     */
    public void setObservedTime(ExposureTime value) {
        this.observedTime = value;
    }

    /**
     * Gets the value of the publications property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPublications() {
        return publications;
    }

    /**
     * Sets the value of the publications property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPublications(String value) {
        this.publications = value;
    }

}
