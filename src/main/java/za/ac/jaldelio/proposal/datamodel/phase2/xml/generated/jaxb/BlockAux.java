package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.SeeingConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MaximumLunarPhase;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Field access binding; the propOrder sets the element order on output, so adding a field means
 * adding its name here as well, or JAXB rejects the class.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "name",
    "blockCode",
    "blockSemester",
    "blockType",
    "charged",
    "transparency",
    "moon",
    "maximumLunarPhase",
    "minimumLunarAngularDistance",
    "seeingConstraint",
    "maxVisits",
    "continuousVisit",
    "expiryDate",
    "linkedTo",
    "subBlock"
})
@XmlRootElement(name = "BlockAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class BlockAux
    extends Phase2XmlElement
{

    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String name;
    @XmlElement(name = "BlockCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String blockCode;
    // Left null until getBlockSemester is called or JAXB fills it; read it through the getter.
    @XmlElement(name = "BlockSemester", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<BlockSemester> blockSemester;
    // Bound as a plain string in the schema, so only the enum constants of BlockType can be read
    // back.
    @XmlElement(name = "BlockType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected BlockType blockType;
    @XmlElement(name = "Charged", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean charged;
    @XmlElement(name = "Transparency", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected Transparency transparency;
    @XmlElement(name = "Moon", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected Moon moon;
    @XmlElement(name = "MaximumLunarPhase", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected MaximumLunarPhase maximumLunarPhase;
    @XmlElement(name = "MinimumLunarAngularDistance", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Block.MinimumLunarAngularDistance minimumLunarAngularDistance;
    @XmlElement(name = "SeeingConstraint", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected SeeingConstraint seeingConstraint;
    // Declared unsignedInt in the schema, which goes beyond the range of int, hence the Long;
    // nothing here rejects a negative value set in code.
    @XmlElement(name = "MaxVisits", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long maxVisits;
    // Held as a String, not a number or a Boolean, so any check on its content happens outside
    // this class.
    @XmlElement(name = "ContinuousVisit", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String continuousVisit;
    // The schema type is dateTime; null means no ExpiryDate element is written.
    @XmlElement(name = "ExpiryDate", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar expiryDate;
    @XmlElement(name = "LinkedTo", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<Link> linkedTo;
    @XmlElement(name = "SubBlock", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<ElementReference> subBlock;
    @XmlAttribute(name = "id")
    protected String id;
    // An attribute, so it is not part of propOrder; a null Boolean means the attribute is left
    // out, which differs from false.
    @XmlAttribute(name = "notForObserving")
    protected Boolean notForObserving;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the blockCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBlockCode() {
        return blockCode;
    }

    /**
     * Sets the value of the blockCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBlockCode(String value) {
        this.blockCode = value;
    }

    /**
     * Gets the value of the blockSemester property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the blockSemester property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBlockSemester().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BlockSemester }
     * 
     * 
     */
    public List<BlockSemester> getBlockSemester() {
        // The lazy creation means the getter never returns null; an empty list stands for no
        // BlockSemester elements.
        if (blockSemester == null) {
            blockSemester = new XmlElementList<BlockSemester>(this, "BlockSemester");
        }
        return this.blockSemester;
    }

    /**
     * Gets the value of the blockType property.
     * 
     * @return
     *     possible object is
     *     {@link BlockType }
     *     
     */
    public BlockType getBlockType() {
        return blockType;
    }

    /**
     * Sets the value of the blockType property.
     * 
     * @param value
     *     allowed object is
     *     {@link BlockType }
     *     
     */
    public void setBlockType(BlockType value) {
        this.blockType = value;
    }

    /**
     * Gets the value of the charged property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isCharged() {
        return charged;
    }

    /**
     * Sets the value of the charged property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setCharged(Boolean value) {
        this.charged = value;
    }

    /**
     * Gets the value of the transparency property.
     * 
     * @return
     *     possible object is
     *     {@link Transparency }
     *     
     */
    public Transparency getTransparency() {
        return transparency;
    }

    /**
     * Sets the value of the transparency property.
     * 
     * @param value
     *     allowed object is
     *     {@link Transparency }
     *     
     */
    public void setTransparency(Transparency value) {
        this.transparency = value;
    }

    /**
     * Gets the value of the moon property.
     * 
     * @return
     *     possible object is
     *     {@link Moon }
     *     
     */
    public Moon getMoon() {
        return moon;
    }

    /**
     * Sets the value of the moon property.
     * 
     * @param value
     *     allowed object is
     *     {@link Moon }
     *     
     */
    public void setMoon(Moon value) {
        this.moon = value;
    }

    /**
     * Gets the value of the maximumLunarPhase property.
     * 
     * @return
     *     possible object is
     *     {@link MaximumLunarPhase }
     *     
     */
    public MaximumLunarPhase getMaximumLunarPhase() {
        return maximumLunarPhase;
    }

    /**
     * Sets the value of the maximumLunarPhase property.
     * 
     * @param value
     *     allowed object is
     *     {@link MaximumLunarPhase }
     *     
     */
    public void setMaximumLunarPhase(MaximumLunarPhase value) {
        this.maximumLunarPhase = value;
    }

    /**
     * Gets the value of the minimumLunarAngularDistance property.
     * 
     * @return
     *     possible object is
     *     {@link Block.MinimumLunarAngularDistance }
     *     
     */
    public Block.MinimumLunarAngularDistance getMinimumLunarAngularDistance() {
        return minimumLunarAngularDistance;
    }

    /**
     * Sets the value of the minimumLunarAngularDistance property.
     * 
     * @param value
     *     allowed object is
     *     {@link Block.MinimumLunarAngularDistance }
     *     
     */
    public void setMinimumLunarAngularDistance(Block.MinimumLunarAngularDistance value) {
        this.minimumLunarAngularDistance = value;
    }

    /**
     * Gets the value of the seeingConstraint property.
     * 
     * @return
     *     possible object is
     *     {@link SeeingConstraint }
     *     
     */
    public SeeingConstraint getSeeingConstraint() {
        return seeingConstraint;
    }

    /**
     * Sets the value of the seeingConstraint property.
     * 
     * @param value
     *     allowed object is
     *     {@link SeeingConstraint }
     *     
     */
    public void setSeeingConstraint(SeeingConstraint value) {
        this.seeingConstraint = value;
    }

    /**
     * Gets the value of the maxVisits property.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getMaxVisits() {
        return maxVisits;
    }

    /**
     * Sets the value of the maxVisits property.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setMaxVisits(Long value) {
        this.maxVisits = value;
    }

    /**
     * Gets the value of the continuousVisit property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContinuousVisit() {
        return continuousVisit;
    }

    /**
     * Sets the value of the continuousVisit property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContinuousVisit(String value) {
        this.continuousVisit = value;
    }

    /**
     * Gets the value of the expiryDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getExpiryDate() {
        return expiryDate;
    }

    /**
     * Sets the value of the expiryDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setExpiryDate(XMLGregorianCalendar value) {
        this.expiryDate = value;
    }

    /**
     * Gets the value of the linkedTo property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the linkedTo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLinkedTo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Link }
     * 
     * 
     */
    public List<Link> getLinkedTo() {
        // Same lazy pattern as the other lists: the list is created once and the same instance is
        // returned afterwards, so changes to it show up in this object.
        if (linkedTo == null) {
            linkedTo = new XmlElementList<Link>(this, "LinkedTo");
        }
        return this.linkedTo;
    }

    /**
     * Gets the value of the subBlock property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subBlock property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubBlock().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ElementReference }
     * 
     * 
     */
    public List<ElementReference> getSubBlock() {
        // Sub-blocks are held as ElementReference entries rather than nested blocks, so each entry
        // points to a block defined elsewhere.
        if (subBlock == null) {
            subBlock = new XmlElementList<ElementReference>(this, "SubBlock");
        }
        return this.subBlock;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the notForObserving property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNotForObserving() {
        return notForObserving;
    }

    /**
     * Sets the value of the notForObserving property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNotForObserving(Boolean value) {
        this.notForObserving = value;
    }


    // The propOrder is empty, so Value and Units may come in either order.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "FakeType-32", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    })
    public static class MinimumLunarAngularDistanceAux
        extends Phase2XmlElement
    {

        @XmlElement(name = "Value", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected Double value;
        @XmlElement(name = "Units", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
        protected String units;

        /**
         * Gets the value of the value property.
         * 
         * @return
         *     possible object is
         *     {@link Double }
         *     
         */
        public Double getValue() {
            return value;
        }

        /**
         * Sets the value of the value property.
         * 
         * @param value
         *     allowed object is
         *     {@link Double }
         *     
         */
        public void setValue(Double value) {
            this.value = value;
        }

        /**
         * Gets the value of the units property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUnits() {
            return units;
        }

        /**
         * Sets the value of the units property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUnits(String value) {
            this.units = value;
        }

    }

}
