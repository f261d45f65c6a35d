/*
 * Data-model element for proper motion and epoch that adds setters taking a java.util.Date. Each
 * Date setter converts the date to an XMLGregorianCalendar in UTC and passes it to the inherited
 * calendar-typed setEpoch or _setEpoch, so callers never build XML calendars themselves.
 */
package za.ac.jaldelio.shared.datamodel.xml;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.shared.datamodel.xml.generated.ProperMotionAndEpochImpl;

/**
 * ProperMotionAndEpoch element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ProperMotionAndEpoch")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Shared", name = "ProperMotionAndEpoch")
public class ProperMotionAndEpoch extends ProperMotionAndEpochImpl {
    public ProperMotionAndEpoch() {
        init();
    }

    @Override
    protected void customInit() {
    }

    /**
     * Sets the epoch from a date (the catalog, database and visibility tool callers give dates).
     */
    public void setEpoch(Date epoch) {
        setEpoch(toXmlGregorianCalendar(epoch));
    }

    public void _setEpoch(Date epoch) {
        // Same conversion, but writes through the underscore setter instead of the public
        // setEpoch.
        _setEpoch(toXmlGregorianCalendar(epoch));
    }

    private static XMLGregorianCalendar toXmlGregorianCalendar(Date date) {
        // A null date is passed on as a null calendar rather than failing.
        if (date == null) {
            return null;
        }
        // Using UTC keeps the written offset at zero, whatever the JVM's default time zone is.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
