package za.ac.jaldelio.pipt.common.gui.updating;

import java.awt.Color;

/**
 * The colours in which components show that a required value is missing.
 */
public class CompletenessColor {
    /**
     * Shared so that every incomplete component is marked in the same light red background and
     * dark red text.
     */
    public static final Color INCOMPLETE_ELEMENT_BACKGROUND = new Color(255, 200, 200);

    public static final Color INCOMPLETE_ELEMENT_FOREGROUND = new Color(204, 0, 0);
}
