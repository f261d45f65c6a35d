/*
 * Callback that UserPreferences.put invokes with a UserPreferenceChangeEvent when a value changes.
 */
package za.ac.jaldelio.pipt.common;

import java.util.EventListener;

public interface UserPreferenceChangeListener extends EventListener{
   public void userPreferenceChanged(UserPreferenceChangeEvent event);
}
