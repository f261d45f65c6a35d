/*
 * Lists when calibration flat images are wanted relative to the science exposures, with each
 * choice bound to its XML text. It carries the same five labels as ArcRequirement, but the two
 * enums are separate types, so a constant of one cannot stand in for the other.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             The requirements by this setup for calibration flat
 *             images.
 *         
 */
@XmlType(name = "CalibrationFlatRequirement", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum CalibrationFlatRequirement {


    /**
     * Before science
     * 
     */
    @XmlEnumValue("Before science")
    BEFORE_SCIENCE("Before science"),

    /**
     * After science
     * 
     */
    @XmlEnumValue("After science")
    AFTER_SCIENCE("After science"),

    /**
     * Before and after science
     * 
     */
    @XmlEnumValue("Before and after science")
    BEFORE_AND_AFTER_SCIENCE("Before and after science"),

    /**
     * Every N cycles
     * 
     */
    @XmlEnumValue("Every N cycles")
    EVERY_N_CYCLES("Every N cycles"),

    /**
     * Never
     * 
     */
    @XmlEnumValue("Never")
    NEVER("Never");
    /**
     * Fixed label matching the constant's XmlEnumValue; toString and value() both return it.
     */
    private final String value;

    public String toString() {
        return value();
    }

    CalibrationFlatRequirement(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Returns the constant whose label equals v exactly; "Before and after science" gives
     * BEFORE_AND_AFTER_SCIENCE, and "Before science " with a trailing space does not match.
     */
    public static CalibrationFlatRequirement fromValue(String v) {
        for (CalibrationFlatRequirement c: CalibrationFlatRequirement.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // No match, including null, raises this exception carrying the input text.
        throw new IllegalArgumentException(v);
    }

}
