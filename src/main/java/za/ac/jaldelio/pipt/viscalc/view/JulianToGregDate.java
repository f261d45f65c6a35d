/*
 * Converts a Julian Day number into a year, a month and a fractional day, which are stored for the
 * getters; the getters return zero until GregorianDate has been called.
 */
package za.ac.jaldelio.pipt.viscalc.view;

public class JulianToGregDate {
   private int year;
   private int month;
   private double day;

    public void GregorianDate(double jd) {
       int Z;
       double F;
       int alpha;
       int A;
       jd = jd +0.5;
       Z = (int)jd;
       F= jd-Z;
       
       // Day numbers above 2299160 get the Gregorian century correction; lower ones are taken as
       // Julian calendar dates.
       if (Z>2299160) {
            alpha = (int)((Z - 1867216.25)/36524.25);
            A= Z+1 +alpha - (int)(alpha/4.);
        } else {
            A = Z;
        }
        int B = A +1524;
        int C = (int)((B-122.1)/365.25);
        int D = (int)(365.25*C);
        int E = (int)((B-D)/30.6001);
       
        // For example, jd 2451545.0 gives Z 2451545, F 0.5 and E 14, hence day 1.5, month 1, year
        // 2000.
        day = B-D+F-(int)(30.6001*E);
        
        if(E<13.5) {
            month = E-1;
        } else {
            month = E-13;
        }
        
        if (month > 2) {
            year = C-4716;
        } else {
            year = C-4715;
        }
    }
    
    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
    
    public double getDay() {
        return day;
    }
}
