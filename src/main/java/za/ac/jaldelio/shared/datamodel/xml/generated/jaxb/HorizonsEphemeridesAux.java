package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides;
import za.ac.jaldelio.shared.datamodel.xml.generated.Tracking;

/**
 * Children are written in the order Identifier, OutputInterval, Tracking, as set by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HorizonsEphemeridesAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
    "identifier",
    "outputInterval",
    "tracking"
})
@XmlRootElement(name = "HorizonsEphemeridesAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class HorizonsEphemeridesAux
    extends Phase2XmlElement
{

    // The identifier is stored as given; no format check is done here.
    @XmlElement(name = "Identifier", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected String identifier;
    // The field type is HorizonsEphemerides.OutputInterval, not OutputIntervalAux, so binding goes
    // through that class.
    @XmlElement(name = "OutputInterval", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected HorizonsEphemerides.OutputInterval outputInterval;
    // Tracking is an enum written as an xs:string value.
    @XmlElement(name = "Tracking", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    @XmlSchemaType(name = "string")
    protected Tracking tracking;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String value) {
        this.identifier = value;
    }

    /**
     * The output interval.
     *
     * @return The output interval, which may be <code>null</code>.
     */
    public HorizonsEphemerides.OutputInterval getOutputInterval() {
        return outputInterval;
    }

    /**
     * Set the output interval.
     *
     * @param value The new output interval, which may be <code>null</code>.
     */
    public void setOutputInterval(HorizonsEphemerides.OutputInterval value) {
        this.outputInterval = value;
    }

    /**
     * The tracking mode.
     *
     * @return The tracking mode, which may be <code>null</code>.
     */
    public Tracking getTracking() {
        return tracking;
    }

    /**
     * Set the tracking mode.
     *
     * @param value The new tracking mode, which may be <code>null</code>.
     */
    public void setTracking(Tracking value) {
        this.tracking = value;
    }

    // The type name FakeType-2 must stay distinct from FakeType-1 in the same namespace.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-2", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
        "value",
        "units"
    })
    public static class OutputIntervalAux
        extends Phase2XmlElement
    {

        // The interval value is a whole number (Long), unlike the Double values in the other
        // value/units pairs.
        @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
        protected Long value;
        @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
        protected String units;

        /**
         * The output interval.
         *
         * @return The output interval, which may be <code>null</code>.
         */
        public Long getValue() {
            return value;
        }

        /**
         * Set the output interval.
         *
         * @param value The new output interval, which may be <code>null</code>.
         */
        public void setValue(Long value) {
            this.value = value;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String value) {
            this.units = value;
        }
    }
}
