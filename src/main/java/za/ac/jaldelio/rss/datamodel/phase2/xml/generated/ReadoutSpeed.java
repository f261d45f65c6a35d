/*
 * Lists the CCD readout speeds the Phase 2 schema accepts and maps each constant to its exact XML
 * spelling in both directions.
 */
package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * The speed at which the CCD is read out.
 * 
 * 
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2", name = "ReadoutSpeed")
@XmlEnum
public enum ReadoutSpeed {

    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Slow")
    SLOW("Slow"),
    @XmlEnumValue("Fast")
    FAST("Fast");
    private final String value;

    @Override
    public String toString() {
        return value();
    }

    ReadoutSpeed(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear, case-sensitive match: "Slow" gives SLOW. "slow" or null matches nothing and throws
     * IllegalArgumentException.
     */
    public static ReadoutSpeed fromValue(String v) {
        for (ReadoutSpeed c : ReadoutSpeed.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
