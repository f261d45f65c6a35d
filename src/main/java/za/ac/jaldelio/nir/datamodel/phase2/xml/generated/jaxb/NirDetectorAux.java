package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirGain;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.NirSampling;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * <p>Java class for NirDetectorAux complex type.
 * The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * &lt;complexType name="NirDetectorAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;!-- Auxilliary Detector Properties! --&gt;
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}ExposureTime"/>
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}Iterations"/>
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}Gain"/>
 *         &lt;element ref="{http://www.jaldelio.ac.za/PIPT/NIR/Phase2}Sampling"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NirDetectorAux", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", propOrder = {
    "exposureTime",
    "iterations",
    "gain",
    "sampling"
})
@XmlRootElement(name = "NirDetectorAux", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2")
public class NirDetectorAux
    extends Phase2XmlElement
{

    // propOrder fixes the XML element order to match the schema sequence, so fields may be
    // reordered in Java without changing the output.
    @XmlElement(name = "ExposureTime", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2")
    protected ExposureTime exposureTime;
    // Long rather than Integer because xsd:unsignedInt reaches 4294967295, above
    // Integer.MAX_VALUE; null means the element is absent.
    @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long iterations;
    // Gain and Sampling are enums serialized as their string values, so only values the enum
    // declares round-trip.
    @XmlElement(name = "Gain", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2")
    @XmlSchemaType(name = "string")
    protected NirGain gain;
    @XmlElement(name = "Sampling", namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2")
    @XmlSchemaType(name = "string")
    protected NirSampling sampling;

    /**
     * Gets the value of the exposureTime property.
     *
     * @return
     *     possible object is
     *     {@link ExposureTime }
     *
     */
    public ExposureTime getExposureTime() {
        // Returns the held reference; changes made to the returned ExposureTime show up in this
        // element.
        return exposureTime;
    }

    /**
     * Sets the value of the exposureTime property.
     *
     * @param value
     *     allowed object is
     *     {@link ExposureTime }
     *
     */
    public void setExposureTime(ExposureTime value) {
        // Accepts null, which leaves the ExposureTime element out when marshalling.
        this.exposureTime = value;
    }

    /**
     * Gets the value of the iterations property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *
     */
    public Long getIterations() {
        return iterations;
    }

    /**
     * Sets the value of the iterations property.
     * For information on the format and value of the unsignedInt type see the <code>xsd:unsignedInt</code> data-type documentation.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     */
    public void setIterations(Long value) {
        // No range check here: a negative or oversized value is only caught if the schema is
        // validated on marshalling.
        this.iterations = value;
    }

    /**
     * Gets the value of the gain property.
     *
     * @return
     *     possible object is
     *     {@link NirGain }
     *
     */
    public NirGain getGain() {
        return gain;
    }

    /**
     * Sets the value of the gain property.
     *
     * @param value
     *     allowed object is
     *     {@link NirGain }
     *
     */
    public void setGain(NirGain value) {
        this.gain = value;
    }

    /**
     * Gets the value of the sampling property.
     *
     * @return
     *     possible object is
     *     {@link NirSampling }
     *
     */
    public NirSampling getSampling() {
        return sampling;
    }

    /**
     * Sets the value of the sampling property.
     *
     * @param value
     *     allowed object is
     *     {@link NirSampling }
     *
     */
    public void setSampling(NirSampling value) {
        this.sampling = value;
    }

}
