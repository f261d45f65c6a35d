/*
 * Maps the shared Dithering element onto an object whose horizontal tile count, vertical tile
 * count and step count (all Long) and an Offset child live in the inherited DitheringAux state.
 * Every property uses one scheme: the getter returns the inherited value, and the public setter
 * and its NoValidation twin both pass the property name, declared type, current value and new
 * value to assignValue, differing only in the final flag. The string they pass names the matching
 * underscore method, which is the only member here that writes the superclass field. OffsetImpl
 * repeats the scheme for a units string and a Double value, and getOffset(true) creates that child
 * on demand.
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
        name      = "DitheringImpl"
)
public class DitheringImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.DitheringAux{
    
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.Dithering#getHorizontalTileCount()
     */
    @Override
    public java.lang.Long getHorizontalTileCount() {
        return super.getHorizontalTileCount();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.Dithering#setHorizontalTileCount(java.lang.Long)
     */
    @Override
    public void setHorizontalTileCount(java.lang.Long value) throws java.lang.IllegalArgumentException {
        // The current value is read first so that assignValue receives both the old and the new
        // value; the true flag is the only thing separating this path from
        // setHorizontalTileCountNoValidation.
        assignValue("_setHorizontalTileCount", java.lang.Long.class, getHorizontalTileCount(), value, true);
    }

    /**
     * Callers choose between the checked and unchecked paths by picking the method, not by passing
     * a parameter; this one sends false as the last argument.
     */
    public void setHorizontalTileCountNoValidation(java.lang.Long value) {
        assignValue("_setHorizontalTileCount", java.lang.Long.class, getHorizontalTileCount(), value, false);
    }

    /**
     * This method is referenced only through the text "_setHorizontalTileCount" in the two setters
     * above, so renaming it without editing those strings would go unnoticed at compile time.
     */
    public void _setHorizontalTileCount(java.lang.Long value) {
        super.setHorizontalTileCount(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.Dithering#getVerticalTileCount()
     */
    @Override
    public java.lang.Long getVerticalTileCount() {
        return super.getVerticalTileCount();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.Dithering#setVerticalTileCount(java.lang.Long)
     */
    @Override
    public void setVerticalTileCount(java.lang.Long value) throws java.lang.IllegalArgumentException {
        // Same two-value handoff as the horizontal count, and the string must keep matching
        // _setVerticalTileCount below.
        assignValue("_setVerticalTileCount", java.lang.Long.class, getVerticalTileCount(), value, true);
    }

    public void setVerticalTileCountNoValidation(java.lang.Long value) {
        assignValue("_setVerticalTileCount", java.lang.Long.class, getVerticalTileCount(), value, false);
    }

    public void _setVerticalTileCount(java.lang.Long value) {
        super.setVerticalTileCount(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.Dithering#getStepCount()
     */
    @Override
    public java.lang.Long getStepCount() {
        return super.getStepCount();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.Dithering#setStepCount(java.lang.Long)
     */
    @Override
    public void setStepCount(java.lang.Long value) throws java.lang.IllegalArgumentException {
        // Same scheme for the step count, with Long.class as the declared type passed to
        // assignValue.
        assignValue("_setStepCount", java.lang.Long.class, getStepCount(), value, true);
    }

    public void setStepCountNoValidation(java.lang.Long value) {
        assignValue("_setStepCount", java.lang.Long.class, getStepCount(), value, false);
    }

    public void _setStepCount(java.lang.Long value) {
        super.setStepCount(value);
    }  
   
    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.Dithering#getOffset()
     */
    @Override
    public za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset getOffset() {
        return super.getOffset();
    }

    /**
     * With ensureExistence false this behaves like getOffset() and may return null. With true and
     * no child present, a fresh Dithering.Offset from XmlElement.newInstance is stored through the
     * validating setOffset. The method is synchronized on this object, so two threads calling
     * getOffset(true) on one instance do not each create a child.
     */
    public synchronized za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset getOffset(boolean ensureExistence) {
        if (ensureExistence && getOffset() == null) {
            setOffset(XmlElement.newInstance(za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset.class));
        }

        // Re-reading instead of returning the local instance means the caller gets whatever
        // setOffset actually stored.
        return getOffset();
    }

    /* (non-Javadoc)
     * @see za.ac.jaldelio.shared.datamodel.xml.Dithering#setOffset(za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset)
     */
    @Override
    public void setOffset(za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset value) throws java.lang.IllegalArgumentException {
        // The declared type handed to assignValue is the Dithering.Offset interface, not
        // OffsetImpl.
        assignValue("_setOffset", za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset.class, getOffset(), value, true);
    }

    public void setOffsetNoValidation(za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset value) {
        assignValue("_setOffset", za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset.class, getOffset(), value, false);
    }

    public void _setOffset(za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset value) {
        super.setOffset(value);
    }  
   
 
    /**
     * This type is implemented by {@link DitheringImpl}.OffsetImpl 
     */
    @XmlType(
            namespace = "http://www.jaldelio.ac.za/PIPT/Shared",
            name      = "FakeType-3"
    )
    public static class OffsetImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.DitheringAux.OffsetAux {
        
        /* (non-Javadoc)
         * @see za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset#getUnits()
         */
        @Override
        @Constraints(
                {
                        // The constraint named "fixed" with value "arcseconds" sits on the getter
                        // rather than the setter; nothing in this class reads it, so it only has
                        // effect where the annotation is inspected.
                        @Constraint(
                              name  = "fixed",
                              value = "arcseconds"
                        )     
                }
          ) 
        public java.lang.String getUnits() {
            return super.getUnits();
        }
    
        /* (non-Javadoc)
         * @see za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset#setUnits(java.lang.String)
         */
        @Override
        public void setUnits(java.lang.String value) throws java.lang.IllegalArgumentException {
            // Units follow the same scheme as the outer properties; the string must stay in step
            // with _setUnits in this nested class.
            assignValue("_setUnits", java.lang.String.class, getUnits(), value, true);
        }
    
        public void setUnitsNoValidation(java.lang.String value) {
            assignValue("_setUnits", java.lang.String.class, getUnits(), value, false);
        }
    
        public void _setUnits(java.lang.String value) {
            super.setUnits(value);
        }  
       
        /* (non-Javadoc)
         * @see za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset#getValue()
         */
        @Override
        public java.lang.Double getValue() {
            return super.getValue();
        }
    
        /* (non-Javadoc)
         * @see za.ac.jaldelio.shared.datamodel.xml.Dithering.Offset#setValue(java.lang.Double)
         */
        @Override
        public void setValue(java.lang.Double value) throws java.lang.IllegalArgumentException {
            // The offset amount is a Double, unlike the Long counts of the outer class, and
            // Double.class is what assignValue is told.
            assignValue("_setValue", java.lang.Double.class, getValue(), value, true);
        }
    
        public void setValueNoValidation(java.lang.Double value) {
            assignValue("_setValue", java.lang.Double.class, getValue(), value, false);
        }
    
        public void _setValue(java.lang.Double value) {
            super.setValue(value);
        }  
       
    }    
}
