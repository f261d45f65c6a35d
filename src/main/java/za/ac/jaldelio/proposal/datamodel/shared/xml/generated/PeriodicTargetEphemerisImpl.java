/*
 * Binds a periodic target's ephemeris to XML through JAXB, layering accessors over the fields
 * inherited from PeriodicTargetEphemerisAux: a time zero, a period, and an optional Pdot whose
 * units are fixed as days per day. Each property follows one pattern. The getter returns the
 * inherited value, and the public setter and its NoValidation twin both call assignValue with the
 * name of an underscore setter and a true or false flag. Only the underscore setter writes to the
 * superclass. The getX(boolean) variants lazily create a missing child through the validating
 * setter, and the three nested classes apply the same pattern to their value, unit and time-base
 * fields.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml.generated;

import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.jaxb.PeriodicTargetEphemerisAux;

@XmlType(name = "PeriodicTargetEphemerisImpl", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
public class PeriodicTargetEphemerisImpl
    extends PeriodicTargetEphemerisAux
{


    /**
     * Carries no minOccurs annotation, unlike getPdot, so time zero is not marked optional.
     */
    public PeriodicTargetEphemeris.TimeZero getTimeZero() {

        return super.getTimeZero();
   
    }

    /**
     * With ensureExistence false this is a plain read and may return null; with true and nothing
     * set, it installs a new element first. Synchronized so two such calls on one object cannot
     * both see null and each install a different instance; both get the same one.
     */
    public synchronized PeriodicTargetEphemeris.TimeZero getTimeZero(boolean ensureExistence) {
        
        if (ensureExistence) {
        
            if (getTimeZero() == null) {
            
                // The new element goes through the validating setter, so it takes the same
                // assignValue path as a value supplied by a caller.
                setTimeZero(XmlElement.newInstance(PeriodicTargetEphemeris.TimeZero.class));
            
            }
        
        }
            
        // Re-reads the field instead of returning the created object, so the caller gets whatever
        // the setter actually stored.
        return getTimeZero();
        
    }

    public void setTimeZero(PeriodicTargetEphemeris.TimeZero timeZero)
        throws IllegalArgumentException
    {
        // Passes the name of the underscore setter, the element type, the current value and the
        // new one. The final true is the only difference from setTimeZeroNoValidation.
        assignValue("_setTimeZero", PeriodicTargetEphemeris.TimeZero.class, getTimeZero(), timeZero, true);
    }

    public void setTimeZeroNoValidation(PeriodicTargetEphemeris.TimeZero timeZero) {
        assignValue("_setTimeZero", PeriodicTargetEphemeris.TimeZero.class, getTimeZero(), timeZero, false);
    }

    /**
     * The method named by the string in both setters above, and the only one here that writes the
     * time zero to the superclass.
     */
    public void _setTimeZero(PeriodicTargetEphemeris.TimeZero timeZero) {
        super.setTimeZero(timeZero);
    }

    public PeriodicTargetEphemeris.Period getPeriod() {

        return super.getPeriod();
   
    }

    /**
     * Same lazy creation as getTimeZero(boolean), applied to the period.
     */
    public synchronized PeriodicTargetEphemeris.Period getPeriod(boolean ensureExistence) {
        
        if (ensureExistence) {
        
            if (getPeriod() == null) {
            
                setPeriod(XmlElement.newInstance(PeriodicTargetEphemeris.Period.class));
            
            }
        
        }
            
        return getPeriod();
        
    }

    public void setPeriod(PeriodicTargetEphemeris.Period period)
        throws IllegalArgumentException
    {
        assignValue("_setPeriod", PeriodicTargetEphemeris.Period.class, getPeriod(), period, true);
    }

    public void setPeriodNoValidation(PeriodicTargetEphemeris.Period period) {
        assignValue("_setPeriod", PeriodicTargetEphemeris.Period.class, getPeriod(), period, false);
    }

    public void _setPeriod(PeriodicTargetEphemeris.Period period) {
        super.setPeriod(period);
    }

    /**
     * minOccurs 0 marks Pdot as optional in the schema, so null is a normal state here.
     */
    @Constraints({
        @Constraint(name = "minOccurs", value = "0")
    })
    public PeriodicTargetEphemeris.Pdot getPdot() {

        return super.getPdot();
   
    }

    /**
     * Calling with true adds an empty Pdot to an object that had none, and it stays there. Pass
     * false to read without changing the object.
     */
    public synchronized PeriodicTargetEphemeris.Pdot getPdot(boolean ensureExistence) {
        
        if (ensureExistence) {
        
            if (getPdot() == null) {
            
                setPdot(XmlElement.newInstance(PeriodicTargetEphemeris.Pdot.class));
            
            }
        
        }
            
        return getPdot();
        
    }

    public void setPdot(PeriodicTargetEphemeris.Pdot pdot)
        throws IllegalArgumentException
    {
        assignValue("_setPdot", PeriodicTargetEphemeris.Pdot.class, getPdot(), pdot, true);
    }

    public void setPdotNoValidation(PeriodicTargetEphemeris.Pdot pdot) {
        assignValue("_setPdot", PeriodicTargetEphemeris.Pdot.class, getPdot(), pdot, false);
    }

    public void _setPdot(PeriodicTargetEphemeris.Pdot pdot) {
        super.setPdot(pdot);
    }

    /**
     * Time zero as a Double value plus a TimeBase; both fields use the outer class's setter
     * pattern.
     */
    @XmlType(name = "FakeType-7", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    public static class TimeZeroImpl
        extends PeriodicTargetEphemerisAux.TimeZeroAux
    {


        public Double getTimeValue() {

            return super.getTimeValue();
       
        }

        public void setTimeValue(Double timeValue)
            throws IllegalArgumentException
        {
            // Same assignValue call shape as the outer setters; the time-value setter differs from
            // its NoValidation twin only in this final flag.
            assignValue("_setTimeValue", Double.class, getTimeValue(), timeValue, true);
        }

        public void setTimeValueNoValidation(Double timeValue) {
            assignValue("_setTimeValue", Double.class, getTimeValue(), timeValue, false);
        }

        public void _setTimeValue(Double timeValue) {
            super.setTimeValue(timeValue);
        }

        public TimeBase getTimeBase() {

            return super.getTimeBase();
       
        }

        public void setTimeBase(TimeBase timeBase)
            throws IllegalArgumentException
        {
            assignValue("_setTimeBase", TimeBase.class, getTimeBase(), timeBase, true);
        }

        public void setTimeBaseNoValidation(TimeBase timeBase) {
            assignValue("_setTimeBase", TimeBase.class, getTimeBase(), timeBase, false);
        }

        public void _setTimeBase(TimeBase timeBase) {
            super.setTimeBase(timeBase);
        }

    }


    /**
     * Period value with units whose schema fixed value is days.
     */
    @XmlType(name = "FakeType-8", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    public static class PeriodImpl
        extends PeriodicTargetEphemerisAux.PeriodAux
    {

        /**
         * Records the schema's fixed units. setUnits passes its argument on to assignValue without
         * comparing it to this value.
         */
        @Constraints({
            @Constraint(name = "fixed", value = "days")
        })
        public String getUnits() {

            return super.getUnits();
       
        }

        public void setUnits(String units)
            throws IllegalArgumentException
        {
            assignValue("_setUnits", String.class, getUnits(), units, true);
        }

        public void setUnitsNoValidation(String units) {
            assignValue("_setUnits", String.class, getUnits(), units, false);
        }

        public void _setUnits(String units) {
            super.setUnits(units);
        }

        public Double getValue() {

            return super.getValue();
       
        }

        public void setValue(Double value)
            throws IllegalArgumentException
        {
            assignValue("_setValue", Double.class, getValue(), value, true);
        }

        public void setValueNoValidation(Double value) {
            assignValue("_setValue", Double.class, getValue(), value, false);
        }

        public void _setValue(Double value) {
            super.setValue(value);
        }

    }


    /**
     * Pdot value with units fixed as days/day, the period's units divided by days.
     */
    @XmlType(name = "FakeType-9", namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared")
    public static class PdotImpl
        extends PeriodicTargetEphemerisAux.PdotAux
    {

        /**
         * Same fixed-value annotation as PeriodImpl.getUnits, with days/day in place of days.
         */
        @Constraints({
            @Constraint(name = "fixed", value = "days/day")
        })
        public String getUnits() {

            return super.getUnits();
       
        }

        public void setUnits(String units)
            throws IllegalArgumentException
        {
            assignValue("_setUnits", String.class, getUnits(), units, true);
        }

        public void setUnitsNoValidation(String units) {
            assignValue("_setUnits", String.class, getUnits(), units, false);
        }

        public void _setUnits(String units) {
            super.setUnits(units);
        }

        public Double getValue() {

            return super.getValue();
       
        }

        public void setValue(Double value)
            throws IllegalArgumentException
        {
            assignValue("_setValue", Double.class, getValue(), value, true);
        }

        public void setValueNoValidation(Double value) {
            assignValue("_setValue", Double.class, getValue(), value, false);
        }

        public void _setValue(Double value) {
            super.setValue(value);
        }

    }


}
