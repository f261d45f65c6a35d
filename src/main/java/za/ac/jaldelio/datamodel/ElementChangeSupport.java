package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class allows listeners for element changes to be added and removed to a listener list.
 * <br>
 * Singleton.
 */
public class ElementChangeSupport {

    /* Listeners for each element that has a listener. */
    private Map<ElementDescription, List<ElementChangeListener>> listenerMap = new HashMap<>();
    /* If the element firing is delayed. */
    private Map<ElementChangeListener, Boolean> firingDelayed = new HashMap<>();
    /* The delayed events for each listener. */
    private Map<ElementChangeListener, List<ElementChangeEvent>> delayedEvents = new HashMap<>();
    /* The instance of this singleton. */
    private static ElementChangeSupport elementChangeSupport;
    
    /**
     * Return an instance.
     */
    public static ElementChangeSupport getInstance() {
        
        // The lazy singleton is not synchronised; it and its maps assume use from a single thread.
        if (elementChangeSupport == null)
            elementChangeSupport = new ElementChangeSupport();
        return elementChangeSupport;
    }
    
    /**
     * Constructor.
     */
    private ElementChangeSupport() {}
    
    /**
     * Add the specified change listener to the listener list for the element it listens to.
     * Firing is not delayed for a newly added listener.
     *
     * @param listener Listener to be added.
     */
    public void addElementChangeListener(ElementChangeListener listener) {
        // Listeners are grouped by ElementDescription equality, which compares the parent's _id
        // and the field name, not object identity.
        if (!listenerMap.containsKey(listener.getElement()))
            /* No listener for the specified element. */
            listenerMap.put(listener.getElement(), new ArrayList<ElementChangeListener>());

        /* Add the listener for the element. */
        listenerMap.get(listener.getElement()).add(listener);

        // Re-adding a listener resets its delay flag and drops any events queued for it. Adding it
        // twice also puts it in the list twice, so each event reaches it twice.
        firingDelayed.put(listener, false);
        delayedEvents.put(listener, new ArrayList<ElementChangeEvent>());
    }

    /**
     * Remove the specified listener.
     *
     * @param listener Listener to be removed.
     */
    public void removeElementChangeListener(ElementChangeListener listener) {
        if (listenerMap.containsKey(listener.getElement())) {
            // List.remove drops only the first occurrence of a listener added twice, but the delay
            // entries are removed anyway.
            listenerMap.get(listener.getElement()).remove(listener);
            // Empty lists are removed so that containsKey in fireElementChange means there is at
            // least one listener.
            if (listenerMap.get(listener.getElement()).size() == 0)
                listenerMap.remove(listener.getElement());

            firingDelayed.remove(listener);
            delayedEvents.remove(listener);
        }
    }
    
    /**
     * Fire the event for the specified element.
     *
     * @param changedElement The element which changed.
     * @param index The index at which the element changed.
     * @param oldValue Old value of the element.
     * @param newValue New value of the element.
     */
    public void fireElementChange(ElementDescription changedElement, int index, Object oldValue, Object newValue) {
        
        ElementChangeEvent event = new ElementChangeEvent(changedElement, index, oldValue, newValue);
        
        if (listenerMap.containsKey(changedElement)) {
            
            /* Make a copy of the listener list so that it does not change during firing. */
            List<ElementChangeListener> listeners = new ArrayList<>();
            // Copying lets a listener add or remove listeners while the event is being fired
            // without a ConcurrentModificationException.
            listeners.addAll(listenerMap.get(changedElement));

            for (ElementChangeListener listener : listeners)
                if (!firingDelayed.get(listener))
                    listener.elementChanged(event);
                else
                    /* Delay until the firing can be reset. */
                    delayedEvents.get(listener).add(event);
        }
    }

    /**
     * Set whether the firing of the element change events is delayed for the specified listeners.
     * While firing is delayed, events are queued. When firing is no longer delayed, the queued events
     * are fired.
     *
     * @param listeners The listeners for which the firing should be delayed.
     * @param firingDelayed If the firing should be delayed.
     */
    public void setFiringDelayed(List<ElementChangeListener> listeners, boolean firingDelayed) {

        for (ElementChangeListener listener : listeners) {
            // A listener that was never added gets a flag but no queue; fireDelayedEvents then
            // returns at once, and a later delayed fire to it would throw.
            this.firingDelayed.put(listener, firingDelayed);
            if (!firingDelayed)
                /* Firing should be reverted to normal. Run any queued events. */
                fireDelayedEvents(listener);
        }
    }

    /**
     * Check if firing for the listener is delayed.
     *
     * @param listener The listener to be checked.
     * @return boolean If delayed.
     */
    public boolean isFiringDelayed(ElementChangeListener listener) {
        // Throws NullPointerException for a listener that was never added, because the null
        // Boolean is unboxed.
        return firingDelayed.get(listener);
    }

    /**
     * Fire the event for queued events for the listeners.
     *
     * @param listeners The listeners for which the firing should be reverted.
     */
    public void fireDelayedEvents(List<ElementChangeListener> listeners) {

        for (ElementChangeListener listener : listeners)
            fireDelayedEvents(listener);
    }

    /**
     * Fire queued events for the specified listener.
     * @param listener The listener to fire events for.
     */
    private void fireDelayedEvents(ElementChangeListener listener) {
        if (delayedEvents.get(listener) == null)
            /* Haven't registered listener with change support. */
            return;

        List<ElementChangeEvent> events = delayedEvents.get(listener);
        // A queued event is delivered only if the listener is still registered for that element at
        // release time, so events for removed listeners or elements are dropped.
        for (ElementChangeEvent event : events)
            if (listenerMap.containsKey(event.getChangedElement()))
                /* Are there still any listeners? We may have deleted stuff. */
                /* Make sure the listener is still registered for this event. */
                for (ElementChangeListener elementListener : new ArrayList<>(listenerMap.get(event.getChangedElement())))
                    if (listener.equals(elementListener))
                        listener.elementChanged(event);
        // The queue is cleared only after delivery; a listener that queues events for itself
        // during this loop causes a ConcurrentModificationException.
        events.clear();
    }

    /**
     * Discard any queued events for listeners.
     * @param listeners The listeners for which the firing should be reverted.
     */
    public void discardDelayedEvents(List<ElementChangeListener> listeners) {
        for (ElementChangeListener listener : listeners)
            if (delayedEvents.containsKey(listener))
                delayedEvents.get(listener).clear();
    }
}
