/*
 * Wraps TimeRestrictionAux for its start and end times, both XMLGregorianCalendar values. Each
 * value is written through the inherited assignValue, with the validating setter passing true and
 * the NoValidation variant passing false. The raw _set methods alone call the superclass setters.
 */
package za.ac.jaldelio.proposal.datamodel.phase2.xml.generated;

import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb.TimeRestrictionAux;

@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2", name = "TimeRestrictionImpl")
public class TimeRestrictionImpl
    extends TimeRestrictionAux
{


    @Override
    public XMLGregorianCalendar getTimeStart() {
        return super.getTimeStart();
    }

    @Override
    public void setTimeStart(XMLGregorianCalendar value)
        throws IllegalArgumentException
    {
        // Nothing here checks that the start precedes the end; the two setters are independent and
        // each forwards only its own old and new value.
        assignValue("_setTimeStart", XMLGregorianCalendar.class, getTimeStart(), value, true);
    }

    public void setTimeStartNoValidation(XMLGregorianCalendar value) {
        assignValue("_setTimeStart", XMLGregorianCalendar.class, getTimeStart(), value, false);
    }

    public void _setTimeStart(XMLGregorianCalendar value) {
        super.setTimeStart(value);
    }

    @Override
    public XMLGregorianCalendar getTimeEnd() {
        return super.getTimeEnd();
    }

    @Override
    public void setTimeEnd(XMLGregorianCalendar value)
        throws IllegalArgumentException
    {
        assignValue("_setTimeEnd", XMLGregorianCalendar.class, getTimeEnd(), value, true);
    }

    public void setTimeEndNoValidation(XMLGregorianCalendar value) {
        assignValue("_setTimeEnd", XMLGregorianCalendar.class, getTimeEnd(), value, false);
    }

    public void _setTimeEnd(XMLGregorianCalendar value) {
        super.setTimeEnd(value);
    }

}
