package za.ac.jaldelio.hrs.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.hrs.datamodel.phase1.xml.generated.jaxb.HrsAux;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;

/**
 * <p>Java class for HrsImpl complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="HrsImpl">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/HRS/Phase1}HrsAux">
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "HrsImpl")
public class HrsImpl
    extends HrsAux
    implements Referenceable
{


    /**
     * Only delegates. Reads have no checks; the setters below route writes through assignValue.
     */
    @Override
    public Mode getMode() {
        return super.getMode();
    }

    @Override
    public void setMode(Mode value)
        throws IllegalArgumentException
    {
        // The method name is passed as a string, so it must stay equal to the raw setter _setMode
        // below. The final true turns validation on.
        assignValue("_setMode", Mode.class, this.getMode(), value, true);
    }

    /**
     * Same path as setMode, but with validation off.
     */
    public void setModeNoValidation(Mode value) {
        assignValue("_setMode", Mode.class, this.getMode(), value, false);
    }

    /**
     * Writes the field directly with no checks. It is public and named exactly as the string
     * passed to assignValue.
     */
    public void _setMode(Mode value) {
        super.setMode(value);
    }

    /**
     * Enter name for this Instrument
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
     * Enter name for this Instrument
     * 
     * @param value
     * @throws IllegalArgumentException
     * 
     */
    @Override
    public void setName(String value)
        throws IllegalArgumentException
    {
        // The string must stay equal to _setName below. Validation is on.
        assignValue("_setName", String.class, this.getName(), value, true);
    }

    /**
     * Enter name for this Instrument
     * 
     * @param value
     * 
     */
    public void setNameNoValidation(String value) {
        // Same as setName, without validation.
        assignValue("_setName", String.class, this.getName(), value, false);
    }

    /**
     * Raw write reached by name from assignValue.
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
     * @throws IllegalArgumentException
     *     
     */
    @Override
    public void setId(String value)
        throws IllegalArgumentException
    {
        // The string must stay equal to _setId below. Validation is on.
        assignValue("_setId", String.class, this.getId(), value, true);
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdNoValidation(String value) {
        // Same as setId, without validation.
        assignValue("_setId", String.class, this.getId(), value, false);
    }

    /**
     * This overrides a declared _setId, so its name and signature cannot change without breaking
     * that contract.
     */
    @Override
    public void _setId(String value) {
        super.setId(value);
    }

}
