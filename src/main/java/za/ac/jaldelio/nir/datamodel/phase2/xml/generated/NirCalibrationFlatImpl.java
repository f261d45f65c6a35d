/*
 * Routes every write to the calibration flat's fields (iterations, lamp, exposure time,
 * requirement and cycle interval) through assignValue rather than straight to the inherited
 * setters. For each field, the checked setter and the NoValidation setter make the same call,
 * except that the first passes true as the last argument and the second passes false. Each passes
 * the name of the matching underscore setter, which is the only method here that calls the
 * superclass setter. The exposure time also has a getter that can create the element when it is
 * missing.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.NirCalibrationFlatAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Calibration flat.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationFlatImpl")
public class NirCalibrationFlatImpl extends NirCalibrationFlatAux {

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

        // The target method is given as a string, so renaming _setIterations without changing this
        // string breaks the link. The current value is read first, so assignValue receives both
        // the old and the new value.
        assignValue("_setIterations", Long.class, getIterations(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setIterationsNoValidation(Long value) {
        // Differs from setIterations only in the final false, and follows the same pattern as the
        // other NoValidation setters in this class.
        assignValue("_setIterations", Long.class, getIterations(), value, false);
    }

    /**
     * assignValue is pointed at this method by its name alone, so its name and Long parameter must
     * keep matching the string and class passed above.
     */
    public void _setIterations(Long value) {
        super.setIterations(value);
    }

    /**
     * Flat Lamp.
     */
    @Override
    public CalibrationFlatLamp getCalibrationFlatLamp() {
        return super.getCalibrationFlatLamp();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getCalibrationFlatLamp()
     */
    @Override
    public void setCalibrationFlatLamp(CalibrationFlatLamp value) throws IllegalArgumentException {

        assignValue("_setCalibrationFlatLamp", CalibrationFlatLamp.class, getCalibrationFlatLamp(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setCalibrationFlatLampNoValidation(CalibrationFlatLamp value) {
        assignValue("_setCalibrationFlatLamp", CalibrationFlatLamp.class, getCalibrationFlatLamp(), value, false);
    }

    public void _setCalibrationFlatLamp(CalibrationFlatLamp value) {
        super.setCalibrationFlatLamp(value);
    }


    /**
     * Exposure Time.
     */
    @Override
    public ExposureTime getCalibrationFlatExposureTime() {
        ExposureTime value = super.getCalibrationFlatExposureTime();
        return value;
    }

    /**
     * Exposure Time.
     */
    public synchronized ExposureTime getCalibrationFlatExposureTime(boolean ensureExistence) {
        // When ensureExistence is true and no exposure time is set, a fresh ExposureTime from
        // XmlElement.newInstance is passed through the checked setter; when it is false, a missing
        // value comes back as null. Because the method is synchronized, two concurrent calls on
        // one object cannot both see null and each create an instance.
        if (ensureExistence && (getCalibrationFlatExposureTime() == null)) {
            setCalibrationFlatExposureTime(XmlElement.newInstance(ExposureTime.class));
        }
        // The getter is read again rather than returning the new instance, so the result is
        // whatever the setter actually stored.
        return getCalibrationFlatExposureTime();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getCalibrationFlatExposureTime(boolean)
     */
    @Override
    public void setCalibrationFlatExposureTime(ExposureTime value) throws IllegalArgumentException {

        // The object is handed over as given, so later edits to that ExposureTime are seen through
        // this field.
        assignValue("_setCalibrationFlatExposureTime", ExposureTime.class, getCalibrationFlatExposureTime(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setCalibrationFlatExposureTimeNoValidation(ExposureTime value) {
        assignValue("_setCalibrationFlatExposureTime", ExposureTime.class, getCalibrationFlatExposureTime(), value, false);
    }

    public void _setCalibrationFlatExposureTime(ExposureTime value) {
        super.setCalibrationFlatExposureTime(value);
    }


    /**
     * Calibration Flat requirement
     */
    @Override
    public CalibrationFlatRequirement getCalibrationFlatRequirement() {
        return super.getCalibrationFlatRequirement();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getCalibrationFlatRequirement()
     */
    @Override
    public void setCalibrationFlatRequirement(CalibrationFlatRequirement value) throws IllegalArgumentException {

        assignValue("_setCalibrationFlatRequirement", CalibrationFlatRequirement.class, getCalibrationFlatRequirement(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setCalibrationFlatRequirementNoValidation(CalibrationFlatRequirement value) {
        assignValue("_setCalibrationFlatRequirement", CalibrationFlatRequirement.class, getCalibrationFlatRequirement(), value, false);
    }

    public void _setCalibrationFlatRequirement(CalibrationFlatRequirement value) {
        super.setCalibrationFlatRequirement(value);
    }

    /**
     * Cycle interval.
     */
    @Override
    @Constraints({@Constraint(name = "minOccurs", value = "0")})
    public Long getCalibrationFlatCycleInterval() {
        // The minOccurs constraint of 0 marks the cycle interval as optional in the schema, so
        // callers must handle a null result.
        return super.getCalibrationFlatCycleInterval();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getCalibrationFlatCycleInterval()
     */
    @Override
    public void setCalibrationFlatCycleInterval(Long value) throws IllegalArgumentException {

        assignValue("_setCalibrationFlatCycleInterval", Long.class, getCalibrationFlatCycleInterval(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setCalibrationFlatCycleIntervalNoValidation(Long value) {
        assignValue("_setCalibrationFlatCycleInterval", Long.class, getCalibrationFlatCycleInterval(), value, false);
    }

    public void _setCalibrationFlatCycleInterval(Long value) {
        super.setCalibrationFlatCycleInterval(value);
    }


}
