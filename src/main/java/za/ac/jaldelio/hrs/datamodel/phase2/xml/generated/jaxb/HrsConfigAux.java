package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.FibreSeparation;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.NodAndShuffle;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.IodineCellPosition;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.TargetLocation;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;

/**
 * This complex type is repeated here use use a more specific type for the
 * doumentation of whether the NodAndShuffleAux type should have 2 or 4 entries
 * in it's list.
 * <p>
 * Java class for HrsHighResConfig complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="HrsConfigAux">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Mode" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}Mode"/>
 *         &lt;element name="ExposureType" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}ExposureType"/>
 *         &lt;element name="NodAndShuffle" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}NodAndShuffle"/>
 *         &lt;element name="IodineCellPosition" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}IodineCellPosition"/>
 *         &lt;element name="TargetLocation" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}TargetLocation"/>
 *         &lt;element name="FibreSeparation" type="{http://www.jaldelio.ac.za/PIPT/HRS/Phase2}FibreSeparation"/>
 *         &lt;element name="UseThArWithIodineCell" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsConfigAux", propOrder = { "mode",
        "exposureType", "nodAndShuffle", "iodineCellPosition", "targetLocation", "fibreSeparation",
        "useThArWithIodineCell" })
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2", name = "HrsConfigAux")
public class HrsConfigAux extends Phase2XmlElement {

    // Enum values are written as schema strings; an XML value that matches no constant is read as
    // null instead of raising an error.
    @XmlElement(name = "Mode", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "string")
    protected Mode mode;
    @XmlElement(name = "ExposureType", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "string")
    protected ExposureType exposureType;
    // This uses the richer NodAndShuffle class rather than NodAndShuffleAux, so the documented 2
    // or 4 entry rule lives in that type and is not checked here.
    @XmlElement(name = "NodAndShuffle", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected NodAndShuffle nodAndShuffle;
    @XmlElement(name = "IodineCellPosition", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "string")
    protected IodineCellPosition iodineCellPosition;
    @XmlElement(name = "TargetLocation", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    @XmlSchemaType(name = "string")
    protected TargetLocation targetLocation;
    // FibreSeparation replaces the bare FibreSeparationAux, so Value and Units arrive as one
    // object.
    @XmlElement(name = "FibreSeparation", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected FibreSeparation fibreSeparation;
    // A boxed Boolean keeps three states: true, false, and absent (null). An unboxing caller must
    // handle null.
    @XmlElement(name = "UseThArWithIodineCell", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
    protected Boolean useThArWithIodineCell;

    /**
     * Gets the value of the mode property.
     *
     * @return possible object is {@link Mode }
     *
     */
    public Mode getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     *
     * @param value allowed object is {@link Mode }
     *
     */
    public void setMode(Mode value) {
        this.mode = value;
    }

    /**
     * Gets the value of the exposureType property.
     *
     * @return possible object is {@link ExposureType }
     *
     */
    public ExposureType getExposureType() {
        return exposureType;
    }

    /**
     * Sets the value of the exposureType property.
     *
     * @param value allowed object is {@link ExposureType }
     *
     */
    public void setExposureType(ExposureType value) {
        this.exposureType = value;
    }

    /**
     * Gets the value of the nodAndShuffle property.
     *
     * @return possible object is {@link NodAndShuffle }
     *
     */
    public NodAndShuffle getNodAndShuffle() {
        return nodAndShuffle;
    }

    /**
     * Sets the value of the nodAndShuffle property.
     *
     * @param value allowed object is {@link NodAndShuffle }
     *
     */
    public void setNodAndShuffle(NodAndShuffle value) {
        this.nodAndShuffle = value;
    }

    /**
     * Gets the value of the iodineCellPosition property.
     *
     * @return possible object is {@link IodineCellPosition }
     *
     */
    public IodineCellPosition getIodineCellPosition() {
        return iodineCellPosition;
    }

    /**
     * Sets the value of the iodineCellPosition property.
     *
     * @param value allowed object is {@link IodineCellPosition }
     *
     */
    public void setIodineCellPosition(IodineCellPosition value) {
        this.iodineCellPosition = value;
    }

    /**
     * Gets the value of the targetLocation property.
     *
     * @return possible object is {@link TargetLocation }
     *
     */
    public TargetLocation getTargetLocation() {
        return targetLocation;
    }

    /**
     * Sets the value of the targetLocation property.
     *
     * @param value allowed object is {@link TargetLocation }
     *
     */
    public void setTargetLocation(TargetLocation value) {
        this.targetLocation = value;
    }

    /**
     * Gets the value of the fibreSeparation property.
     *
     * @return possible object is {@link FibreSeparation }
     *
     */
    public FibreSeparation getFibreSeparation() {
        return fibreSeparation;
    }

    /**
     * Sets the value of the fibreSeparation property.
     *
     * @param value allowed object is {@link FibreSeparation }
     *
     */
    public void setFibreSeparation(FibreSeparation value) {
        this.fibreSeparation = value;
    }

    /**
     * Gets the value of the useThArWithIodineCell property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isUseThArWithIodineCell() {
        // JAXB's naming gives this getter an "is" prefix and a Boolean return, so a null may come
        // back.
        return useThArWithIodineCell;
    }

    /**
     * Sets the value of the useThArWithIodineCell property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setUseThArWithIodineCell(Boolean value) {
        this.useThArWithIodineCell = value;
    }

}
