package za.ac.jaldelio.pipt.common;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import za.ac.jaldelio.datamodel.ElementChangeListener;
import za.ac.jaldelio.datamodel.ElementDescription;

/**
 * The purpose of this class is to provide an environment wherein changes on the model and propagation
 * of events can be managed to ensure transactional integrity. This is needed, for example, when both
 * model changes and propagation of events have to occur, where event listeners could disrupt the
 * change on the model. In such cases the firing of events to those listeners is delayed until the
 * change on the model is complete. If the change fails, the old values are restored and the delayed
 * events are discarded.
 */
public class AssignmentTransaction {

    /**
     * Applies all values so that listeners see no events until every property is set. Returns
     * true, or rethrows the failure after restoring the old values.
     */
    public static boolean assign(Map<ElementDescription, Object> modelValue,
                                 List<ElementChangeListener> listeners) throws RuntimeException {
        // An empty map changes nothing. A single value is set directly, so its events fire
        // immediately and a failure is not rolled back.
        if (modelValue.size() == 0) {
            return true;

        } else if (modelValue.size() == 1) {
            // in this case it doesn't need a multiple transaction.
            ElementDescription element = modelValue.keySet().iterator().next();
            // set / change model. This is likely to trigger events that needs to be
            // propagated
            element.getParent().setProperty(element.getName(), modelValue.get(element));
            return true;
        }
        // All old values are captured before any change, so a failure partway through can restore
        // every element.
        Map<ElementDescription, Object> oldModelValue = new HashMap<>();
        for (ElementDescription element : modelValue.keySet()) {
            oldModelValue.put(element, element.getParent().getProperty(element.getName()));
            // A parent is delayed once for each of its elements here, but events are fired only
            // once per parent below.
            element.getParent().setFiringDelayed(listeners, true);
        }
        try {
            for (ElementDescription element : modelValue.keySet()) {
                element.getParent().setProperty(element.getName(), modelValue.get(element));
            }
        } catch (RuntimeException exception) {
            // Every element is reset, including those not yet set. The resets happen while firing
            // is still delayed, so their events are discarded too.
            for (ElementDescription element : modelValue.keySet()) {
                element.getParent().setProperty(element.getName(), oldModelValue.get(element));
            }
            for (ElementDescription element : modelValue.keySet()) {
                element.getParent().discardDelayedEvents(listeners);
                element.getParent().setFiringDelayed(listeners, false);
            }
            throw exception;
        }
        // Parents are deduplicated by _id so each one fires its delayed events only once.
        Set<String> coveredElements = new HashSet<>();
        for (ElementDescription element : modelValue.keySet()) {
            if (coveredElements.contains(element.getParent()._id())) {
                continue;
            }
            coveredElements.add(element.getParent()._id());
            element.getParent().fireDelayedEvents(listeners);
            element.getParent().setFiringDelayed(listeners, false);
        }
        return true;
    }
}
