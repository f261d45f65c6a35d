package za.ac.jaldelio.pipt.viscalc.view;

/**
 * The day number of a date within its year, counted from January 0, so that 1 January is day 1
 * ("Practical Astronomy with Your Calculator", section 3).
 */
public class DateToDayNumber {

    /**
     * Days in the months before each month of a common year, indexed by month - 1. A month outside
     * 1 to 12 therefore throws.
     */
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * @param year the year
     * @param month the month (1 to 12)
     * @param day the day of the month
     * @return the number of days since January 0 of the year
     */
    public int dayNumber(int year, int month, int day) {
        int dayNumber = DAYS_BEFORE_MONTH[month - 1] + day;
        boolean leapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        // The leap day only counts from March on: 1 March 2024 is 59 + 1 + 1 = 61.
        if (leapYear && month > 2) {
            dayNumber++;
        }
        return dayNumber;
    }
}
