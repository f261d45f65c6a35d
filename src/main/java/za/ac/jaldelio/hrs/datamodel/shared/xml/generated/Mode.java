package za.ac.jaldelio.hrs.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Mode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="Mode"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="LOW RESOLUTION"/&gt;
 *     &lt;enumeration value="MEDIUM RESOLUTION"/&gt;
 *     &lt;enumeration value="HIGH RESOLUTION"/&gt;
 *     &lt;enumeration value="HIGH STABILITY"/&gt;
 *     &lt;enumeration value="INT CAL FIBRE"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlType(name = "Mode", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Shared")
@XmlEnum
public enum Mode {

    /**
     * Each constant's value must equal its XmlEnumValue text, because fromValue and toString use
     * value, not the constant name.
     */
    @XmlEnumValue("LOW RESOLUTION")
    LOW_RESOLUTION("LOW RESOLUTION"),
    @XmlEnumValue("MEDIUM RESOLUTION")
    MEDIUM_RESOLUTION("MEDIUM RESOLUTION"),
    @XmlEnumValue("HIGH RESOLUTION")
    HIGH_RESOLUTION("HIGH RESOLUTION"),
    @XmlEnumValue("HIGH STABILITY")
    HIGH_STABILITY("HIGH STABILITY"),
    @XmlEnumValue("INT CAL FIBRE")
    INT_CAL_FIBRE("INT CAL FIBRE");
    private final String value;

    /**
     * Gives the schema literal, e.g. "HIGH STABILITY", not "HIGH_STABILITY".
     */
    @Override
    public String toString() {
        return value();
    }

    Mode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The match is exact, including case and spaces. Null or unknown text throws
     * IllegalArgumentException carrying that text.
     */
    public static Mode fromValue(String v) {
        for (Mode c: Mode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
