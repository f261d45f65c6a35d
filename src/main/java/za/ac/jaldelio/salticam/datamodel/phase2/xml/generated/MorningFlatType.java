package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for MorningFlatType.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="MorningFlatType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Lamp"/>
 *     &lt;enumeration value="Sky"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "MorningFlatType", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
@XmlEnum
public enum MorningFlatType {

    /**
     * toString returns the XML literal, so string output shows "Lamp" rather than "LAMP".
     */
    @XmlEnumValue("Lamp")
    LAMP("Lamp"),
    @XmlEnumValue("Sky")
    SKY("Sky");
    private final String value;

    @Override
    public String toString() {
        return this.value();
    }

    MorningFlatType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only "Lamp" and "Sky" are accepted, with case significant. Every other string, null
     * included, throws IllegalArgumentException.
     */
    public static MorningFlatType fromValue(String v) {
        for (MorningFlatType c : MorningFlatType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
