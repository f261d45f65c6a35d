package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.HrsDetectorAux;

/**
 *  HRS detector properties
 *     
 */
@javax.xml.bind.annotation.XmlType(name = "HrsDetectorImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class HrsDetectorImpl
    extends HrsDetectorAux
{


    /**
     * Gets the value of the iterations property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getIterations() {
        // Long wrapper that may be null when no iteration count has been set.
        return super.getIterations();
    }

    /**
     * Sets the value of the iterations property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setIterations(Long value)
        throws IllegalArgumentException
    {
        // Each detector setter passes its own method name as a string; a typo in any literal fails
        // only when that setter runs.
        assignValue("_setIterations", Long.class, getIterations(), value, true);
    }

    /**
     * Sets the value of the iterations property without validating it.
     */
    public void setIterationsNoValidation(Long value)
    {
        // Skips validation, so a count that setIterations would reject can be stored.
        assignValue("_setIterations", Long.class, getIterations(), value, false);
    }

    /**
     * Sets the value directly via super.setIterations(value); invoked by name from assignValue.
     */
    public void _setIterations(Long value)
    {
        // Raw store reached by name from assignValue.
        super.setIterations(value);
    }

    /**
     * Gets the value of the readoutSpeed property.
     *
     * @return
     *     possible object is
     *     {@link ReadoutSpeed }
     *     
     */
    @Override
    public ReadoutSpeed getReadoutSpeed() {
        return super.getReadoutSpeed();
    }

    /**
     * Sets the value of the readoutSpeed property.
     *
     * @param value
     *     allowed object is
     *     {@link ReadoutSpeed }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setReadoutSpeed(ReadoutSpeed value)
        throws IllegalArgumentException
    {
        // Validated assignment of the readout speed.
        assignValue("_setReadoutSpeed", ReadoutSpeed.class, getReadoutSpeed(), value, true);
    }

    /**
     * Sets the value of the readoutSpeed property without validating it.
     */
    public void setReadoutSpeedNoValidation(ReadoutSpeed value)
    {
        // Stores the readout speed without validation.
        assignValue("_setReadoutSpeed", ReadoutSpeed.class, getReadoutSpeed(), value, false);
    }

    /**
     * Sets the value directly via super.setReadoutSpeed(value); invoked by name from assignValue.
     */
    public void _setReadoutSpeed(ReadoutSpeed value)
    {
        // Name-matched target of assignValue.
        super.setReadoutSpeed(value);
    }

    /**
     * Gets the value of the numberOfAmplifiers property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getNumberOfAmplifiers() {
        return super.getNumberOfAmplifiers();
    }

    /**
     * Sets the value of the numberOfAmplifiers property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setNumberOfAmplifiers(Long value)
        throws IllegalArgumentException
    {
        // Validated assignment of the amplifier count; the old value is passed along.
        assignValue("_setNumberOfAmplifiers", Long.class, getNumberOfAmplifiers(), value, true);
    }

    /**
     * Sets the value of the numberOfAmplifiers property without validating it.
     */
    public void setNumberOfAmplifiersNoValidation(Long value)
    {
        // Stores the amplifier count without validation.
        assignValue("_setNumberOfAmplifiers", Long.class, getNumberOfAmplifiers(), value, false);
    }

    /**
     * Sets the value directly via super.setNumberOfAmplifiers(value); invoked by name from assignValue.
     */
    public void _setNumberOfAmplifiers(Long value)
    {
        // Raw store, called by name from assignValue.
        super.setNumberOfAmplifiers(value);
    }

    /**
     * Gets the value of the preBinRows property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getPreBinRows() {
        return super.getPreBinRows();
    }

    /**
     * Sets the value of the preBinRows property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setPreBinRows(Long value)
        throws IllegalArgumentException
    {
        // Validated assignment of the pre-binning row count.
        assignValue("_setPreBinRows", Long.class, getPreBinRows(), value, true);
    }

    /**
     * Sets the value of the preBinRows property without validating it.
     */
    public void setPreBinRowsNoValidation(Long value)
    {
        // Stores the row count without validation.
        assignValue("_setPreBinRows", Long.class, getPreBinRows(), value, false);
    }

    /**
     * Sets the value directly via super.setPreBinRows(value); invoked by name from assignValue.
     */
    public void _setPreBinRows(Long value)
    {
        // Name-matched target of assignValue.
        super.setPreBinRows(value);
    }

    /**
     * Gets the value of the preBinCols property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getPreBinCols() {
        return super.getPreBinCols();
    }

    /**
     * Sets the value of the preBinCols property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setPreBinCols(Long value)
        throws IllegalArgumentException
    {
        // Validated assignment of the pre-binning column count.
        assignValue("_setPreBinCols", Long.class, getPreBinCols(), value, true);
    }

    /**
     * Sets the value of the preBinCols property without validating it.
     */
    public void setPreBinColsNoValidation(Long value)
    {
        // Stores the column count without validation.
        assignValue("_setPreBinCols", Long.class, getPreBinCols(), value, false);
    }

    /**
     * Sets the value directly via super.setPreBinCols(value); invoked by name from assignValue.
     */
    public void _setPreBinCols(Long value)
    {
        // Raw store, called by name from assignValue.
        super.setPreBinCols(value);
    }

    /**
     * Gets the value of the preShuffle property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getPreShuffle() {
        return super.getPreShuffle();
    }

    /**
     * Sets the value of the preShuffle property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setPreShuffle(Long value)
        throws IllegalArgumentException
    {
        // Validated assignment of the pre-shuffle value.
        assignValue("_setPreShuffle", Long.class, getPreShuffle(), value, true);
    }

    /**
     * Sets the value of the preShuffle property without validating it.
     */
    public void setPreShuffleNoValidation(Long value)
    {
        // Stores the pre-shuffle value without validation.
        assignValue("_setPreShuffle", Long.class, getPreShuffle(), value, false);
    }

    /**
     * Sets the value directly via super.setPreShuffle(value); invoked by name from assignValue.
     */
    public void _setPreShuffle(Long value)
    {
        // Name-matched target of assignValue.
        super.setPreShuffle(value);
    }

    /**
     * Gets the value of the postShuffle property.
     *
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    @Override
    public Long getPostShuffle() {
        return super.getPostShuffle();
    }

    /**
     * Sets the value of the postShuffle property.
     *
     * @param value
     *     allowed object is
     *     {@link Long }
     *
     * @throws IllegalArgumentException if the argument does not conform to the set of valid values.
     *
     */
    @Override
    public void setPostShuffle(Long value)
        throws IllegalArgumentException
    {
        // Validated assignment of the post-shuffle value.
        assignValue("_setPostShuffle", Long.class, getPostShuffle(), value, true);
    }

    /**
     * Sets the value of the postShuffle property without validating it.
     */
    public void setPostShuffleNoValidation(Long value)
    {
        // Stores the post-shuffle value without validation.
        assignValue("_setPostShuffle", Long.class, getPostShuffle(), value, false);
    }

    /**
     * Sets the value directly via super.setPostShuffle(value); invoked by name from assignValue.
     */
    public void _setPostShuffle(Long value)
    {
        // Raw store, called by name from assignValue.
        super.setPostShuffle(value);
    }

}
