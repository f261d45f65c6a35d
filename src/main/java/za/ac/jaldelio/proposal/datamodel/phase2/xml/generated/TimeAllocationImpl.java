/*
 * Wraps TimeAllocationAux so that semester, allocated time, moon, priority and year are each
 * written through the inherited assignValue. Each call passes the name of the raw _set method, the
 * type, the current value and the new value. Public setters pass true and the NoValidation
 * variants pass false, while the raw _set methods alone write to the superclass. Only allocated
 * time, a child element, has a synchronized getter that can create it when it is missing.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.TimeAllocationAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeAllocationImpl")
public class TimeAllocationImpl
    extends TimeAllocationAux
{


    @Override
    public Long getSemester() {
        return super.getSemester();
    }

    @Override
    public void setSemester(Long value)
        throws IllegalArgumentException
    {
        // The first argument must stay equal to the name of _setSemester below, because it is
        // passed as a plain string rather than as a method reference.
        assignValue("_setSemester", Long.class, getSemester(), value, true);
    }

    public void setSemesterNoValidation(Long value) {
        assignValue("_setSemester", Long.class, getSemester(), value, false);
    }

    public void _setSemester(Long value) {
        super.setSemester(value);
    }

    @Override
    public ExposureTime getAllocatedTime() {
        return super.getAllocatedTime();
    }

    /**
     * With ensureExistence false this returns the stored value, possibly null. With true and
     * nothing stored, a new ExposureTime from XmlElement.newInstance is stored via the validating
     * setter, which can raise the IllegalArgumentException it declares. Because the method is
     * synchronized, concurrent calls on one object do not both create an instance.
     */
    public synchronized ExposureTime getAllocatedTime(boolean ensureExistence) {
        if ((ensureExistence&&(getAllocatedTime() == null)) ) {
            setAllocatedTime(XmlElement.newInstance(ExposureTime.class));
        }
        // This re-reads through the getter so that the result reflects what the setter actually
        // stored.
        return getAllocatedTime();
    }

    @Override
    public void setAllocatedTime(ExposureTime value)
        throws IllegalArgumentException
    {
        assignValue("_setAllocatedTime", ExposureTime.class, getAllocatedTime(), value, true);
    }

    public void setAllocatedTimeNoValidation(ExposureTime value) {
        assignValue("_setAllocatedTime", ExposureTime.class, getAllocatedTime(), value, false);
    }

    public void _setAllocatedTime(ExposureTime value) {
        super.setAllocatedTime(value);
    }

    @Override
    public Moon getMoon() {
        return super.getMoon();
    }

    @Override
    public void setMoon(Moon value)
        throws IllegalArgumentException
    {
        assignValue("_setMoon", Moon.class, getMoon(), value, true);
    }

    public void setMoonNoValidation(Moon value) {
        assignValue("_setMoon", Moon.class, getMoon(), value, false);
    }

    public void _setMoon(Moon value) {
        super.setMoon(value);
    }

    @Override
    public Integer getPriority() {
        return super.getPriority();
    }

    @Override
    public void setPriority(Integer value)
        throws IllegalArgumentException
    {
        // Priority is a boxed Integer, so null is forwarded to assignValue like any number.
        assignValue("_setPriority", Integer.class, getPriority(), value, true);
    }

    public void setPriorityNoValidation(Integer value) {
        assignValue("_setPriority", Integer.class, getPriority(), value, false);
    }

    public void _setPriority(Integer value) {
        super.setPriority(value);
    }

    @Override
    public Long getYear() {
        return super.getYear();
    }

    @Override
    public void setYear(Long value)
        throws IllegalArgumentException
    {
        assignValue("_setYear", Long.class, getYear(), value, true);
    }

    public void setYearNoValidation(Long value) {
        assignValue("_setYear", Long.class, getYear(), value, false);
    }

    public void _setYear(Long value) {
        super.setYear(value);
    }

}
