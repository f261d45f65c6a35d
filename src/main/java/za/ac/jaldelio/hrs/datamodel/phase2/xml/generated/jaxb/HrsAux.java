package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsConfig;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsDetector;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;

/**
 * <p>
 * Java class for anonymous complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="HrsConfig" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}HrsHighResConfig"/>
 *         &lt;element name="HrsProcedure" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}HrsProcedure"/>
 *         &lt;element name="HrsBlueDetector" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}HrsDetector"/>
 *         &lt;element name="HrsRedDetector" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}HrsDetector"/>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}id use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsAux", propOrder = { "name", "hrsConfig",
        "hrsProcedure", "hrsBlueDetector", "hrsRedDetector" })
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsAux")
public class HrsAux extends Phase2XmlElement {

    // The field order must match propOrder, which lists Name, HrsConfig, HrsProcedure,
    // HrsBlueDetector, HrsRedDetector; renaming a field means updating propOrder as well.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected String name;
    // This is declared with the HrsConfig type although the schema names HrsHighResConfig, so any
    // HrsConfig subclass can be bound here.
    @XmlElement(name = "HrsConfig", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected HrsConfig hrsConfig;
    @XmlElement(name = "HrsProcedure", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected HrsProcedure hrsProcedure;
    // Blue and red detectors share the HrsDetector type and differ only by element name, so
    // swapping the names swaps the two arms in the XML.
    @XmlElement(name = "HrsBlueDetector", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected HrsDetector hrsBlueDetector;
    @XmlElement(name = "HrsRedDetector", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected HrsDetector hrsRedDetector;
    // The schema marks id as required, but the setter accepts null, and a null id is simply left
    // out of the marshalled attribute.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the hrsConfig property.
     * 
     * @return possible object is {@link HrsConfig }
     * 
     */
    public HrsConfig getHrsConfig() {
        return hrsConfig;
    }

    /**
     * Sets the value of the hrsConfig property.
     * 
     * @param value allowed object is {@link HrsConfig }
     * 
     */
    public void setHrsConfig(HrsConfig value) {
        this.hrsConfig = value;
    }

    /**
     * Gets the value of the hrsProcedure property.
     * 
     * @return possible object is {@link HrsProcedure }
     * 
     */
    public HrsProcedure getHrsProcedure() {
        return hrsProcedure;
    }

    /**
     * Sets the value of the hrsProcedure property.
     * 
     * @param value allowed object is {@link HrsProcedure }
     * 
     */
    public void setHrsProcedure(HrsProcedure value) {
        this.hrsProcedure = value;
    }

    /**
     * Gets the value of the hrsBlueDetector property.
     * 
     * @return possible object is {@link HrsDetector }
     * 
     */
    public HrsDetector getHrsBlueDetector() {
        return hrsBlueDetector;
    }

    /**
     * Sets the value of the hrsBlueDetector property.
     * 
     * @param value allowed object is {@link HrsDetector }
     * 
     */
    public void setHrsBlueDetector(HrsDetector value) {
        this.hrsBlueDetector = value;
    }

    /**
     * Gets the value of the hrsRedDetector property.
     * 
     * @return possible object is {@link HrsDetector }
     * 
     */
    public HrsDetector getHrsRedDetector() {
        return hrsRedDetector;
    }

    /**
     * Sets the value of the hrsRedDetector property.
     * 
     * @param value allowed object is {@link HrsDetector }
     * 
     */
    public void setHrsRedDetector(HrsDetector value) {
        this.hrsRedDetector = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

}
