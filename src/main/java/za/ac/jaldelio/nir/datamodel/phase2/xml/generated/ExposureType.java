package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The type of exposure taken for a dither step.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ExposureType")
@XmlEnum
public enum ExposureType {

    @XmlEnumValue("Science")
    SCIENCE("Science"),
    @XmlEnumValue("Sky")
    SKY("Sky"),
    ;
    private final String value;

    @Override
    public String toString() {
        // Returns the XML text, such as "Science", rather than the constant name.
        return value();
    }

    ExposureType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact XML text; an unknown string or null throws IllegalArgumentException.
     */
    public static ExposureType fromValue(String v) {
        for (ExposureType c : ExposureType.values()) {
            // A null argument matches no constant and so throws below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
