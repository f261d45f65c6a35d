package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/** 
 * Java class for ExternalFundingAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalFundingAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "sourceOfFunding"
})
@XmlRootElement(name = "ExternalFundingAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class ExternalFundingAux
    extends Phase2XmlElement
{

    // The element is optional in the binding, so a document without SourceOfFunding unmarshals
    // with this field left null.
    @XmlElement(name = "SourceOfFunding", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String sourceOfFunding;

    /**
     * Gets the value of the sourceOfFunding property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSourceOfFunding() {
        // Returns null when the element was absent; callers must not assume a value.
        return sourceOfFunding;
    }

    /**
     * Sets the value of the sourceOfFunding property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSourceOfFunding(String value) {
        // Passing null removes the element from marshalled output rather than writing an empty
        // one.
        this.sourceOfFunding = value;
    }

}
