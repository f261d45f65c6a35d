package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.HrsCalibration;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.HrsCalibrationSetupAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 *  All calibrations required for a hrs observation.
 *     
 */
@javax.xml.bind.annotation.XmlType(name = "HrsCalibrationSetupImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class HrsCalibrationSetupImpl
    extends HrsCalibrationSetupAux
    implements Referenceable
{


    /**
     * Gets the value of the hrsCalibration property.
     *
     * @return
     *     possible object is
     *     {@link HrsCalibration }
     *     
     */
    @Override
    public HrsCalibration getHrsCalibration() {
        return super.getHrsCalibration();
    }

    /**
     * Returns the hrsCalibration, first creating a new one if ensureExistence is set and none exists.
     */
    public synchronized HrsCalibration getHrsCalibration(boolean ensureExistence) {
        // Without ensureExistence a missing calibration stays null; with it, a fresh instance is
        // created once and then reused on later calls.
        if (ensureExistence && (getHrsCalibration() == null)) {
            // Goes through the validating setter, so the new instance is checked like any other
            // assigned value.
            setHrsCalibration(XmlElement.newInstance(HrsCalibration.class));
        }
        return getHrsCalibration();
    }

    /**
     * Sets the value of the hrsCalibration property.
     *
     * @param value
     *     allowed object is
     *     {@link HrsCalibration }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setHrsCalibration(HrsCalibration value)
        throws IllegalArgumentException
    {
        // The current value is read first and handed to assignValue along with the new one.
        assignValue("_setHrsCalibration", HrsCalibration.class, getHrsCalibration(), value, true);
    }

    /**
     * Sets the value of the hrsCalibration property without validating it.
     */
    public void setHrsCalibrationNoValidation(HrsCalibration value)
    {
        // Same as setHrsCalibration with validation turned off; null is passed through.
        assignValue("_setHrsCalibration", HrsCalibration.class, getHrsCalibration(), value, false);
    }

    /**
     * Sets the value directly via super.setHrsCalibration(value); invoked by name from assignValue.
     */
    public void _setHrsCalibration(HrsCalibration value)
    {
        // Looked up by name from assignValue, so it must stay public and keep this name.
        super.setHrsCalibration(value);
    }

    /**
     * Gets the value of the hrs property.
     *
     */
    @za.ac.jaldelio.datamodel.Constraints(
        @za.ac.jaldelio.datamodel.Constraint(name = "maxOccurs", value = "unbounded")
    )
    @Override
    public za.ac.jaldelio.datamodel.XmlElementList<ElementReference> getHrs() {
        // maxOccurs is unbounded and no minOccurs is given, so the schema requires at least one
        // reference; the cast assumes the superclass list is an XmlElementList.
        return ((za.ac.jaldelio.datamodel.XmlElementList<ElementReference> ) super.getHrs());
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
        // The string must match _setId exactly, or the setter fails at run time.
        assignValue("_setId", String.class, getId(), value, true);
    }

    /**
     * Sets the value of the id property without validating it.
     */
    public void setIdNoValidation(String value)
    {
        // Allows an id that setId would reject.
        assignValue("_setId", String.class, getId(), value, false);
    }

    /**
     * Sets the value directly via super.setId(value); invoked by name from assignValue.
     */
    public void _setId(String value)
    {
        // Writes the id unchecked; only the reflective path should call this.
        super.setId(value);
    }

}
