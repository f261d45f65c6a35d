/*
 * Wraps the inherited id of a calibration element so that writes go through assignValue, which is
 * given the name of the _setId method, while reads and _setId go straight to the superclass.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb.BvitCalibrationAux;
import za.ac.jaldelio.datamodel.Referenceable;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitCalibrationImpl" )
public class BvitCalibrationImpl
    extends BvitCalibrationAux
    implements Referenceable
{

    public String getId() {
        return super.getId();
    }

    public void setId(String value)
        throws IllegalArgumentException
    {
        assignValue("_setId", String.class, getId(), value, true);
    }

    /**
     * Identical to setId except that assignValue receives false instead of true as its last
     * argument.
     */
    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    public void _setId(String value) {
        super.setId(value);
    }

}
