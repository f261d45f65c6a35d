package za.ac.jaldelio.datamodel;

/**
 * Implemented by components that have an observing time and a time for moving on to another
 * component.
 */
public interface WithObsTime {
    
    /**
     * Get the observing time for this component.
     *
     * @return The observing time for this component.
     */
    ObservingTime getObsTime();

    /**
     * Update the observing time.
     */
    void updateObsTime();

    /**
     * Transition time to the given component.
     *
     * @param stack The component to transition to.
     * @return The estimated transition time.
     */
    double transitionTimeTo(WithObsTime stack);
}
