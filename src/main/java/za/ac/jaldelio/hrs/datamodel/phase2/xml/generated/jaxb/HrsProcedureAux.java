package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.ExposurePattern;

/**
 * <p>
 * Java class for HrsProcedure complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="HrsProcedureAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Cycles" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="BlueExposurePattern" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}ExposurePattern"/>
 *         &lt;element name="RedExposurePattern" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}ExposurePattern"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsProcedureAux", propOrder = { "cycles",
        "blueExposurePattern", "redExposurePattern" })
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsProcedureAux")
public class HrsProcedureAux extends Phase2XmlElement {

    // Cycles is unsignedInt, so zero is valid in the schema; Long is used to hold the full
    // unsigned range.
    @XmlElement(name = "Cycles", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "unsignedInt")
    protected Long cycles;
    // Blue and red patterns share the ExposurePattern type and are told apart only by element
    // name, in the same blue-then-red order as the detectors in HrsAux.
    @XmlElement(name = "BlueExposurePattern", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected ExposurePattern blueExposurePattern;
    @XmlElement(name = "RedExposurePattern", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected ExposurePattern redExposurePattern;

    /**
     * Gets the value of the cycles property.
     *
     * @return possible object is {@link Long }
     *
     */
    public Long getCycles() {
        return cycles;
    }

    /**
     * Sets the value of the cycles property.
     *
     * @param value allowed object is {@link Long }
     *
     */
    public void setCycles(Long value) {
        this.cycles = value;
    }

    /**
     * Gets the value of the blueExposurePattern property.
     *
     * @return possible object is {@link ExposurePattern }
     *
     */
    public ExposurePattern getBlueExposurePattern() {
        return blueExposurePattern;
    }

    /**
     * Sets the value of the blueExposurePattern property.
     *
     * @param value allowed object is {@link ExposurePattern }
     *
     */
    public void setBlueExposurePattern(ExposurePattern value) {
        this.blueExposurePattern = value;
    }

    /**
     * Gets the value of the redExposurePattern property.
     *
     * @return possible object is {@link ExposurePattern }
     *
     */
    public ExposurePattern getRedExposurePattern() {
        return redExposurePattern;
    }

    /**
     * Sets the value of the redExposurePattern property.
     *
     * @param value allowed object is {@link ExposurePattern }
     *
     */
    public void setRedExposurePattern(ExposurePattern value) {
        this.redExposurePattern = value;
    }

}
