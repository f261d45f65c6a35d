package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.TimeBase;

/**
 * Fields are bound directly, so JAXB reads and writes them without the accessors. The empty
 * propOrder lets the three elements appear in any order in the XML, as with xs:all.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PeriodicTargetEphemerisAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {

})
@XmlRootElement(name = "PeriodicTargetEphemerisAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class PeriodicTargetEphemerisAux
    extends Phase2XmlElement
{

    // Each property is left null when its element is absent, so callers must check for null before
    // use.
    @XmlElement(name = "TimeZero", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected PeriodicTargetEphemeris.TimeZero timeZero;
    @XmlElement(name = "Period", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected PeriodicTargetEphemeris.Period period;
    @XmlElement(name = "Pdot", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected PeriodicTargetEphemeris.Pdot pdot;

    /**
     * Gets the value of the timeZero property.
     * 
     * @return
     *     possible object is
     *     {@link PeriodicTargetEphemeris.TimeZero }
     *     
     */
    public PeriodicTargetEphemeris.TimeZero getTimeZero() {
        return timeZero;
    }

    /**
     * Sets the value of the timeZero property.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodicTargetEphemeris.TimeZero }
     *     
     */
    public void setTimeZero(PeriodicTargetEphemeris.TimeZero value) {
        this.timeZero = value;
    }

    /**
     * Gets the value of the period property.
     * 
     * @return
     *     possible object is
     *     {@link PeriodicTargetEphemeris.Period }
     *     
     */
    public PeriodicTargetEphemeris.Period getPeriod() {
        return period;
    }

    /**
     * Sets the value of the period property.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodicTargetEphemeris.Period }
     *     
     */
    public void setPeriod(PeriodicTargetEphemeris.Period value) {
        this.period = value;
    }

    /**
     * Gets the value of the pdot property.
     * 
     * @return
     *     possible object is
     *     {@link PeriodicTargetEphemeris.Pdot }
     *     
     */
    public PeriodicTargetEphemeris.Pdot getPdot() {
        return pdot;
    }

    /**
     * Sets the value of the pdot property.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodicTargetEphemeris.Pdot }
     *     
     */
    public void setPdot(PeriodicTargetEphemeris.Pdot value) {
        this.pdot = value;
    }

    // The synthetic type name keeps this nested class from clashing with the named schema types in
    // the same namespace. The empty propOrder lets Value and Units come in any order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-2", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {

    })
    public static class PdotAux
        extends Phase2XmlElement
    {

        // The boxed Double is null when Value is absent, which keeps a missing value distinct from
        // 0.0.
        @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
        protected Double value;
        // Units is held as free text, and this class neither checks it nor converts Value to match
        // it.
        @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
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


    // The synthetic type name keeps this class apart from PdotAux, though both carry Value and
    // Units. The empty propOrder lets the elements come in any order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-3", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {

    })
    public static class PeriodAux
        extends Phase2XmlElement
    {

        // The value is null when absent, so unboxing it without a check throws
        // NullPointerException.
        @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
        protected Double value;
        @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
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


    // The synthetic type name keeps this type distinct from the other nested auxiliary types. The
    // empty propOrder lets TimeValue and TimeBase come in either order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-4", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {

    })
    public static class TimeZeroAux
        extends Phase2XmlElement
    {

        // The boxed Double is null when the element is missing, which keeps it distinct from a
        // time of zero.
        @XmlElement(name = "TimeValue", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
        protected Double timeValue;
        // The enum is written as its schema string form. A string that matches no constant is
        // unmarshalled as null.
        @XmlElement(name = "TimeBase", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
        @XmlSchemaType(name = "string")
        protected TimeBase timeBase;

        /**
         * Gets the value of the timeValue property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getTimeValue() {
            return timeValue;
        }

        /**
         * Sets the value of the timeValue property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setTimeValue(Double value) {
            this.timeValue = value;
        }

        /**
         * Gets the value of the timeBase property.
         * 
         * @return
         *     possible object is
         *     {@link TimeBase }
         *     
         */
        public TimeBase getTimeBase() {
            return timeBase;
        }

        /**
         * Sets the value of the timeBase property.
         * 
         * @param value
         *     allowed object is
         *     {@link TimeBase }
         *     
         */
        public void setTimeBase(TimeBase value) {
            this.timeBase = value;
        }

    }

}
