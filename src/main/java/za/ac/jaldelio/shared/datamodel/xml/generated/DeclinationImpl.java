/*
 * Generated accessors for a declination held as a sign, whole degrees, whole arcminutes and
 * arcseconds. Every property follows the same pattern. A getter passes straight through to the
 * JAXB base class. A public setter and a NoValidation setter call the inherited assignValue with
 * the underscore setter's name, the value class, the old and new values, and a flag of true or
 * false. An underscore setter writes the base field directly.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;

/**
 * automatically generated code
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "DeclinationImpl")
public class DeclinationImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.DeclinationAux {

    @Override
    public Sign getSign() {
        return super.getSign();
    }

    @Override
    public void setSign(Sign value) throws IllegalArgumentException {
        // Passing the current value as well as the new one gives assignValue both sides of the
        // change.
        assignValue("_setSign", Sign.class, getSign(), value, true);
    }

    public void setSignNoValidation(Sign value) {
        assignValue("_setSign", Sign.class, getSign(), value, false);
    }

    public void _setSign(Sign value) {
        super.setSign(value);
    }

    @Override
    public Long getDegrees() {
        return super.getDegrees();
    }

    @Override
    public void setDegrees(Long value) throws IllegalArgumentException {
        assignValue("_setDegrees", Long.class, getDegrees(), value, true);
    }

    public void setDegreesNoValidation(Long value) {
        assignValue("_setDegrees", Long.class, getDegrees(), value, false);
    }

    public void _setDegrees(Long value) {
        super.setDegrees(value);
    }

    @Override
    public Long getArcminutes() {
        return super.getArcminutes();
    }

    @Override
    public void setArcminutes(Long value) throws IllegalArgumentException {
        assignValue("_setArcminutes", Long.class, getArcminutes(), value, true);
    }

    public void setArcminutesNoValidation(Long value) {
        assignValue("_setArcminutes", Long.class, getArcminutes(), value, false);
    }

    public void _setArcminutes(Long value) {
        super.setArcminutes(value);
    }

    /**
     * Degrees and arcminutes are Long while arcseconds are Double, so only the seconds part can
     * carry a fraction.
     */
    @Override
    public Double getArcseconds() {
        return super.getArcseconds();
    }

    @Override
    public void setArcseconds(Double value) throws IllegalArgumentException {
        assignValue("_setArcseconds", Double.class, getArcseconds(), value, true);
    }

    public void setArcsecondsNoValidation(Double value) {
        assignValue("_setArcseconds", Double.class, getArcseconds(), value, false);
    }

    public void _setArcseconds(Double value) {
        super.setArcseconds(value);
    }

}
