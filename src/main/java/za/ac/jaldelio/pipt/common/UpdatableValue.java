/*
 * Contract for a view value that is set and read as an Object, forced to update, and handed
 * exceptions for invalid values.
 */
package za.ac.jaldelio.pipt.common;

import za.ac.jaldelio.datamodel.ElementListenerTarget;

public interface UpdatableValue extends UpdateEnforcable, ElementListenerTarget {
    public void setUpdatableValue(Object object);
    public Object getUpdatableValue();
    public void handleInvalidValue(Exception exception);
}
