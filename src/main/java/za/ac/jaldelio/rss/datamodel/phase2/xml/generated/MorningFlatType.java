/*
 * Picks the source for morning flats, a lamp or the sky, and ties each choice to its XML text;
 * value() and toString return the text and fromValue maps it back.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Use either a Sky Flat or the standard Flat Lamp flat.
 *         
 */
@XmlType(name = "MorningFlatType", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum MorningFlatType {


    /**
     * Lamp
     * 
     */
    @XmlEnumValue("Lamp")
    LAMP("Lamp"),

    /**
     * Sky
     * 
     */
    @XmlEnumValue("Sky")
    SKY("Sky");
    private final String value;

    public String toString() {
        return value();
    }

    MorningFlatType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Checks both labels in order; "Sky" returns SKY, while "sky" matches neither.
     */
    public static MorningFlatType fromValue(String v) {
        for (MorningFlatType c: MorningFlatType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Thrown for unmatched or null input, carrying the input as its message.
        throw new IllegalArgumentException(v);
    }

}
