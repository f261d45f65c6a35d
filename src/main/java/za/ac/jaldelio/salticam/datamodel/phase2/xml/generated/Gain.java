package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Gain.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="Gain">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Faint"/>
 *     &lt;enumeration value="Bright"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "Gain", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
@XmlEnum
public enum Gain {

    /**
     * The literals differ from the constant names only in case. Still, valueOf("Faint") fails
     * where fromValue("Faint") succeeds.
     */
    @XmlEnumValue("Faint")
    FAINT("Faint"),
    @XmlEnumValue("Bright")
    BRIGHT("Bright");
    private final String value;

    @Override
    public String toString() {
        return this.value();
    }

    Gain(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is case-sensitive. "faint" and null both throw IllegalArgumentException.
     */
    public static Gain fromValue(String v) {
        for (Gain c : Gain.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
