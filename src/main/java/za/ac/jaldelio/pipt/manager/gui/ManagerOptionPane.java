/*
 * Thin wrappers around JOptionPane that give each dialog, as its parent, the window active at the
 * moment of the call, so the dialog appears over the current window.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Option dialogs shown over the currently active window of the application.
 */
public class ManagerOptionPane
{
    private static Component parent()
    {
        // This is null when no window of the application is active; JOptionPane then falls back to
        // its default frame.
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    public static void showMessageDialog(Object message, String title, int messageType, Icon icon)
    {
        JOptionPane.showMessageDialog(parent(), message, title, messageType, icon);
    }

    public static int showConfirmDialog(Object message, String title, int optionType, int messageType, Icon icon)
    {
        return JOptionPane.showConfirmDialog(parent(), message, title, optionType, messageType, icon);
    }

    public static int showOptionDialog(Object message, String title, int optionType, int messageType, Icon icon,
                                       Object[] options, Object initialValue)
    {
        return JOptionPane.showOptionDialog(parent(), message, title, optionType, messageType, icon, options,
                                            initialValue);
    }
}
