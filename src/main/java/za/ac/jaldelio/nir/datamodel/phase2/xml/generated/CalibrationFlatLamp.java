/*
 * Maps the three flat-lamp choices of the NIR phase 2 XML to enum constants, with each constant's
 * XML text kept as its value. JAXB uses the annotations to read and write the XML, and fromValue
 * converts text to a constant.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The flat lamp to use for calibration flat exposures.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "CalibrationFlatLamp")
@XmlEnum
public enum CalibrationFlatLamp {

    @XmlEnumValue("QTH1")
    QTH_1("QTH1"),
    @XmlEnumValue("QTH2")
    QTH_2("QTH2"),
    /**
     * Using both lamps is its own value, not two separate entries.
     */
    @XmlEnumValue("QTH1 and QTH2")
    QTH_1_AND_QTH_2("QTH1 and QTH2"),
    ;
    private final String value;

    @Override
    public String toString() {
        // Returns the XML text, so a lamp prints as it appears in the XML.
        return value();
    }

    CalibrationFlatLamp(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact XML text; an unknown string or null throws IllegalArgumentException.
     */
    public static CalibrationFlatLamp fromValue(String v) {
        for (CalibrationFlatLamp c : CalibrationFlatLamp.values()) {
            // Matching is case-sensitive, so "qth1" finds no constant.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
