/*
 * Supplies the keystrokes for the menu entries, each one letter or digit combined with the
 * platform's menu shortcut modifier, Control on most systems and Command on Mac. The operating
 * system and the modifier mask are read once, when the class is initialized. Each getter switches
 * on that operating system but has only a default branch, so every system gets the same keystroke;
 * a per-platform key would need its own case.
 */
package za.ac.jaldelio.pipt.manager.gui;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import za.ac.jaldelio.pipt.common.OSDependentCode;

public class ManagerAccelerators {

    /**
     * Used only as the subject of each getter's switch; with only default branches, its value
     * changes no result.
     */
    private static final OSDependentCode.OS OS_USED = OSDependentCode
            .getUsedOperatingSystem();

    /**
     * Taken from the default Toolkit, so the same code yields Control or Command depending on the
     * platform.
     */
    private static final int MENU_SHORTCUT_KEY_MASK = Toolkit
            .getDefaultToolkit().getMenuShortcutKeyMask();

	/**
	 * For example, this returns Control+N on a platform whose mask is Control, and Command+N on
	 * Mac.
	 */
	public static KeyStroke getNewProposalAccelerator() {
		// The null start value is never returned, because the default branch always assigns a
		// keystroke.
		KeyStroke accelerator = null;

		switch (OS_USED) {
		default:
            accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_N,
                    MENU_SHORTCUT_KEY_MASK);
			break;
		}

		return accelerator;
	}

    public static KeyStroke getSaveAccelerator() {
		KeyStroke accelerator = null;

		switch (OS_USED) {
		default:
            accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_S,
                    MENU_SHORTCUT_KEY_MASK);
			break;
		}

		return accelerator;
	}

    public static KeyStroke getShowObsTimesAccelerator() {
		KeyStroke accelerator = null;

		switch (OS_USED) {
		default:
            accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_T,
                    MENU_SHORTCUT_KEY_MASK);
			break;
		}

		return accelerator;
	}

    public static KeyStroke getQuitAccelerator() {
		KeyStroke accelerator = null;

		switch (OS_USED) {
		default:
            accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                    MENU_SHORTCUT_KEY_MASK);
			break;
		}

		return accelerator;
	}

    public static KeyStroke getExpandSubtreeAccelerator() {
		KeyStroke accelerator = null;

		switch (OS_USED) {
		default:
            accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_E,
                    MENU_SHORTCUT_KEY_MASK);
			break;
		}

		return accelerator;
	}

    public static KeyStroke getCollapseSubtreeAccelerator() {
		KeyStroke accelerator = null;

		switch (OS_USED) {
		default:
            accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_M,
                    MENU_SHORTCUT_KEY_MASK);
			break;
		}

		return accelerator;
	}

    /**
     * Digits 1 and 2 are paired with the focus actions for the navigation tree and the form.
     */
    public static KeyStroke getFocusForNavigationTreeAccelerator() {
		KeyStroke accelerator = null;

		switch (OS_USED) {
		default:
            accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_1,
                    MENU_SHORTCUT_KEY_MASK);
			break;
		}

		return accelerator;
	}

    public static KeyStroke getFocusForFormAccelerator() {
		KeyStroke accelerator = null;

		switch (OS_USED) {
		default:
            accelerator = KeyStroke.getKeyStroke(KeyEvent.VK_2,
                    MENU_SHORTCUT_KEY_MASK);
			break;
		}

		return accelerator;
	}

}
