/*
 * Formats a time of day, given as a Date or as decimal hours, into zero-padded "HH:MM" or
 * "HH:MM:SS" text after adding an offset in hours. The Date overloads extract decimal hours in the
 * AstronomicalData.UT zone and pass them to the double overload, which does all the rounding and
 * formatting.
 */
package za.ac.jaldelio.pipt.common;

import java.util.Calendar;
import java.util.Date;

public class Time {
   public enum TimeComponents {HOURS_MINUTES, ALL};

   public static String format(Date time, TimeComponents components) {
      return format(time, components, 0);
   }
   
   public static String format(Date time, TimeComponents components, double timeZoneOffset) {
      Calendar calendar = Calendar.getInstance(AstronomicalData.UT);
      calendar.setTime(time);
      double hours = calendar.get(Calendar.HOUR_OF_DAY)
            + calendar.get(Calendar.MINUTE) / 60.0 + calendar.get(Calendar.SECOND)
            / 3600.0 + calendar.get(Calendar.MILLISECOND) / 3600000.0;
      
      return format(hours, components, timeZoneOffset);
   }
   
   public static String format(double time, TimeComponents components) {
      return format(time, components, 0);
   }
   
   public static String format(double time, TimeComponents components, double timeZoneOffset) {
      StringBuilder timeBuilder = new StringBuilder();

      // Only one wrap into the 0 to 24 range is applied, so the result stays in range only when
      // time plus offset lies between -24 and 48.
      time += timeZoneOffset;
      if(time >= 24.0) time -= 24.0;
      if(time < 0.0) time += 24.0;
      
      int hours = (int)Math.round(Math.floor(time));
      int minutes = -1;
      int seconds = -1;
      
      switch(components) {
      case ALL:
         // ALL truncates the minutes and rounds the seconds from what remains; HOURS_MINUTES
         // rounds the minutes directly.
         minutes = (int)Math.round(Math.floor((time - hours) * 60));
         seconds = (int)Math.round((time - hours) * 3600 - 60 * minutes);
         break;
      case HOURS_MINUTES:
         minutes = (int)Math.round((time - hours) * 60);
         seconds = 0;
         break;
      }

      // Rounding can produce 60 and must carry upward: 23.99999 hours with ALL gives 23, 59 and
      // 60, which cascade to 00:00:00.
      if(seconds == 60) {
         seconds = 0;
         minutes++;
      }
      if(minutes == 60) {
         minutes = 0;
         hours++;
      }
      if(hours == 24) {
         hours = 0;
      }
      
      // Each field is padded to two digits.
      String leadingZeroHours = "";
      if(hours < 10) {
         leadingZeroHours = "0";
      }
      String leadingZeroMinutes = "";
      if(minutes < 10) {
         leadingZeroMinutes = "0";
      }
      String leadingZeroSeconds = "";
      if(seconds < 10) {
         leadingZeroSeconds = "0";
      }
      
      timeBuilder.append(leadingZeroHours).append(hours);
      switch(components) {
      case ALL:
         timeBuilder.append(":").append(leadingZeroMinutes).append(minutes).append(":").
                 append(leadingZeroSeconds).append(seconds);
         break;
      case HOURS_MINUTES:
         timeBuilder.append(":").append(leadingZeroMinutes).append(minutes);
         break;
      }
      
      return timeBuilder.toString();
   }
}
