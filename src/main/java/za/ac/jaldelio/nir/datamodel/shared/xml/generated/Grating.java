package za.ac.jaldelio.nir.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Grating.
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;simpleType name="Grating">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ng0950"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "Grating", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Shared")
@XmlEnum
public enum Grating {

    /**
     * The XML literal differs from the Java constant name, so use value() or fromValue(), not
     * name() or valueOf().
     */
    @XmlEnumValue("ng0950")
    NG_0950("ng0950");
    private final String value;

    @Override
    public String toString() {
        // toString gives the XML literal, not the constant name.
        return value();
    }

    Grating(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match against the XML literal.
     */
    public static Grating fromValue(String v) {
        for (Grating c : Grating.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Unknown strings and null both end here with IllegalArgumentException.
        throw new IllegalArgumentException(v);
    }

}
