package za.ac.jaldelio.pipt.viscalc.view;

import java.util.Date;
import java.util.List;

/**
 * Defines the interface for the rising and setting times of a target
 */
public interface RisingsSettings
{
	/**
	 * Times when the object rises
	 * @return list of rising times
	 */
	public List<Date> risingTimes();
	
	/**
	 * Times when the object sets
	 * @return list of setting times
	 */
	public List<Date> settingTimes();
}
