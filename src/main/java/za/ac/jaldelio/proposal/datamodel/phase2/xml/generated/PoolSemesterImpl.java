/*
 * Wraps the generated JAXB pool semester element: a year and semester number, a list of pool
 * rules, and a list of priority moon time entries. Each entry is the nested PriorityMoonTimeImpl,
 * with a requested time, a moon condition and a priority. Every scalar setter in both classes
 * hands assignValue the name of the matching underscore method, the type, the current value read
 * through the getter, the new value and a flag. The flag is true for the plain setter and false
 * for the NoValidation one. Only the underscore methods write to the superclass, and lists are
 * reached through their getters with no setters.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolRule;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PoolSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.PoolSemesterAux;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.shared.datamodel.xml.ExposureTime;

@XmlType(name = "PoolSemesterImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
public class PoolSemesterImpl
    extends PoolSemesterAux
{
    public PoolSemesterImpl() {
    }

    @Override
    public Long getSemester() {
        return super.getSemester();
    }

    /**
     * Semester and year are boxed Longs, so null passes through these setters to assignValue as
     * either the old or the new value.
     */
    @Override
    public void setSemester(Long value)
        throws IllegalArgumentException
    {
        assignValue("_setSemester", Long.class, getSemester(), value, true);
    }

    public void setSemesterNoValidation(Long value) {
        assignValue("_setSemester", Long.class, getSemester(), value, false);
    }

    public void _setSemester(Long value) {
        super.setSemester(value);
    }

    /**
     * The list is typed with the PoolRule interface but cast raw from the superclass list, so a
     * wrong element type shows up only when an element is read.
     */
    @Override
    @Constraints( {
        @Constraint(name = "maxOccurs", value = "unbounded") }
    )
    public XmlElementList<PoolRule> getPoolRule() {
        return ((XmlElementList)super.getPoolRule());
    }

    @Override
    @Constraints( {
        @Constraint(name = "maxOccurs", value = "unbounded") }
    )
    public XmlElementList<PoolSemester.PriorityMoonTime> getPriorityMoonTime() {
        return ((XmlElementList)super.getPriorityMoonTime());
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

    /**
     * Nested implementation of one priority moon time entry under its own XML type name. It
     * follows the same getter, setter, NoValidation and underscore pattern as the outer class.
     */
    @XmlType(name = "FakeType-39", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2")
    public static class PriorityMoonTimeImpl
        extends PoolSemesterAux.PriorityMoonTimeAux
    {

        @Override
        public ExposureTime getRequestedTime() {
            return super.getRequestedTime();
        }

        /**
         * When ensureExistence is true and no requested time is set, creates an empty ExposureTime
         * with XmlElement.newInstance and stores it through the validating setter, then returns
         * what the getter yields. It is synchronized on the entry, so concurrent calls of this
         * method cannot each create one.
         */
        public synchronized ExposureTime getRequestedTime(boolean ensureExistence) {
            if ((ensureExistence)&&(getRequestedTime() == null)) {
                setRequestedTime(XmlElement.newInstance(ExposureTime.class));
            }
            return getRequestedTime();
        }

        @Override
        public void setRequestedTime(ExposureTime value)
            throws IllegalArgumentException
        {
            assignValue("_setRequestedTime", ExposureTime.class, getRequestedTime(), value, true);
        }

        public void setRequestedTimeNoValidation(ExposureTime value) {
            assignValue("_setRequestedTime", ExposureTime.class, getRequestedTime(), value, false);
        }

        public void _setRequestedTime(ExposureTime value) {
            super.setRequestedTime(value);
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

        /**
         * Priority is a boxed Integer and the Moon is passed as its own type, so both setters
         * follow the same four-argument assignValue call as every other property.
         */
        @Override
        public Integer getPriority() {
            return super.getPriority();
        }

        @Override
        public void setPriority(Integer value)
            throws IllegalArgumentException
        {
            assignValue("_setPriority", Integer.class, getPriority(), value, true);
        }

        public void setPriorityNoValidation(Integer value) {
            assignValue("_setPriority", Integer.class, getPriority(), value, false);
        }

        public void _setPriority(Integer value) {
            super.setPriority(value);
        }

    }

}
