package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.IrisSize;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.BvitMode;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.NeutralDensityFilter;
import za.ac.jaldelio.bvit.datamodel.shared.xml.generated.BvitFilter;
import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Additional information for BVIT instrument
 * 
 * <p>
 * Java class for BvitAux complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitAux", propOrder = {
    "name",
    "mode",
    "filter",
    "neutralDensityFilter",
    "irisSize",
    "shutterOpenTime",
    "comparisonStarVMag",
    "dithering"
})

@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitAux")
public class BvitAux extends Phase2XmlElement {
    
    // Field access means JAXB reads and writes these fields directly and never calls the setters,
    // so logic added to a setter is bypassed on unmarshalling. Every element field must be named
    // in propOrder, and a renamed field must be renamed there too, or the JAXB context fails to
    // build.
    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")    
    protected String name;
    
    // The enum is written as its string value. An absent element leaves the field null, and a null
    // field is left out on marshalling.
    @XmlElement(name = "Mode",namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")
    @XmlSchemaType(name = "string")    
    protected BvitMode mode;
    
    @XmlElement(name = "Filter",namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")
    @XmlSchemaType(name = "string")    
    protected BvitFilter filter;
    
    @XmlElement(name = "NeutralDensityFilter",namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")
    @XmlSchemaType(name = "string")    
    protected NeutralDensityFilter neutralDensityFilter;
    
    // Unlike the enum fields, this is a complex type and carries no string schema type.
    @XmlElement(name = "IrisSize",namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")
    protected IrisSize irisSize;
    
    // The exposure time is kept as an object, not a plain number, so it can be null when the
    // element is absent.
    @XmlElement(name = "ShutterOpenTime",namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")    
    protected ExposureTime shutterOpenTime;
    
    // A boxed Double, so null means the magnitude was not given, which a primitive could not
    // express.
    @XmlElement(name = "ComparisonStarVMag",namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")
    protected Double comparisonStarVMag;
    
    // Dithering is the last element in propOrder, so it is always written after the comparison
    // star magnitude.
    @XmlElement(name = "Dithering",namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2")    
    protected Dithering dithering;
    
    // The id is an XML attribute, not an element, which is why it is not listed in propOrder.
    @XmlAttribute(name = "id")
    protected String id;
    
    
    /**
     * Gets the value of the name property.
     * @return
     * possible object is
     * {@link String }     
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the value of the name property.
     * @param value
     * allowed object is
     * {@link String }     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the mode property.
     * @return
     * possible object is
     * {@link BvitMode }     
     */
    public BvitMode getMode() {
        return this.mode;
    }

    /**
     * Sets the value of the mode property.
     * @param value
     * allowed object is
     * {@link BvitMode }     
     */
    public void setMode(BvitMode value) {
        // A null value removes the Mode element from the marshalled output rather than writing an
        // empty one.
        this.mode = value;
    }

    /**
     * Gets the value of the filter property.
     * @return
     * possible object is
     * {@link BvitFilter }     
     */
    public BvitFilter getFilter() {
        return filter;
    }
    
    /**
     * Sets the value of the filter property.
     * @param value
     * allowed object is
     * {@link BvitFilter }     
     */    
    public void setFilter(BvitFilter value) {
        this.filter = value;
    }

    /**
     * Gets the value of the neutralDensityFilter property.
     * @return
     * possible object is
     * {@link NeutralDensityFilter }
     */
    public NeutralDensityFilter getNeutralDensityFilter() {
        return neutralDensityFilter;
    }

    /**
     * Sets the value of the neutralDensityFilter property.
     * @param value
     * allowed object is
     * {@link NeutralDensityFilter }     
     */    
    public void setNeutralDensityFilter(NeutralDensityFilter value) {
        this.neutralDensityFilter = value;
    }

    /**
     * Gets the value of the irisSize property.
     * @return
     * possible object is
     * {@link IrisSize }     
     */
    public IrisSize getIrisSize() {
        return irisSize;
    }

    /**
     * Sets the value of the irisSize property.
     * @param value
     * allowed object is
     * {@link IrisSize }     
     */
    public void setIrisSize(IrisSize value) {
        this.irisSize = value;
    }

    /**
     * Gets the value of the shutterOpenTime property.
     * @return
     * possible object is
     * {@link ExposureTime }
     */
    public ExposureTime getShutterOpenTime() {
        return shutterOpenTime;
    }

    /**
     * Sets the value of the shutterOpenTime property.
     * @param value
     * allowed object is
     * {@link ExposureTime }     
     */
    public void setShutterOpenTime(ExposureTime value) {
        this.shutterOpenTime = value;
    }

    /**
     * Gets the value of the comparisonStarVMag property.
     * @return
     * possible object is
     * {@link Double }     
     */
    public Double getComparisonStarVMag() {
        return comparisonStarVMag;
    }

    /**
     * Sets the value of the comparisonStarVMag property.
     * @param value
     * allowed object is
     * {@link Double }     
     */
    public void setComparisonStarVMag(Double value) {
        this.comparisonStarVMag = value;
    }

    /**
     * Gets the value of the dithering property.
     * @return
     * possible object is
     * {@link Dithering }
     */
    public Dithering getDithering() {
        return dithering;
    }

    /**
     * Sets the value of the dithering property.
     * @param value
     * allowed object is
     * {@link Dithering }     
     */
    public void setDithering(Dithering value) {
        this.dithering = value;
    }
    
    /**
     * Gets the value of the id property.
     * @return
     * possible object is
     * {@link String }     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * @param value
     * allowed object is
     * {@link String }     
     */
    public void setId(String value) {
        this.id = value;
    }    
}
