package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;

/**
 * <p>
 * Klasa for SeeingConstraintAux complex type.
 * 
 * <p>
 * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
 * 
 * <pre>
 * &lt;complexType name="SeeingConstraintAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;all>
 *         &lt;element name="Maximum" type="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}SeeingValue" minOccurs="0"/>
 *         &lt;element name="Minimum" type="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}SeeingValue" minOccurs="0"/>
 *       &lt;/all>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SeeingConstraintAux", propOrder = {

})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SeeingConstraintAux")
public class SeeingConstraintAux extends Phase2XmlElement
{

    // The class uses xs:all, so propOrder is empty and the Maximum and Minimum elements may come
    // in either order. Both are optional, so either field may be null.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Maximum")
    protected SeeingValue maximum;
    // Nothing here checks that minimum is no greater than maximum.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Minimum")
    protected SeeingValue minimum;

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci maximum.
     * 
     * @return
     *     possible object is
     *     {@link SeeingValue }
     *     
     */
    public SeeingValue getMaximum()
    {
        // Returns null when no Maximum element was present.
        return maximum;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci maximum.
     * 
     * @param value
     *     allowed object is
     *     {@link SeeingValue }
     *     
     */
    public void setMaximum(SeeingValue value)
    {
        this.maximum = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci minimum.
     * 
     * @return
     *     possible object is
     *     {@link SeeingValue }
     *     
     */
    public SeeingValue getMinimum()
    {
        return minimum;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci minimum.
     * 
     * @param value
     *     allowed object is
     *     {@link SeeingValue }
     *     
     */
    public void setMinimum(SeeingValue value)
    {
        this.minimum = value;
    }

}
