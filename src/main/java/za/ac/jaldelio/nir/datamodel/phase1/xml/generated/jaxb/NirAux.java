package za.ac.jaldelio.nir.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.nir.datamodel.shared.xml.generated.Grating;

/**
 * FIELD access binds the fields directly, so getters and setters overridden in subclasses are not
 * used when marshalling. propOrder writes Name before Grating and must list every element field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "NirAux", propOrder = {
    "name",
    "grating"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "NirAux")
public class NirAux
    extends Phase1XmlElement
{

    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "Name")
    protected String name;
    // Written as the enum's schema string value.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase1", name = "Grating")
    @XmlSchemaType(name = "string")
    protected Grating grating;
    // An attribute, not an element, so it is not listed in propOrder.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the grating property.
     * 
     * @return
     *     possible object is
     *     {@link Grating }
     *     
     */
    public Grating getGrating() {
        return grating;
    }

    /**
     * Sets the value of the grating property.
     * 
     * @param value
     *     allowed object is
     *     {@link Grating }
     *     
     */
    public void setGrating(Grating value) {
        this.grating = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
