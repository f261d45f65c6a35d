package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExposureType.
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="ExposureType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Bias"/>
 *     &lt;enumeration value="Flat Field"/>
 *     &lt;enumeration value="Science"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "ExposureType", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
@XmlEnum
public enum ExposureType {

    /**
     * "Flat Field" carries a space, so the XML literal and the constant name differ. Parse with
     * fromValue, not valueOf.
     */
    @XmlEnumValue("Bias")
    BIAS("Bias"),
    @XmlEnumValue("Flat Field")
    FLAT_FIELD("Flat Field"),
    @XmlEnumValue("Science")
    SCIENCE("Science");
    private final String value;

    @Override
    public String toString() {
        return this.value();
    }

    ExposureType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is exact and case-sensitive on the literal. For example, "Flat Field" resolves to
     * FLAT_FIELD, while "FLAT_FIELD" and null both throw IllegalArgumentException.
     */
    public static ExposureType fromValue(String v) {
        for (ExposureType c : ExposureType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
