/*
 * Lists the predefined mask types the schema allows, pairing each constant with the exact label
 * JAXB uses in XML. toString and value both return that label, so "Highspeed" appears rather than
 * HIGHSPEED.
 */
package za.ac.jaldelio.rss.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The allowed types of the Predefined Mask.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", name = "RssPredefinedMaskType")
@XmlEnum
public enum RssPredefinedMaskType {

    @XmlEnumValue("Longslit")
    LONGSLIT("Longslit"),
    @XmlEnumValue("Polarimetric")
    POLARIMETRIC("Polarimetric"),
    @XmlEnumValue("Calibration")
    CALIBRATION("Calibration"),
    @XmlEnumValue("Imaging")
    IMAGING("Imaging"),
    @XmlEnumValue("Coronographic")
    CORONOGRAPHIC("Coronographic"),
    @XmlEnumValue("Highspeed")
    HIGHSPEED("Highspeed");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    RssPredefinedMaskType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans the constants in declaration order for an exact, case-sensitive match. "Longslit"
     * gives LONGSLIT, but "LongSlit" or null throws IllegalArgumentException carrying the input as
     * its message.
     */
    public static RssPredefinedMaskType fromValue(String v) {
        for (RssPredefinedMaskType c : RssPredefinedMaskType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
