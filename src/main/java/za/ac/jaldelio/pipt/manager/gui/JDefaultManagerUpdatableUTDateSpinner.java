/*
 * Edits a date-time element as UT text through a spinner, using three parts joined in the
 * constructor. DateTransformer converts between the element's XMLGregorianCalendar and a
 * java.util.Date. UTTextRepresentation converts between that Date and the text the user types.
 * DayModel moves the Date by whole days when the arrows are used. Every formatter and calendar
 * uses the UT zone, so the text, the arrows and the stored value agree whatever the local time
 * zone is.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import za.ac.jaldelio.datamodel.ElementDescription;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.SingleElementTransformer;
import za.ac.jaldelio.pipt.common.UTDateFormatter;
import za.ac.jaldelio.pipt.common.gui.updating.JUpdatableSpinner;
import za.ac.jaldelio.pipt.common.gui.updating.UpdatableSpinnerModel;

/**
 * Spinner for a UT date and time ("yyyy-MM-dd HH:mm", or just "yyyy-MM-dd"), linked to the
 * date-time element with the given name of the given parent. A date entered without a time gets
 * the default time (start or end of the day). The arrows change the date by a day.
 */
public class JDefaultManagerUpdatableUTDateSpinner extends JUpdatableSpinner
{
    /**
     * Shared by format(), DayModel and DateTransformer, so that parsing, day steps and the stored
     * value all use the same zone.
     */
    private static final TimeZone UT = TimeZone.getTimeZone("UTC");

    public JDefaultManagerUpdatableUTDateSpinner(XmlElement parent, String elementName,
                                                 UTDateFormatter.DefaultTime defaultTime)
    {
        // Wires the element conversion, the day-step model and the text handling into one spinner;
        // defaultTime only affects text entered without a time.
        super(new DateTransformer(new ElementDescription(parent, elementName)), new DayModel(),
              new UTTextRepresentation(defaultTime));
    }

    /**
     * A new formatter is made on each call because SimpleDateFormat keeps mutable state.
     * Non-lenient parsing rejects out-of-range fields such as month 13 or hour 25 instead of
     * rolling them over.
     */
    private static SimpleDateFormat format(String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(UT);
        format.setLenient(false);
        return format;
    }

    private static class UTTextRepresentation implements TextRepresentation
    {
        private UTDateFormatter.DefaultTime defaultTime;

        UTTextRepresentation(UTDateFormatter.DefaultTime defaultTime)
        {
            this.defaultTime = defaultTime;
        }

        @Override
        public String spinnerValueToText(Object spinnerValue)
        {
            // A null value (no date set) is shown as empty text.
            return spinnerValue != null ? format("yyyy-MM-dd HH:mm").format((Date) spinnerValue) : "";
        }

        @Override
        public Object textToSpinnerValue(String text) throws IllegalArgumentException
        {
            // Blank text yields null, which DateTransformer turns into a null element value,
            // clearing the date.
            if (text == null || text.trim().equals("")) {
                return null;
            }
            try {
                return format("yyyy-MM-dd HH:mm").parse(text.trim());
            }
            catch (ParseException e) {
                // no time given
            }
            // Parses the text as a date only, formats it back into the canonical yyyy-MM-dd form
            // and appends " 00:00" or " 23:59", then parses the full pattern. For END_OF_DAY, a
            // bare date thus becomes that day's 23:59 UT.
            try {
                String time = defaultTime == UTDateFormatter.DefaultTime.END_OF_DAY ? " 23:59" : " 00:00";
                return format("yyyy-MM-dd HH:mm").parse(format("yyyy-MM-dd").format(format("yyyy-MM-dd").parse(text.trim())) + time);
            }
            catch (ParseException e) {
                // Reached when the text fits neither the full pattern nor the date-only pattern.
                throw new IllegalArgumentException("Not a UT date (yyyy-MM-dd HH:mm): " + text);
            }
        }
    }

    private static class DayModel extends UpdatableSpinnerModel
    {
        /**
         * Adds the signed number of days in a UT calendar; with no current value there is nothing
         * to step from, so null is returned.
         */
        private Object shifted(int days)
        {
            if (value == null) {
                return null;
            }
            Calendar calendar = Calendar.getInstance(UT);
            calendar.setTime((Date) value);
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return calendar.getTime();
        }

        @Override
        public Object getNextValue()
        {
            return shifted(1);
        }

        @Override
        public Object getPreviousValue()
        {
            return shifted(-1);
        }
    }

    private static class DateTransformer extends SingleElementTransformer
    {
        DateTransformer(ElementDescription element)
        {
            super(element);
        }

        @Override
        protected Object transformFromElementValue(Object elementValue)
        {
            // Converts the XML value, with its own zone, into an absolute instant; a missing
            // element gives null.
            return elementValue != null ? ((XMLGregorianCalendar) elementValue).toGregorianCalendar().getTime() : null;
        }

        @Override
        protected Object transformToElementValue(Object value)
        {
            if (value == null) {
                return null;
            }
            // The calendar is set to UT so that the XML value written to the element carries a
            // zero offset.
            GregorianCalendar calendar = new GregorianCalendar(UT);
            calendar.setTime((Date) value);
            try {
                return DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
            }
            catch (DatatypeConfigurationException e) {
                // Wrapped because the overridden method declares no checked exception.
                throw new RuntimeException(e);
            }
        }
    }
}
