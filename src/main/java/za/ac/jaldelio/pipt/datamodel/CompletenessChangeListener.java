/*
 * Callback interface whose single method is called with a CompletenessChangeEvent when an
 * element's completeness changes.
 */
package za.ac.jaldelio.pipt.datamodel;

import java.util.EventListener;

public interface CompletenessChangeListener extends EventListener {

    public void completenessChanged(CompletenessChangeEvent event);
}
