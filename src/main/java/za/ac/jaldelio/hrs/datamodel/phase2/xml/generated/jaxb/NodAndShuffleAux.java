package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.NodAndShuffle;

/**
 * Repeat this element to allow for a documentation for users that it must have
 * either zero, 2 or 4 elements.
 * <p>
 * Java class for NodAndShuffleAux complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="NodAndShuffleAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="NodInterval" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}TimeInSeconds"/>
 *         &lt;element name="NodCount" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "NodAndShuffleAux", propOrder = { "nodInterval",
        "nodCount" })
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "NodAndShuffleAux")
public class NodAndShuffleAux extends Phase2XmlElement {

    // The interval is typed as NodAndShuffle.NodInterval and not as the nested NodIntervalAux
    // below, so it binds to that class's shape.
    @XmlElement(name = "NodInterval", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected NodAndShuffle.NodInterval nodInterval;
    // A nod count of zero is allowed by unsignedInt.
    @XmlElement(name = "NodCount", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long nodCount;

    /**
     * Gets the value of the nodInterval property.
     *
     * @return possible object is {@link NodAndShuffle.NodInterval }
     *
     */
    public NodAndShuffle.NodInterval getNodInterval() {
        return nodInterval;
    }

    /**
     * Sets the value of the nodInterval property.
     *
     * @param value allowed object is {@link NodAndShuffle.NodInterval }
     *
     */
    public void setNodInterval(NodAndShuffle.NodInterval value) {
        this.nodInterval = value;
    }

    /**
     * Gets the value of the nodCount property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getNodCount() {
        return nodCount;
    }

    /**
     * Sets the value of the nodCount property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setNodCount(Long value) {
        this.nodCount = value;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained within
     * this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="Value" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
     *         &lt;element name="Units" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "FakeType-1", propOrder = { "value", "units" })
    public static class NodIntervalAux extends Phase2XmlElement {

        // NodIntervalAux uses the placeholder type name "FakeType-1" and has no XmlRootElement, so
        // it can only appear nested. The value is positiveInteger held in a Long, and the setter
        // does not reject zero or negative values.
        @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
        protected Long value;
        @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
        protected String units;

        /**
         * Gets the value of the value property.
         *
         * @return possible object is {@link Long }
         *
         */
        public Long getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value allowed object is {@link Long }
         *
         */
        public void setValue(Long value) {
            this.value = value;
        }

        /**
         * Gets the value of the units property.
         *
         * @return possible object is {@link String }
         *
         */
        public String getUnits() {
            return units;
        }

        /**
         * Sets the value of the units property.
         *
         * @param value allowed object is {@link String }
         *
         */
        public void setUnits(String value) {
            this.units = value;
        }

    }

}
