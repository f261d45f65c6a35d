/*
 * Stores a right ascension as Long hours, Long minutes and Double seconds in RightAscensionAux.
 * Each component has a getter that returns the inherited value, plus two setters that differ only
 * in the true or false flag they give assignValue, along with the name of the underscore method
 * that writes the superclass field. No range is enforced in this class. For example, 25 hours or
 * 61 minutes reaches assignValue unchanged, and any rejection would have to come from there.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

/**
 * automatically generated code
 */
@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Shared",
        name      = "RightAscensionImpl"
)
public class RightAscensionImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.RightAscensionAux{
    
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.RightAscension#getHours()
     */
    @Override
    public java.lang.Long getHours() {
        return super.getHours();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.RightAscension#setHours(java.lang.Long)
     */
    @Override
    public void setHours(java.lang.Long value) throws java.lang.IllegalArgumentException {
        // Hours and minutes share this Long-typed form; only seconds below switches to Double.
        assignValue("_setHours", java.lang.Long.class, getHours(), value, true);
    }

    public void setHoursNoValidation(java.lang.Long value) {
        assignValue("_setHours", java.lang.Long.class, getHours(), value, false);
    }

    public void _setHours(java.lang.Long value) {
        super.setHours(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.RightAscension#getMinutes()
     */
    @Override
    public java.lang.Long getMinutes() {
        return super.getMinutes();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.RightAscension#setMinutes(java.lang.Long)
     */
    @Override
    public void setMinutes(java.lang.Long value) throws java.lang.IllegalArgumentException {
        assignValue("_setMinutes", java.lang.Long.class, getMinutes(), value, true);
    }

    public void setMinutesNoValidation(java.lang.Long value) {
        assignValue("_setMinutes", java.lang.Long.class, getMinutes(), value, false);
    }

    public void _setMinutes(java.lang.Long value) {
        super.setMinutes(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.RightAscension#getSeconds()
     */
    @Override
    public java.lang.Double getSeconds() {
        return super.getSeconds();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.RightAscension#setSeconds(java.lang.Double)
     */
    @Override
    public void setSeconds(java.lang.Double value) throws java.lang.IllegalArgumentException {
        // Seconds are the one fractional component, so a value such as 12.5 is kept as given, and
        // Double.class is what assignValue is told.
        assignValue("_setSeconds", java.lang.Double.class, getSeconds(), value, true);
    }

    public void setSecondsNoValidation(java.lang.Double value) {
        assignValue("_setSeconds", java.lang.Double.class, getSeconds(), value, false);
    }

    public void _setSeconds(java.lang.Double value) {
        super.setSeconds(value);
    }  
   
}
