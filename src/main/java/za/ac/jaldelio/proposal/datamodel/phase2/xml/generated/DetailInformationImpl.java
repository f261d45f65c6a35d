/*
 * Holds five Boolean flags, all built the same way: a getter that passes the DetailInformationAux
 * value through, plus three ways to change it. The plain setter and the NoValidation setter both
 * call assignValue with the name of the flag's underscore method, the Boolean type, the current
 * value read through the getter, and the new value. The two differ only in the final argument,
 * true or false. The underscore method is the only one that writes straight to the inherited field
 * through super.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.DetailInformationAux;

/**
 * 
 * <p>Java class for DetailInformationImpl complex type.
 * 
 */
@XmlType(namespace="http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "DetailInformationImpl")
public class DetailInformationImpl extends DetailInformationAux {

    @Override
    @Constraints({
        // The "default" of "false" is recorded only as annotation metadata. The getter itself does
        // not put false in place of an unset value; it returns what super holds, unchanged.
        @Constraint(name = "default", value = "false")
    })
    public Boolean isShowObservation() {
        return super.isShowObservation();
    }

    @Override
    public void setShowObservation(Boolean value) throws IllegalArgumentException {
        // The getter is called before the change, so assignValue receives both the old and the new
        // value. The trailing true is the only difference from setShowObservationNoValidation.
        assignValue("_setShowObservation", Boolean.class, isShowObservation(), value, true);
    }

    public void setShowObservationNoValidation(Boolean value) {
        assignValue("_setShowObservation", Boolean.class, isShowObservation(), value, false);
    }

    /**
     * The setters refer to this method only through the string "_setShowObservation". If it is
     * renamed, that string must be changed to match.
     */
    public void _setShowObservation(Boolean value) {
        super.setShowObservation(value);
    }

    @Override
    @Constraints({
        @Constraint(name = "default", value = "false")
    })
    public Boolean isShowTelescopeConfig() {
        return super.isShowTelescopeConfig();
    }

    @Override
    public void setShowTelescopeConfig(Boolean value) throws IllegalArgumentException {
        // The same pattern as the showObservation setter, with the old value read through
        // isShowTelescopeConfig().
        assignValue("_setShowTelescopeConfig", Boolean.class, isShowTelescopeConfig(), value, true);
    }

    public void setShowTelescopeConfigNoValidation(Boolean value) {
        // Identical to setShowTelescopeConfig except that the last argument to assignValue is
        // false.
        assignValue("_setShowTelescopeConfig", Boolean.class, isShowTelescopeConfig(), value, false);
    }

    public void _setShowTelescopeConfig(Boolean value) {
        super.setShowTelescopeConfig(value);
    }

    @Override
    @Constraints({
        @Constraint(name = "default", value = "false")
    })
    public Boolean isShowPayloadConfig() {
        return super.isShowPayloadConfig();
    }

    @Override
    public void setShowPayloadConfig(Boolean value) throws IllegalArgumentException {
        // The name string, the Boolean class and the getter used for the old value must all refer
        // to showPayloadConfig. A mismatch would pass the wrong current value along.
        assignValue("_setShowPayloadConfig", Boolean.class, isShowPayloadConfig(), value, true);
    }

    public void setShowPayloadConfigNoValidation(Boolean value) {
        assignValue("_setShowPayloadConfig", Boolean.class, isShowPayloadConfig(), value, false);
    }

    public void _setShowPayloadConfig(Boolean value) {
        super.setShowPayloadConfig(value);
    }

    /**
     * Gets the value of the showSubBlock property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    @Override
    @Constraints({
        @Constraint(name = "default", value = "false")
    })
    public Boolean isShowSubBlock() {
        return super.isShowSubBlock();
    }

    /**
     * Sets the value of the showSubBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    @Override
    public void setShowSubBlock(Boolean value) throws IllegalArgumentException {
        // assignValue gets the showSubBlock value as it stood before this call, together with the
        // true flag.
        assignValue("_setShowSubBlock", Boolean.class, isShowSubBlock(), value, true);
    }

    public void setShowSubBlockNoValidation(Boolean value) {
        assignValue("_setShowSubBlock", Boolean.class, isShowSubBlock(), value, false);
    }

    /**
     * Writes directly through the inherited setter and does not go through assignValue.
     */
    public void _setShowSubBlock(Boolean value) {
        super.setShowSubBlock(value);
    }

    /**
     * Gets the value of the showSubSubBlock property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    @Override
    @Constraints({
        @Constraint(name = "default", value = "false")
    })
    public Boolean isShowSubSubBlock() {
        return super.isShowSubSubBlock();
    }

    /**
     * Sets the value of the showSubSubBlock property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    @Override
    public void setShowSubSubBlock(Boolean value) throws IllegalArgumentException {
        // The deepest of the five flags follows the same steps: it reads the old value, then hands
        // the method name, type, old value, new value and true to assignValue.
        assignValue("_setShowSubSubBlock", Boolean.class, isShowSubSubBlock(), value, true);
    }

    public void setShowSubSubBlockNoValidation(Boolean value) {
        assignValue("_setShowSubSubBlock", Boolean.class, isShowSubSubBlock(), value, false);
    }

    /**
     * The string "_setShowSubSubBlock" in both setters above must keep matching this method's
     * name.
     */
    public void _setShowSubSubBlock(Boolean value) {
        super.setShowSubSubBlock(value);
    }

}
