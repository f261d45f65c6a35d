/*
 * Converts whole hours, minutes and seconds to decimal hours; for example, 2, 15, 36 gives 2.26.
 */
package za.ac.jaldelio.pipt.viscalc.view;

class HoursMinSecToDecHours {

    public double DecHours(int hour, int min, int sec) {

	return (double)hour+(double)min/60.0+(double)sec/3600.0;
    }
}
