package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsConfig;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsDetector;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsProcedure;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.HrsAux;

/**
 *  Hrs instrument block, with a blue and a red detector.
 *     
 */
@javax.xml.bind.annotation.XmlType(name = "HrsImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class HrsImpl
    extends HrsAux
    implements Referenceable
{


    /**
     * Gets the value of the hrsConfig property.
     *
     * @return
     *     possible object is
     *     {@link HrsConfig }
     *     
     */
    @Override
    public HrsConfig getHrsConfig() {
        return super.getHrsConfig();
    }

    /**
     * Returns the hrsConfig, first creating a new one if ensureExistence is set and none exists.
     */
    public synchronized HrsConfig getHrsConfig(boolean ensureExistence) {
        // Creates the configuration only when asked and only if absent, so repeat calls return the
        // same instance.
        if (ensureExistence && (getHrsConfig() == null)) {
            setHrsConfig(XmlElement.newInstance(HrsConfig.class));
        }
        return getHrsConfig();
    }

    /**
     * Sets the value of the hrsConfig property.
     *
     * @param value
     *     allowed object is
     *     {@link HrsConfig }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setHrsConfig(HrsConfig value)
        throws IllegalArgumentException
    {
        // Validated assignment; the current config is read first for assignValue.
        assignValue("_setHrsConfig", HrsConfig.class, getHrsConfig(), value, true);
    }

    /**
     * Sets the value of the hrsConfig property without validating it.
     */
    public void setHrsConfigNoValidation(HrsConfig value)
    {
        // Stores the config without validation.
        assignValue("_setHrsConfig", HrsConfig.class, getHrsConfig(), value, false);
    }

    /**
     * Sets the value directly via super.setHrsConfig(value); invoked by name from assignValue.
     */
    public void _setHrsConfig(HrsConfig value)
    {
        // Public and name-matched for the reflective call in assignValue.
        super.setHrsConfig(value);
    }

    /**
     * Gets the value of the hrsProcedure property.
     *
     * @return
     *     possible object is
     *     {@link HrsProcedure }
     *     
     */
    @Override
    public HrsProcedure getHrsProcedure() {
        return super.getHrsProcedure();
    }

    /**
     * Returns the hrsProcedure, first creating a new one if ensureExistence is set and none exists.
     */
    public synchronized HrsProcedure getHrsProcedure(boolean ensureExistence) {
        // Lazily creates the procedure on request, reusing any existing one.
        if (ensureExistence && (getHrsProcedure() == null)) {
            setHrsProcedure(XmlElement.newInstance(HrsProcedure.class));
        }
        return getHrsProcedure();
    }

    /**
     * Sets the value of the hrsProcedure property.
     *
     * @param value
     *     allowed object is
     *     {@link HrsProcedure }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setHrsProcedure(HrsProcedure value)
        throws IllegalArgumentException
    {
        // Validated assignment of the procedure.
        assignValue("_setHrsProcedure", HrsProcedure.class, getHrsProcedure(), value, true);
    }

    /**
     * Sets the value of the hrsProcedure property without validating it.
     */
    public void setHrsProcedureNoValidation(HrsProcedure value)
    {
        // Stores the procedure without validation.
        assignValue("_setHrsProcedure", HrsProcedure.class, getHrsProcedure(), value, false);
    }

    /**
     * Sets the value directly via super.setHrsProcedure(value); invoked by name from assignValue.
     */
    public void _setHrsProcedure(HrsProcedure value)
    {
        // Raw store reached by name from assignValue.
        super.setHrsProcedure(value);
    }

    /**
     * Gets the value of the hrsBlueDetector property.
     *
     * @return
     *     possible object is
     *     {@link HrsDetector }
     *     
     */
    @Override
    public HrsDetector getHrsBlueDetector() {
        return super.getHrsBlueDetector();
    }

    /**
     * Returns the hrsBlueDetector, first creating a new one if ensureExistence is set and none exists.
     */
    public synchronized HrsDetector getHrsBlueDetector(boolean ensureExistence) {
        // Blue and red detectors are separate HrsDetector instances; creating one here leaves the
        // other untouched.
        if (ensureExistence && (getHrsBlueDetector() == null)) {
            setHrsBlueDetector(XmlElement.newInstance(HrsDetector.class));
        }
        return getHrsBlueDetector();
    }

    /**
     * Sets the value of the hrsBlueDetector property.
     *
     * @param value
     *     allowed object is
     *     {@link HrsDetector }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setHrsBlueDetector(HrsDetector value)
        throws IllegalArgumentException
    {
        // Validated assignment of the blue detector.
        assignValue("_setHrsBlueDetector", HrsDetector.class, getHrsBlueDetector(), value, true);
    }

    /**
     * Sets the value of the hrsBlueDetector property without validating it.
     */
    public void setHrsBlueDetectorNoValidation(HrsDetector value)
    {
        // Stores the blue detector without validation.
        assignValue("_setHrsBlueDetector", HrsDetector.class, getHrsBlueDetector(), value, false);
    }

    /**
     * Sets the value directly via super.setHrsBlueDetector(value); invoked by name from assignValue.
     */
    public void _setHrsBlueDetector(HrsDetector value)
    {
        // Name-matched target of assignValue.
        super.setHrsBlueDetector(value);
    }

    /**
     * Gets the value of the hrsRedDetector property.
     *
     * @return
     *     possible object is
     *     {@link HrsDetector }
     *     
     */
    @Override
    public HrsDetector getHrsRedDetector() {
        return super.getHrsRedDetector();
    }

    /**
     * Returns the hrsRedDetector, first creating a new one if ensureExistence is set and none exists.
     */
    public synchronized HrsDetector getHrsRedDetector(boolean ensureExistence) {
        // Creates only the red detector, even when the blue one is also null.
        if (ensureExistence && (getHrsRedDetector() == null)) {
            setHrsRedDetector(XmlElement.newInstance(HrsDetector.class));
        }
        return getHrsRedDetector();
    }

    /**
     * Sets the value of the hrsRedDetector property.
     *
     * @param value
     *     allowed object is
     *     {@link HrsDetector }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setHrsRedDetector(HrsDetector value)
        throws IllegalArgumentException
    {
        // Validated assignment of the red detector.
        assignValue("_setHrsRedDetector", HrsDetector.class, getHrsRedDetector(), value, true);
    }

    /**
     * Sets the value of the hrsRedDetector property without validating it.
     */
    public void setHrsRedDetectorNoValidation(HrsDetector value)
    {
        // Stores the red detector without validation.
        assignValue("_setHrsRedDetector", HrsDetector.class, getHrsRedDetector(), value, false);
    }

    /**
     * Sets the value directly via super.setHrsRedDetector(value); invoked by name from assignValue.
     */
    public void _setHrsRedDetector(HrsDetector value)
    {
        // Raw store, called by name from assignValue.
        super.setHrsRedDetector(value);
    }

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getName() {
        return super.getName();
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setName(String value)
        throws IllegalArgumentException
    {
        // Validated assignment of the name; "_setName" must match the method below.
        assignValue("_setName", String.class, getName(), value, true);
    }

    /**
     * Sets the value of the name property without validating it.
     */
    public void setNameNoValidation(String value)
    {
        // Stores the name without validation.
        assignValue("_setName", String.class, getName(), value, false);
    }

    /**
     * Sets the value directly via super.setName(value); invoked by name from assignValue.
     */
    public void _setName(String value)
    {
        // Name-matched target of assignValue.
        super.setName(value);
    }

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    @Override
    public String getId() {
        return super.getId();
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setId(String value)
        throws IllegalArgumentException
    {
        // Validated assignment of the id.
        assignValue("_setId", String.class, getId(), value, true);
    }

    /**
     * Sets the value of the id property without validating it.
     */
    public void setIdNoValidation(String value)
    {
        // Stores an id that setId might reject.
        assignValue("_setId", String.class, getId(), value, false);
    }

    /**
     * Sets the value directly via super.setId(value); invoked by name from assignValue.
     */
    public void _setId(String value)
    {
        // Raw store reached by name from assignValue.
        super.setId(value);
    }

}
