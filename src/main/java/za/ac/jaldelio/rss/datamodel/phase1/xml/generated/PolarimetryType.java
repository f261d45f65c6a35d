/*
 * Lists the polarimetry types the schema allows. Each constant is tied to the exact text JAXB
 * writes and reads in XML, so a document holds labels such as "Linear Hi" rather than constant
 * names.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The allowed types of Polarimetry.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "PolarimetryType")
@XmlEnum
public enum PolarimetryType {

    @XmlEnumValue("Linear")
    LINEAR("Linear"),
    @XmlEnumValue("Linear Hi")
    LINEAR_HI("Linear Hi"),
    @XmlEnumValue("Circular")
    CIRCULAR("Circular"),
    @XmlEnumValue("Circular Hi")
    CIRCULAR_HI("Circular Hi"),
    @XmlEnumValue("All Stokes")
    ALL_STOKES("All Stokes"),
    @XmlEnumValue("User Defined")
    USER_DEFINED("User Defined");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    PolarimetryType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares the label case-sensitively with each constant in declaration order. "Circular"
     * gives CIRCULAR, while "circular" or null matches nothing and throws
     * IllegalArgumentException.
     */
    public static PolarimetryType fromValue(String v) {
        for (PolarimetryType c : PolarimetryType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
