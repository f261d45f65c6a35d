/*
 * Maps each HRS exposure kind to the exact text used for it in XML, and converts in both
 * directions: value() and toString() give the text, and fromValue finds the constant for it.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type of exposure.
 *         
 * 
 */
@XmlType(name = "ExposureType", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
@XmlEnum
public enum ExposureType {

    /**
     * Arc exposure.
     *         
     * 
     */
    @XmlEnumValue("Arc")
    ARC("Arc"),

    /**
     * Zero exposure time bias frame.
     *         
     * 
     */
    @XmlEnumValue("Bias")
    BIAS("Bias"),

    /**
     * Light-tight exposure with non-zero exposure time.
     *         
     * 
     */
    @XmlEnumValue("Dark")
    DARK("Dark"),

    /**
     * Flat field exposure.
     *         
     * 
     */
    @XmlEnumValue("Flat Field")
    FLAT_FIELD("Flat Field"),

    /**
     *  An exposure of a science target.
     *         
     * 
     */
    @XmlEnumValue("Science")
    SCIENCE("Science");
    private final String value;

    /**
     * Returns the XML text, so string joins show "Flat Field" rather than FLAT_FIELD.
     */
    public String toString() {
        return value();
    }

    ExposureType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ExposureType fromValue(String v) {
        for (ExposureType c: ExposureType.values()) {
            // The match is exact and case-sensitive: "Flat Field" gives FLAT_FIELD, but "flat
            // field" does not match, and neither does null.
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Thrown for any text with no matching constant, with the rejected text as its message.
        throw new IllegalArgumentException(v);
    }

}
