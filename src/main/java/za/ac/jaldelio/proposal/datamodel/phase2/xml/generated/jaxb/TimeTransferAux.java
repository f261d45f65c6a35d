package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeTransfer;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * JAXB binds the fields directly, not the getters and setters, and propOrder fixes the element
 * order as From, To, Amount; keep these names in step with the field names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeTransferAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "from",
    "to",
    "amount"
})
@XmlRootElement(name = "TimeTransferAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class TimeTransferAux
    extends Phase2XmlElement
{

    // Every field here may be null when its element is absent from the XML, so callers must handle
    // a missing From, To or Amount.
    @XmlElement(name = "From", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected TimeTransfer.From from;
    @XmlElement(name = "To", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected TimeTransfer.To to;
    @XmlElement(name = "Amount", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected ExposureTime amount;

    /**
     * Gets the value of the from property.
     * 
     * @return
     *     possible object is
     *     {@link TimeTransfer.From }
     *     
     */
    public TimeTransfer.From getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeTransfer.From }
     *     
     */
    public void setFrom(TimeTransfer.From value) {
        this.from = value;
    }

    /**
     * Gets the value of the to property.
     * 
     * @return
     *     possible object is
     *     {@link TimeTransfer.To }
     *     
     */
    public TimeTransfer.To getTo() {
        return to;
    }

    /**
     * Sets the value of the to property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeTransfer.To }
     *     
     */
    public void setTo(TimeTransfer.To value) {
        this.to = value;
    }

    /**
     * Gets the value of the amount property.
     * 
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *     
     */
    public ExposureTime getAmount() {
        return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *     
     */
    public void setAmount(ExposureTime value) {
        this.amount = value;
    }


    // Static nested holder for the From side of a transfer; it carries a priority and a moon
    // condition, both optional.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-17", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
        "priority",
        "moon"
    })
    public static class FromAux
        extends Phase2XmlElement
    {

        // Boxed Integer so an absent Priority element stays null instead of becoming zero.
        @XmlElement(name = "Priority", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected Integer priority;
        // The Moon enum is written in the XML as its string value.
        @XmlElement(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        @XmlSchemaType(name = "string")
        protected Moon moon;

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

    }


    // Same shape as FromAux but bound to its own schema type, so the two sides can change apart.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-18", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
        "priority",
        "moon"
    })
    public static class ToAux
        extends Phase2XmlElement
    {

        @XmlElement(name = "Priority", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected Integer priority;
        @XmlElement(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        @XmlSchemaType(name = "string")
        protected Moon moon;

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

    }

}
