package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * <p>
 * Klasa for SubSubBlockAux complex type.
 * 
 * <p>
 * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
 * 
 * <pre>
 * &lt;complexType name="SubSubBlockAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Iterations" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *         &lt;element name="Pointing" type="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}ElementReference" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SubSubBlockAux", propOrder = {
    "name",
    "iterations",
    "pointing"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SubSubBlockAux")
public class SubSubBlockAux extends Phase2XmlElement
{

    // The element order Name, Iterations, Pointing is fixed by propOrder and must stay the same as
    // the schema sequence.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Name")
    protected String name;
    // Iterations is an optional unsignedInt held as a Long. A null means the element is absent.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Iterations")
    @XmlSchemaType(name = "unsignedInt")
    protected Long iterations;
    // The list holds references to pointings, is null until first accessed, and has no setter.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Pointing")
    protected List<ElementReference> pointing;
    // The id is written as an attribute, not an element, so it is not part of propOrder.
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci name.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName()
    {
        return name;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci name.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci iterations.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getIterations()
    {
        return iterations;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci iterations.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setIterations(Long value)
    {
        this.iterations = value;
    }

    /**
     * Gets the value of the pointing property.
     * 
     * <p>
     * To jest referencja do obiektu znajduj&#261;cego si&#281; na li&#347;cie zwracanej przez metod&#281;
     * {@link #getPointing()}
     * {@link List }
     * 
     * 
     */
    public List<ElementReference> getPointing()
    {
        // The list is created lazily, so the getter never returns null and changes to the returned
        // list are stored directly.
        if (pointing == null) {
            // The name "Pointing" must match the XmlElement name declared on the field.
            pointing = new XmlElementList<ElementReference>(this, "Pointing");
        }
        return this.pointing;
    }

    /**
     * Pobiera warto&#347;&#263; w&#322;asno&#347;ci id.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId()
    {
        return id;
    }

    /**
     * Ustawia warto&#347;&#263; w&#322;asno&#347;ci id.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value)
    {
        this.id = value;
    }

}
