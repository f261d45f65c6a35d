/*
 * Exposes an observation's XML-bound fields from its parent class, keeping the parent's storage
 * but routing public setters through the inherited assignValue. Each single-valued property has
 * three setters. The plain setter passes true as the validation flag, its NoValidation twin passes
 * false, and both give assignValue the underscored setter's name as a string, the property's class
 * and its current value. The underscored setter writes the parent field directly. The pipeline
 * configuration and the acquisition reference can also be created on demand by a synchronized
 * getter.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PipelineConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.ObservationAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * An observation. Setters go through assignValue, with or without validation.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "ObservationImpl")
public class ObservationImpl extends ObservationAux implements Referenceable {
    /**
     * Phase constraints.
     */
    @Constraints({ @Constraint(name = "minOccurs", value = "0"),
        @Constraint(name = "maxOccurs", value = "unbounded") })
    @Override
    public XmlElementList<PhaseConstraint> getPhaseConstraint() {
        // The raw cast works only if the parent's list is an XmlElementList. The constraints allow
        // the list to be empty or to hold any number of phase constraints.
        return (XmlElementList) super.getPhaseConstraint();
    }

    /**
     * Time restrictions.
     */
    @Constraints({ @Constraint(name = "minOccurs", value = "0"),
        @Constraint(name = "maxOccurs", value = "unbounded") })
    @Override
    public XmlElementList<TimeRestriction> getTimeRestriction() {
        // Same raw cast as the phase constraint list, with zero or more time restrictions allowed.
        return (XmlElementList) super.getTimeRestriction();
    }

    @Override
    public PipelineConfig getPipelineConfig() {
        return super.getPipelineConfig();
    }

    /**
     * With true and nothing stored, this creates a PipelineConfig through XmlElement.newInstance,
     * stores it via the validating setter, then returns what the getter reads back. With false it
     * returns the current value, which may be null. The lock on this object covers only callers of
     * this method, not direct calls to the setter.
     */
    public synchronized PipelineConfig getPipelineConfig(boolean ensureExistence) {
        if(ensureExistence && getPipelineConfig() == null) {
            setPipelineConfig(XmlElement.newInstance(PipelineConfig.class));
        }
        return getPipelineConfig();
    }

    @Override
    public void setPipelineConfig(PipelineConfig value) throws IllegalArgumentException {
        // The current value is read before the change, so assignValue receives the old and new
        // values together; true selects the validating path.
        assignValue("_setPipelineConfig", PipelineConfig.class, this.getPipelineConfig(), value, true);
    }

    public void setPipelineConfigNoValidation(PipelineConfig value) {
        assignValue("_setPipelineConfig", PipelineConfig.class, this.getPipelineConfig(), value, false);
    }

    /**
     * Its name is the string both setters above hand to assignValue. It calls super because
     * calling setPipelineConfig here would re-enter the override and call assignValue again.
     */
    public void _setPipelineConfig(PipelineConfig value) {
        super.setPipelineConfig(value);
    }

    /**
     * Telescope Configuration.
     * The references to the telescope configurations.
     */
    @Constraints({ @Constraint(name = "minOccurs", value = "0"),
        @Constraint(name = "maxOccurs", value = "unbounded") })
    @Override
    public XmlElementList<ElementReference> getTelescopeConfig() {
        return (XmlElementList) super.getTelescopeConfig();
    }

    @Override
    public ElementReference getAcquisition() {
        return super.getAcquisition();
    }

    /**
     * Same on-demand creation as for the pipeline configuration: a fresh ElementReference is made
     * only when the flag is true and none is stored.
     */
    public synchronized ElementReference getAcquisition(boolean ensureExistence) {
        if(ensureExistence && getAcquisition() == null) {
            setAcquisition(XmlElement.newInstance(ElementReference.class));
        }
        return getAcquisition();
    }

    @Override
    public void setAcquisition(ElementReference value) throws IllegalArgumentException {
        assignValue("_setAcquisition", ElementReference.class, this.getAcquisition(), value, true);
    }

    public void setAcquisitionNoValidation(ElementReference value) {
        assignValue("_setAcquisition", ElementReference.class, this.getAcquisition(), value, false);
    }

    public void _setAcquisition(ElementReference value) {
        super.setAcquisition(value);
    }

    /**
     * Name of the observation.
     */
    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String value) throws IllegalArgumentException {
        assignValue("_setName", String.class, this.getName(), value, true);
    }

    public void setNameNoValidation(String value) {
        assignValue("_setName", String.class, this.getName(), value, false);
    }

    public void _setName(String value) {
        super.setName(value);
    }

    /**
     * An ID value.
     */
    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void setId(String value) throws IllegalArgumentException {
        assignValue("_setId", String.class, this.getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, this.getId(), value, false);
    }

    @Override
    public void _setId(String value) {
        super.setId(value);
    }

}
