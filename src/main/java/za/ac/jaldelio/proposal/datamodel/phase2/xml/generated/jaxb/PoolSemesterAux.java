package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolRule;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * This class contains some duplicates of the PoolSemester class, but is not a
 * subclass of it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolSemesterAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = { "year", "semester", "poolRule",
        "priorityMoonTime" })
@XmlRootElement(name = "PoolSemesterAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PoolSemesterAux extends Phase2XmlElement {

    // The schema type is unsignedInt, which can go above the int range, so Long is used to hold
    // it. Nothing here checks that a value passed in is not negative.
    @XmlElement(name = "Year", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long year;
    // Semester uses the same unsignedInt-to-Long mapping, and the code does not limit which
    // semester numbers are allowed.
    @XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long semester;
    @XmlElement(name = "PoolRule", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<PoolRule> poolRule;
    // This list is typed as PoolSemester.PriorityMoonTime, not PriorityMoonTimeAux.
    @XmlElement(name = "PriorityMoonTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<PoolSemester.PriorityMoonTime> priorityMoonTime;

    /**
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getYear() {
        // This returns null when Year is absent, so unboxing it needs a null check.
        return year;
    }

    /**
     * Sets the value of the year property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setYear(Long value) {
        this.year = value;
    }

    /**
     * 
     * @return possible object is {@link Long }
     * 
     */
    public Long getSemester() {
        return semester;
    }

    /**
     * Sets the value of the semester property.
     * 
     * @param value
     *            allowed object is {@link Long }
     * 
     */
    public void setSemester(Long value) {
        this.semester = value;
    }

    /**
     * Gets the value of the poolRule property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the poolRule property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPoolRule().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PoolRule }
     * 
     * 
     */
    public List<PoolRule> getPoolRule() {
        // The list is created lazily, so callers always receive a non-null live list.
        if (poolRule == null) {
            // The list is bound to this owner under the name "PoolRule", which matches the element
            // annotation.
            poolRule = new XmlElementList<PoolRule>(this, "PoolRule");
        }
        return this.poolRule;
    }

    /**
     * Gets the value of the priorityMoonTime property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the priorityMoonTime property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPriorityMoonTime().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PoolSemester.PriorityMoonTime }
     * {@link PoolSemesterAux.PriorityMoonTimeAux }
     * 
     * 
     */
    public List<PoolSemester.PriorityMoonTime> getPriorityMoonTime() {
        if (priorityMoonTime == null) {
            // The name "PriorityMoonTime" must stay in step with the element name in the field
            // annotation.
            priorityMoonTime = new XmlElementList<PoolSemester.PriorityMoonTime>(this, "PriorityMoonTime");
        }
        return this.priorityMoonTime;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * 
     * <p>
     * The following schema fragment specifies the expected content contained
     * within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="Priority" minOccurs="0"/>
     *         &lt;element ref="Moon" minOccurs="0"/>
     *         &lt;element ref="RequestedTime" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "FakeType-21", propOrder = { "priority", "moon", "requestedTime", })
    public static class PriorityMoonTimeAux extends Phase2XmlElement {

        // All three elements are optional in the schema, so any of these fields may be null after
        // the XML is read.
        @XmlElement(name = "Priority", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected Integer priority;
        // Moon is written as a string, the same mapping used in ObservingConditionsAux.
        @XmlElement(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        @XmlSchemaType(name = "string")
        protected Moon moon;
        @XmlElement(name = "RequestedTime", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected ExposureTime requestedTime;

        /**
         * 
         * @return possible object is {@link Integer }
         * 
         */
        public Integer getPriority() {
            // Priority is an Integer wrapper, so null means no priority was given. It must be
            // checked before it is unboxed.
            return priority;
        }

        /**
         * Sets the value of the priority property.
         * 
         * @param value
         *            allowed object is {@link Integer }
         * 
         */
        public void setPriority(Integer value) {
            this.priority = value;
        }

        /**
         * 
         * @return possible object is {@link Moon }
         *         {@link Moon }
         * 
         */
        public Moon getMoon() {
            return moon;
        }

        /**
         * Sets the value of the moon property.
         * 
         * @param value
         *            allowed object is {@link Moon }
         * 
         */
        public void setMoon(Moon value) {
            this.moon = value;
        }

        // This returns null when RequestedTime was absent.
        public ExposureTime getRequestedTime() {
            return requestedTime;
        }

        // Passing null removes RequestedTime from the marshalled output, which the schema allows
        // because minOccurs is 0.
        public void setRequestedTime(ExposureTime value) {
            requestedTime = value;
        }

    }

}
