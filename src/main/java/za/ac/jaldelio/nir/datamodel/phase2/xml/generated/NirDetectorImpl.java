package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.NirDetectorAux;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

/**
 * Detector setup.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirDetectorImpl")
public class NirDetectorImpl extends NirDetectorAux {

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

        // Validated setter; the unvalidated variant below skips the constraint checks.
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
     * Exposure Time.
     */
    @Override
    public ExposureTime getExposureTime() {
        ExposureTime value = super.getExposureTime();
        return value;
    }

    /**
     * Exposure Time.
     */
    public synchronized ExposureTime getExposureTime(boolean ensureExistence) {
        // Lazily creates the exposure time. It is synchronized so only one element is attached
        // under concurrent calls.
        if (ensureExistence && (getExposureTime() == null)) {
            setExposureTime(XmlElement.newInstance(ExposureTime.class));
        }
        return getExposureTime();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getExposureTime(boolean)
     */
    @Override
    public void setExposureTime(ExposureTime value) throws IllegalArgumentException {

        // Validated; the target name string must match _setExposureTime.
        assignValue("_setExposureTime", ExposureTime.class, getExposureTime(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setExposureTimeNoValidation(ExposureTime value) {
        assignValue("_setExposureTime", ExposureTime.class, getExposureTime(), value, false);
    }

    public void _setExposureTime(ExposureTime value) {
        super.setExposureTime(value);
    }


    /**
     * Sampling
     */
    @Override
    public NirSampling getSampling() {
        return super.getSampling();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getSampling()
     */
    @Override
    public void setSampling(NirSampling value) throws IllegalArgumentException {

        // Validated sampling assignment through _setSampling.
        assignValue("_setSampling", NirSampling.class, getSampling(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setSamplingNoValidation(NirSampling value) {
        assignValue("_setSampling", NirSampling.class, getSampling(), value, false);
    }

    public void _setSampling(NirSampling value) {
        super.setSampling(value);
    }


    /**
     * Gain
     */
    @Override
    public NirGain getGain() {
        return super.getGain();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getGain()
     */
    @Override
    public void setGain(NirGain value) throws IllegalArgumentException {

        // Validated gain assignment through _setGain.
        assignValue("_setGain", NirGain.class, getGain(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setGainNoValidation(NirGain value) {
        assignValue("_setGain", NirGain.class, getGain(), value, false);
    }

    public void _setGain(NirGain value) {
        super.setGain(value);
    }


}
