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
 * Klasa for SubBlockAux complex type.
 * 
 * <p>
 * Fragment modelu wyst&#281;puj&#261;cy w tej klasie:
 * 
 * <pre>
 * &lt;complexType name="SubBlockAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Iterations" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *         &lt;element name="SubSubBlock" type="{http://www.jaldelio.ac.za/PIPT/Proposal/Shared}ElementReference" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SubBlockAux", propOrder = {
    "name",
    "iterations",
    "subSubBlock"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SubBlockAux")
public class SubBlockAux extends Phase2XmlElement
{

    // The element order Name, Iterations, SubSubBlock is fixed by propOrder. Changing that order
    // changes what is marshalled and how it validates against the sequence.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Name")
    protected String name;
    // Iterations is unsignedInt, held as a nullable Long. A null means the element was absent,
    // since minOccurs is 0.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "Iterations")
    @XmlSchemaType(name = "unsignedInt")
    protected Long iterations;
    // These are references to sub-sub-blocks, not the objects themselves, and the list is created
    // lazily by getSubSubBlock().
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "SubSubBlock")
    protected List<ElementReference> subSubBlock;
    // The id is a plain string attribute, not xs:ID, so JAXB does not enforce that it is unique.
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
     * Gets the value of the subSubBlock property.
     * 
     * <p>
     * To jest referencja do obiektu znajduj&#261;cego si&#281; na li&#347;cie zwracanej przez metod&#281;
     * {@link #getSubSubBlock()}
     * {@link List }
     * 
     * 
     */
    public List<ElementReference> getSubSubBlock()
    {
        // The list is created on first access, so callers never get null; when the list is empty,
        // no SubSubBlock elements are written.
        if (subSubBlock == null) {
            // The name "SubSubBlock" passed here must match the element name declared on the field
            // above.
            subSubBlock = new XmlElementList<ElementReference>(this, "SubSubBlock");
        }
        return this.subSubBlock;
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
