/*
 * Lists when calibration lamp images are wanted relative to the science exposures and ties each
 * choice to its XML text in the Phase 2 namespace. The label in value serves both toString and
 * value(), and fromValue turns text back into a constant.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             The requirements by this setup for calibration lamp images.
 *         
 */
@XmlType(name = "ArcRequirement", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum ArcRequirement {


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
    private final String value;

    public String toString() {
        return value();
    }

    ArcRequirement(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive match on the whole label: "Every N cycles" yields EVERY_N_CYCLES,
     * while "every n cycles" falls through to the exception.
     */
    public static ArcRequirement fromValue(String v) {
        for (ArcRequirement c: ArcRequirement.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Thrown for any text without an exact match, null included, with that text as the
        // message.
        throw new IllegalArgumentException(v);
    }

}
