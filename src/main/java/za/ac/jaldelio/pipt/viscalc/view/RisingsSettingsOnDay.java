package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Date;

/**
 * Gives the rise and set times of a target for a date and says whether the target is observable
 * while up or while down.
 */
public interface RisingsSettingsOnDay
{
    /**
	 * Calculates the times that the target rises and sets for the given date
	 * @param date calculation date
	 * @return times when the target rises and sets
	 */
	public RisingsSettings risingsSettings(Date date);

	/**
	 * Whether the object will be visible as soon as it gets above
	 * the horizon.
	 * An object is visible either during the time that it is up, or
	 * the time that it is down.
	 * @return visibility during the time that the object is up
	 */
	boolean isVisibleWhenRisen();
}
