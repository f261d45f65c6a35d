/*
 * Enumerates the calculation a detector run performs, from none and focus through nod and shuffle,
 * the MOS steps and Fabry-Perot ring radius, binding each to its XML text. The constant names
 * spell the hyphen out, so FABRY_MINUS_PEROT_RING_RADIUS stands for "Fabry-Perot ring radius"; the
 * text, not the name, is what value() and fromValue use.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         The type of calculation this run will perform
 *       
 */
@XmlType(name = "DetectorCalculation", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum DetectorCalculation {


    /**
     * None
     * 
     */
    @XmlEnumValue("None")
    NONE("None"),

    /**
     * Focus
     * 
     */
    @XmlEnumValue("Focus")
    FOCUS("Focus"),

    /**
     * Nod and shuffle
     * 
     */
    @XmlEnumValue("Nod and shuffle")
    NOD_AND_SHUFFLE("Nod and shuffle"),

    /**
     * MOS mask calibration
     * 
     */
    @XmlEnumValue("MOS mask calibration")
    MOS_MASK_CALIBRATION("MOS mask calibration"),

    /**
     * MOS acquisition
     * 
     */
    @XmlEnumValue("MOS acquisition")
    MOS_ACQUISITION("MOS acquisition"),

    /**
     * MOS scan
     * 
     */
    @XmlEnumValue("MOS scan")
    MOS_SCAN("MOS scan"),

    /**
     * Fabry-Perot ring radius
     * 
     */
    @XmlEnumValue("Fabry-Perot ring radius")
    FABRY_MINUS_PEROT_RING_RADIUS("Fabry-Perot ring radius");
    /**
     * Label given in the constructor; equals the XmlEnumValue text of the same constant.
     */
    private final String value;

    public String toString() {
        return value();
    }

    DetectorCalculation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive search of all seven labels in declaration order; "MOS scan" returns
     * MOS_SCAN, while "Fabry Perot ring radius" without the hyphen fails.
     */
    public static DetectorCalculation fromValue(String v) {
        for (DetectorCalculation c: DetectorCalculation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Reached for any unmatched text or null; the message is the rejected text.
        throw new IllegalArgumentException(v);
    }

}
