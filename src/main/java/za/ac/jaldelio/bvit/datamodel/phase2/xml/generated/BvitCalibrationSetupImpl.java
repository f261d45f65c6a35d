/*
 * Adds managed accessors to a calibration setup: a single calibration child, a list of element
 * references, and an id. Every setter hands assignValue the name of the matching underscore
 * method, the current value and the new one. The underscore methods write straight to the
 * superclass. The getter with an ensureExistence flag creates a missing calibration through
 * XmlElement.newInstance and stores it through the ordinary setter.
 */
package za.ac.jaldelio.bvit.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.BvitCalibration;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.jaxb.BvitCalibrationSetupAux;
import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2", name = "BvitCalibrationSetupImpl" )
public class BvitCalibrationSetupImpl
    extends BvitCalibrationSetupAux
    implements Referenceable
{

    public BvitCalibration getBvitCalibration() {
        return super.getBvitCalibration();
    }

    /**
     * Synchronized on this object, so two concurrent calls with true cannot both see null and
     * create separate calibrations; with false it just returns the current value, which may be
     * null.
     */
    public synchronized BvitCalibration getBvitCalibration(boolean ensureExistence) {
        if (ensureExistence&&(getBvitCalibration() == null)) {
            setBvitCalibration(XmlElement.newInstance(BvitCalibration.class));
        }
        return getBvitCalibration();
    }

    public void setBvitCalibration(BvitCalibration value)
        throws IllegalArgumentException
    {
        assignValue("_setBvitCalibration", BvitCalibration.class, getBvitCalibration(), value, true);
    }

    public void setBvitCalibrationNoValidation(BvitCalibration value) {
        assignValue("_setBvitCalibration", BvitCalibration.class, getBvitCalibration(), value, false);
    }

    public void _setBvitCalibration(BvitCalibration value) {
        super.setBvitCalibration(value);
    }

    @Constraints({
        @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<ElementReference> getBvit() {
        return ((XmlElementList<ElementReference> ) super.getBvit());
    }

    public String getId() {
        return super.getId();
    }

    public void setId(String value)
        throws IllegalArgumentException
    {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    public void _setId(String value) {
        super.setId(value);
    }

}
