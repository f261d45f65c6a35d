package za.ac.jaldelio.datamodel;

/**
 * The implementing class can be the exact object which should register as a listener for changes. Some objects
 * in the data model do not register listeners exactly, but some of its fields do.
 *
 */
public interface ElementListenerTarget {
    /**
     * Returns the object that should actually register as the listener, which may be a field
     * rather than the implementer itself.
     */
    public Object getTargetComponent();
}
