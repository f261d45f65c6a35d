/*
 * Holds the two target locations, each bound to the string written in the XML, which toString also
 * returns.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "TargetLocation", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
@XmlEnum()
public enum TargetLocation {

    @XmlEnumValue("Star")
    STAR("Star"),
    @XmlEnumValue("Bisect")
    BISECT("Bisect");
    @Override
    public String toString() {
        return value();
    }

    private final String value;

    TargetLocation(String severity) {
        value = severity;
    }

    public String value() {
        return value;
    }

    /**
     * Loops over both constants and returns the one whose string equals the input exactly.
     * "Bisect" gives BISECT, and anything else, including "bisect" or null, throws
     * IllegalArgumentException.
     */
    public static TargetLocation fromValue(String aValue) {
        for (TargetLocation targetLocation: values()) {
            if (targetLocation.value.equals(aValue)) {
                return targetLocation;
            }
        }
        throw new IllegalArgumentException(aValue);
    }
}
