package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.CalibrationFlatLamp;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.CalibrationFlatRequirement;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/*
        * <p>Java class for NirCalibrationFlatAux element declaration.
        * <p/>
        * <p>The following schema fragment specifies the expected content contained within this class.
        * <p/>
        * <pre>
        * &lt;element name="NirCalibrationFlatAux">
        *   &lt;complexType>
        *     &lt;complexContent>
        *       &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
        *         &lt;sequence>
        *           &lt;element name="CalibrationFlatLamp" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}CalibrationFlatLamp" minOccurs="0"/>
        *           &lt;element name="CalibrationFlatExposureTime" type="{http://www.jaldelio.ac.za/PIPT/Shared}ExposureTime" minOccurs="0"/>
        *           &lt;element name="Iterations" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
        *           &lt;element name="CalibrationFlatRequirement" type="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}CalibrationFlatRequirement" minOccurs="0"/>
        *           &lt;element name="CalibrationFlatCycleInterval" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" minOccurs="0"/>
        *         &lt;/sequence>
        *       &lt;/restriction>
        *     &lt;/complexContent>
        *   &lt;/complexType>
        * &lt;/element>
        * </pre>
        */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationFlatAux", propOrder = {
        "calibrationFlatLamp",
        "calibrationFlatExposureTime",
        "iterations",
        "calibrationFlatRequirement",
        "calibrationFlatCycleInterval"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationFlatAux")
public class NirCalibrationFlatAux extends Phase2XmlElement
{
    // The enum is written as its string form, as with calibrationFlatRequirement.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "CalibrationFlatLamp")
    @XmlSchemaType(name = "string")
    protected CalibrationFlatLamp calibrationFlatLamp;

    // ExposureTime is the shared-namespace type, while the element name here is in the NIR Phase2
    // namespace.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "CalibrationFlatExposureTime")
    protected ExposureTime calibrationFlatExposureTime;

    // The element is named Iterations, the same as in NirArcAux. Both are unsignedInt values held
    // in a Long, so values above Integer.MAX_VALUE still fit.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Iterations")
    @XmlSchemaType(name = "unsignedInt")
    protected Long iterations;

    // Optional. A null value leaves the element out of the output.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "CalibrationFlatRequirement")
    @XmlSchemaType(name = "string")
    protected CalibrationFlatRequirement calibrationFlatRequirement;

    // There is no @XmlSchemaType here, unlike iterations, so the type is inferred from Long.
    @XmlElement(namespace= "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "CalibrationFlatCycleInterval")
    protected Long calibrationFlatCycleInterval;

    /**
     * Gets the value of the calibrationFlatLamp property
     * @return
     *     possible object is
     *     {@link CalibrationFlatLamp }
     *
     */
    public CalibrationFlatLamp getCalibrationFlatLamp() {
        // May return null, since every element in this type is optional.
        return calibrationFlatLamp;
    }

    /**
     * Sets the value of the calibrationFlatLamp property
     * @param value allowed object is {@link CalibrationFlatLamp }
     *
     */
    public void setCalibrationFlatLamp(CalibrationFlatLamp value) {
        this.calibrationFlatLamp = value;
    }

    /**
     * Gets the value of the calibrationFlatExposureTime property.
     *
     * @return
     */
    public ExposureTime getCalibrationFlatExposureTime() {
        return calibrationFlatExposureTime;
    }

    /**
     * Sets the value of the calibrationFlatExposureTime property.
     *
     * @param value allowed object is
     *              {@link ExposureTime }
     */
    public void setCalibrationFlatExposureTime(ExposureTime value) {
        this.calibrationFlatExposureTime = value;
    }

    /**
     * Gets the value of the iterations property
     * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getIterations() {
        // Nothing here checks for negative values, even though the schema type is unsigned.
        return iterations;
    }

    /**
     * Sets the value of the iterations property
     * @param value
     */
    public void setIterations(Long value) {
        this.iterations = value;
    }

    /**
     * Gets the value of the calibrationFlatRequirement property
     *
     * @return
     *     possible object is
     *     {@link CalibrationFlatRequirement }
     *
     */
    public CalibrationFlatRequirement getCalibrationFlatRequirement() {
        return calibrationFlatRequirement;
    }

    /**
     * Sets the value of the calibrationFlatRequirement property
     *
     * @param value
     */
    public void setCalibrationFlatRequirement(CalibrationFlatRequirement value) {
        this.calibrationFlatRequirement = value;
    }

    /**
     * Gets the value of the calibrationFlatCycleInterval property
     *
     * @return
     *     possible object is
     *     {@link Long }
     */
    public Long getCalibrationFlatCycleInterval() {
        // This is stored independently of calibrationFlatRequirement. Nothing here ties the two
        // values together.
        return calibrationFlatCycleInterval;
    }

    /**
     * Sets the value of the calibrationFlatCycleInterval property
     *
     * @param value
     */
    public void setCalibrationFlatCycleInterval(Long value) {
        this.calibrationFlatCycleInterval = value;
    }

}
