/*
 * Holds a right ascension as whole hours, whole minutes and fractional seconds, which JAXB binds
 * field by field to namespaced XML elements. Each part is boxed and may be null, and the setters
 * store values without range checks.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * Elements are written in the propOrder sequence Hours, Minutes, Seconds; with minutes null, the
 * output is Hours then Seconds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RightAscensionAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
    "hours",
    "minutes",
    "seconds"
})
@XmlRootElement(name = "RightAscensionAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class RightAscensionAux
    extends Phase2XmlElement
{

    @XmlElement(name = "Hours", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Long hours;
    @XmlElement(name = "Minutes", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Long minutes;
    // Only seconds is a Double, so fractional values can appear in this part alone.
    @XmlElement(name = "Seconds", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Double seconds;

    public Long getHours() {
        return hours;
    }

    public void setHours(Long value) {
        this.hours = value;
    }

    public Long getMinutes() {
        return minutes;
    }

    public void setMinutes(Long value) {
        this.minutes = value;
    }

    public Double getSeconds() {
        return seconds;
    }

    public void setSeconds(Double value) {
        this.seconds = value;
    }
}
