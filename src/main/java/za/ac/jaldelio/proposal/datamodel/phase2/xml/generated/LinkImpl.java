package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.LinkAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * 
 *             Type for link.
 *             
 * 
 * <p>Java class for LinkImpl complex type.
 * 
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "LinkImpl")
public class LinkImpl extends LinkAux {

    /**
     * Gets the value of the linkType property.
     * 
     * @return
     *     possible object is
     *     {@link LinkType }
     *     
     */
    @Override
    @Constraints( {
        @Constraint(name = "minOccurs", value = "0") }
    )
    public LinkType getLinkType() {
        return super.getLinkType();
    }

    /**
     * Sets the value of the linkType property.
     * 
     * @param value
     *     allowed object is
     *     {@link LinkType }
     *     
     */
    @Override
    public void setLinkType(LinkType value) throws IllegalArgumentException {
        // The LinkType class is passed so assignValue can find _setLinkType by its parameter type.
        assignValue("_setLinkType", LinkType.class, getLinkType(), value, true);
    }

    public void setLinkTypeNoValidation(LinkType value) {
        assignValue("_setLinkType", LinkType.class, getLinkType(), value, false);
    }

    public void _setLinkType(LinkType value) {
        super.setLinkType(value);
    }

    /**
     * Gets the value of the to property.
     * 
     * @return
     *     possible object is
     *     {@link ElementReference }
     *     
     */
    @Override
    public ElementReference getTo() {
        return super.getTo();
    }

    /**
     * Gets the value of the to property.
     * 
     * @param ensureExistence
     * If true lazy creation will be attempted, i.e. a non-existing to will be created.
     * @return
     *     possible object is
     *     {@link ElementReference }
     *     
     */
    public synchronized ElementReference getTo(boolean ensureExistence) {
        // Synchronized so that the null check and the creation of the ElementReference cannot
        // interleave between threads.
        if (ensureExistence && getTo() == null) {
            // Created through the validating setTo, so it may throw IllegalArgumentException.
            setTo(XmlElement.newInstance(ElementReference.class));
        }
        // Returns the stored reference, which is what the setter left in the field.
        return getTo();
    }

    /**
     * Sets the value of the to property.
     * 
     * @param value
     *     allowed object is
     *     {@link ElementReference }
     *     
     */
    @Override
    public void setTo(ElementReference value) throws IllegalArgumentException {
        // The method name literal must match _setTo.
        assignValue("_setTo", ElementReference.class, getTo(), value, true);
    }

    public void setToNoValidation(ElementReference value) {
        assignValue("_setTo", ElementReference.class, getTo(), value, false);
    }

    public void _setTo(ElementReference value) {
        super.setTo(value);
    }

}
