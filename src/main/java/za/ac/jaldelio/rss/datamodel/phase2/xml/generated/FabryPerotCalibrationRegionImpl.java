package za.ac.jaldelio.rss.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.jaxb.FabryPerotCalibrationRegionAux;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;

/**
 * 
 *         The parameters used with the Fabry-Perot calibration (arc) observations
 *         
 */
@SuppressWarnings("all")
@XmlType(name = "FabryPerotCalibrationRegionImpl", namespace = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2")
public class FabryPerotCalibrationRegionImpl
    extends FabryPerotCalibrationRegionAux
{


    /**
     * Get the value of the minimumWavelength property.
     * 
     */
    @Override
    public EtalonWavelength getMinimumWavelength() {
        return super.getMinimumWavelength();
    }

    /**
     * Gets the value of the minimumWavelength.
     * 
     * @return
     *     <code>null</code> if a value does not exist and won't be autovivified,
     *     an empty <code>{@link EtalonWavelength}</code> if a value does not exist but will be autovivified,
     *     else the value of the minimumWavelength property.
     */
    public synchronized EtalonWavelength getMinimumWavelength(boolean ensureExistence) {
        // Only creates a value when asked and none exists, so an existing wavelength is never
        // replaced. The new instance goes through the validating setter.
        if (ensureExistence && (getMinimumWavelength() == null)) {
            setMinimumWavelength(XmlElement.<EtalonWavelength> newInstance(EtalonWavelength.class));
        }
        // Read back through the getter so the caller gets whatever the setter actually stored.
        return getMinimumWavelength();
    }

    /**
     * Sets the value of the minimumWavelength .
     * 
     */
    @Override
    public void setMinimumWavelength(EtalonWavelength value) throws IllegalArgumentException {
        // Routes through assignValue with the current value and validation on; assignValue calls
        // the named "_setMinimumWavelength" method. Renaming that method breaks this by-name call.
        assignValue("_setMinimumWavelength", EtalonWavelength.class,  getMinimumWavelength(), value, true);
    }

    /**
     * Sets the value of the minimumWavelength.
     * <p>Use {@link #setMinimumWavelength(EtalonWavelength)} with 3rd party API's !!!</p>
     * 
     */
    public void setMinimumWavelengthNoValidation(EtalonWavelength value) {
        // Same path as the validating setter but with the last flag false, so no validation is
        // done.
        assignValue("_setMinimumWavelength", EtalonWavelength.class,  getMinimumWavelength(), value, false); 
    }

    /**
     * Sets the value of the minimumWavelength.
     * <p>Use {@link #setMinimumWavelength(EtalonWavelength)} with 3rd party API's !!!</p>
     * 
     */
    public void _setMinimumWavelength(EtalonWavelength value) {
        // Raw store that skips assignValue; it must stay public and keep this name because
        // assignValue calls it by that string.
        super.setMinimumWavelength(value);
    }

    /**
     * Get the value of the maximumWavelength property.
     * 
     */
    @Override
    public EtalonWavelength getMaximumWavelength() {
        return super.getMaximumWavelength();
    }

    /**
     * Gets the value of the maximumWavelength.
     * 
     * @return
     *     <code>null</code> if a value does not exist and won't be autovivified,
     *     an empty <code>{@link EtalonWavelength}</code> if a value does not exist but will be autovivified,
     *     else the value of the maximumWavelength property.
     */
    public synchronized EtalonWavelength getMaximumWavelength(boolean ensureExistence) {
        // Creates an empty wavelength only when asked and none is present; an existing value is
        // kept.
        if (ensureExistence && (getMaximumWavelength() == null)) {
            setMaximumWavelength(XmlElement.<EtalonWavelength> newInstance(EtalonWavelength.class));
        }
        return getMaximumWavelength();
    }

    /**
     * Sets the value of the maximumWavelength .
     * 
     */
    @Override
    public void setMaximumWavelength(EtalonWavelength value) throws IllegalArgumentException {
        // Validating set through assignValue, which calls "_setMaximumWavelength" by name with the
        // old and new values.
        assignValue("_setMaximumWavelength", EtalonWavelength.class,  getMaximumWavelength(), value, true);
    }

    /**
     * Sets the value of the maximumWavelength.
     * <p>Use {@link #setMaximumWavelength(EtalonWavelength)} with 3rd party API's !!!</p>
     * 
     */
    public void setMaximumWavelengthNoValidation(EtalonWavelength value) {
        // Like the validating setter but with validation turned off by the false flag.
        assignValue("_setMaximumWavelength", EtalonWavelength.class,  getMaximumWavelength(), value, false); 
    }

    /**
     * Sets the value of the maximumWavelength.
     * <p>Use {@link #setMaximumWavelength(EtalonWavelength)} with 3rd party API's !!!</p>
     * 
     */
    public void _setMaximumWavelength(EtalonWavelength value) {
        // Raw store reached by name from assignValue; renaming it breaks both maximum setters.
        super.setMaximumWavelength(value);
    }

}
