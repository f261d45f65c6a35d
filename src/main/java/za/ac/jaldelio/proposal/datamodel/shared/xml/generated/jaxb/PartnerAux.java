package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Partner;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

/** 
 * Java class for PartnerAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartnerAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "name",
    "timeDistribution"
})
@XmlRootElement(name = "PartnerAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class PartnerAux
    extends Phase2XmlElement
{

    // PartnerName is an enum bound through its string form, so unrecognised names do not unmarshal
    // to a constant.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    @XmlSchemaType(name = "string")
    protected PartnerName name;
    // Repeated TimeDistribution elements; the list starts null until getTimeDistribution creates
    // it.
    @XmlElement(name = "TimeDistribution", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected List<Partner.TimeDistribution> timeDistribution;
    // id is an XML attribute here too, so it goes on the element, not as a child.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link PartnerName }
     *     
     */
    public PartnerName getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link PartnerName }
     *     
     */
    public void setName(PartnerName value) {
        this.name = value;
    }

    /**
     * Gets the value of the timeDistribution property.
     * 
     */
    public List<Partner.TimeDistribution> getTimeDistribution() {
        // Lazy creation means the getter never returns null; callers edit the returned list
        // directly, since there is no setter.
        if (timeDistribution == null) {
            // The list is owned by this object and tagged with the element name TimeDistribution.
            timeDistribution = new XmlElementList<Partner.TimeDistribution>(this, "TimeDistribution");
        }
        return timeDistribution;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }


    // Nested binding type used for each TimeDistribution entry. The empty propOrder leaves its
    // children unordered.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-1", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {

    })
    public static class TimeDistributionAux
        extends Phase2XmlElement
    {

        // Year is declared as unsignedInt but held in a Long, so the full unsigned 32-bit range up
        // to 4294967295 fits; no range check is done on set.
        @XmlElement(name = "Year", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
        @XmlSchemaType(name = "unsignedInt")
        protected Long year;
        // Semester and Value carry no schema type annotation and accept any Long, including
        // negatives.
        @XmlElement(name = "Semester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
        protected Long semester;
        @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
        protected Long value;
        // Units is free text and is not tied to Value by any check here.
        @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
        protected String units;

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
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link Long }
         *     
         */
        public Long getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link Long }
         *     
         */
        public void setValue(Long value) {
            this.value = value;
        }

        /**
         * Gets the value of the units property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUnits() {
            return units;
        }

        /**
         * Sets the value of the units property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUnits(String value) {
            this.units = value;
        }

    }

}
