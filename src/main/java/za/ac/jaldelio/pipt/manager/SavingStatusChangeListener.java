/*
 * Callback interface whose single method receives a SavingStatusChangeEvent; it can be registered
 * wherever an EventListener is accepted.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.EventListener;

public interface SavingStatusChangeListener extends EventListener {
    public void savingStatusChanged(SavingStatusChangeEvent e);
}
