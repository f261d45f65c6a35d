/*
 * Keeps a user's name, surname and email in Java Preferences, with one User per Application cached
 * in a static map, so getInstance returns the same object for equal applications. Each
 * application's values live in their own user-root node named after the application.
 */
package za.ac.jaldelio.pipt.common;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.Preferences;

public class User {
   public enum Attribute {
      NAME("name"), SURNAME("surname"), EMAIL("email");

      private String representation;

      Attribute(String representation) {
         this.representation = representation;
      }

      @Override
      public String toString() {
         return representation;
      }
   }

   public final Application application;
   private Preferences preferences;
   private static Map<Application, User> users = new HashMap<Application, User>();

   public static User getInstance(Application application) {
      if (!users.containsKey(application)) {
         users.put(application, new User(application));
      }
      return users.get(application);
   }

   private User(Application application) {
      this.application = application;
      preferences = Preferences.userRoot().node("za.ac.jaldelio.pipt.common.User." + application.getName());
   }

   public boolean isValid() {
      return get(Attribute.NAME) != null && get(Attribute.SURNAME) != null && get(Attribute.EMAIL) != null;
   }

   public void put(Attribute attribute, String value) {
      // Null or empty values delete the key, so get then returns null and isValid fails for that
      // attribute.
      if (value != null && !value.equals("")) {
         preferences.put(attribute.toString(), value);
      } else {
         preferences.remove(attribute.toString());
      }
   }
   
   public String get(Attribute attribute) {
      return preferences.get(attribute.toString(), null);
   }
}
