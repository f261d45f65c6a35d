/*
 * Menu action that, whether fired from a menu or called through the static preferences method,
 * only shows an information dialog saying there are no preferences to set.
 */
package dalnetra.menu;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Action for setting the application's preferences.
 *
 */
public class PreferencesAction extends AbstractAction {

    /**
     * Constructor.
     */
    public PreferencesAction() {
        putValue(Action.NAME, "Preferences");
        putValue(Action.SHORT_DESCRIPTION, "Set preferences");
    }

    /**
     * Action listener.
     * @param event the ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        preferences();
    }

    /**
     * Change preferences.
     */
    public static void preferences() {
        String message = "Sorry, but there are no preferences to set.";
        // A null parent centres the dialog on the screen rather than on a window, so the static
        // method needs no component.
        JOptionPane.showMessageDialog(null, message, "Sorry", JOptionPane.INFORMATION_MESSAGE);
    }
}
