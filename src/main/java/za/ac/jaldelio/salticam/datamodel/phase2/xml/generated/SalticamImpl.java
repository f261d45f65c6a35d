/*
 * Adds assignValue routing over the inherited settings of a Salticam setup: cycles, optional
 * dithering, minimum signal to noise, the in-calibration flag, the procedure, the detector,
 * calibration lists, a name and an id. Every scalar or object setting has a validating setter, a
 * NoValidation setter that passes false instead of true, and an underscore setter that alone
 * writes to the superclass. Dithering, procedure and detector can be created on demand by
 * synchronized getters. Both calibration lists are edited through the lists their getters return,
 * and the id is exposed through Referenceable.
 */
package za.ac.jaldelio.salticam.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamCalibration;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamProcedure;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.jaxb.SalticamAux;
import za.ac.jaldelio.shared.datamodel.xml.Dithering;

@XmlType(name = "SalticamImpl",
        namespace = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2")

public class SalticamImpl extends SalticamAux implements Referenceable {
    public SalticamImpl() {
        super();
    }

    @Override
    public Long getCycles() {
        return super.getCycles();
    }

    @Override
    public void setCycles(Long value) throws IllegalArgumentException {
        // Cycles is a nullable Long; assignValue gets the current value from getCycles() so both
        // old and new are passed together.
        assignValue("_setCycles", Long.class, getCycles(), value, true);
    }

    public void setCyclesNoValidation(Long value) {
        assignValue("_setCycles", Long.class, getCycles(), value, false);
    }

    public void _setCycles(Long value) {
        super.setCycles(value);
    }

    /**
     * The minOccurs of zero marks dithering as optional, which is why the plain getter can return
     * null and callers who need one use the on-demand form.
     */
    @Override
    @Constraints({
            @Constraint(name = "minOccurs", value = "0")
    })
    public Dithering getDithering() {
        return super.getDithering();
    }

    /**
     * Calling with true adds a new empty Dithering to the setup through the validating setter, so
     * use false to inspect without changing it.
     */
    public synchronized Dithering getDithering(boolean ensureExistence) {
        if (ensureExistence && getDithering() == null) {
            setDithering(XmlElement.newInstance(Dithering.class));
        }

        return getDithering();
    }

    @Override
    public void setDithering(Dithering value) throws IllegalArgumentException {
        assignValue("_setDithering", Dithering.class, getDithering(), value, true);
    }

    public void setDitheringNoValidation(Dithering value) {
        assignValue("_setDithering", Dithering.class, getDithering(), value, false);
    }

    public void _setDithering(Dithering value) {
        super.setDithering(value);
    }

    @Override
    public Long getMinimumSN() {
        return super.getMinimumSN();
    }

    @Override
    public void setMinimumSN(Long value) throws IllegalArgumentException {
        assignValue("_setMinimumSN", Long.class, getMinimumSN(), value, true);
    }

    public void setMinimumSNNoValidation(Long value) {
        assignValue("_setMinimumSN", Long.class, getMinimumSN(), value, false);
    }

    public void _setMinimumSN(Long value) {
        super.setMinimumSN(value);
    }

    @Override
    public Boolean isInCalibration() {
        // Returns a Boolean object, so null, meaning not set, is a third state besides true and
        // false.
        return super.isInCalibration();
    }

    @Override
    public void setInCalibration(Boolean value) throws IllegalArgumentException {
        // Uses isInCalibration() rather than a get method to read the current value, following the
        // Boolean getter naming.
        assignValue("_setInCalibration", Boolean.class, isInCalibration(), value, true);
    }

    public void setInCalibrationNoValidation(Boolean value) {
        assignValue("_setInCalibration", Boolean.class, isInCalibration(), value, false);
    }

    public void _setInCalibration(Boolean value) {
        super.setInCalibration(value);
    }

    @Override
    public SalticamProcedure getSalticamProcedure() {
        return super.getSalticamProcedure();
    }

    /**
     * Creates a missing procedure only when asked; the check and the creation happen under the
     * same lock on this object.
     */
    public synchronized SalticamProcedure getSalticamProcedure(boolean ensureExistence) {
        if (ensureExistence && getSalticamProcedure() == null) {
            setSalticamProcedure(XmlElement.newInstance(SalticamProcedure.class));
        }

        return getSalticamProcedure();
    }

    @Override
    public void setSalticamProcedure(SalticamProcedure value) throws IllegalArgumentException {
        assignValue("_setSalticamProcedure", SalticamProcedure.class, getSalticamProcedure(), value, true);
    }

    public void setSalticamProcedureNoValidation(SalticamProcedure value) {
        assignValue("_setSalticamProcedure", SalticamProcedure.class, getSalticamProcedure(), value, false);
    }

    public void _setSalticamProcedure(SalticamProcedure value) {
        super.setSalticamProcedure(value);
    }

    @Override
    public SalticamDetector getSalticamDetector() {
        return super.getSalticamDetector();
    }

    /**
     * Same on-demand creation for the detector, whose settings are held in a SalticamDetector
     * object.
     */
    public synchronized SalticamDetector getSalticamDetector(boolean ensureExistence) {
        if (ensureExistence && getSalticamDetector() == null) {
            setSalticamDetector(XmlElement.newInstance(SalticamDetector.class));
        }

        return getSalticamDetector();
    }

    @Override
    public void setSalticamDetector(SalticamDetector value) throws IllegalArgumentException {
        assignValue("_setSalticamDetector", SalticamDetector.class, getSalticamDetector(), value, true);
    }

    public void setSalticamDetectorNoValidation(SalticamDetector value) {
        assignValue("_setSalticamDetector", SalticamDetector.class, getSalticamDetector(), value, false);
    }

    public void _setSalticamDetector(SalticamDetector value) {
        super.setSalticamDetector(value);
    }
    /**
     * Both calibration lists are optional and unbounded; they have no setters, so entries are
     * changed through the returned list.
     */
    @Override
    @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<SalticamCalibration> getSalticamCalibration() {
        return (XmlElementList<SalticamCalibration>) super.getSalticamCalibration();
    }

    @Override
    @Constraints({
            @Constraint(name = "minOccurs", value = "0"),
            @Constraint(name = "maxOccurs", value = "unbounded")
    })
    public XmlElementList<SalticamCalibration> getSalticamNonChargedCalibration() {
        // The non-charged list holds the same SalticamCalibration element type as
        // getSalticamCalibration but is a separate superclass property.
        return (XmlElementList<SalticamCalibration>) super.getSalticamNonChargedCalibration();
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String value) throws IllegalArgumentException {
        // The name is written through "_setName" with validation; setNameNoValidation passes false
        // for the same call.
        assignValue("_setName", String.class, getName(), value, true);
    }

    public void setNameNoValidation(String value) {
        assignValue("_setName", String.class, getName(), value, false);
    }

    public void _setName(String value) {
        super.setName(value);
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
     * Overrides an inherited _setId, so its name is fixed both by that contract and by the
     * "_setId" string used in setId above.
     */
    @Override
    public void _setId(String value) {
        super.setId(value);
    }
}
