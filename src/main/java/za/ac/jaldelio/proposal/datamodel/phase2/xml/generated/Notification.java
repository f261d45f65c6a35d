/*
 * Maps the phase 2 Notification schema enumeration to Java constants and converts between each
 * constant and its XML string.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * How the pipeline notifies the investigators of reduced data.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Notification")
@XmlEnum
public enum Notification {

    @XmlEnumValue("Normal")
    NORMAL("Normal"),
    @XmlEnumValue("Fast")
    FAST("Fast");
    private final String value;

    Notification(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return value();
    }

    /**
     * The match is exact and case-sensitive: "Fast" gives FAST, while "fast" or null matches no
     * constant and raises IllegalArgumentException.
     */
    public static Notification fromValue(String v) {
        for (Notification c : Notification.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
