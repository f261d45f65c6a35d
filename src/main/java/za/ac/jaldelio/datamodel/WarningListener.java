/*
 * Listener callback that receives a WarningEvent through warningsUpdated.
 */
package za.ac.jaldelio.datamodel;

import java.util.EventListener;

public interface WarningListener extends EventListener {
    void warningsUpdated(WarningEvent warningEvent);
}
