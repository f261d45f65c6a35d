/*
 * Wraps the parent class's maximum seeing, transparency and description properties so that their
 * public setters pass through assignValue. Each property has a plain setter that passes true as
 * the last argument, a NoValidation setter that passes false, and an underscore setter whose name
 * both pass as a string and which hands the value to the superclass setter. Getters return the
 * superclass value, and maximum seeing also has a getter that can create a missing value.
 */
package za.ac.jaldelio.proposal.datamodel.phase1.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.generated.jaxb.ObservingConditionsAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1", name = "ObservingConditionsImpl")
public class ObservingConditionsImpl extends ObservingConditionsAux {

    @Override
    public SeeingValue getMaximumSeeing() {
        return super.getMaximumSeeing();
    }

    /**
     * If the value of MaximumSeeing is null and the caller sets createIfNecessary it is automatically created.
     */
    public synchronized SeeingValue getMaximumSeeing(boolean createIfNecessary) {
        // This runs under this object's lock, so two calls of this method on one instance cannot
        // both create a SeeingValue; with createIfNecessary false, a missing value comes back as
        // null.
        if (createIfNecessary && getMaximumSeeing() == null) {
            setMaximumSeeing(XmlElement.newInstance(SeeingValue.class));
        }
        return getMaximumSeeing();
    }

    /**
     * Sets the new value of MaximumSeeing.
     *
     * @param value allowed object is
     *              {@link SeeingValue }
     * @throws IllegalArgumentException if the new value is inconsistent with the declared constraints for this property.
     */
    @Override
    public void setMaximumSeeing(final SeeingValue value) throws IllegalArgumentException {
        // The current value and the new one are passed along with the name of _setMaximumSeeing,
        // the method named as the one that finally stores the value.
        assignValue("_setMaximumSeeing", SeeingValue.class, getMaximumSeeing(), value, true);
    }

    public void setMaximumSeeingNoValidation(final SeeingValue value) {
        assignValue("_setMaximumSeeing", SeeingValue.class, getMaximumSeeing(), value, false);
    }

    /**
     * The assignValue calls above reach this method only by its name string, so renaming it breaks
     * them without any compile error.
     */
    public void _setMaximumSeeing(final SeeingValue value) {
        super.setMaximumSeeing(value);
    }

    @Override
    public Transparency getTransparency() {
        return super.getTransparency();
    }

    @Override
    public void setTransparency(final Transparency value) throws IllegalArgumentException {
        assignValue("_setTransparency", Transparency.class, getTransparency(), value, true);
    }

    public void setTransparencyNoValidation(final Transparency value) {
        assignValue("_setTransparency", Transparency.class, getTransparency(), value, false);
    }

    public void _setTransparency(Transparency value) {
        super.setTransparency(value);
    }

    @Override
    public String getDescription() {
        return super.getDescription();
    }

    @Override
    public void setDescription(String value) throws IllegalArgumentException {
        assignValue("_setDescription", String.class, getDescription(), value, true);
    }

    public void setDescriptionNoValidation(String value) {
        assignValue("_setDescription", String.class, getDescription(), value, false);
    }

    public void _setDescription(String value) {
        super.setDescription(value);
    }

}
