package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * <p>JAXB binding for the TimeRequestAux element of the Phase 1 proposal namespace.
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeRequestAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", propOrder = {
    "year",
    "semester",
    "totalRequestedTime",
    "minimumUsefulTime",
    "comments"
})
@XmlRootElement(name = "TimeRequestAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
public class TimeRequestAux
    extends Phase1XmlElement
{

    // unsignedInt does not fit in an int, so it is held in a Long. A null value means the Year
    // element is absent.
    @XmlElement(name = "Year", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    @XmlSchemaType(name = "unsignedInt")
    protected Long year;
    // Semester is a Long without an explicit schema type. It is null when the element is missing.
    @XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected Long semester;
    // Both time fields share the ExposureTime type, and the code does not compare or check them
    // against each other.
    @XmlElement(name = "TotalRequestedTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected ExposureTime totalRequestedTime;
    @XmlElement(name = "MinimumUsefulTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected ExposureTime minimumUsefulTime;
    // propOrder makes Comments the last element written, after both time values.
    @XmlElement(name = "Comments", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1")
    protected String comments;

    /**
     * Gets the value of the year property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getYear() {
        return year;
    }

    /**
     * Sets the value of the year property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setYear(Long value) {
        this.year = value;
    }

    /**
     * Gets the value of the semester property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getSemester() {
        return semester;
    }

    /**
     * Sets the value of the semester property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setSemester(Long value) {
        this.semester = value;
    }

    /**
     * Gets the value of the totalRequestedTime property.
     *
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *
     */
    public ExposureTime getTotalRequestedTime() {
        return totalRequestedTime;
    }

    /**
     * Sets the value of the totalRequestedTime property.
     *
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *
     */
    public void setTotalRequestedTime(ExposureTime value) {
        this.totalRequestedTime = value;
    }

    /**
     * Gets the value of the minimumUsefulTime property.
     *
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *
     */
    public ExposureTime getMinimumUsefulTime() {
        return minimumUsefulTime;
    }

    /**
     * Sets the value of the minimumUsefulTime property.
     *
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *
     */
    public void setMinimumUsefulTime(ExposureTime value) {
        this.minimumUsefulTime = value;
    }

    /**
     * Gets the value of the comments property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getComments() {
        return comments;
    }

    /**
     * Sets the value of the comments property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setComments(String value) {
        this.comments = value;
    }

}
