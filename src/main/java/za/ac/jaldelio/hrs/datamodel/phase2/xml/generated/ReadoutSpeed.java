/*
 * Lists the readout speeds as constants tied to the capitalised strings used in the XML, which
 * toString also returns, with lookups in both directions.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ReadoutSpeed", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
@XmlEnum()
public enum ReadoutSpeed {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Slow")
    SLOW("Slow"),
    @XmlEnumValue("Fast")
    FAST("Fast");
    @Override
    public String toString() {
        return value();
    }

    private final String value;

    ReadoutSpeed(String severity) {
        value = severity;
    }

    public String value() {
        return value;
    }

    /**
     * Matches each stored string exactly and case-sensitively: "Slow" yields SLOW, while "slow",
     * "SLOW" or null throws IllegalArgumentException.
     */
    public static ReadoutSpeed fromValue(String aValue) {
        for (ReadoutSpeed readoutSpeed : values()) {
            if (readoutSpeed.value.equals(aValue)) {
                return readoutSpeed;
            }
        }
        throw new IllegalArgumentException(aValue);
    }
}
