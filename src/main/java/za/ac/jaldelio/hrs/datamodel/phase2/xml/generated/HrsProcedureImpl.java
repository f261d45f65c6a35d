/*
 * Wraps a procedure's cycle count and its blue and red exposure patterns so that every write goes
 * through the inherited assignValue helper rather than straight to the JAXB base class. For each
 * property, the plain setter passes true as assignValue's last argument and the NoValidation
 * setter passes false. The underscore setter's name is the string handed to assignValue, and it is
 * the only method that calls the base setter. The exposure-pattern getters can also create a
 * missing pattern on demand.
 */
package za.ac.jaldelio.hrs.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.ExposurePattern;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.generated.jaxb.HrsProcedureAux;

@XmlType(name = "HrsProcedureImpl", namespace = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2")
public class HrsProcedureImpl extends HrsProcedureAux {
    public Long getCycles() {
        return super.getCycles();
    }
    /**
     * Passes the current value along with the new one, so assignValue receives both the old and
     * the new cycle count.
     */
    public void setCycles(Long aValue) throws IllegalArgumentException {
        assignValue("_setCycles", Long.class, getCycles(), aValue, true);
    }
    public void setCyclesNoValidation(Long aValue) {
        assignValue("_setCycles", Long.class, getCycles(), aValue, false);
    }
    public void _setCycles(Long aValue) {
        super.setCycles(aValue);
    }
    public ExposurePattern getBlueExposurePattern() {
        return super.getBlueExposurePattern();
    }
    /**
     * Synchronized so the null check and the creation run under this object's lock. When
     * ensureExistence is true and no pattern exists yet, a fresh ExposurePattern is stored through
     * the validating setter and then read back.
     */
    public synchronized ExposurePattern getBlueExposurePattern(boolean ensureExistence) {
        if(ensureExistence && (getBlueExposurePattern() == null)) setBlueExposurePattern(XmlElement.newInstance(ExposurePattern.class));
        return getBlueExposurePattern();
    }
    public void setBlueExposurePattern(ExposurePattern aValue) throws IllegalArgumentException {
        assignValue("_setBlueExposurePattern", ExposurePattern.class, getBlueExposurePattern(), aValue, true);
    }
    public void setBlueExposurePatternNoValidation(ExposurePattern aValue) {
        assignValue("_setBlueExposurePattern", ExposurePattern.class, getBlueExposurePattern(), aValue, false);
    }
    public void _setBlueExposurePattern(ExposurePattern aValue) {
        super.setBlueExposurePattern(aValue);
    }
    public ExposurePattern getRedExposurePattern() {
        return super.getRedExposurePattern();
    }
    public synchronized ExposurePattern getRedExposurePattern(boolean ensureExistence) {
        if(ensureExistence && (getRedExposurePattern() == null)) setRedExposurePattern(XmlElement.newInstance(ExposurePattern.class));
        return getRedExposurePattern();
    }
    public void setRedExposurePattern(ExposurePattern aValue) throws IllegalArgumentException {
        assignValue("_setRedExposurePattern", ExposurePattern.class, getRedExposurePattern(), aValue, true);
    }
    public void setRedExposurePatternNoValidation(ExposurePattern aValue) {
        assignValue("_setRedExposurePattern", ExposurePattern.class, getRedExposurePattern(), aValue, false);
    }
    public void _setRedExposurePattern(ExposurePattern aValue) {
        super.setRedExposurePattern(aValue);
    }
}
