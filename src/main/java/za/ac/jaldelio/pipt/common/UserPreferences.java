/*
 * Stores string preferences in the user root under keys prefixed with the application class's
 * simple name; for example, class Foo and name theme give Foo.UserPreferences.theme. Reads fall
 * back to the subclass default. put notifies the registered listeners synchronously, in order,
 * when the visible value changes.
 */
package za.ac.jaldelio.pipt.common;

import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

public abstract class UserPreferences {
   private List<UserPreferenceChangeListener> listeners = new ArrayList<UserPreferenceChangeListener>();
   private final String prefix;
   
   protected UserPreferences(Class<?> applicationClass) {
      this.prefix = applicationClass.getSimpleName() + ".UserPreferences.";
   }
   
   public void addUserPreferenceChangeListener(UserPreferenceChangeListener listener) {
      listeners.add(listener);
   }
   
   public void removeUserPreferenceChangeListener(UserPreferenceChangeListener listener) {
      listeners.remove(listener);
   }
   
   public void put(String name, String value) {
      String oldValue = get(name);

      if(value != null) {
         Preferences.userRoot().put(key(name), value);
      } else {
         Preferences.userRoot().remove(key(name));
      }
      
      // The old value includes the default, so storing the default fires nothing, while removing a
      // stored key fires an event with null as the new value.
      if(value != null && !value.equals(oldValue) || 
         value == null && oldValue != null) {
         UserPreferenceChangeEvent event = new UserPreferenceChangeEvent(this, name, oldValue, value);
         for(UserPreferenceChangeListener listener : listeners) {
            listener.userPreferenceChanged(event);
         }
      }
   }
   
   public String get(String name) {
       return Preferences.userRoot().get(key(name), getDefault(name));
   }
   
   public abstract String getDefault(String name);
   
   private String key(String name) {
      return prefix + name;
   }
}
