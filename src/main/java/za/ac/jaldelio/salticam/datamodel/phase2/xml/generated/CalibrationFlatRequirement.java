package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CalibrationFlatRequirement.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="CalibrationFlatRequirement">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Before science"/>
 *     &lt;enumeration value="After science"/>
 *     &lt;enumeration value="Before and after science"/>
 *     &lt;enumeration value="Every N cycles"/>
 *     &lt;enumeration value="Never"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "CalibrationFlatRequirement", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
@XmlEnum
public enum CalibrationFlatRequirement {

    /**
     * The XML literals hold spaces and mixed case, so they differ from the constant names.
     * Marshalling writes the literal, and fromValue only accepts the literal.
     */
    @XmlEnumValue("Before science")
    BEFORE_SCIENCE("Before science"),
    @XmlEnumValue("After science")
    AFTER_SCIENCE("After science"),
    @XmlEnumValue("Before and after science")
    BEFORE_AND_AFTER_SCIENCE("Before and after science"),
    /**
     * Only this value implies a cycle interval, which is set through
     * setCalibrationFlatCycleInterval and is declared optional there.
     */
    @XmlEnumValue("Every N cycles")
    EVERY_N_CYCLES("Every N cycles"),
    @XmlEnumValue("Never")
    NEVER("Never");
    private final String value;

    @Override
    public String toString() {
        return this.value();
    }

    CalibrationFlatRequirement(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans values() in declaration order and returns the first exact match. Any string outside
     * the five literals, null included, ends in IllegalArgumentException carrying that string.
     */
    public static CalibrationFlatRequirement fromValue(String v) {
        for (CalibrationFlatRequirement c : CalibrationFlatRequirement.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
