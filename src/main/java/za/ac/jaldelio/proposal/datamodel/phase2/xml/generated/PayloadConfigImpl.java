/*
 * Exposes a payload configuration's XML-bound fields from its parent class. Each public setter
 * goes through the inherited assignValue with validation on, and each NoValidation setter goes
 * through it with validation off. Both name an underscored setter that writes the parent field
 * directly. The instrument references come back as an XmlElementList. The constraint annotations
 * on several getters record occurrence limits and defaults without changing what those getters
 * return.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.PayloadConfigAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * A payload configuration.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "PayloadConfigImpl")
public class PayloadConfigImpl extends PayloadConfigAux implements Referenceable {
    /**
     * References to instruments.
     */
    @Constraints(@Constraint(name = "maxOccurs", value = "unbounded"))
    @Override
    public XmlElementList<ElementReference> getInstrument() {
        // Only an unbounded maxOccurs is recorded for the instrument references. The raw cast
        // needs the parent's list to be an XmlElementList.
        return (XmlElementList) super.getInstrument();
    }

    /**
     * Guide Method.
     */
    @Override
    public GuideMethod getGuideMethod() {
        return super.getGuideMethod();
    }

    @Override
    public void setGuideMethod(GuideMethod value) throws IllegalArgumentException {
        // The old value handed to assignValue is read from getGuideMethod at call time, and
        // validation is on.
        assignValue("_setGuideMethod", GuideMethod.class, this.getGuideMethod(), value, true);
    }

    public void setGuideMethodNoValidation(GuideMethod value) {
        assignValue("_setGuideMethod", GuideMethod.class, this.getGuideMethod(), value, false);
    }

    public void _setGuideMethod(GuideMethod value) {
        super.setGuideMethod(value);
    }

    /**
     * The default of false is recorded only in the annotation. This getter adds no fallback of its
     * own and returns the parent's value unchanged.
     */
    @Constraints(@Constraint(name = "default", value = "false"))
    @Override
    public Boolean isPellicleConfig() {
        return super.isPellicleConfig();
    }

    @Override
    public void setPellicleConfig(Boolean value) throws IllegalArgumentException {
        // The current value comes from the is-prefixed accessor, as for both Boolean properties in
        // this class.
        assignValue("_setPellicleConfig", Boolean.class, this.isPellicleConfig(), value, true);
    }

    public void setPellicleConfigNoValidation(Boolean value) {
        assignValue("_setPellicleConfig", Boolean.class, this.isPellicleConfig(), value, false);
    }

    public void _setPellicleConfig(Boolean value) {
        super.setPellicleConfig(value);
    }

    /**
     * Records a default of true, the opposite of the pellicle flag's default; the getter again
     * only forwards the parent's value.
     */
    @Constraints(@Constraint(name = "default", value = "true"))
    @Override
    public Boolean isWaitOnOtherInstrument() {
        return super.isWaitOnOtherInstrument();
    }

    @Override
    public void setWaitOnOtherInstrument(Boolean value) throws IllegalArgumentException {
        assignValue("_setWaitOnOtherInstrument", Boolean.class, this.isWaitOnOtherInstrument(), value, true);
    }

    public void setWaitOnOtherInstrumentNoValidation(Boolean value) {
        assignValue("_setWaitOnOtherInstrument", Boolean.class, this.isWaitOnOtherInstrument(), value, false);
    }

    public void _setWaitOnOtherInstrument(Boolean value) {
        super.setWaitOnOtherInstrument(value);
    }

    /**
     * Calibration filter.
     */
    @Constraints(@Constraint(name = "minOccurs", value = "0"))
    @Override
    public CalibrationFilter getCalibrationFilter() {
        // Marked optional by minOccurs zero, so the parent may hold no calibration filter at all.
        return super.getCalibrationFilter();
    }

    @Override
    public void setCalibrationFilter(CalibrationFilter value) throws IllegalArgumentException {
        assignValue("_setCalibrationFilter", CalibrationFilter.class, this.getCalibrationFilter(), value, true);
    }

    public void setCalibrationFilterNoValidation(CalibrationFilter value) {
        assignValue("_setCalibrationFilter", CalibrationFilter.class, this.getCalibrationFilter(), value, false);
    }

    public void _setCalibrationFilter(CalibrationFilter value) {
        super.setCalibrationFilter(value);
    }

    /**
     * Name of the payload configuration.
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

    /**
     * Overrides a supertype's _setId. Like the other underscored setters, it writes the parent
     * field without assignValue.
     */
    @Override
    public void _setId(String value) {
        super.setId(value);
    }

    /**
     * The payload configuration type.
     */
    @Override
    public PayloadConfigType getType() {
        return super.getType();
    }

    @Override
    public void setType(PayloadConfigType value) throws IllegalArgumentException {
        // The class argument is the PayloadConfigType enum, so the value is one of its five
        // constants or null.
        assignValue("_setType", PayloadConfigType.class, this.getType(), value, true);
    }

    public void setTypeNoValidation(PayloadConfigType value) {
        assignValue("_setType", PayloadConfigType.class, this.getType(), value, false);
    }

    /**
     * Calls super so that the overriding setType, and with it assignValue, is not re-entered.
     */
    public void _setType(PayloadConfigType value) {
        super.setType(value);
    }

}
