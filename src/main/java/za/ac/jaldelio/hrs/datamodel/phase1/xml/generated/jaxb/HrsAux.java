package za.ac.jaldelio.hrs.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;

/**
 * 
 *         Instrument configuration settings for the HRS instrument
 *       
 * 
 * <p>Java class for HrsAux complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="HrsAux">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.jaldelio.ac.za/PIPT/shared/Phase1}Instrument">
 *       &lt;sequence>
 *         &lt;element name="Mode" type="{http://www.jaldelio.ac.za/PIPT/HRS/shared}Mode"/>
 *       &lt;/sequence>
 *       &lt;attGroup ref="{http://www.jaldelio.ac.za/PIPT/shared/Phase1}attGroupRootItem"/>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "HrsAux", propOrder = {
    "name",
    "mode"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "HrsAux")
public class HrsAux
    extends Phase1XmlElement
{

    // Field access means JAXB reads and writes these fields directly, without the setters. Values
    // unmarshalled from XML therefore skip the assignValue checks in HrsImpl. propOrder writes
    // Name before Mode.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "Name")
    protected String name;
    // The Mode enum is bound to an XML string.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase1", name = "Mode")
    @XmlSchemaType(name = "string")
    protected Mode mode;
    // The id is an XML attribute, not a child element.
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
        // A plain assignment. HrsImpl overrides this with a checked path and reaches this method
        // through _setName.
        this.name = value;
    }

    /**
     * Gets the value of the mode property.
     * 
     * @return
     *     possible object is
     *     {@link Mode }
     *     
     */
    public Mode getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Mode }
     *     
     */
    public void setMode(Mode value) {
        // An unchecked write, reached from HrsImpl through _setMode.
        this.mode = value;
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
        // An unchecked write, reached from HrsImpl through _setId.
        this.id = value;
    }

}
