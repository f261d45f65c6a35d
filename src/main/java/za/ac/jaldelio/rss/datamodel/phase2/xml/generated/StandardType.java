/*
 * Maps the fixed set of RSS standard type strings used in the Phase2 XML to enum constants, with
 * the same text used for marshalling, for the value() accessor and for toString.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "StandardType", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum StandardType {

    @XmlEnumValue("Photometric")
    PHOTOMETRIC("Photometric"),
    @XmlEnumValue("Spectroscopic")
    SPECTROSCOPIC("Spectroscopic"),
    @XmlEnumValue("Spectrophotometric")
    SPECTROPHOTOMETRIC("Spectrophotometric"),
    @XmlEnumValue("RV")
    RV("RV"),
    @XmlEnumValue("Linear polarimetric")
    LINEAR_POLARIMETRIC("Linear polarimetric"),
    @XmlEnumValue("Unpolarised")
    UNPOLARISED("Unpolarised"),
    @XmlEnumValue("Smooth spectrum")
    SMOOTH_SPECTRUM("Smooth spectrum"),
    @XmlEnumValue("Circular polarimetric")
    CIRCULAR_POLARIMETRIC("Circular polarimetric"),
    @XmlEnumValue("Lick")
    LICK("Lick");

    private final String value;

    StandardType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Searches the nine constants in order with a case-sensitive equals, so "Linear polarimetric"
     * returns LINEAR_POLARIMETRIC, while "linear polarimetric" or null matches nothing and ends in
     * an IllegalArgumentException whose message is the input.
     */
    public static StandardType fromValue(String v) {
        for (StandardType c: StandardType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    /**
     * Returns the XML text, so SMOOTH_SPECTRUM prints as "Smooth spectrum" rather than as the
     * constant name.
     */
    @Override
    public String toString() {
        return value();
    }

}
