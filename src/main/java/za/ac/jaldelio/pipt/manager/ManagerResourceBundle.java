/*
 * Looks up a Manager text by key, fetching the manager resource bundle on every call.
 */
package za.ac.jaldelio.pipt.manager;

import java.util.ResourceBundle;

public class ManagerResourceBundle
{
    public static String get(String key)
    {
        return ResourceBundle.getBundle("za/ac/jaldelio/pipt/manager/manager").getString(key);
    }
}
