/*
 * Maps the four lunar sky-condition codes to JAXB enum constants. Each constant carries the exact
 * string that is written to and read from XML, and toString returns that same string.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Sky conditions under which this target can be observed (Dark-time, Gray-time, Bright-time, Any)
 * 
 */
@XmlType(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
@XmlEnum
public enum Moon {

    @XmlEnumValue("Dark")
    DARK("Dark"),
    @XmlEnumValue("Gray")
    GRAY("Gray"),
    @XmlEnumValue("Bright")
    BRIGHT("Bright"),
    @XmlEnumValue("Any")
    ANY("Any");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    Moon(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The search is a case-sensitive scan over the constants. "Gray" gives GRAY, but "gray" or
     * null finds no match and ends in an IllegalArgumentException carrying the input.
     */
    public static Moon fromValue(String v) {
        for (Moon c : Moon.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
