/*
 * Holds the two detector gain settings and their XML text; value() and toString return the text
 * and fromValue maps text back to a constant.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             The detector gain setting.
 *         
 */
@XmlType(name = "Gain", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum Gain {


    /**
     * Faint
     * 
     */
    @XmlEnumValue("Faint")
    FAINT("Faint"),

    /**
     * Bright
     * 
     */
    @XmlEnumValue("Bright")
    BRIGHT("Bright");
    private final String value;

    public String toString() {
        return value();
    }

    Gain(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Only "Faint" and "Bright", spelled with that exact case, resolve; for example "Faint"
     * returns FAINT.
     */
    public static Gain fromValue(String v) {
        for (Gain c: Gain.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any other input, null included, throws with that input as the message.
        throw new IllegalArgumentException(v);
    }

}
