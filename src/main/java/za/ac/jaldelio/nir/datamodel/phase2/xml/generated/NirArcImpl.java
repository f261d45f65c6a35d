package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.NirArcAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Arc calibration.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirArcImpl")
public class NirArcImpl extends NirArcAux {

    /**
     * Cycle interval.
     */
    @Override
    @Constraints({@Constraint(name = "minOccurs", value = "0")})
    public Long getArcCycleInterval() {
        return super.getArcCycleInterval();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getArcCycleInterval()
     */
    @Override
    public void setArcCycleInterval(Long value) throws IllegalArgumentException {

        // Validated assignment; the minOccurs 0 constraint on the getter allows the interval to be
        // left out.
        assignValue("_setArcCycleInterval", Long.class, getArcCycleInterval(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setArcCycleIntervalNoValidation(Long value) {
        // Same assignment with validation switched off.
        assignValue("_setArcCycleInterval", Long.class, getArcCycleInterval(), value, false);
    }

    /**
     * Reflective target for both interval setters; its name must match the string
     * "_setArcCycleInterval".
     */
    public void _setArcCycleInterval(Long value) {
        super.setArcCycleInterval(value);
    }

    /**
     * Arc requirement
     */
    @Override
    public ArcRequirement getArcRequirement() {
        return super.getArcRequirement();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getArcRequirement()
     */
    @Override
    public void setArcRequirement(ArcRequirement value) throws IllegalArgumentException {

        // The method name string must stay in step with _setArcRequirement, or the assignment
        // fails at runtime.
        assignValue("_setArcRequirement", ArcRequirement.class, getArcRequirement(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setArcRequirementNoValidation(ArcRequirement value) {
        assignValue("_setArcRequirement", ArcRequirement.class, getArcRequirement(), value, false);
    }

    public void _setArcRequirement(ArcRequirement value) {
        super.setArcRequirement(value);
    }


    /**
     * Exposure Time.
     */
    @Override
    public ExposureTime getArcExposureTime() {
        ExposureTime value = super.getArcExposureTime();
        return value;
    }

    /**
     * Exposure Time.
     */
    public synchronized ExposureTime getArcExposureTime(boolean ensureExistence) {
        // Creates an empty ExposureTime only on request, through the validating setter. The method
        // is synchronized so two callers cannot each create and assign one.
        if (ensureExistence && (getArcExposureTime() == null)) {
            // Use XmlElement.newInstance rather than new, so the element is built the way the data
            // model expects.
            setArcExposureTime(XmlElement.newInstance(ExposureTime.class));
        }
        return getArcExposureTime();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getArcExposureTime(boolean)
     */
    @Override
    public void setArcExposureTime(ExposureTime value) throws IllegalArgumentException {

        // Both arc exposure time setters end in _setArcExposureTime, found by name.
        assignValue("_setArcExposureTime", ExposureTime.class, getArcExposureTime(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setArcExposureTimeNoValidation(ExposureTime value) {
        assignValue("_setArcExposureTime", ExposureTime.class, getArcExposureTime(), value, false);
    }

    public void _setArcExposureTime(ExposureTime value) {
        super.setArcExposureTime(value);
    }

    /**
     * Number of iterations.
     */
    @Override
    public Long getIterations() {
        return super.getIterations();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getIterations()
     */
    @Override
    public void setIterations(Long value) throws IllegalArgumentException {

        // Validating setter for iterations; any range limit lives in the constraint checking, not
        // here.
        assignValue("_setIterations", Long.class, getIterations(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setIterationsNoValidation(Long value) {
        assignValue("_setIterations", Long.class, getIterations(), value, false);
    }

    public void _setIterations(Long value) {
        super.setIterations(value);
    }


    /**
     * Whether to use the default arc lamp.
     */
    @Override
    public String getUseDefaultArcLamp() {
        return super.getUseDefaultArcLamp();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getUseDefaultArcLamp()
     */
    @Override
    public void setUseDefaultArcLamp(String value) throws IllegalArgumentException {

        // The value is a String, not a Boolean, so any text reaches validation.
        assignValue("_setUseDefaultArcLamp", String.class, getUseDefaultArcLamp(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setUseDefaultArcLampNoValidation(String value) {
        assignValue("_setUseDefaultArcLamp", String.class, getUseDefaultArcLamp(), value, false);
    }

    public void _setUseDefaultArcLamp(String value) {
        super.setUseDefaultArcLamp(value);
    }

    /**
     * Arc lamp.
     */
    @Override
    public ArcLamp getArcLamp() {
        return super.getArcLamp();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getArcLamp()
     */
    @Override
    public void setArcLamp(ArcLamp value) throws IllegalArgumentException {

        // Passing true means an invalid lamp raises IllegalArgumentException, and the stored value
        // is left to assignValue.
        assignValue("_setArcLamp", ArcLamp.class, getArcLamp(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setArcLampNoValidation(ArcLamp value) {
        assignValue("_setArcLamp", ArcLamp.class, getArcLamp(), value, false);
    }

    public void _setArcLamp(ArcLamp value) {
        super.setArcLamp(value);
    }


    /**
     * Do arcs between dithering steps
     */
    @Override
    public Boolean isDoneBetweenDitheringSteps() {
        return super.isDoneBetweenDitheringSteps();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #isDoneBetweenDitheringSteps()
     */
    @Override
    public void setDoneBetweenDitheringSteps(Boolean value) throws IllegalArgumentException {

        // isDoneBetweenDitheringSteps supplies the old value, since the getter uses the "is"
        // prefix.
        assignValue("_setDoneBetweenDitheringSteps", Boolean.class, isDoneBetweenDitheringSteps(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setDoneBetweenDitheringStepsNoValidation(Boolean value) {
        assignValue("_setDoneBetweenDitheringSteps", Boolean.class, isDoneBetweenDitheringSteps(), value, false);
    }

    /**
     * Must keep this exact name; it is looked up reflectively.
     */
    public void _setDoneBetweenDitheringSteps(Boolean value) {
        super.setDoneBetweenDitheringSteps(value);
    }

}
