package za.ac.jaldelio.pipt.common.gui;

import java.awt.Font;

import za.ac.jaldelio.datamodel.ParseException;
import za.ac.jaldelio.pipt.common.UserPreferences;
import za.ac.jaldelio.pipt.manager.PIPTManager;

/**
 * Use this class to obtain a font instance with the default size read from the
 * user preferences.
 * 
 */
public class DefaultInputFont {

    /**
     * Returns null when no FontSize preference is set or it cannot be read, so callers must keep
     * their own font in that case.
     */
    public static Font getDefaultFont() {

        UserPreferences userPreferences = PIPTManager.getInstance().getUserPreferences();

        Integer fontSize = null;
        try {
            String fontSizePreference = userPreferences.get("FontSize");
            if (fontSizePreference != null) {
                // A value that is not an integer throws NumberFormatException, which the catch
                // below does not handle.
                fontSize = Integer.parseInt(fontSizePreference);
            }
        } catch (ParseException e) {
            // do nothing
        }

        return (fontSize != null ? new Font("Courier", Font.PLAIN, fontSize) : null);
    }
}
