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
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PoolType;

/**
 * This class contains some duplicates of the Pool class, but is not a subclass
 * of it.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoolAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = { "name", "poolCode", "poolType", "linkedTo",
        "poolSemester" })
@XmlRootElement(name = "PoolAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PoolAux extends Phase2XmlElement {

    // The propOrder gives the element order: Name, PoolCode, PoolType, LinkedTo, PoolSemester.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String name;
    @XmlElement(name = "PoolCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String poolCode;
    // PoolType is an enum written as a string. Text that matches no constant cannot become a
    // PoolType value.
    @XmlElement(name = "PoolType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected PoolType poolType;
    // Both lists have no setter, so they can be changed only through the live list that the getter
    // returns.
    @XmlElement(name = "LinkedTo", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<Link> linkedTo;
    @XmlElement(name = "PoolSemester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<PoolSemester> poolSemester;
    // id is written as an attribute, and this class neither generates nor checks it.
    @XmlAttribute(name = "id")
    protected String id;

    /**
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
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPoolCode() {
        return poolCode;
    }

    /**
     * Sets the value of the poolCode property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPoolCode(String value) {
        this.poolCode = value;
    }

    /**
     * 
     * @return possible object is {@link PoolType }
     *         {@link PoolType }
     * 
     */
    public PoolType getPoolType() {
        return poolType;
    }

    /**
     * Sets the value of the poolType property.
     * 
     * @param value
     *            allowed object is {@link PoolType }
     * 
     */
    public void setPoolType(PoolType value) {
        this.poolType = value;
    }

    /**
     * Gets the value of the linkedTo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the linkedTo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getLinkedTo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Link }
     * 
     * 
     */
    public List<Link> getLinkedTo() {
        // When linkedTo is null it is replaced by an empty owned list, so callers never receive
        // null from this getter.
        if (linkedTo == null) {
            // The name "LinkedTo" passed here must match the element name in the field annotation.
            linkedTo = new XmlElementList<Link>(this, "LinkedTo");
        }
        return this.linkedTo;
    }

    /**
     * Gets the value of the poolSemester property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the poolSemester property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getPoolSemester().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PoolSemester }
     * {@link PoolSemester }
     * 
     * 
     */
    public List<PoolSemester> getPoolSemester() {
        // The same lazy creation applies: the first call creates the list and later calls return
        // that same instance.
        if (poolSemester == null) {
            // The list is bound to this owner under the name "PoolSemester", which matches the
            // element annotation.
            poolSemester = new XmlElementList<PoolSemester>(this, "PoolSemester");
        }
        return this.poolSemester;
    }

    /**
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
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

}
