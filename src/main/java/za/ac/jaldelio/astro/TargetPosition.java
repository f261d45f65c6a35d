package za.ac.jaldelio.astro;

import java.util.Date;

/**
 * The position of a target, which may change over time.
 * A TargetPosition either represents an object that does or does not move relative to the stars.
 */
public interface TargetPosition {

    /**
     * Get the target's position at a specified time.
     *
     * @param TAI The time for which we want the target's position.
     * @return The target's position.
     */
    public Position position(Date TAI);
    
    /**
     * Does this position describe a sidereal object?
     */
    public boolean isSidereal();
    
}
