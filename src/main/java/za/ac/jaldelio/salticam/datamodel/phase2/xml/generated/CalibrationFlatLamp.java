package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CalibrationFlatLamp.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="CalibrationFlatLamp">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="QTH1"/>
 *     &lt;enumeration value="QTH2"/>
 *     &lt;enumeration value="QTH1 and QTH2"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "CalibrationFlatLamp", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
@XmlEnum
public enum CalibrationFlatLamp {

    /**
     * Each constant carries its XML literal, which contains spaces and digits that no Java
     * identifier can hold, so the binding maps names explicitly.
     */
    @XmlEnumValue("QTH1")
    QTH_1("QTH1"),
    @XmlEnumValue("QTH2")
    QTH_2("QTH2"),
    @XmlEnumValue("QTH1 and QTH2")
    QTH_1_AND_QTH_2("QTH1 and QTH2");
    private final String value;

    @Override
    public String toString() {
        return this.value();
    }

    CalibrationFlatLamp(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive against the XML literal, not the constant name, so
     * "QTH_1" or "qth1" throws. A null argument also throws, as no value equals null.
     */
    public static CalibrationFlatLamp fromValue(String v) {
        for (CalibrationFlatLamp c : CalibrationFlatLamp.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
