package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * Each flag is a child element in this order. A missing element leaves its Boolean null, which is
 * not the same as false.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DetailInformationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "showObservation",
    "showTelescopeConfig",
    "showPayloadConfig",
    "showSubBlock",
    "showSubSubBlock"
})
@XmlRootElement(name = "DetailInformationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class DetailInformationAux
    extends Phase2XmlElement
{

    @XmlElement(name = "ShowObservation", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean showObservation;
    @XmlElement(name = "ShowTelescopeConfig", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean showTelescopeConfig;
    @XmlElement(name = "ShowPayloadConfig", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean showPayloadConfig;
    @XmlElement(name = "ShowSubBlock", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean showSubBlock;
    @XmlElement(name = "ShowSubSubBlock", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected Boolean showSubSubBlock;

    /**
     * Gets the value of the showObservation property.
     *
     */
    public Boolean isShowObservation() {
        // The getter uses the "is" prefix but returns a boxed Boolean, so callers must handle null
        // before unboxing.
        return showObservation;
    }

    /**
     * Sets the value of the showObservation property.
     *
     */
    public void setShowObservation(Boolean value) {
        this.showObservation = value;
    }

    /**
     * Gets the value of the showTelescopeConfig property.
     *
     */
    public Boolean isShowTelescopeConfig() {
        return showTelescopeConfig;
    }

    /**
     * Sets the value of the showTelescopeConfig property.
     *
     */
    public void setShowTelescopeConfig(Boolean value) {
        this.showTelescopeConfig = value;
    }

    /**
     * Gets the value of the showPayloadConfig property.
     *
     */
    public Boolean isShowPayloadConfig() {
        return showPayloadConfig;
    }

    /**
     * Sets the value of the showPayloadConfig property.
     *
     */
    public void setShowPayloadConfig(Boolean value) {
        this.showPayloadConfig = value;
    }

    /**
     * Gets the value of the showSubBlock property.
     *
     */
    public Boolean isShowSubBlock() {
        return showSubBlock;
    }

    /**
     * Sets the value of the showSubBlock property.
     *
     */
    public void setShowSubBlock(Boolean value) {
        this.showSubBlock = value;
    }

    /**
     * Gets the value of the showSubSubBlock property.
     *
     */
    public Boolean isShowSubSubBlock() {
        return showSubSubBlock;
    }

    /**
     * Sets the value of the showSubSubBlock property.
     *
     */
    public void setShowSubSubBlock(Boolean value) {
        this.showSubSubBlock = value;
    }

}
