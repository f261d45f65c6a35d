package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/** Objects in target items can either be sidereal or non-sidereal.
 * 
 * <p>Java class for Tracking.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="Tracking">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Sidereal"/>
 *     &lt;enumeration value="Non-sidereal"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "Tracking", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
@XmlEnum
public enum Tracking {

    /**
     * Only these two strings are accepted. The annotation must match the constructor argument.
     */
    @XmlEnumValue("Sidereal")
    SIDEREAL("Sidereal"),
    /**
     * The hyphen is spelled out as MINUS in the name. The XML value stays "Non-sidereal".
     */
    @XmlEnumValue("Non-sidereal")
    NON_MINUS_SIDEREAL("Non-sidereal");
    private final String value;

    /**
     * This returns the XML string, for example "Non-sidereal", rather than NON_MINUS_SIDEREAL.
     */
    public String toString() {
        return value();
    }

    Tracking(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * This is an exact, case-sensitive lookup. For example, "sidereal" throws.
     */
    public static Tracking fromValue(String v) {
        for (Tracking c: Tracking.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Null, empty or unknown input throws, with the input as the message.
        throw new IllegalArgumentException(v);
    }

}
