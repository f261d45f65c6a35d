/*
 * The five arc requirement options of the NIR Phase2 schema. Each constant stores its exact schema
 * text, which @XmlEnumValue binds for XML and which value() and toString both return.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ArcRequirement")
@XmlEnum
public enum ArcRequirement {

    @XmlEnumValue("Before science")
    BEFORE_SCIENCE("Before science"),
    @XmlEnumValue("After science")
    AFTER_SCIENCE("After science"),
    @XmlEnumValue("Before and after science")
    BEFORE_AND_AFTER_SCIENCE("Before and after science"),
    @XmlEnumValue("Every N cycles")
    EVERY_N_CYCLES("Every N cycles"),
    @XmlEnumValue("Never")
    NEVER("Never"),

    ;
    private final String value;

    /**
     * toString returns the schema text, such as "Every N cycles", and not the constant name
     * EVERY_N_CYCLES; code that needs the Java name must use name().
     */
    @Override
    public String toString() {
        return this.value();
    }

    ArcRequirement(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The loop scans the constants in declaration order and requires an exact, case-sensitive
     * match. So "Never" gives NEVER, while "never", "NEVER", the constant name "BEFORE_SCIENCE" or
     * null all throw an IllegalArgumentException.
     */
    public static ArcRequirement fromValue(String v) {
        for (ArcRequirement c : ArcRequirement.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }
}
