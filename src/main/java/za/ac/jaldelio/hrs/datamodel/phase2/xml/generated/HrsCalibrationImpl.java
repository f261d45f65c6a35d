package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.HrsCalibrationAux;

/**
 *  Calibration observation block for the HRS.
 *     
 */
@javax.xml.bind.annotation.XmlType(name = "HrsCalibrationImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class HrsCalibrationImpl
    extends HrsCalibrationAux
    implements Referenceable
{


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
        // The literal "_setId" must match the method below; a mismatch shows only when this setter
        // runs.
        assignValue("_setId", String.class, getId(), value, true);
    }

    /**
     * Sets the value of the id property without validating it.
     */
    public void setIdNoValidation(String value)
    {
        // Bypasses validation, so an id rejected by setId can still be stored this way.
        assignValue("_setId", String.class, getId(), value, false);
    }

    /**
     * Sets the value directly via super.setId(value); invoked by name from assignValue.
     */
    public void _setId(String value)
    {
        // Writes straight to the superclass field with no checks; only assignValue should route
        // here.
        super.setId(value);
    }

}
