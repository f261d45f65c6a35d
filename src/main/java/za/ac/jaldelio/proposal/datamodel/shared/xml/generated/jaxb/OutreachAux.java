package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/** 
 * Java class for OutreachAux element declaration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OutreachAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "summary",
    "allowDisplaying"
})
@XmlRootElement(name = "OutreachAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class OutreachAux
    extends Phase2XmlElement
{

    // Summary is written before AllowDisplaying, as fixed by propOrder.
    @XmlElement(name = "Summary", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String summary;
    // A Boolean rather than a boolean, so an absent element reads as null and is distinct from
    // false.
    @XmlElement(name = "AllowDisplaying", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected Boolean allowDisplaying;

    /**
     * Gets the value of the summary property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSummary() {
        return summary;
    }

    /**
     * Sets the value of the summary property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSummary(String value) {
        this.summary = value;
    }

    /**
     * Gets the value of the allowDisplaying property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isAllowDisplaying() {
        // Can return null; unboxing it directly in a condition throws NullPointerException.
        return allowDisplaying;
    }

    /**
     * Sets the value of the allowDisplaying property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setAllowDisplaying(Boolean value) {
        this.allowDisplaying = value;
    }

}
