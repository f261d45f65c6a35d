/*
 * Names the lamp used for calibration flats, either one lamp or both, and links each constant to
 * its XML text. Constant names differ from that text (QTH_1 versus "QTH1"), so name() and valueOf
 * do not round-trip with the XML; value() and fromValue do.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *             The flat lamp to use for calibration flat exposures.
 *         
 */
@XmlType(name = "CalibrationFlatLamp", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
@XmlEnum
public enum CalibrationFlatLamp {


    /**
     * QTH1
     * 
     */
    @XmlEnumValue("QTH1")
    QTH_1("QTH1"),

    /**
     * QTH2
     * 
     */
    @XmlEnumValue("QTH2")
    QTH_2("QTH2"),

    /**
     * QTH1 and QTH2
     * 
     */
    @XmlEnumValue("QTH1 and QTH2")
    QTH_1_AND_QTH_2("QTH1 and QTH2");
    private final String value;

    public String toString() {
        return value();
    }

    CalibrationFlatLamp(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares against stored labels, not constant names: "QTH1 and QTH2" returns QTH_1_AND_QTH_2,
     * whereas "QTH_1" matches nothing and throws.
     */
    public static CalibrationFlatLamp fromValue(String v) {
        for (CalibrationFlatLamp c: CalibrationFlatLamp.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
