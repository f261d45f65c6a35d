package za.ac.jaldelio.datamodel;

/**
 * Tells whether a listener target is still in use, so that listeners of unused targets can be removed.
 */
public interface ListenerTargetUse {
    /**
     * False means the target's listeners may be removed.
     */
    boolean isInUse(ElementListenerTarget target);
}
