package za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb;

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
import za.ac.jaldelio.proposal.datamodel.shared.xml.FindingChart;
import za.ac.jaldelio.proposal.datamodel.shared.xml.MagnitudeRange;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.CoordinatesTable;
import za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

/**
 * This propOrder sets the output element order, and each name in it must match a field exactly.
 * The id attribute is left out because propOrder lists only elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TargetAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", propOrder = {
    "name",
    "targetCode",
    "targetType",
    "coordinates",
    "coordinatesTable",
    "horizonsEphemerides",
    "dummyTarget",
    "magnitudeRange",
    "periodicTargetEphemeris",
    "findingChart",
    "mandatory"
})
@XmlRootElement(name = "TargetAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class TargetAux
    extends Phase2XmlElement
{

    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String name;
    @XmlElement(name = "TargetCode", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String targetCode;
    // The enum is serialized as its schema string, and a value it cannot map unmarshals to null.
    @XmlElement(name = "TargetType", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    @XmlSchemaType(name = "string")
    protected TargetType targetType;
    // The Coordinates, CoordinatesTable and HorizonsEphemerides fields are independent here, so
    // nothing in this class stops several of them being set at once.
    @XmlElement(name = "Coordinates", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected Coordinates coordinates;
    @XmlElement(name = "CoordinatesTable", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected CoordinatesTable coordinatesTable;
    @XmlElement(name = "HorizonsEphemerides", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected HorizonsEphemerides horizonsEphemerides;
    @XmlElement(name = "DummyTarget", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected String dummyTarget;
    @XmlElement(name = "MagnitudeRange", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected MagnitudeRange magnitudeRange;
    @XmlElement(name = "PeriodicTargetEphemeris", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected PeriodicTargetEphemeris periodicTargetEphemeris;
    // The list stays null until getFindingChart first creates it, and it has no setter.
    @XmlElement(name = "FindingChart", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected List<FindingChart> findingChart;
    // This is a Boolean, not a boolean, so it can be null when the element is absent. Unboxing it
    // without a check throws NullPointerException.
    @XmlElement(name = "Mandatory", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    protected Boolean mandatory;
    // The id is written as an XML attribute on the element, not as a child element.
    @XmlAttribute(name = "id")
    protected String id;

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
     * Gets the value of the targetCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTargetCode() {
        return targetCode;
    }

    /**
     * Sets the value of the targetCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTargetCode(String value) {
        this.targetCode = value;
    }

    /**
     * Gets the value of the targetType property.
     * 
     * @return
     *     possible object is
     *     {@link TargetType }
     *     
     */
    public TargetType getTargetType() {
        return targetType;
    }

    /**
     * Sets the value of the targetType property.
     * 
     * @param value
     *     allowed object is
     *     {@link TargetType }
     *     
     */
    public void setTargetType(TargetType value) {
        this.targetType = value;
    }

    /**
     * Gets the value of the coordinates property.
     * 
     * @return
     *     possible object is
     *     {@link Coordinates }
     *     
     */
    public Coordinates getCoordinates() {
        return coordinates;
    }

    /**
     * Sets the value of the coordinates property.
     * 
     * @param value
     *     allowed object is
     *     {@link Coordinates }
     *     
     */
    public void setCoordinates(Coordinates value) {
        this.coordinates = value;
    }

    /**
     * Gets the value of the coordinatesTable property.
     * 
     * @return
     *     possible object is
     *     {@link CoordinatesTable }
     *     
     */
    public CoordinatesTable getCoordinatesTable() {
        return coordinatesTable;
    }

    /**
     * Sets the value of the coordinatesTable property.
     * 
     * @param value
     *     allowed object is
     *     {@link CoordinatesTable }
     *     
     */
    public void setCoordinatesTable(CoordinatesTable value) {
        this.coordinatesTable = value;
    }

    /**
     * Gets the value of the horizonsEphemerides property.
     * 
     * @return
     *     possible object is
     *     {@link HorizonsEphemerides }
     *     
     */
    public HorizonsEphemerides getHorizonsEphemerides() {
        return horizonsEphemerides;
    }

    /**
     * Sets the value of the horizonsEphemerides property.
     * 
     * @param value
     *     allowed object is
     *     {@link HorizonsEphemerides }
     *     
     */
    public void setHorizonsEphemerides(HorizonsEphemerides value) {
        this.horizonsEphemerides = value;
    }

    /**
     * Gets the value of the dummyTarget property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDummyTarget() {
        return dummyTarget;
    }

    /**
     * Sets the value of the dummyTarget property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDummyTarget(String value) {
        this.dummyTarget = value;
    }

    /**
     * Gets the value of the magnitudeRange property.
     * 
     * @return
     *     possible object is
     *     {@link MagnitudeRange }
     *     
     */
    public MagnitudeRange getMagnitudeRange() {
        return magnitudeRange;
    }

    /**
     * Sets the value of the magnitudeRange property.
     * 
     * @param value
     *     allowed object is
     *     {@link MagnitudeRange }
     *     
     */
    public void setMagnitudeRange(MagnitudeRange value) {
        this.magnitudeRange = value;
    }

    /**
     * Gets the value of the periodicTargetEphemeris property.
     * 
     * @return
     *     possible object is
     *     {@link PeriodicTargetEphemeris }
     *     
     */
    public PeriodicTargetEphemeris getPeriodicTargetEphemeris() {
        return periodicTargetEphemeris;
    }

    /**
     * Sets the value of the periodicTargetEphemeris property.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodicTargetEphemeris }
     *     
     */
    public void setPeriodicTargetEphemeris(PeriodicTargetEphemeris value) {
        this.periodicTargetEphemeris = value;
    }

    /**
     * Gets the value of the findingChart property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the findingChart property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFindingChart().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FindingChart }
     * 
     * 
     */
    public List<FindingChart> getFindingChart() {
        // The list is created lazily, so an object with no FindingChart elements holds null until
        // first access. Read the field through this getter.
        if (findingChart == null) {
            // The XmlElementList is created with this object as owner and the element name, so
            // list changes stay tied to this element.
            findingChart = new XmlElementList<>(this, "FindingChart");
        }
        return this.findingChart;
    }

    /**
     * Gets the value of the mandatory property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isMandatory() {
        return mandatory;
    }

    /**
     * Sets the value of the mandatory property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMandatory(Boolean value) {
        this.mandatory = value;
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

}
