/*
 * Maps each calibration filter combination to its exact XML text and back again. toString() yields
 * the text, so RED_AND_CLEAR prints as "Red and Clear", not as the constant name.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             Filter combinations for calibration exposures.
 *         
 * 
 * <p>Java class for CalibrationFilter.
 * 
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "CalibrationFilter")
@XmlEnum
public enum CalibrationFilter {

    @XmlEnumValue("Red and Clear")
    RED_AND_CLEAR("Red and Clear"),
    @XmlEnumValue("Blue and Red")
    BLUE_AND_RED("Blue and Red"),
    @XmlEnumValue("UV and Blue")
    UV_AND_BLUE("UV and Blue"),
    @XmlEnumValue("Clear and UV")
    CLEAR_AND_UV("Clear and UV"),
    @XmlEnumValue("ND and Clear")
    ND_AND_CLEAR("ND and Clear"),
    @XmlEnumValue("Clear and ND")
    CLEAR_AND_ND("Clear and ND"),
    @XmlEnumValue("None")
    NONE("None");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    /**
     * Each constant keeps its own text, and all seven texts differ, so fromValue(x.value()) always
     * returns x.
     */
    CalibrationFilter(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The whole string must match, so word order counts. "Clear and ND" gives CLEAR_AND_ND, but
     * "Clear and Red" matches none of the seven texts and throws IllegalArgumentException, as does
     * null.
     */
    public static CalibrationFilter fromValue(String v) {
        for (CalibrationFilter c: CalibrationFilter.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
