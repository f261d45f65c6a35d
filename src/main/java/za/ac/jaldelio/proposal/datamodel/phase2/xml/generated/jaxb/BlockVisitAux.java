package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * The propOrder fixes the child element order when writing XML. Year and semester come last, after
 * poolCode.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockVisitAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "blockCode",
    "blockVisitStatus",
    "priority",
    "moon",
    "totalTime",
    "overheadTime",
    "poolCode",
    "year",
    "semester"
})
@XmlRootElement(name = "BlockVisitAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class BlockVisitAux
    extends Phase2XmlElement
{

    @XmlElement(name = "BlockCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String blockCode;
    // The enum is written as its string form, per the string schema type. A value with no matching
    // constant cannot be bound to a constant.
    @XmlElement(name = "BlockVisitStatus", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected BlockVisitStatus blockVisitStatus;
    @XmlElement(name = "Priority", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Integer priority;
    @XmlElement(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected Moon moon;
    // Both time fields use ExposureTime. They are separate elements, so one may be present while
    // the other is absent.
    @XmlElement(name = "TotalTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected ExposureTime totalTime;
    @XmlElement(name = "OverheadTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected ExposureTime overheadTime;
    @XmlElement(name = "PoolCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String poolCode;
    // Year is declared as unsignedInt, so it is held in a Long.
    @XmlElement(name = "Year", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long year;
    // Semester has no XmlSchemaType here, unlike year. It is still held as a Long, and every value
    // may be null when the element is absent.
    @XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Long semester;

    /**
     * Gets the value of the blockCode property.
     *
     */
    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Sets the value of the blockCode property.
     *
     */
    public void setBlockCode(String value) {
        this.blockCode = value;
    }

    /**
     * Gets the value of the blockVisitStatus property.
     *
     * @return
     *     possible object is
     *     {@link BlockVisitStatus }
     *
     */
    public BlockVisitStatus getBlockVisitStatus() {
        return blockVisitStatus;
    }

    /**
     * Sets the value of the blockVisitStatus property.
     *
     * @param value
     *     allowed object is
     *     {@link BlockVisitStatus }
     *
     */
    public void setBlockVisitStatus(BlockVisitStatus value) {
        this.blockVisitStatus = value;
    }

    /**
     * Gets the value of the priority property.
     *
     * @return
     *     possible object is
     *     {@link Integer }
     *
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * Sets the value of the priority property.
     *
     * @param value
     *     allowed object is
     *     {@link Integer }
     *
     */
    public void setPriority(Integer value) {
        this.priority = value;
    }

    /**
     * Gets the value of the moon property.
     *
     * @return
     *     possible object is
     *     {@link Moon }
     *
     */
    public Moon getMoon() {
        return moon;
    }

    /**
     * Sets the value of the moon property.
     *
     * @param value
     *     allowed object is
     *     {@link Moon }
     *
     */
    public void setMoon(Moon value) {
        this.moon = value;
    }

    /**
     * Gets the value of the totalTime property.
     *
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *
     */
    public ExposureTime getTotalTime() {
        return totalTime;
    }

    /**
     * Sets the value of the totalTime property.
     *
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *
     */
    public void setTotalTime(ExposureTime value) {
        this.totalTime = value;
    }

    /**
     * Gets the value of the overheadTime property.
     *
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *
     */
    public ExposureTime getOverheadTime() {
        return overheadTime;
    }

    /**
     * Sets the value of the overheadTime property.
     *
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *
     */
    public void setOverheadTime(ExposureTime value) {
        this.overheadTime = value;
    }

    /**
     * Gets the value of the poolCode property.
     *
     */
    public String getPoolCode() {
        return poolCode;
    }

    /**
     * Sets the value of the poolCode property.
     *
     */
    public void setPoolCode(String value) {
        this.poolCode = value;
    }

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

}
