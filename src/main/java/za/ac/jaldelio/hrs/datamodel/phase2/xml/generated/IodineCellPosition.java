/*
 * Maps the four cell positions to the exact strings used in the XML and converts between the two
 * in either direction.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "IodineCellPosition", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
@XmlEnum()
public enum IodineCellPosition {

    @XmlEnumValue("OUT")
    OUT("OUT"),
    @XmlEnumValue("IN")
    IN("IN"),
    @XmlEnumValue("ThAr")
    THAR("ThAr"),
    @XmlEnumValue("CALIBRATION")
    CALIBRATION("CALIBRATION");
    @Override
    public String toString() {
        return value();
    }

    private final String value;

    IodineCellPosition(String severity) {
        value = severity;
    }

    public String value() {
        return value;
    }

    /**
     * Scans every constant and compares its string exactly and case-sensitively, so "ThAr" gives
     * THAR, while "THAR" or null throws IllegalArgumentException.
     */
    public static IodineCellPosition fromValue(String aValue) {
        for (IodineCellPosition iodineCellPosition: values()) {
            if (iodineCellPosition.value.equals(aValue)) {
                return iodineCellPosition;
            }
        }
        throw new IllegalArgumentException(aValue);
    }

}
