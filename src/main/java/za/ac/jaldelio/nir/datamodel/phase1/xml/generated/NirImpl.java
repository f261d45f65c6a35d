package za.ac.jaldelio.nir.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.nir.datamodel.phase1.xml.generated.jaxb.NirAux;
import za.ac.jaldelio.nir.datamodel.shared.xml.generated.Grating;

/**
 * Public setters route through assignValue. It is given the name of the matching _set method as a
 * string, so a rename must change both.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "NirImpl")
public class NirImpl
    extends NirAux
    implements Referenceable
{

    /**
     * Gets the value of the grating property.
     * 
     * @return
     *     possible object is
     *     {@link Grating }
     *     
     */
    @Override
    public Grating getGrating() {
        return super.getGrating();
    }

    /**
     * Sets the value of the grating property.
     * 
     * @param value
     *     allowed object is
     *     {@link Grating }
     *     
     */
    @Override
    public void setGrating(Grating value)
        throws IllegalArgumentException
    {
        // Passes the current value and true, asking for validation.
        assignValue("_setGrating", Grating.class, getGrating(), value, true);
    }

    /**
     * Same as setGrating, but with the validation flag false.
     */
    public void setGratingNoValidation(Grating value) {
        assignValue("_setGrating", Grating.class, getGrating(), value, false);
    }

    /**
     * reflection API to assign grating
     */
    public void _setGrating(Grating value) {
        // Calls NirAux's plain setter. Calling setGrating here would go back into assignValue.
        super.setGrating(value);
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getName() {
        return super.getName();
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setName(String value)
        throws IllegalArgumentException
    {
        // Validating path for name; setNameNoValidation passes false instead.
        assignValue("_setName", String.class, getName(), value, true);
    }

    public void setNameNoValidation(String value) {
        assignValue("_setName", String.class, getName(), value, false);
    }

    /**
     * reflection API to assign name
     */
    public void _setName(String value) {
        super.setName(value);
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getId() {
        return super.getId();
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    @Override
    public void setId(String value)
        throws IllegalArgumentException
    {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    /**
     * reflection API to assign id
     */
    @Override
    public void _setId(String value) {
        // Unlike the other _set methods, this one overrides an inherited declaration, so its name
        // is fixed by a supertype.
        super.setId(value);
    }

}
