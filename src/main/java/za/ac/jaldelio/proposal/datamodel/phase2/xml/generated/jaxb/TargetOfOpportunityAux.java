package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * <p>
 * Klasa for TargetOfOpportunityAux complex type.
 * 
 * <p>
 * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
 * 
 * <pre>
 * &lt;complexType name="TargetOfOpportunityAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Reason" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TargetOfOpportunityAux", propOrder = {
    "reason"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TargetOfOpportunityAux")
public class TargetOfOpportunityAux extends Phase2XmlElement
{

    // Reason is required by the schema, but a null here is still allowed and simply leaves the
    // element out.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Reason")
    protected String reason;

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci reason.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReason()
    {
        // Returns null if Reason was never set or was missing from the input.
        return reason;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci reason.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReason(String value)
    {
        this.reason = value;
    }

}
