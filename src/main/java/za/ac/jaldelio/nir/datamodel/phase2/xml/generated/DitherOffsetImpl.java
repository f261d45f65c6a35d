/*
 * Wraps the x and y properties inherited from DitherOffsetAux. Each public setter hands a method
 * name, the type, the current value and the new value to assignValue. The matching _set method
 * writes the field through the superclass.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb.DitherOffsetAux;

/**
 * Dither offset in x/y coordinates.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherOffsetImpl")
public class DitherOffsetImpl extends DitherOffsetAux {

    @Override
    public Double getX() {
        return super.getX();
    }

    @Override
    public void setX(Double value) throws IllegalArgumentException {
        // The final true is the only difference from setXNoValidation, which passes false for the
        // same method name, type and old value.
        assignValue("_setX", Double.class, getX(), value, true);
    }

    public void setXNoValidation(Double value) {
        assignValue("_setX", Double.class, getX(), value, false);
    }

    /**
     * Calls super.setX explicitly to reach the inherited field setter; calling setX here would run
     * the overriding setter and go back into assignValue.
     */
    public void _setX(Double value) {
        super.setX(value);
    }

    @Override
    public Double getY() {
        return super.getY();
    }

    @Override
    public void setY(Double value) throws IllegalArgumentException {
        assignValue("_setY", Double.class, getY(), value, true);
    }

    public void setYNoValidation(Double value) {
        assignValue("_setY", Double.class, getY(), value, false);
    }

    public void _setY(Double value) {
        super.setY(value);
    }
}
