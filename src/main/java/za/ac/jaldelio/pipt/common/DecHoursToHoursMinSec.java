package za.ac.jaldelio.pipt.common;

/**
 * Converts decimal hours into hours, minutes and seconds.
 */
public class DecHoursToHoursMinSec {

	private int hour;
	private int min;
	private int sec;

	/**
	 * Constructor converting decimal hours in the constructor to hours, minutes and seconds.
	 *
	 * @param decHours right ascension in decimal hours
	 */
	public DecHoursToHoursMinSec(double decHours) {
		hour = (int)decHours;
		min = (int)((decHours - hour)*60);
		// Only seconds are rounded (half up), so 1.9999 h gives 1 h 59 min 60 s. Negative input
		// truncates toward zero.
		sec = (int) (((decHours - hour - (min/60.0))*3600) + 0.5);
	}

	/**
	 * Get hour.
	 *
	 * @return hour
	 */
	public int getHour() {
		return hour;
	}

	/**
	 * Get min.
	 *
	 * @return min
	 */
	public int getMin() {
		return min;
	}

	/**
	 * Get sec.
	 *
	 * @return sec
	 */
	public int getSec() {
		return sec;
	}
}
