/*
 * Holds a dither offset as two nullable Double coordinates. JAXB uses field access to map them to
 * the X and Y child elements of a DitherOffsetAux element in the NIR Phase2 namespace, and writes
 * them in that order.
 */
package za.ac.jaldelio.nir.datamodel.phase2.xml.generated.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Phase2XmlElement;

/**
 * This class represent a dither offset in x/y coordinates
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherOffsetAux", propOrder = {
        "x",
        "y"
})
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "DitherOffsetAux")
public class DitherOffsetAux extends Phase2XmlElement
{
    // The field is a boxed Double rather than a double, so an absent X element leaves it null
    // instead of 0.0. With field access JAXB sets it directly, without calling setX.
    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "X")
    protected Double x;

    @XmlElement(namespace = "http://www.jaldelio.ac.za/PIPT/NIR/Phase2", name = "Y")
    protected Double y;

    /**
     * X offset
     * @return
     */
    public Double getX() {
        // Returns null when no X was set or unmarshalled, so unboxing it into a double would throw
        // a NullPointerException.
        return x;
    }

    /**
     * X offset
     * @param value
     */
    public void setX(Double value) {
        // Passing null leaves the X element out when this object is marshalled.
        this.x = value;
    }

    /**
     * Y offset
     * @return
     */
    public Double getY() {
        return y;
    }

    /**
     * Y offset
     * @param value
     */
    public void setY(Double value) {
        this.y = value;
    }

}
