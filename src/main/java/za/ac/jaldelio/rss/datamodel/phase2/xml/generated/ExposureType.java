/*
 * Lists the kinds of exposure, from science through bias, flat field, arc and dark, with each kind
 * tied to its XML text. value() and toString return that text, and fromValue converts text back to
 * a constant.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Type name and namespace place these labels under the Phase 2 schema type called ExposureType.
 */
@XmlType(name = "ExposureType", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum ExposureType {


    /**
     * Science
     * 
     */
    @XmlEnumValue("Science")
    SCIENCE("Science"),

    /**
     * Bias
     * 
     */
    @XmlEnumValue("Bias")
    BIAS("Bias"),

    /**
     * Flat Field
     * 
     */
    @XmlEnumValue("Flat Field")
    FLAT_FIELD("Flat Field"),

    /**
     * Arc
     * 
     */
    @XmlEnumValue("Arc")
    ARC("Arc"),

    /**
     * Dark
     * 
     */
    @XmlEnumValue("Dark")
    DARK("Dark");
    private final String value;

    public String toString() {
        return value();
    }

    ExposureType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the full label exactly: "Flat Field" gives FLAT_FIELD, but "Flat field" or
     * "FLAT_FIELD" throw IllegalArgumentException.
     */
    public static ExposureType fromValue(String v) {
        for (ExposureType c: ExposureType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
