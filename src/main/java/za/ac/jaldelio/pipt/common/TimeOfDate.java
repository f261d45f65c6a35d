/*
 * Converts a date into decimal hours in the given time zone, for example 14:30:00 becomes 14.5,
 * using the hour, minute, second and millisecond fields.
 */
package za.ac.jaldelio.pipt.common;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeOfDate {
   public static double getTime(Date date, TimeZone timeZone) {
      Calendar calendar = Calendar.getInstance(timeZone);
      calendar.setTime(date);
      
      return calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60.0
            + calendar.get(Calendar.SECOND) / 3600.0 + calendar.get(Calendar.MILLISECOND) / 3.6e6;
   }
}
