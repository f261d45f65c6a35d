/*
 * Wraps the generated calibration binding so that every write to a calibration property goes
 * through the inherited assignValue call instead of straight to the superclass field. Each
 * property follows the same pattern: a getter that delegates to the superclass, a setter that
 * calls assignValue with the flag true, a NoValidation twin that passes false, and an underscore
 * setter that does the actual write. For the three child elements and the flat exposure time, an
 * extra getter overload can create a missing child before returning it. The nested bias, imaging
 * flat and calibration flat classes apply the same pattern to their own fields.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb.SalticamCalibrationAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Validating extension of {@link za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb.SalticamCalibrationAux}
 *
 */
@XmlType(name = "SalticamCalibrationImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
public class SalticamCalibrationImpl extends SalticamCalibrationAux {

    /**
     * Returns the superclass field unchanged. The ensure-existence overload and both setters read
     * the current value through this method.
     */
    @Override
    public SalticamCalibration.SalticamBias getSalticamBias() {
        return super.getSalticamBias();
    }

    /**
     * When ensureExistence is true and no bias is set, a fresh instance from
     * XmlElement.newInstance is stored through the validating setter. The getter is then read
     * again, so the caller gets whatever was actually stored. With false, the result may be null.
     * The check and the creation run under this object's lock, so two callers of this overload
     * cannot both create a bias.
     */
    public synchronized SalticamCalibration.SalticamBias getSalticamBias(boolean ensureExistence) {
        if (ensureExistence && (this.getSalticamBias() == null)) {
            this.setSalticamBias(XmlElement.newInstance(SalticamCalibration.SalticamBias.class));
        }
        return getSalticamBias();
    }

    /**
     * Passes assignValue the name of the underscore setter, the property type, the current value,
     * the new value and true. The true flag is the only thing separating this setter from its
     * NoValidation twin.
     */
    @Override
    public void setSalticamBias(SalticamCalibration.SalticamBias value) throws IllegalArgumentException {
        assignValue("_setSalticamBias", SalticamCalibration.SalticamBias.class, this.getSalticamBias(), value, true);
    }

    /**
     * Identical to the validating setter except for the false flag.
     */
    public void setSalticamBiasNoValidation(SalticamCalibration.SalticamBias value) {
        assignValue("_setSalticamBias", SalticamCalibration.SalticamBias.class, this.getSalticamBias(), value, false);
    }

    /**
     * The only method here that writes the bias to the superclass field. The two setters above
     * name it by a string literal, so renaming it means updating both strings as well.
     */
    public void _setSalticamBias(SalticamCalibration.SalticamBias value) {
        super.setSalticamBias(value);
    }

    /**
     * Plain delegate to the superclass.
     */
    @Override
    public SalticamCalibration.SalticamImagingFlat getSalticamImagingFlat() {
        return super.getSalticamImagingFlat();
    }

    /**
     * Works like the bias overload: with true and no imaging flat present, a new one is created,
     * stored through the validating setter and then read back.
     */
    public synchronized SalticamCalibration.SalticamImagingFlat getSalticamImagingFlat(boolean ensureExistence) {
        if (ensureExistence && (this.getSalticamImagingFlat() == null)) {
            this.setSalticamImagingFlat(XmlElement.newInstance(SalticamCalibration.SalticamImagingFlat.class));
        }
        return getSalticamImagingFlat();
    }

    /**
     * Routed through assignValue with validation on, naming the underscore setter below.
     */
    @Override
    public void setSalticamImagingFlat(SalticamCalibration.SalticamImagingFlat value) throws IllegalArgumentException {
        assignValue("_setSalticamImagingFlat", SalticamCalibration.SalticamImagingFlat.class, this.getSalticamImagingFlat(), value, true);
    }

    public void setSalticamImagingFlatNoValidation(SalticamCalibration.SalticamImagingFlat value) {
        assignValue("_setSalticamImagingFlat", SalticamCalibration.SalticamImagingFlat.class, this.getSalticamImagingFlat(), value, false);
    }

    /**
     * Write target named by the string in both imaging flat setters.
     */
    public void _setSalticamImagingFlat(SalticamCalibration.SalticamImagingFlat value) {
        super.setSalticamImagingFlat(value);
    }

    /**
     * Plain delegate to the superclass.
     */
    @Override
    public SalticamCalibration.SalticamCalibrationFlat getSalticamCalibrationFlat() {
        return super.getSalticamCalibrationFlat();
    }

    /**
     * Uses the same check, create, store and read-back sequence for the calibration flat, held
     * under the same object lock as the other ensure-existence overloads.
     */
    public synchronized SalticamCalibration.SalticamCalibrationFlat getSalticamCalibrationFlat(boolean ensureExistence) {
        if (ensureExistence && (this.getSalticamCalibrationFlat() == null)) {
            this.setSalticamCalibrationFlat(XmlElement.newInstance(SalticamCalibration.SalticamCalibrationFlat.class));
        }
        return getSalticamCalibrationFlat();
    }

    /**
     * Passes the current calibration flat and the new one to assignValue with validation on.
     */
    @Override
    public void setSalticamCalibrationFlat(SalticamCalibration.SalticamCalibrationFlat value) throws IllegalArgumentException {
        assignValue("_setSalticamCalibrationFlat", SalticamCalibration.SalticamCalibrationFlat.class, this.getSalticamCalibrationFlat(), value, true);
    }

    public void setSalticamCalibrationFlatNoValidation(SalticamCalibration.SalticamCalibrationFlat value) {
        assignValue("_setSalticamCalibrationFlat", SalticamCalibration.SalticamCalibrationFlat.class, this.getSalticamCalibrationFlat(), value, false);
    }

    /**
     * Write target named by the string in both calibration flat setters.
     */
    public void _setSalticamCalibrationFlat(SalticamCalibration.SalticamCalibrationFlat value) {
        super.setSalticamCalibrationFlat(value);
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType name="">
     *   &lt;complexContent>
     *     &lt;extension base="SalticamImagingFlatAux">
     *       &lt;sequence>
     *       &lt;/sequence>
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     */
    @XmlType(name = "FakeType-12", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    public static class SalticamImagingFlatImpl
            extends SalticamCalibrationAux.SalticamImagingFlatAux {

        /**
         * Iterations is a boxed Long, so null is a possible value and is handed to assignValue
         * unchanged.
         */
        @Override
        public Long getIterations() {
            return super.getIterations();
        }

        /**
         * Validating path for iterations; it names the underscore setter below by string.
         */
        @Override
        public void setIterations(Long value) throws IllegalArgumentException {
            assignValue("_setIterations", Long.class, this.getIterations(), value, true);
        }

        public void setIterationsNoValidation(Long value) {
            assignValue("_setIterations", Long.class, this.getIterations(), value, false);
        }

        /**
         * The sole direct write of iterations into the superclass.
         */
        public void _setIterations(Long value) {
            super.setIterations(value);
        }

        /**
         * Returns a MorningFlatType constant, either LAMP or SKY, or null if none is set.
         */
        @Override
        public MorningFlatType getType() {
            return super.getType();
        }

        /**
         * Validating path for the flat type; the NoValidation variant below differs only in the
         * false flag.
         */
        @Override
        public void setType(MorningFlatType value) throws IllegalArgumentException {
            assignValue("_setType", MorningFlatType.class, this.getType(), value, true);
        }

        public void setTypeNoValidation(MorningFlatType value) {
            assignValue("_setType", MorningFlatType.class, this.getType(), value, false);
        }

        public void _setType(MorningFlatType value) {
            super.setType(value);
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType name="">
     *   &lt;complexContent>
     *     &lt;extension base="SalticamCalibrationFlatAux">
     *       &lt;sequence>
     *       &lt;/sequence>
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     */
    @XmlType(name = "FakeType-13", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    public static class SalticamCalibrationFlatImpl
            extends SalticamCalibrationAux.SalticamCalibrationFlatAux {

        /**
         * Iterations for the calibration flat, handled the same way as in the imaging flat class.
         */
        @Override
        public Long getIterations() {
            return super.getIterations();
        }

        @Override
        public void setIterations(Long value) throws IllegalArgumentException {
            // Routes the new iteration count through assignValue with validation on.
            assignValue("_setIterations", Long.class, this.getIterations(), value, true);
        }

        public void setIterationsNoValidation(Long value) {
            assignValue("_setIterations", Long.class, this.getIterations(), value, false);
        }

        public void _setIterations(Long value) {
            super.setIterations(value);
        }

        /**
         * Returns one of the three CalibrationFlatLamp constants, or null.
         */
        @Override
        public CalibrationFlatLamp getCalibrationFlatLamp() {
            return super.getCalibrationFlatLamp();
        }

        @Override
        public void setCalibrationFlatLamp(CalibrationFlatLamp value) throws IllegalArgumentException {
            // Validating path for the lamp choice.
            assignValue("_setCalibrationFlatLamp", CalibrationFlatLamp.class, this.getCalibrationFlatLamp(), value, true);
        }

        public void setCalibrationFlatLampNoValidation(CalibrationFlatLamp value) {
            assignValue("_setCalibrationFlatLamp", CalibrationFlatLamp.class, this.getCalibrationFlatLamp(), value, false);
        }

        public void _setCalibrationFlatLamp(CalibrationFlatLamp value) {
            super.setCalibrationFlatLamp(value);
        }

        /**
         * Plain delegate to the superclass.
         */
        @Override
        public ExposureTime getCalibrationFlatExposureTime() {
            return super.getCalibrationFlatExposureTime();
        }

        /**
         * With true and no exposure time set, a new ExposureTime from XmlElement.newInstance is
         * stored through the validating setter, then read back. This is the only ensure-existence
         * overload inside a nested class.
         */
        public synchronized ExposureTime getCalibrationFlatExposureTime(boolean ensureExistence) {
            if (ensureExistence && (this.getCalibrationFlatExposureTime() == null)) {
                this.setCalibrationFlatExposureTime(XmlElement.newInstance(ExposureTime.class));
            }
            return getCalibrationFlatExposureTime();
        }

        @Override
        public void setCalibrationFlatExposureTime(ExposureTime value) throws IllegalArgumentException {
            // Validating path for the exposure time.
            assignValue("_setCalibrationFlatExposureTime", ExposureTime.class, this.getCalibrationFlatExposureTime(), value, true);
        }

        public void setCalibrationFlatExposureTimeNoValidation(ExposureTime value) {
            assignValue("_setCalibrationFlatExposureTime", ExposureTime.class, this.getCalibrationFlatExposureTime(), value, false);
        }

        public void _setCalibrationFlatExposureTime(ExposureTime value) {
            super.setCalibrationFlatExposureTime(value);
        }

        /**
         * Returns one of the five CalibrationFlatRequirement constants, or null.
         */
        @Override
        public CalibrationFlatRequirement getCalibrationFlatRequirement() {
            return super.getCalibrationFlatRequirement();
        }

        @Override
        public void setCalibrationFlatRequirement(CalibrationFlatRequirement value) throws IllegalArgumentException {
            // Validating path for the requirement.
            assignValue("_setCalibrationFlatRequirement", CalibrationFlatRequirement.class, this.getCalibrationFlatRequirement(), value, true);
        }

        public void setCalibrationFlatRequirementNoValidation(CalibrationFlatRequirement value) {
            assignValue("_setCalibrationFlatRequirement", CalibrationFlatRequirement.class, this.getCalibrationFlatRequirement(), value, false);
        }

        public void _setCalibrationFlatRequirement(CalibrationFlatRequirement value) {
            super.setCalibrationFlatRequirement(value);
        }

        /**
         * The minOccurs 0 constraint annotation is the only thing this override adds over the
         * superclass getter. It marks the cycle interval as an optional value.
         */
        @Override
        @Constraints(@Constraint(name = "minOccurs", value = "0"))
        public Long getCalibrationFlatCycleInterval() {
            return super.getCalibrationFlatCycleInterval();
        }

        @Override
        public void setCalibrationFlatCycleInterval(Long value) throws IllegalArgumentException {
            // Validating path for the cycle interval; null is passed through like any other value.
            assignValue("_setCalibrationFlatCycleInterval", Long.class, this.getCalibrationFlatCycleInterval(), value, true);
        }

        public void setCalibrationFlatCycleIntervalNoValidation(Long value) {
            assignValue("_setCalibrationFlatCycleInterval", Long.class, this.getCalibrationFlatCycleInterval(), value, false);
        }

        /**
         * The sole direct write of the cycle interval into the superclass.
         */
        public void _setCalibrationFlatCycleInterval(Long value) {
            super.setCalibrationFlatCycleInterval(value);
        }

    }

    /**
     * <p>
     * Java class for anonymous complex type.
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType name="">
     *   &lt;complexContent>
     *     &lt;extension base="SalticamBiasAux">
     *       &lt;sequence>
     *       &lt;/sequence>
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     *
     */
    @XmlType(name = "FakeType-14", namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")
    public static class SalticamBiasImpl
            extends SalticamCalibrationAux.SalticamBiasAux {

        /**
         * Bias iterations, handled with the same getter and setter pattern as the two flat
         * classes.
         */
        @Override
        public Long getIterations() {
            return super.getIterations();
        }

        @Override
        public void setIterations(Long value) throws IllegalArgumentException {
            // Routes the new bias iteration count through assignValue with validation on.
            assignValue("_setIterations", Long.class, this.getIterations(), value, true);
        }

        public void setIterationsNoValidation(Long value) {
            assignValue("_setIterations", Long.class, this.getIterations(), value, false);
        }

        /**
         * The sole direct write of bias iterations into the superclass.
         */
        public void _setIterations(Long value) {
            super.setIterations(value);
        }

    }

}
