package za.ac.jaldelio.astro;

import java.util.Date;

/**
 * There are a number of objects that have a position that depends on the time of
 * the day: the Sun, the Moon, and planets and planetoids.
 *
 * 
 */
public interface PositionOfTime {
	/**
	 * Implementations give the apparent position of the body at time t.
	 */
	public Position position (Date t);
}
