/*
 * Routes every write of the inherited calibration setup properties through assignValue, passing
 * the name of the matching underscore setter, and only those underscore setters write to the
 * superclass. Each property has three setters: a validating one, a NoValidation one that differs
 * only in passing false as the last argument, and an underscore one that stores the value
 * directly. The calibration can be created on demand, and the setup exposes an id through
 * Referenceable.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb.SalticamCalibrationSetupAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

@XmlType(name = "SalticamCalibrationSetupImpl",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")

public class SalticamCalibrationSetupImpl extends SalticamCalibrationSetupAux implements Referenceable {
    public SalticamCalibrationSetupImpl() {
        super();
    }

    @Override
    public SalticamCalibration getSalticamCalibration() {
        return super.getSalticamCalibration();
    }

    /**
     * Creates an empty calibration through the validating setter only when ensureExistence is true
     * and none is set, then returns the current value; with false it acts like the plain getter
     * and may return null. Synchronized, so two callers of this method cannot both see null and
     * each install their own new instance.
     */
    public synchronized SalticamCalibration getSalticamCalibration(boolean ensureExistence) {
        if (ensureExistence && getSalticamCalibration() == null) {
            setSalticamCalibration(XmlElement.newInstance(SalticamCalibration.class));
        }

        return getSalticamCalibration();
    }

    @Override
    public void setSalticamCalibration(SalticamCalibration value) throws IllegalArgumentException {
        assignValue("_setSalticamCalibration", SalticamCalibration.class, getSalticamCalibration(), value, true);
    }

    public void setSalticamCalibrationNoValidation(SalticamCalibration value) {
        assignValue("_setSalticamCalibration", SalticamCalibration.class, getSalticamCalibration(), value, false);
    }

    public void _setSalticamCalibration(SalticamCalibration value) {
        super.setSalticamCalibration(value);
    }

    @Override
    @Constraints({
            @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<ElementReference> getSalticam() {
        // Unchecked generic cast: it works only because the superclass list is an XmlElementList,
        // otherwise the call throws ClassCastException.
        return (XmlElementList<ElementReference>) super.getSalticam();
    }

    @Override
    public String getId() {
        return super.getId();
    }

    @Override
    public void setId(String value) throws IllegalArgumentException {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    /**
     * Unlike the other underscore setters this one overrides an inherited method, so renaming it
     * breaks that contract as well as the string "_setId" passed above.
     */
    @Override
    public void _setId(String value) {
        super.setId(value);
    }
}
