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
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.CalibrationFilter;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.GuideMethod;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Child elements appear in this propOrder. The id is an attribute and so is not part of the order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PayloadConfigAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "name",
    "type",
    "guideMethod",
    "pellicleConfig",
    "waitOnOtherInstrument",
    "instrument",
    "calibrationFilter"
})
@XmlRootElement(name = "PayloadConfigAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PayloadConfigAux
    extends Phase2XmlElement
{

    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String name;
    // The type, guide method and calibration filter enums are all written as their string values.
    @XmlElement(name = "Type", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected PayloadConfigType type;
    @XmlElement(name = "GuideMethod", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected GuideMethod guideMethod;
    // The Boolean flags are null when their element is absent. The "is" getters return them
    // unboxed-free, so callers must check for null first.
    @XmlElement(name = "PellicleConfig", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean pellicleConfig;
    @XmlElement(name = "WaitOnOtherInstrument", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean waitOnOtherInstrument;
    // Instrument holds references, not the instrument elements themselves.
    @XmlElement(name = "Instrument", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<ElementReference> instrument;
    @XmlElement(name = "CalibrationFilter", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    @XmlSchemaType(name = "string")
    protected CalibrationFilter calibrationFilter;
    @XmlAttribute(name = "id")
    protected String id;

    /**
     * Gets the value of the name property.
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link PayloadConfigType }
     *
     */
    public PayloadConfigType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link PayloadConfigType }
     *
     */
    public void setType(PayloadConfigType value) {
        this.type = value;
    }

    /**
     * Gets the value of the guideMethod property.
     *
     * @return
     *     possible object is
     *     {@link GuideMethod }
     *
     */
    public GuideMethod getGuideMethod() {
        return guideMethod;
    }

    /**
     * Sets the value of the guideMethod property.
     *
     * @param value
     *     allowed object is
     *     {@link GuideMethod }
     *
     */
    public void setGuideMethod(GuideMethod value) {
        this.guideMethod = value;
    }

    /**
     * Gets the value of the pellicleConfig property.
     *
     */
    public Boolean isPellicleConfig() {
        return pellicleConfig;
    }

    /**
     * Sets the value of the pellicleConfig property.
     *
     */
    public void setPellicleConfig(Boolean value) {
        this.pellicleConfig = value;
    }

    /**
     * Gets the value of the waitOnOtherInstrument property.
     *
     */
    public Boolean isWaitOnOtherInstrument() {
        return waitOnOtherInstrument;
    }

    /**
     * Sets the value of the waitOnOtherInstrument property.
     *
     */
    public void setWaitOnOtherInstrument(Boolean value) {
        this.waitOnOtherInstrument = value;
    }

    /**
     * Gets the value of the instrument property.
     *
     */
    public List<ElementReference> getInstrument() {
        // The list is created lazily, so this getter never returns null. Any change must be made
        // through the returned list.
        if (instrument == null) {
            instrument = new XmlElementList<ElementReference>(this, "Instrument");
        }
        return this.instrument;
    }

    /**
     * Gets the value of the calibrationFilter property.
     *
     * @return
     *     possible object is
     *     {@link CalibrationFilter }
     *
     */
    public CalibrationFilter getCalibrationFilter() {
        return calibrationFilter;
    }

    /**
     * Sets the value of the calibrationFilter property.
     *
     * @param value
     *     allowed object is
     *     {@link CalibrationFilter }
     *
     */
    public void setCalibrationFilter(CalibrationFilter value) {
        this.calibrationFilter = value;
    }

    /**
     * Gets the value of the id property.
     *
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     */
    public void setId(String value) {
        this.id = value;
    }

}
