/*
 * Holds an exposure time as a units string and a Double value on top of ExposureTimeAux. Both
 * setters of each property pass the current and new values to assignValue, with true or false as
 * the last argument, and the string they pass names the underscore method that stores the value in
 * the superclass.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;

/**
 * automatically generated code
 */
@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Shared",
        name      = "ExposureTimeImpl"
)
public class ExposureTimeImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.ExposureTimeAux{
    
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ExposureTime#getUnits()
     */
    @Override
    @Constraints(
            {
                    // A constraint named "fixed" with value "seconds" is attached to the units
                    // getter only; this class performs no check against it, and setUnits hands any
                    // string on to assignValue.
                    @Constraint(
                          name  = "fixed",
                          value = "seconds"
                    )     
            }
      ) 
    public java.lang.String getUnits() {
        return super.getUnits();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ExposureTime#setUnits(java.lang.String)
     */
    @Override
    public void setUnits(java.lang.String value) throws java.lang.IllegalArgumentException {
        assignValue("_setUnits", java.lang.String.class, getUnits(), value, true);
    }

    public void setUnitsNoValidation(java.lang.String value) {
        assignValue("_setUnits", java.lang.String.class, getUnits(), value, false);
    }

    public void _setUnits(java.lang.String value) {
        super.setUnits(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ExposureTime#getValue()
     */
    @Override
    public java.lang.Double getValue() {
        return super.getValue();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.ExposureTime#setValue(java.lang.Double)
     */
    @Override
    public void setValue(java.lang.Double value) throws java.lang.IllegalArgumentException {
        // The value is a Double here, and the NoValidation variant below differs only by passing
        // false.
        assignValue("_setValue", java.lang.Double.class, getValue(), value, true);
    }

    public void setValueNoValidation(java.lang.Double value) {
        assignValue("_setValue", java.lang.Double.class, getValue(), value, false);
    }

    public void _setValue(java.lang.Double value) {
        super.setValue(value);
    }  
   
}
