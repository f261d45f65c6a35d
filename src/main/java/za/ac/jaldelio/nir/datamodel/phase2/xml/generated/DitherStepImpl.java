/*
 * Wraps four properties of a dither step inherited from DitherStepAux: the offset, the offset
 * type, the detector and the exposure type. Each public setter routes through assignValue with a
 * flag of true, its NoValidation twin passes false, and the _set method writes through the
 * superclass. For the two object-valued properties, offset and detector, an extra getter can
 * create a missing value on demand.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.DitherOffset;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirDetector;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.DitherStepAux;

/**
 * Dither step: an exposure of the given type taken at the dither offset position.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherStepImpl")
public class DitherStepImpl extends DitherStepAux {

    @Override
    public DitherOffset getOffset() {
        return super.getOffset();
    }

    /**
     * With true, a missing offset is created by XmlElement.newInstance and stored through
     * setOffset, so it takes the same path as any other assignment. With false, this behaves like
     * getOffset() and may return null. The method is synchronized so that two concurrent calls on
     * the same step can't both see null and each create an offset.
     */
    public synchronized DitherOffset getOffset(boolean ensureExistence) {
        if (ensureExistence && getOffset() == null) {
            setOffset(XmlElement.newInstance(DitherOffset.class));
        }
        return getOffset();
    }

    @Override
    public void setOffset(DitherOffset value) throws IllegalArgumentException {
        // The method name string must match the public _setOffset below, and getOffset() supplies
        // the old value passed alongside the new one.
        assignValue("_setOffset", DitherOffset.class, getOffset(), value, true);
    }

    public void setOffsetNoValidation(DitherOffset value) {
        assignValue("_setOffset", DitherOffset.class, getOffset(), value, false);
    }

    /**
     * Uses super.setOffset because the overriding setOffset would go back into assignValue.
     */
    public void _setOffset(DitherOffset value) {
        super.setOffset(value);
    }

    @Override
    public DitherOffsetType getOffsetType() {
        return super.getOffsetType();
    }

    @Override
    public void setOffsetType(DitherOffsetType value) throws IllegalArgumentException {
        // The enum type is passed as the class argument, just as the element classes are for
        // offset and detector.
        assignValue("_setOffsetType", DitherOffsetType.class, getOffsetType(), value, true);
    }

    public void setOffsetTypeNoValidation(DitherOffsetType value) {
        assignValue("_setOffsetType", DitherOffsetType.class, getOffsetType(), value, false);
    }

    public void _setOffsetType(DitherOffsetType value) {
        super.setOffsetType(value);
    }

    @Override
    public NirDetector getDetector() {
        return super.getDetector();
    }

    /**
     * Same lazy creation as getOffset(boolean), applied to the detector.
     */
    public synchronized NirDetector getDetector(boolean ensureExistence) {
        if (ensureExistence && getDetector() == null) {
            setDetector(XmlElement.newInstance(NirDetector.class));
        }
        return getDetector();
    }

    @Override
    public void setDetector(NirDetector value) throws IllegalArgumentException {
        assignValue("_setDetector", NirDetector.class, getDetector(), value, true);
    }

    public void setDetectorNoValidation(NirDetector value) {
        assignValue("_setDetector", NirDetector.class, getDetector(), value, false);
    }

    public void _setDetector(NirDetector value) {
        super.setDetector(value);
    }

    @Override
    public ExposureType getExposureType() {
        return super.getExposureType();
    }

    @Override
    public void setExposureType(ExposureType value) throws IllegalArgumentException {
        assignValue("_setExposureType", ExposureType.class, getExposureType(), value, true);
    }

    public void setExposureTypeNoValidation(ExposureType value) {
        assignValue("_setExposureType", ExposureType.class, getExposureType(), value, false);
    }

    public void _setExposureType(ExposureType value) {
        super.setExposureType(value);
    }
}
