package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * How the offset of a dither step is given: relative to the previous step or to the start position.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherOffsetType")
@XmlEnum
public enum DitherOffsetType {

    @XmlEnumValue("Relative")
    RELATIVE("Relative"),
    @XmlEnumValue("Absolute")
    ABSOLUTE("Absolute"),
    ;
    private final String value;

    @Override
    public String toString() {
        // Returns the XML text, such as "Relative", rather than the constant name.
        return value();
    }

    DitherOffsetType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact XML text; an unknown string or null throws IllegalArgumentException.
     */
    public static DitherOffsetType fromValue(String v) {
        for (DitherOffsetType c : DitherOffsetType.values()) {
            // A null argument never matches, so it ends in the exception below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
