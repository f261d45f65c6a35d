/*
 * Holds a declination as four optional parts (sign, whole degrees, whole arcminutes and fractional
 * arcseconds), which JAXB binds through field access. Unmarshalling fills each field from the
 * matching namespaced child element and leaves it null when that element is absent. Marshalling
 * writes only the non-null fields, in propOrder sequence. The accessors only read and write fields
 * and make no range or consistency checks.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

/**
 * Because propOrder is fixed, a value with sign, degrees and arcseconds set but arcminutes null
 * marshals as Sign, Degrees, Arcseconds, with no Arcminutes element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclinationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared", propOrder = {
    "sign",
    "degrees",
    "arcminutes",
    "arcseconds"
})
@XmlRootElement(name = "DeclinationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
public class DeclinationAux
    extends Phase2XmlElement
{

    // The enum is declared as xs:string in the schema, so its constants appear as element text.
    @XmlElement(name = "Sign", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    @XmlSchemaType(name = "string")
    protected Sign sign;
    @XmlElement(name = "Degrees", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Long degrees;
    @XmlElement(name = "Arcminutes", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Long arcminutes;
    @XmlElement(name = "Arcseconds", namespace = "http://www.jaldelio.ac.za/PIPT/Shared")
    protected Double arcseconds;

    public Sign getSign() {
        return sign;
    }

    public void setSign(Sign value) {
        this.sign = value;
    }

    public Long getDegrees() {
        return degrees;
    }

    public void setDegrees(Long value) {
        this.degrees = value;
    }

    /**
     * The arcminutes.
     *
     * @return The arcminutes, which may be <code>null</code>.
     */
    public Long getArcminutes() {
        return arcminutes;
    }

    /**
     * Set the arcminutes.
     *
     * @param value The new arcminutes, which may be <code>null</code>.
     */
    public void setArcminutes(Long value) {
        this.arcminutes = value;
    }

    public Double getArcseconds() {
        return arcseconds;
    }

    public void setArcseconds(Double value) {
        this.arcseconds = value;
    }
}
