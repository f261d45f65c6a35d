package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.ReadoutSpeed;

/**
 * <p>
 * Java class for HrsDetectorAux complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="HrsDetectorAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Iterations" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="ReadoutSpeed" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}ReadoutSpeed"/>
 *         &lt;element name="NumberOfAmplifiers" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *         &lt;element name="PreBinRows" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *         &lt;element name="PreBinCols" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *         &lt;element name="PreShuffle" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="PostShuffle" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsDetectorAux", propOrder = { "iterations",
        "readoutSpeed", "numberOfAmplifiers", "preBinRows", "preBinCols", "preShuffle", "postShuffle" })
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsDetectorAux")
public class HrsDetectorAux extends Phase2XmlElement {

    // unsignedInt values go up to 4294967295, which does not fit in an int, hence Long. Negative
    // values are not rejected by the setter.
    @XmlElement(name = "Iterations", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long iterations;
    @XmlElement(name = "ReadoutSpeed", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "string")
    protected ReadoutSpeed readoutSpeed;
    // positiveInteger is unbounded in the schema but bound to Long here, so values above
    // Long.MAX_VALUE cannot be held; zero and negative values are not rejected by the setter.
    @XmlElement(name = "NumberOfAmplifiers", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected Long numberOfAmplifiers;
    // Row and column pre-binning are separate factors; for example 2 and 4 bin each 2x4 block of
    // pixels into one.
    @XmlElement(name = "PreBinRows", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected Long preBinRows;
    @XmlElement(name = "PreBinCols", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected Long preBinCols;
    // The shuffle counts use unsignedInt, so zero is allowed, unlike the positiveInteger binning
    // fields.
    @XmlElement(name = "PreShuffle", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long preShuffle;
    @XmlElement(name = "PostShuffle", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long postShuffle;

    /**
     * Gets the value of the iterations property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getIterations() {
        return iterations;
    }

    /**
     * Sets the value of the iterations property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setIterations(Long value) {
        this.iterations = value;
    }

    /**
     * Gets the value of the readoutSpeed property.
     *
     * @return possible object is {@link ReadoutSpeed }
     *
     */
    public ReadoutSpeed getReadoutSpeed() {
        return readoutSpeed;
    }

    /**
     * Sets the value of the readoutSpeed property.
     *
     * @param value allowed object is {@link ReadoutSpeed }
     *
     */
    public void setReadoutSpeed(ReadoutSpeed value) {
        this.readoutSpeed = value;
    }

    /**
     * Gets the value of the numberOfAmplifiers property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getNumberOfAmplifiers() {
        return numberOfAmplifiers;
    }

    /**
     * Sets the value of the numberOfAmplifiers property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setNumberOfAmplifiers(Long value) {
        this.numberOfAmplifiers = value;
    }

    /**
     * Gets the value of the preBinRows property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getPreBinRows() {
        return preBinRows;
    }

    /**
     * Sets the value of the preBinRows property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setPreBinRows(Long value) {
        this.preBinRows = value;
    }

    /**
     * Gets the value of the preBinCols property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getPreBinCols() {
        return preBinCols;
    }

    /**
     * Sets the value of the preBinCols property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setPreBinCols(Long value) {
        this.preBinCols = value;
    }

    /**
     * Gets the value of the preShuffle property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getPreShuffle() {
        return preShuffle;
    }

    /**
     * Sets the value of the preShuffle property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setPreShuffle(Long value) {
        this.preShuffle = value;
    }

    /**
     * Gets the value of the postShuffle property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getPostShuffle() {
        return postShuffle;
    }

    /**
     * Sets the value of the postShuffle property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setPostShuffle(Long value) {
        this.postShuffle = value;
    }

}
