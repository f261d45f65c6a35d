package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SalticamFilterName.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="SalticamFilterName">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="Fused silica clear"/>
 *     &lt;enumeration value="Johnson U"/>
 *     &lt;enumeration value="Johnson B"/>
 *     &lt;enumeration value="Johnson V"/>
 *     &lt;enumeration value="Cousins R"/>
 *     &lt;enumeration value="Cousins I"/>
 *     &lt;enumeration value="380nm 40nm FWHM"/>
 *     &lt;enumeration value="SDSS u'"/>
 *     &lt;enumeration value="SDSS g'"/>
 *     &lt;enumeration value="SDSS r'"/>
 *     &lt;enumeration value="SDSS i'"/>
 *     &lt;enumeration value="SDSS z'"/>
 *     &lt;enumeration value="H-alpha"/>
 *     &lt;enumeration value="H-beta narrow"/>
 *     &lt;enumeration value="H-beta wide"/>
 *     &lt;enumeration value="Stroemgren u"/>
 *     &lt;enumeration value="Stroemgren v"/>
 *     &lt;enumeration value="Stroemgren b"/>
 *     &lt;enumeration value="Stroemgren y"/>
 *     &lt;enumeration value="SRE 1"/>
 *     &lt;enumeration value="SRE 2"/>
 *     &lt;enumeration value="SRE 3"/>
 *     &lt;enumeration value="SRE 4"/>
 *     &lt;enumeration value="PI's own filter"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "SalticamFilterName")
@XmlEnum
public enum SalticamFilterName {

    /**
     * Each constant carries its schema string twice: once in the annotation that JAXB reads when
     * marshalling, and once as the constructor argument that value() and fromValue use. The two
     * copies must stay identical, or XML output and fromValue will disagree.
     */
    @XmlEnumValue("Fused silica clear")
    FUSED_SILICA_CLEAR("Fused silica clear"),

    @XmlEnumValue("Johnson U")
    JOHNSON_U("Johnson U"),

    @XmlEnumValue("Johnson B")
    JOHNSON_B("Johnson B"),

    @XmlEnumValue("Johnson V")
    JOHNSON_V("Johnson V"),

    @XmlEnumValue("Cousins R")
    COUSINS_R("Cousins R"),

    @XmlEnumValue("Cousins I")
    COUSINS_I("Cousins I"),

    /**
     * A Java identifier cannot start with a digit, so this name gets a prefix. Its XML and display
     * value is still the exact schema string.
     */
    @XmlEnumValue("380nm 40nm FWHM")
    ENUM_380_NM_40_NM_FWHM("380nm 40nm FWHM"),

    @XmlEnumValue("SDSS u'")
    SDSS_U_APOSTROPHE("SDSS u'"),

    @XmlEnumValue("SDSS g'")
    SDSS_G_APOSTROPHE("SDSS g'"),

    @XmlEnumValue("SDSS r'")
    SDSS_R_APOSTROPHE("SDSS r'"),

    @XmlEnumValue("SDSS i'")
    SDSS_I_APOSTROPHE("SDSS i'"),

    @XmlEnumValue("SDSS z'")
    SDSS_Z_APOSTROPHE("SDSS z'"),

    @XmlEnumValue("H-alpha")
    H_MINUS_ALPHA("H-alpha"),

    @XmlEnumValue("H-beta narrow")
    H_MINUS_BETA_NARROW("H-beta narrow"),

    @XmlEnumValue("H-beta wide")
    H_MINUS_BETA_WIDE("H-beta wide"),

    @XmlEnumValue("Stroemgren u")
    STROEMGREN_U("Stroemgren u"),

    @XmlEnumValue("Stroemgren v")
    STROEMGREN_V("Stroemgren v"),

    @XmlEnumValue("Stroemgren b")
    STROEMGREN_B("Stroemgren b"),

    @XmlEnumValue("Stroemgren y")
    STROEMGREN_Y("Stroemgren y"),

    @XmlEnumValue("SRE 1")
    SRE_1("SRE 1"),

    @XmlEnumValue("SRE 2")
    SRE_2("SRE 2"),

    @XmlEnumValue("SRE 3")
    SRE_3("SRE 3"),

    @XmlEnumValue("SRE 4")
    SRE_4("SRE 4"),

    /**
     * The apostrophe is part of the value. fromValue matches only "PI's own filter" with this
     * exact apostrophe character.
     */
    @XmlEnumValue("PI's own filter")
    PI_APOSTROPHES_OWN_FILTER("PI's own filter");
    private final String value;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // This returns the schema string, such as "Johnson U", rather than the constant name. Code
        // that needs the constant name must call name().
        return value();
    }

    SalticamFilterName(String v) {
        value = v;
    }

    /**
     * 
     *                 the name of the filter the observer has chosen
     * 				
     * 
     * @return
     *     one of the {@link String}
     */
    public String value() {
        return value;
    }

    /**
     * Create an instance of {@link SalticamFilterName} from the given String value.
     * 
     * @param v
     *     a {@link String} value string to create the instance from
     * @return
     *     an instance of {@link SalticamFilterName}
     */
    public static SalticamFilterName fromValue(String v) {
        // The lookup is a linear scan in declaration order and compares exactly, with case and
        // spaces significant. For example, "johnson u" or "Johnson  U" do not match.
        for (SalticamFilterName c: SalticamFilterName.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Any string with no match throws, including null, and the message is the rejected input.
        // Callers parsing free text should catch this exception.
        throw new IllegalArgumentException(v);
    }

}
