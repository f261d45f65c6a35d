/*
 * Converts between sky transparency conditions and their XML strings, some of which contain
 * spaces. The enum constant names therefore differ from the serialized text.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "Transparency")
@XmlEnum
public enum Transparency {

    @XmlEnumValue("Clear")
    CLEAR("Clear"),
    /**
     * The constant is THIN_CLOUD, but the XML and toString text is "Thin cloud" with a space.
     */
    @XmlEnumValue("Thin cloud")
    THIN_CLOUD("Thin cloud"),
    @XmlEnumValue("Thick cloud")
    THICK_CLOUD("Thick cloud"),
    @XmlEnumValue("Any")
    ANY("Any");
    private final String value;

    public String toString() {
        return value();
    }

    Transparency(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

	/** return the object corresponding to a given string value */
    public static Transparency fromValue(String v) {
        // Only the exact XML text matches: "Thick cloud" gives THICK_CLOUD, while "THICK_CLOUD" or
        // "thick cloud" is rejected.
        for (Transparency c: Transparency.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // The unmatched input, including null, becomes the exception message.
        throw new IllegalArgumentException(v);
    }

}
