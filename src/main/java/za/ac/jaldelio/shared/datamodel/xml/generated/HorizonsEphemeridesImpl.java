/*
 * Maps the shared HorizonsEphemerides element onto three properties: a Tracking value, an
 * OutputInterval child and a String identifier, all kept in HorizonsEphemeridesAux. Reads go
 * straight to the superclass. Writes go through assignValue with the property's underscore-method
 * name and a flag that is true for the plain setter and false for its NoValidation twin.
 * getOutputInterval(true) creates the child element when it is absent, and the nested
 * OutputIntervalImpl gives that child a units string and a Long value under the same write scheme.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;

/**
 * automatically generated code
 */
@XmlType(
        namespace = "http://www.jaldelio.ac.za/PIPT/Shared",
        name      = "HorizonsEphemeridesImpl"
)
public class HorizonsEphemeridesImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.HorizonsEphemeridesAux{
    
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides#getTracking()
     */
    @Override
    public za.ac.jaldelio.shared.datamodel.xml.generated.Tracking getTracking() {
        return super.getTracking();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides#setTracking(za.ac.jaldelio.shared.datamodel.xml.generated.Tracking)
     */
    @Override
    public void setTracking(za.ac.jaldelio.shared.datamodel.xml.generated.Tracking value) throws java.lang.IllegalArgumentException {
        // Tracking is referenced from this package's generated namespace rather than from the xml
        // interface package used for the other properties, and that class is what assignValue is
        // told.
        assignValue("_setTracking", za.ac.jaldelio.shared.datamodel.xml.generated.Tracking.class, getTracking(), value, true);
    }

    public void setTrackingNoValidation(za.ac.jaldelio.shared.datamodel.xml.generated.Tracking value) {
        assignValue("_setTracking", za.ac.jaldelio.shared.datamodel.xml.generated.Tracking.class, getTracking(), value, false);
    }

    public void _setTracking(za.ac.jaldelio.shared.datamodel.xml.generated.Tracking value) {
        super.setTracking(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides#getOutputInterval()
     */
    @Override
    public za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval getOutputInterval() {
        return super.getOutputInterval();
    }

    /**
     * Returns null when ensureExistence is false and nothing is set. Otherwise an empty interval
     * from XmlElement.newInstance is stored through the validating setOffputInterval path before
     * returning. Being synchronized on this object keeps two concurrent calls of this method on
     * one instance from each creating an interval.
     */
    public synchronized za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval getOutputInterval(boolean ensureExistence) {
        if (ensureExistence && getOutputInterval() == null) {
            setOutputInterval(XmlElement.newInstance(za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval.class));
        }

        // Re-reading returns the stored child, which is the same object for every later call until
        // the property is replaced.
        return getOutputInterval();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides#setOutputInterval(za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval)
     */
    @Override
    public void setOutputInterval(za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval value) throws java.lang.IllegalArgumentException {
        // The declared type passed is the HorizonsEphemerides.OutputInterval interface, matching
        // what getOutputInterval(true) creates.
        assignValue("_setOutputInterval", za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval.class, getOutputInterval(), value, true);
    }

    public void setOutputIntervalNoValidation(za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval value) {
        assignValue("_setOutputInterval", za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval.class, getOutputInterval(), value, false);
    }

    public void _setOutputInterval(za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval value) {
        super.setOutputInterval(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides#getIdentifier()
     */
    @Override
    public java.lang.String getIdentifier() {
        return super.getIdentifier();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides#setIdentifier(java.lang.String)
     */
    @Override
    public void setIdentifier(java.lang.String value) throws java.lang.IllegalArgumentException {
        // The identifier is a plain String, so unlike the interval there is no ensureExistence
        // overload to create it.
        assignValue("_setIdentifier", java.lang.String.class, getIdentifier(), value, true);
    }

    public void setIdentifierNoValidation(java.lang.String value) {
        assignValue("_setIdentifier", java.lang.String.class, getIdentifier(), value, false);
    }

    public void _setIdentifier(java.lang.String value) {
        super.setIdentifier(value);
    }  
   
 
    /**
     * This type is implemented by {@link HorizonsEphemeridesImpl}.OutputIntervalImpl 
     */
    @XmlType(
            namespace = "http://www.jaldelio.ac.za/PIPT/Shared",
            name      = "FakeType-4"
    )
    public static class OutputIntervalImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.HorizonsEphemeridesAux.OutputIntervalAux {
        
        /* (non-Javadoc)
         * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval#getUnits()
         */
        @Override
        @Constraints(
                {
                        // A constraint named "fixed" with value "minutes" is declared on the units
                        // getter; the setters here still pass any string to assignValue unchanged.
                        @Constraint(
                              name  = "fixed",
                              value = "minutes"
                        )     
                }
          ) 
        public java.lang.String getUnits() {
            return super.getUnits();
        }
    
        /* (non-Javadoc)
         * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval#setUnits(java.lang.String)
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
         * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval#getValue()
         */
        @Override
        public java.lang.Long getValue() {
            // The interval value is a Long, whereas the structurally similar Dithering offset
            // value is a Double.
            return super.getValue();
        }
    
        /* (non-Javadoc)
         * @see za.ac.jaldelio.shared.datamodel.xml.HorizonsEphemerides.OutputInterval#setValue(java.lang.Long)
         */
        @Override
        public void setValue(java.lang.Long value) throws java.lang.IllegalArgumentException {
            // Long.class and the current value go to assignValue together with true;
            // setValueNoValidation passes false instead.
            assignValue("_setValue", java.lang.Long.class, getValue(), value, true);
        }
    
        public void setValueNoValidation(java.lang.Long value) {
            assignValue("_setValue", java.lang.Long.class, getValue(), value, false);
        }
    
        public void _setValue(java.lang.Long value) {
            super.setValue(value);
        }  
       
    }    
}
