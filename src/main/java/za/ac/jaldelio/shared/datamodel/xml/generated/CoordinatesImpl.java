/*
 * Generated accessors for a coordinate set: right ascension, declination, an optional proper
 * motion and epoch, and an equinox. Setters come in threes. The public setter and its NoValidation
 * twin both call the inherited assignValue with the name of the underscore setter, the value
 * class, the current and new values, and a flag of true or false. The underscore setter writes the
 * JAXB base field directly. The three element-valued properties also have a synchronized getter
 * that can create a missing child on demand.
 */
package za.ac.jaldelio.shared.datamodel.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

/**
 * automatically generated code
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "CoordinatesImpl")
public class CoordinatesImpl extends za.ac.jaldelio.shared.datamodel.xml.generated.jaxb.CoordinatesAux {

    @Override
    public RightAscension getRightAscension() {
        return super.getRightAscension();
    }

    /**
     * If ensureExistence is true and there is no right ascension yet, this creates an empty one
     * and stores it through the validating setter before returning it. If it is false, it returns
     * the current value, which may be null. Because the method is synchronized, two concurrent
     * calls on the same object cannot both see null and create two children.
     */
    public synchronized RightAscension getRightAscension(boolean ensureExistence) {
        if (ensureExistence && getRightAscension() == null) {
            setRightAscension(za.ac.jaldelio.datamodel.XmlElement.newInstance(RightAscension.class));
        }
        return getRightAscension();
    }

    @Override
    public void setRightAscension(RightAscension value) throws IllegalArgumentException {
        assignValue("_setRightAscension", RightAscension.class, getRightAscension(), value, true);
    }

    public void setRightAscensionNoValidation(RightAscension value) {
        assignValue("_setRightAscension", RightAscension.class, getRightAscension(), value, false);
    }

    public void _setRightAscension(RightAscension value) {
        super.setRightAscension(value);
    }

    @Override
    public Declination getDeclination() {
        return super.getDeclination();
    }

    public synchronized Declination getDeclination(boolean ensureExistence) {
        if (ensureExistence && getDeclination() == null) {
            setDeclination(za.ac.jaldelio.datamodel.XmlElement.newInstance(Declination.class));
        }
        return getDeclination();
    }

    @Override
    public void setDeclination(Declination value) throws IllegalArgumentException {
        assignValue("_setDeclination", Declination.class, getDeclination(), value, true);
    }

    public void setDeclinationNoValidation(Declination value) {
        assignValue("_setDeclination", Declination.class, getDeclination(), value, false);
    }

    public void _setDeclination(Declination value) {
        super.setDeclination(value);
    }

    @Override
    @Constraints({
        // This metadata marks the proper motion and epoch as optional in the XML, so a null return
        // is a normal case for callers.
        @Constraint(name = "minOccurs", value = "0")
    })
    public ProperMotionAndEpoch getProperMotionAndEpoch() {
        return super.getProperMotionAndEpoch();
    }

    /**
     * Same create-on-demand pattern as getRightAscension(boolean), here for the optional proper
     * motion and epoch.
     */
    public synchronized ProperMotionAndEpoch getProperMotionAndEpoch(boolean ensureExistence) {
        if (ensureExistence && getProperMotionAndEpoch() == null) {
            setProperMotionAndEpoch(za.ac.jaldelio.datamodel.XmlElement.newInstance(ProperMotionAndEpoch.class));
        }
        return getProperMotionAndEpoch();
    }

    @Override
    public void setProperMotionAndEpoch(ProperMotionAndEpoch value) throws IllegalArgumentException {
        assignValue("_setProperMotionAndEpoch", ProperMotionAndEpoch.class, getProperMotionAndEpoch(), value, true);
    }

    public void setProperMotionAndEpochNoValidation(ProperMotionAndEpoch value) {
        assignValue("_setProperMotionAndEpoch", ProperMotionAndEpoch.class, getProperMotionAndEpoch(), value, false);
    }

    public void _setProperMotionAndEpoch(ProperMotionAndEpoch value) {
        super.setProperMotionAndEpoch(value);
    }

    @Override
    @Constraints({
        // This metadata gives 2000 as the equinox default, but the getter itself returns whatever
        // the base field holds, null included.
        @Constraint(name = "default", value = "2000")
    })
    public Double getEquinox() {
        return super.getEquinox();
    }

    @Override
    public void setEquinox(Double value) throws IllegalArgumentException {
        assignValue("_setEquinox", Double.class, getEquinox(), value, true);
    }

    public void setEquinoxNoValidation(Double value) {
        assignValue("_setEquinox", Double.class, getEquinox(), value, false);
    }

    public void _setEquinox(Double value) {
        super.setEquinox(value);
    }

}
