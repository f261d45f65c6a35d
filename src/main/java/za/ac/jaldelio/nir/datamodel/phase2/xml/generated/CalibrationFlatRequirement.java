/*
 * Binds each constant to the exact text that stands for it in the Phase2 XML namespace. value()
 * and toString() both return that text, and fromValue turns text back into a constant by a linear
 * search over values().
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The requirements by this setup for calibration flat images.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "CalibrationFlatRequirement")
@XmlEnum
public enum CalibrationFlatRequirement {

    @XmlEnumValue("Before science")
    BEFORE_SCIENCE("Before science"),
    @XmlEnumValue("After science")
    AFTER_SCIENCE("After science"),
    @XmlEnumValue("Before and after science")
    BEFORE_AND_AFTER_SCIENCE("Before and after science"),
    @XmlEnumValue("Every N cycles")
    EVERY_N_CYCLES("Every N cycles"),
    @XmlEnumValue("Never")
    NEVER("Never"),
    ;
    /**
     * The XML text of the constant, identical to its XmlEnumValue string, for example "Every N
     * cycles" for EVERY_N_CYCLES.
     */
    private final String value;

    @Override
    public String toString() {
        // Returns the XML text rather than the constant name, so a combo box or message shows
        // "Before science" and not BEFORE_SCIENCE.
        return value();
    }

    CalibrationFlatRequirement(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact XML text; an unknown string or null throws IllegalArgumentException.
     */
    public static CalibrationFlatRequirement fromValue(String v) {
        for (CalibrationFlatRequirement c : CalibrationFlatRequirement.values()) {
            // The comparison is exact and case sensitive, so "never" or "Never " (with a trailing
            // space) matches nothing and ends in the exception below.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
