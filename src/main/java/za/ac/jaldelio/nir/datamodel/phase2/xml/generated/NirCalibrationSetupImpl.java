/*
 * Wraps a single NIR setup for a calibration. Writes go through assignValue, whose final flag is
 * true in setNir and false in setNirNoValidation, and reach the superclass only through _setNir.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.nir.datamodel.phase2.xml.Nir;
import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.NirCalibrationSetupAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "NirCalibrationSetupImpl")
public class NirCalibrationSetupImpl extends NirCalibrationSetupAux {


    /**
     * NIR setup.
     */
    @Override
    public Nir getNir() {
        return super.getNir();
    }

    /**
     * NIR setup.
     */
    public synchronized Nir getNir(boolean ensureExistence) {
        // Creates and stores a new Nir through the checked setter only when ensureExistence is
        // true and none is present. Otherwise the current value, possibly null, is returned.
        if (ensureExistence && (getNir() == null)) {
            setNir(XmlElement.newInstance(Nir.class));
        }
        return getNir();
    }

    /**
     * @throws IllegalArgumentException If the value is invalid.
     * @see #getNir(boolean)
     */
    @Override
    public void setNir(Nir value) throws IllegalArgumentException {

        assignValue("_setNir", Nir.class, getNir(), value, true);
    }

    /**
     * Use in less restrictive? (internal) environments only.
     */
    public void setNirNoValidation(Nir value) {
        assignValue("_setNir", Nir.class, getNir(), value, false);
    }

    public void _setNir(Nir value) {
        super.setNir(value);
    }

}
