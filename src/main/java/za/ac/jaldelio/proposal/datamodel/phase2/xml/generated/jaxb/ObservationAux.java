package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PipelineConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * The id attribute falls outside propOrder because attributes carry no element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObservationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", propOrder = {
    "name",
    "acquisition",
    "telescopeConfig",
    "phaseConstraint",
    "timeRestriction",
    "pipelineConfig"
})
@XmlRootElement(name = "ObservationAux", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class ObservationAux
    extends Phase2XmlElement
{

    @XmlElement(name = "Name", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected String name;
    // Acquisition is a single reference, while telescope configs form a list of references.
    @XmlElement(name = "Acquisition", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected ElementReference acquisition;
    @XmlElement(name = "TelescopeConfig", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<ElementReference> telescopeConfig;
    @XmlElement(name = "PhaseConstraint", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<PhaseConstraint> phaseConstraint;
    @XmlElement(name = "TimeRestriction", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected List<TimeRestriction> timeRestriction;
    @XmlElement(name = "PipelineConfig", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    protected PipelineConfig pipelineConfig;
    // The id is bound from the "id" attribute and is null when that attribute is absent.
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
     * Gets the value of the acquisition property.
     *
     * @return
     *     possible object is
     *     {@link ElementReference }
     *
     */
    public ElementReference getAcquisition() {
        return acquisition;
    }

    /**
     * Sets the value of the acquisition property.
     *
     * @param value
     *     allowed object is
     *     {@link ElementReference }
     *
     */
    public void setAcquisition(ElementReference value) {
        this.acquisition = value;
    }

    /**
     * Gets the value of the telescopeConfig property.
     *
     */
    public List<ElementReference> getTelescopeConfig() {
        // Each list getter creates its list on first call and never returns null. None of these
        // lists has a setter, so changes go through the returned list.
        if (telescopeConfig == null) {
            telescopeConfig = new XmlElementList<ElementReference>(this, "TelescopeConfig");
        }
        return this.telescopeConfig;
    }

    /**
     * Gets the value of the phaseConstraint property.
     *
     */
    public List<PhaseConstraint> getPhaseConstraint() {
        if (phaseConstraint == null) {
            phaseConstraint = new XmlElementList<PhaseConstraint>(this, "PhaseConstraint");
        }
        return this.phaseConstraint;
    }

    /**
     * Gets the value of the timeRestriction property.
     *
     */
    public List<TimeRestriction> getTimeRestriction() {
        if (timeRestriction == null) {
            timeRestriction = new XmlElementList<TimeRestriction>(this, "TimeRestriction");
        }
        return this.timeRestriction;
    }

    /**
     * Gets the value of the pipelineConfig property.
     *
     * @return
     *     possible object is
     *     {@link PipelineConfig }
     *
     */
    public PipelineConfig getPipelineConfig() {
        return pipelineConfig;
    }

    /**
     * Sets the value of the pipelineConfig property.
     *
     * @param value
     *     allowed object is
     *     {@link PipelineConfig }
     *
     */
    public void setPipelineConfig(PipelineConfig value) {
        this.pipelineConfig = value;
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
