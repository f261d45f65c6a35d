/*
 * Holds an optional calibration flat and an optional arc. Each has a plain getter, a getter that
 * can create the element on demand, and setters that call assignValue with the name of an
 * underscore setter. That underscore setter is the only method here that writes to the superclass.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirArc;
import za.ac.jaldelio.nir.datamodel.phase2.xml.NirCalibrationFlat;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.NirCalibrationAux;

/**
 * Holds the NIR arc and the NIR calibration flat.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationImpl")
public class NirCalibrationImpl extends NirCalibrationAux {

    /**
     * Calibration flat.
     */
    @Override
    public NirCalibrationFlat getNirCalibrationFlat() {
        return super.getNirCalibrationFlat();
    }

    /**
     * Calibration flat.
     */
    public synchronized NirCalibrationFlat getNirCalibrationFlat(boolean ensureExistence) {
        // With ensureExistence true and no flat present, a new NirCalibrationFlat is built by
        // XmlElement.newInstance and stored through the checked setter before the field is read
        // again. With false, null is returned for a missing flat. Synchronizing the method stops
        // two concurrent callers on one object from both creating an instance.
        if (ensureExistence && (getNirCalibrationFlat() == null)) {
            setNirCalibrationFlat(XmlElement.newInstance(NirCalibrationFlat.class));
        }
        return getNirCalibrationFlat();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getNirCalibrationFlat(boolean)
     */
    @Override
    public void setNirCalibrationFlat(NirCalibrationFlat value) throws IllegalArgumentException {

        assignValue("_setNirCalibrationFlat", NirCalibrationFlat.class, getNirCalibrationFlat(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setNirCalibrationFlatNoValidation(NirCalibrationFlat value) {
        assignValue("_setNirCalibrationFlat", NirCalibrationFlat.class, getNirCalibrationFlat(), value, false);
    }

    /**
     * This method name must match the string used by both setters above.
     */
    public void _setNirCalibrationFlat(NirCalibrationFlat value) {
        super.setNirCalibrationFlat(value);
    }

    /**
     * Arc.
     */
    @Override
    public NirArc getNirArc() {
        return super.getNirArc();
    }

    /**
     * Arc.
     */
    public synchronized NirArc getNirArc(boolean ensureExistence) {
        if (ensureExistence && (getNirArc() == null)) {
            setNirArc(XmlElement.newInstance(NirArc.class));
        }
        return getNirArc();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getNirArc(boolean)
     */
    @Override
    public void setNirArc(NirArc value) throws IllegalArgumentException {

        assignValue("_setNirArc", NirArc.class, getNirArc(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setNirArcNoValidation(NirArc value) {
        assignValue("_setNirArc", NirArc.class, getNirArc(), value, false);
    }

    public void _setNirArc(NirArc value) {
        super.setNirArc(value);
    }


}
