package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * <p>
 * Klasa for TimeAllocationAux complex type.
 * 
 * <p>
 * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
 * 
 * <pre>
 * &lt;complexType name="TimeAllocationAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Year" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="Semester" type="{http://www.w3.org/2001/XMLSchema}long"/>
 *         &lt;element name="Priority" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Moon">
 *           &lt;simpleType>
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *               &lt;enumeration value="Dark"/>
 *               &lt;enumeration value="Grey"/>
 *               &lt;enumeration value="Bright"/>
 *             &lt;/restriction>
 *           &lt;/simpleType>
 *         &lt;/element>
 *         &lt;element name="AllocatedTime" type="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}ExposureTime"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeAllocationAux", propOrder = {
    "year",
    "semester",
    "priority",
    "moon",
    "allocatedTime"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeAllocationAux")
public class TimeAllocationAux extends Phase2XmlElement
{

    // Year is unsignedInt and is held as a Long.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Year")
    @XmlSchemaType(name = "unsignedInt")
    protected Long year;
    // Semester is xs:long here, unlike ProposalSemesterAux where it is unsignedInt. Negative
    // values are therefore valid in the schema.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Semester")
    protected Long semester;
    // Priority is xs:int, so it maps to an Integer and may be negative as far as the schema goes.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Priority")
    protected Integer priority;
    // XmlSchemaType "string" marshals the Moon enum as its text value, which the schema limits to
    // Dark, Grey or Bright.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Moon")
    @XmlSchemaType(name = "string")
    protected Moon moon;
    // AllocatedTime uses the shared ExposureTime type.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "AllocatedTime")
    protected ExposureTime allocatedTime;

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci year.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getYear()
    {
        // Returns null if Year was absent, even though the schema requires it.
        return year;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci year.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setYear(Long value)
    {
        this.year = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci semester.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSemester()
    {
        return semester;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci semester.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSemester(Long value)
    {
        this.semester = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci priority.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPriority()
    {
        return priority;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci priority.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPriority(Integer value)
    {
        this.priority = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci moon.
     * 
     * @return
     *     possible object is
     *     {@link Moon }
     *     
     */
    public Moon getMoon()
    {
        // Returns null if Moon was absent or never set.
        return moon;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci moon.
     * 
     * @param value
     *     allowed object is
     *     {@link Moon }
     *     
     */
    public void setMoon(Moon value)
    {
        this.moon = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci allocatedTime.
     * 
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *     
     */
    public ExposureTime getAllocatedTime()
    {
        return allocatedTime;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci allocatedTime.
     * 
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *     
     */
    public void setAllocatedTime(ExposureTime value)
    {
        this.allocatedTime = value;
    }

}
