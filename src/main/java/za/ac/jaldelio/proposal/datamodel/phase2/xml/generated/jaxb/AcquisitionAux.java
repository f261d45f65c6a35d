package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * JAXB binds this class through its fields, not its getters and setters, so renaming a field
 * changes the binding; the propOrder list must name each element field exactly, and the id
 * attribute stays out of it because attributes carry no order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcquisitionAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "name",
    "target",
    "blindOffset",
    "telescopeConfig",
    "findingChart"
})
@XmlRootElement(name = "AcquisitionAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class AcquisitionAux
    extends Phase2XmlElement
{

    // Every element shares the Phase2 namespace; a child written in another namespace is not bound
    // to any of these fields when read.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String name;
    @XmlElement(name = "Target", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected ElementReference target;
    @XmlElement(name = "BlindOffset", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Acquisition.BlindOffset blindOffset;
    @XmlElement(name = "TelescopeConfig", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected ElementReference telescopeConfig;
    // This field stays null until getFindingChart is first called or JAXB fills it, so code inside
    // the class must go through the getter rather than read the field.
    @XmlElement(name = "FindingChart", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<FindingChart> findingChart;
    // Written as an attribute of the AcquisitionAux element rather than as a child element, and
    // left null if the attribute is absent.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the target property.
     * 
     * @return
     *     possible object is
     *     {@link ElementReference }
     *     
     */
    public ElementReference getTarget() {
        return target;
    }

    /**
     * Sets the value of the target property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementReference }
     *     
     */
    public void setTarget(ElementReference value) {
        this.target = value;
    }

    /**
     * Gets the value of the blindOffset property.
     * 
     * @return
     *     possible object is
     *     {@link Acquisition.BlindOffset }
     *     
     */
    public Acquisition.BlindOffset getBlindOffset() {
        return blindOffset;
    }

    /**
     * Sets the value of the blindOffset property.
     * 
     * @param value
     *     allowed object is
     *     {@link Acquisition.BlindOffset }
     *     
     */
    public void setBlindOffset(Acquisition.BlindOffset value) {
        this.blindOffset = value;
    }

    /**
     * Gets the value of the telescopeConfig property.
     * 
     * @return
     *     possible object is
     *     {@link ElementReference }
     *     
     */
    public ElementReference getTelescopeConfig() {
        return telescopeConfig;
    }

    /**
     * Sets the value of the telescopeConfig property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementReference }
     *     
     */
    public void setTelescopeConfig(ElementReference value) {
        this.telescopeConfig = value;
    }

    /**
     * Gets the value of the findingChart property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the findingChart property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFindingChart().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FindingChart }
     * 
     * 
     */
    public List<FindingChart> getFindingChart() {
        // Creating the list lazily means a caller always gets a list, empty if no FindingChart
        // elements were read, and never null.
        if (findingChart == null) {
            // The list is built with this object as its owner and the element name "FindingChart",
            // so it is tied to this element rather than being a detached copy.
            findingChart = new XmlElementList<FindingChart>(this, "FindingChart");
        }
        return this.findingChart;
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


    // A nested type with the same field access rules; its element order is fixed as coordinates,
    // magnitude, northOffset, eastOffset when written.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-22", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
        "coordinates",
        "magnitude",
        "northOffset",
        "eastOffset"
    })
    public static class BlindOffsetAux
        extends Phase2XmlElement
    {

        @XmlElement(name = "Coordinates", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected Coordinates coordinates;
        // A boxed Double, so a missing Magnitude element stays null rather than becoming 0.0.
        @XmlElement(name = "Magnitude", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected Double magnitude;
        @XmlElement(name = "NorthOffset", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected Acquisition.BlindOffset.NorthOffset northOffset;
        @XmlElement(name = "EastOffset", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected Acquisition.BlindOffset.EastOffset eastOffset;

        /**
         * Gets the value of the coordinates property.
         * 
         * @return
         *     possible object is
         *     {@link Coordinates }
         *     
         */
        public Coordinates getCoordinates() {
            return coordinates;
        }

        /**
         * Sets the value of the coordinates property.
         * 
         * @param value
         *     allowed object is
         *     {@link Coordinates }
         *     
         */
        public void setCoordinates(Coordinates value) {
            this.coordinates = value;
        }

        /**
         * Gets the value of the magnitude property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getMagnitude() {
            return magnitude;
        }

        /**
         * Sets the value of the magnitude property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setMagnitude(Double value) {
            this.magnitude = value;
        }

        /**
         * Gets the value of the northOffset property.
         * 
         * @return
         *     possible object is
         *     {@link Acquisition.BlindOffset.NorthOffset }
         *     
         */
        public Acquisition.BlindOffset.NorthOffset getNorthOffset() {
            return northOffset;
        }

        /**
         * Sets the value of the northOffset property.
         * 
         * @param value
         *     allowed object is
         *     {@link Acquisition.BlindOffset.NorthOffset }
         *     
         */
        public void setNorthOffset(Acquisition.BlindOffset.NorthOffset value) {
            this.northOffset = value;
        }

        /**
         * Gets the value of the eastOffset property.
         * 
         * @return
         *     possible object is
         *     {@link Acquisition.BlindOffset.EastOffset }
         *     
         */
        public Acquisition.BlindOffset.EastOffset getEastOffset() {
            return eastOffset;
        }

        /**
         * Sets the value of the eastOffset property.
         * 
         * @param value
         *     allowed object is
         *     {@link Acquisition.BlindOffset.EastOffset }
         *     
         */
        public void setEastOffset(Acquisition.BlindOffset.EastOffset value) {
            this.eastOffset = value;
        }


        // A value and units pair for the east offset; the value is a boxed Double, so it can be
        // null when the element is absent, and the units are free text checked by nothing here.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "FakeType-23", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
            "value",
            "units"
        })
        public static class EastOffsetAux
            extends Phase2XmlElement
        {

            @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
            protected Double value;
            @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
            protected String units;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValue(Double value) {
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


        // Same shape as EastOffsetAux, with Value written before Units; the two classes are kept
        // separate, each with its own type name.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "FakeType-24", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
            "value",
            "units"
        })
        public static class NorthOffsetAux
            extends Phase2XmlElement
        {

            @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
            protected Double value;
            @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
            protected String units;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValue(Double value) {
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

}
