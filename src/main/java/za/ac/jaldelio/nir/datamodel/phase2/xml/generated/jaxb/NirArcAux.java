package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.ArcLamp;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.ArcRequirement;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * <p>Java class for NirArcAux element declaration.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;element name="NirArcAux">
 *   &lt;complexType>
 *     &lt;complexContent>
 *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *         &lt;sequence>
 *           &lt;element name="UseDefaultArcLamp" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *           &lt;element name="ArcLamp" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}ArcLamp" minOccurs="0"/>
 *           &lt;element name="ArcExposureTime" type="{http://www.jaldelio.ac.za/PIPT/Shared}ExposureTime" minOccurs="0"/>
 *           &lt;element name="Iterations" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *           &lt;element name="ArcRequirement" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}ArcRequirement" minOccurs="0"/>
 *           &lt;element name="ArcCycleInterval" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
 *           &lt;element name="DoneBetweenDitheringSteps" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;/sequence>
 *       &lt;/restriction>
 *     &lt;/complexContent>
 *   &lt;/complexType>
 * &lt;/element>
 * </pre>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirArcAux", propOrder = {
        "useDefaultArcLamp",
        "arcLamp",
        "arcExposureTime",
        "iterations",
        "arcRequirement",
        "arcCycleInterval",
        "doneBetweenDitheringSteps"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirArcAux")
public class NirArcAux extends Phase2XmlElement
{
    // This is a String in the schema, not a boolean, so it is kept as text with no parsing.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "UseDefaultArcLamp")
    protected String useDefaultArcLamp;

    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ArcLamp")
    @XmlSchemaType(name = "string")
    protected ArcLamp arcLamp;

    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ArcExposureTime")
    protected ExposureTime arcExposureTime;

    // An xs:unsignedInt can exceed Integer.MAX_VALUE, which is why Long is used. Nothing here
    // rejects negative values.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Iterations")
    @XmlSchemaType(name = "unsignedInt")
    protected Long iterations;

    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ArcRequirement")
    @XmlSchemaType(name = "string")
    protected ArcRequirement arcRequirement;

    // This is also unsignedInt in the schema but has no @XmlSchemaType, so it is marshalled as a
    // plain long. The class comment lists every element as optional, so a null here means the
    // element is absent.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "ArcCycleInterval")
    protected Long arcCycleInterval;

    // A boxed Boolean so that absent (null) can be told apart from false.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DoneBetweenDitheringSteps")
    protected Boolean doneBetweenDitheringSteps;

    /**
     * Gets the value of the useDefaultArcLamp property.
     *
     * @return possible object is
     *         {@link String }
     */
    public String getUseDefaultArcLamp() {
        return useDefaultArcLamp;
    }

    /**
     * Sets the value of the useDefaultArcLamp property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setUseDefaultArcLamp(String value) {
        this.useDefaultArcLamp = value;
    }

    /**
     * Gets the value of the arcLamp property.
     * @return
     */
    public ArcLamp getArcLamp() {
        return arcLamp;
    }

    /**
     * Sets the value of the arcLamp property.
     * @param value
     */
    public void setArcLamp(ArcLamp value) {
        this.arcLamp = value;
    }

    /**
     * Gets the value of the ArcExposureTime property.
     * @return
     */
    public ExposureTime getArcExposureTime() {
        return arcExposureTime;
    }

    /**
     * Sets the value of the arcExposureTime property.
     * @param value allowed object is
     *  {@link ExposureTime }
     */
    public void setArcExposureTime(ExposureTime value) {
        this.arcExposureTime = value;
    }

    /**
     * Gets the value of the iterations property
     * @return
     */
    public Long getIterations() {
        return iterations;
    }

    /**
     * Sets the value of the iterations property
     * @param value allowed object is {@link Long }
     *
     */
    public void setIterations(Long value) {
        this.iterations = value;
    }

    /**
     * Gets the value of the arcRequirement
     * @return
     */
    public ArcRequirement getArcRequirement() {
        return arcRequirement;
    }

    /**
     * Sets the value of the arcRequirement property
     * @param value
     */
    public void setArcRequirement(ArcRequirement value) {
        this.arcRequirement = value;
    }

    /**
     * Gets the value of the arcCycleInterval property.
     * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getArcCycleInterval() {
        return arcCycleInterval;
    }

    /**
     * Sets the value of the arcCycleInterval property
     * @param value
     */
    public void setArcCycleInterval(Long value) {
        this.arcCycleInterval = value;
    }

    /**
     * Gets the value of the doneBetweenDitheringSteps property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     */
    public Boolean isDoneBetweenDitheringSteps() {
        // The "is" prefix on a Boolean getter is not a JavaBeans property accessor. Binding uses
        // the fields (FIELD access), so this name has no effect on XML mapping.
        return doneBetweenDitheringSteps;
    }

    /**
     * Sets the value of the doneBetweenDitheringSteps property.
     *
     * @param value allowed object is
     * {@link Boolean }
     */
    public void setDoneBetweenDitheringSteps(Boolean value) {
        this.doneBetweenDitheringSteps = value;
    }
}
