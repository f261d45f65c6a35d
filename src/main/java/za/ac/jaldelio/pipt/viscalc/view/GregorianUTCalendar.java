/*
 * A GregorianCalendar whose constructors put it in the AstronomicalData.UT zone.
 */
package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import za.ac.jaldelio.pipt.common.AstronomicalData;

public class GregorianUTCalendar extends GregorianCalendar {

    public GregorianUTCalendar() {
        super();
        // Saving and restoring the instant keeps the current moment unchanged while its fields are
        // recomputed in UT.
        Date time = getTime();
        setTimeZone(AstronomicalData.UT);
        setTime(time);
    }
    
    public GregorianUTCalendar(int year, int month, int day, int hour, int minute, int second) {
        super(year, month, day, hour, minute, second);
        // The fields are set again after the zone change, so the given values are read as UT clock
        // time.
        setTimeZone(AstronomicalData.UT);
        set(Calendar.YEAR, year);
        set(Calendar.MONTH, month);
        set(Calendar.DAY_OF_MONTH, day);
        set(Calendar.HOUR_OF_DAY, hour);
        set(Calendar.MINUTE, minute);
        set(Calendar.SECOND, second);
        set(Calendar.MILLISECOND, 0);
    }
}
