package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.LinkType;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * A link is made of a type and a reference to another element. Both are optional and null when
 * absent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LinkAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "linkType",
    "to"
})
@XmlRootElement(name = "LinkAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class LinkAux
    extends Phase2XmlElement
{

    @XmlElement(name = "LinkType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected LinkType linkType;
    // To holds an ElementReference, not the target element itself.
    @XmlElement(name = "To", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected ElementReference to;

    /**
     * Gets the value of the linkType property.
     *
     * @return
     *     possible object is
     *     {@link LinkType }
     *
     */
    public LinkType getLinkType() {
        return linkType;
    }

    /**
     * Sets the value of the linkType property.
     *
     * @param value
     *     allowed object is
     *     {@link LinkType }
     *
     */
    public void setLinkType(LinkType value) {
        this.linkType = value;
    }

    /**
     * Gets the value of the to property.
     *
     * @return
     *     possible object is
     *     {@link ElementReference }
     *
     */
    public ElementReference getTo() {
        return to;
    }

    /**
     * Sets the value of the to property.
     *
     * @param value
     *     allowed object is
     *     {@link ElementReference }
     *
     */
    public void setTo(ElementReference value) {
        this.to = value;
    }

}
