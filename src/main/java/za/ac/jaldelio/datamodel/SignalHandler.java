package za.ac.jaldelio.datamodel;

/**
 * handle and isSignalPassedOn are separate, so a handler can act on a signal and still pass it to
 * the parent.
 */
public interface SignalHandler {
    void handle(Signal signal);

    /** @return <code>true</code> if this signal should be passed on to this value object's parent */
    boolean isSignalPassedOn();
}
