package za.ac.jaldelio.pipt.manager.gui;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Contract for a preferences page: its group name, toolbar icon and editing component.
 */
public interface PreferencesEditor {
	/**
	 * Returns the name of the group that corresponds to this preferences editor.
	 */
	String getPreferencesGroup();
	
	/**
	 * Returns the icon that should be displayed in the toolbar.
	 */
	Icon getToolbarIcon();
	
	/**
	 * Returns the UI of this editor.
	 */
	JComponent getComponent();
}
