package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ReadoutSpeed.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ReadoutSpeed">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="None"/>
 *     &lt;enumeration value="Slow"/>
 *     &lt;enumeration value="Fast"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "ReadoutSpeed", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
@XmlEnum
public enum ReadoutSpeed {

    /**
     * NONE is a real schema value, not the absence of one. A null field and ReadoutSpeed.NONE are
     * distinct states.
     */
    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Slow")
    SLOW("Slow"),
    @XmlEnumValue("Fast")
    FAST("Fast");
    private final String value;

    @Override
    public String toString() {
        return this.value();
    }

    ReadoutSpeed(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is exact on the literal, so "None" maps to NONE, while "none" or null throws
     * IllegalArgumentException.
     */
    public static ReadoutSpeed fromValue(String v) {
        for (ReadoutSpeed c : ReadoutSpeed.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
