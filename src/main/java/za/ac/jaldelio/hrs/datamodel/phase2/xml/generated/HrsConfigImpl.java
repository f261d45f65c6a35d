package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.FibreSeparation;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.NodAndShuffle;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.HrsConfigAux;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;

/**
 *  Configuration options specific to the fibre-fed, high resolution spectrograph.
 *     
 */
@javax.xml.bind.annotation.XmlType(name = "HrsConfigImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class HrsConfigImpl
    extends HrsConfigAux
{


    /**
     * Gets the value of the exposureType property.
     *
     * @return
     *     possible object is
     *     {@link ExposureType }
     *     
     */
    @Override
    public ExposureType getExposureType() {
        return super.getExposureType();
    }

    /**
     * Sets the value of the exposureType property.
     *
     * @param value
     *     allowed object is
     *     {@link ExposureType }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setExposureType(ExposureType value)
        throws IllegalArgumentException
    {
        // The enum type is passed so assignValue can handle the value; a null exposure type passes
        // through as given.
        assignValue("_setExposureType", ExposureType.class, getExposureType(), value, true);
    }

    /**
     * Sets the value of the exposureType property without validating it.
     */
    public void setExposureTypeNoValidation(ExposureType value)
    {
        // Bypasses validation of the exposure type.
        assignValue("_setExposureType", ExposureType.class, getExposureType(), value, false);
    }

    /**
     * Sets the value directly via super.setExposureType(value); invoked by name from assignValue.
     */
    public void _setExposureType(ExposureType value)
    {
        // Public and name-matched because assignValue calls it by name.
        super.setExposureType(value);
    }

    /**
     * Gets the value of the nodAndShuffle property.
     *
     * @return
     *     possible object is
     *     {@link NodAndShuffle }
     *     
     */
    @za.ac.jaldelio.datamodel.Constraints(
        @za.ac.jaldelio.datamodel.Constraint(name = "minOccurs", value = "0")
    )
    @Override
    public NodAndShuffle getNodAndShuffle() {
        // minOccurs 0 means a configuration without nod-and-shuffle is valid, so callers must
        // allow null here.
        return super.getNodAndShuffle();
    }

    /**
     * Returns the nodAndShuffle, first creating a new one if ensureExistence is set and none exists.
     */
    public synchronized NodAndShuffle getNodAndShuffle(boolean ensureExistence) {
        // Because nod-and-shuffle is optional, pass true only when the element should actually
        // exist; a created empty element remains part of the configuration.
        if (ensureExistence && (getNodAndShuffle() == null)) {
            setNodAndShuffle(XmlElement.newInstance(NodAndShuffle.class));
        }
        return getNodAndShuffle();
    }

    /**
     * Sets the value of the nodAndShuffle property.
     *
     * @param value
     *     allowed object is
     *     {@link NodAndShuffle }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setNodAndShuffle(NodAndShuffle value)
        throws IllegalArgumentException
    {
        // The old value is read before the assignment so assignValue sees both values.
        assignValue("_setNodAndShuffle", NodAndShuffle.class, getNodAndShuffle(), value, true);
    }

    /**
     * Sets the value of the nodAndShuffle property without validating it.
     */
    public void setNodAndShuffleNoValidation(NodAndShuffle value)
    {
        // Same as setNodAndShuffle without validation.
        assignValue("_setNodAndShuffle", NodAndShuffle.class, getNodAndShuffle(), value, false);
    }

    /**
     * Sets the value directly via super.setNodAndShuffle(value); invoked by name from assignValue.
     */
    public void _setNodAndShuffle(NodAndShuffle value)
    {
        // Must keep this exact name, as assignValue resolves it from a string.
        super.setNodAndShuffle(value);
    }

    /**
     * Gets the value of the iodineCellPosition property.
     *
     * @return
     *     possible object is
     *     {@link IodineCellPosition }
     *     
     */
    @Override
    public IodineCellPosition getIodineCellPosition() {
        return super.getIodineCellPosition();
    }

    /**
     * Sets the value of the iodineCellPosition property.
     *
     * @param value
     *     allowed object is
     *     {@link IodineCellPosition }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setIodineCellPosition(IodineCellPosition value)
        throws IllegalArgumentException
    {
        // The literal names the setter called reflectively; renaming either side breaks this only
        // at run time.
        assignValue("_setIodineCellPosition", IodineCellPosition.class, getIodineCellPosition(), value, true);
    }

    /**
     * Sets the value of the iodineCellPosition property without validating it.
     */
    public void setIodineCellPositionNoValidation(IodineCellPosition value)
    {
        // Stores the iodine cell position without validation.
        assignValue("_setIodineCellPosition", IodineCellPosition.class, getIodineCellPosition(), value, false);
    }

    /**
     * Sets the value directly via super.setIodineCellPosition(value); invoked by name from assignValue.
     */
    public void _setIodineCellPosition(IodineCellPosition value)
    {
        // Raw store into the superclass, reached only by name from assignValue.
        super.setIodineCellPosition(value);
    }

    /**
     * Gets the value of the targetLocation property.
     *
     * @return
     *     possible object is
     *     {@link TargetLocation }
     *     
     */
    @Override
    public TargetLocation getTargetLocation() {
        return super.getTargetLocation();
    }

    /**
     * Sets the value of the targetLocation property.
     *
     * @param value
     *     allowed object is
     *     {@link TargetLocation }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setTargetLocation(TargetLocation value)
        throws IllegalArgumentException
    {
        // Validating path for the target location; the previous value is read first.
        assignValue("_setTargetLocation", TargetLocation.class, getTargetLocation(), value, true);
    }

    /**
     * Sets the value of the targetLocation property without validating it.
     */
    public void setTargetLocationNoValidation(TargetLocation value)
    {
        // Stores the target location without validation.
        assignValue("_setTargetLocation", TargetLocation.class, getTargetLocation(), value, false);
    }

    /**
     * Sets the value directly via super.setTargetLocation(value); invoked by name from assignValue.
     */
    public void _setTargetLocation(TargetLocation value)
    {
        // Public so assignValue can find and call it by name.
        super.setTargetLocation(value);
    }

    /**
     * Gets the value of the fibreSeparation property.
     *
     * @return
     *     possible object is
     *     {@link FibreSeparation }
     *     
     */
    @Override
    public FibreSeparation getFibreSeparation() {
        return super.getFibreSeparation();
    }

    /**
     * Returns the fibreSeparation, first creating a new one if ensureExistence is set and none exists.
     */
    public synchronized FibreSeparation getFibreSeparation(boolean ensureExistence) {
        // A fibre separation created here is an empty instance, so its units and value stay unset
        // until assigned.
        if (ensureExistence && (getFibreSeparation() == null)) {
            setFibreSeparation(XmlElement.newInstance(FibreSeparation.class));
        }
        return getFibreSeparation();
    }

    /**
     * Sets the value of the fibreSeparation property.
     *
     * @param value
     *     allowed object is
     *     {@link FibreSeparation }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setFibreSeparation(FibreSeparation value)
        throws IllegalArgumentException
    {
        // Validated assignment of the fibre separation element.
        assignValue("_setFibreSeparation", FibreSeparation.class, getFibreSeparation(), value, true);
    }

    /**
     * Sets the value of the fibreSeparation property without validating it.
     */
    public void setFibreSeparationNoValidation(FibreSeparation value)
    {
        // Unvalidated assignment; null is accepted as given.
        assignValue("_setFibreSeparation", FibreSeparation.class, getFibreSeparation(), value, false);
    }

    /**
     * Sets the value directly via super.setFibreSeparation(value); invoked by name from assignValue.
     */
    public void _setFibreSeparation(FibreSeparation value)
    {
        // Looked up by name from assignValue.
        super.setFibreSeparation(value);
    }

    /**
     * Gets the value of the useThArWithIodineCell property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    @Override
    public Boolean isUseThArWithIodineCell() {
        // Returns a boxed Boolean that can be null, so an unboxing caller must check first.
        return super.isUseThArWithIodineCell();
    }

    /**
     * Sets the value of the useThArWithIodineCell property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setUseThArWithIodineCell(Boolean value)
        throws IllegalArgumentException
    {
        // The getter here is isUseThArWithIodineCell, not a get-method, but the setter name still
        // follows the _set pattern.
        assignValue("_setUseThArWithIodineCell", Boolean.class, isUseThArWithIodineCell(), value, true);
    }

    /**
     * Sets the value of the useThArWithIodineCell property without validating it.
     */
    public void setUseThArWithIodineCellNoValidation(Boolean value)
    {
        // Stores the flag without validation, including null.
        assignValue("_setUseThArWithIodineCell", Boolean.class, isUseThArWithIodineCell(), value, false);
    }

    /**
     * Sets the value directly via super.setUseThArWithIodineCell(value); invoked by name from assignValue.
     */
    public void _setUseThArWithIodineCell(Boolean value)
    {
        // Raw store reached by name from assignValue.
        super.setUseThArWithIodineCell(value);
    }

    /**
     * Gets the value of the mode property.
     *
     * @return
     *     possible object is
     *     {@link Mode }
     *     
     */
    @Override
    public Mode getMode() {
        return super.getMode();
    }

    /**
     * Sets the value of the mode property.
     *
     * @param value
     *     allowed object is
     *     {@link Mode }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setMode(Mode value)
        throws IllegalArgumentException
    {
        // Validated assignment of the mode; the old mode is read first.
        assignValue("_setMode", Mode.class, getMode(), value, true);
    }

    /**
     * Sets the value of the mode property without validating it.
     */
    public void setModeNoValidation(Mode value)
    {
        // Stores the mode without validation.
        assignValue("_setMode", Mode.class, getMode(), value, false);
    }

    /**
     * Sets the value directly via super.setMode(value); invoked by name from assignValue.
     */
    public void _setMode(Mode value)
    {
        // Public so assignValue can call it by name.
        super.setMode(value);
    }

}
