package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Sign.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="Sign">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="+"/>
 *     &lt;enumeration value="-"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "Sign")
@XmlEnum
public enum Sign {

    /**
     * The XML form of this type is the bare symbol "+" or "-", and these strings are the only ones
     * fromValue accepts.
     */
    @XmlEnumValue("+")
    PLUS("+"),
    @XmlEnumValue("-")
    MINUS("-");
    private final String value;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // This returns the symbol itself, so string concatenation produces "+" or "-", not "PLUS"
        // or "MINUS".
        return value();
    }

    Sign(String v) {
        value = v;
    }

    /**
     * @return
     *     one of the {@link String}
     */
    public String value() {
        return value;
    }

    /**
     * Create an instance of {@link Sign} from the given String value.
     * 
     * @param v
     *     a {@link String} value string to create the instance from
     * @return
     *     an instance of {@link Sign}
     */
    public static Sign fromValue(String v) {
        for (Sign c: Sign.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any other input throws with the input as the message, including null, an empty string
        // and Unicode minus variants.
        throw new IllegalArgumentException(v);
    }

}
