/*
 * Binds the five FabryPerotMode literals in the shared namespace to constants whose names equal
 * them, except NONE, whose literal is "None". value() and toString() return the literal, and
 * fromValue() scans for an exact match and throws IllegalArgumentException otherwise.
 */
package za.ac.jaldelio.rss.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Shared", name = "FabryPerotMode")
@XmlEnum
public enum FabryPerotMode {

    @XmlEnumValue("TF")
    TF("TF"),
    @XmlEnumValue("LR")
    LR("LR"),
    @XmlEnumValue("MR")
    MR("MR"),
    @XmlEnumValue("HR")
    HR("HR"),
    @XmlEnumValue("None")
    NONE("None");
    private final String value;

    FabryPerotMode(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * valueOf("None") fails because the constant name is NONE, while fromValue("None") returns it.
     */
    public static FabryPerotMode fromValue(String v) {
        for (FabryPerotMode c : FabryPerotMode.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

    @Override
    public String toString() {
        return value();
    }

}
