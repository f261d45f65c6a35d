/*
 * Wraps the generated JAXB pointing element so that every property write goes through assignValue.
 * Each public setter and its NoValidation twin hand assignValue the name of the matching
 * underscore method, the property type, the current value read through the getter, the new value
 * and a flag. The flag is true for the plain setter and false for the NoValidation one. The
 * underscore method is the only one that writes to the superclass field. Getters return the
 * superclass values, the observation list comes back typed as an XmlElementList, and the class is
 * Referenceable through its id.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.PointingAux;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

@XmlType(name = "PointingImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PointingImpl
    extends PointingAux
    implements Referenceable
{
    public PointingImpl() {
    }

    /**
     * The minimum useful time may be absent (minOccurs 0), so null is a normal result here;
     * getMinimumUsefulTime(true) creates one instead.
     */
    @Override
    @Constraints( {
        @Constraint(name = "minOccurs", value = "0") }
    )
    public ExposureTime getMinimumUsefulTime() {
        return super.getMinimumUsefulTime();
    }

    /**
     * With ensureExistence true and no time set, creates an empty ExposureTime through
     * XmlElement.newInstance and stores it with the validating setter, then returns what the
     * getter yields; with false it is the plain getter. It is synchronized on this object, so two
     * calls of this method cannot interleave the null check and the creation.
     */
    public synchronized ExposureTime getMinimumUsefulTime(boolean ensureExistence) {
        if ((ensureExistence)&&(getMinimumUsefulTime() == null)) {
            setMinimumUsefulTime(XmlElement.newInstance(ExposureTime.class));
        }
        return getMinimumUsefulTime();
    }

    @Override
    public void setMinimumUsefulTime(ExposureTime value)
        throws IllegalArgumentException
    {
        assignValue("_setMinimumUsefulTime", ExposureTime.class, getMinimumUsefulTime(), value, true);
    }

    public void setMinimumUsefulTimeNoValidation(ExposureTime value) {
        assignValue("_setMinimumUsefulTime", ExposureTime.class, getMinimumUsefulTime(), value, false);
    }

    public void _setMinimumUsefulTime(ExposureTime value) {
        super.setMinimumUsefulTime(value);
    }

    /**
     * The cast is raw and unchecked, so it works only while the superclass list really is an
     * XmlElementList; otherwise it throws ClassCastException.
     */
    @Override
    @Constraints( {
        @Constraint(name = "maxOccurs", value = "unbounded") }
    )
    public XmlElementList<ElementReference> getObservation() {
        return ((XmlElementList)super.getObservation());
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String value)
        throws IllegalArgumentException
    {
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
    public void setId(String value)
        throws IllegalArgumentException
    {
        assignValue("_setId", String.class, getId(), value, true);
    }

    public void setIdNoValidation(String value) {
        assignValue("_setId", String.class, getId(), value, false);
    }

    @Override
    public void _setId(String value) {
        super.setId(value);
    }

}
