/*
 * Lists the neutral density filter settings for a Bvit element: open or one of four numeric
 * strings, each stored as its exact XML text.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "NeutralDensityFilter")
@XmlEnum
public enum NeutralDensityFilter {

    @XmlEnumValue("Open")
    OPEN("Open"),
    @XmlEnumValue("0.3")
    ENUM_0_DOT_3("0.3"),
    @XmlEnumValue("0.5")
    ENUM_0_DOT_5("0.5"),
    @XmlEnumValue("1.0")
    ENUM_1_DOT_0("1.0"),
    @XmlEnumValue("2.0")
    ENUM_2_DOT_0("2.0");
    private final String value;

    public String toString() {
        return value();
    }

    NeutralDensityFilter(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares the text exactly, so "1.0" returns ENUM_1_DOT_0, but "1" or "1.00" throws an
     * IllegalArgumentException carrying the rejected string.
     */
    public static NeutralDensityFilter fromValue(String v) {
        for (NeutralDensityFilter c: NeutralDensityFilter.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
