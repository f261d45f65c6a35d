package za.ac.jaldelio.rss.datamodel.phase1.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase1XmlElement;
import za.ac.jaldelio.rss.datamodel.phase1.xml.generated.RssPredefinedMaskType;

/**
 * Field access means JAXB binds maskType directly, bypassing the setter below during
 * unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RssPredefinedMaskAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1", propOrder = {
        "maskType"
})
@XmlRootElement(name = "RssPredefinedMaskAux", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
public class RssPredefinedMaskAux
    extends Phase1XmlElement
{

    /**
     * Type of predefined Mask.
     * 
     */
    @XmlElement(name = "MaskType", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase1")
    @XmlSchemaType(name = "string")
    protected RssPredefinedMaskType maskType;

    /**
     * Gets the value of the maskType property.
     * 
     * @return
     *     possible object is
     *     {@link RssPredefinedMaskType }
     *     
     */
    public RssPredefinedMaskType getMaskType() {
        // Null if the MaskType text is absent or unknown.
        return maskType;
    }

    /**
     * Sets the value of the maskType property.
     * 
     * @param value
     *     allowed object is
     *     {@link RssPredefinedMaskType }
     *     
     */
    public void setMaskType(RssPredefinedMaskType value) {
        // Null is allowed and omits the MaskType element.
        this.maskType = value;
    }

}
