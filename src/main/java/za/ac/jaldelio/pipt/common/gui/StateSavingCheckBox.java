/*
 * A checkbox whose selected state persists in the user preference root under its prefixed id. The
 * constructor reads the stored flag, defaulting to unselected, and a listener writes back every
 * change.
 */
package za.ac.jaldelio.pipt.common.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.prefs.Preferences;

import javax.swing.JCheckBox;

public class StateSavingCheckBox extends JCheckBox {
	private String id;
	
	/**
	 * Prefixing the keys keeps checkbox entries apart from other keys in the shared user root.
	 */
	private static final String ID_PREFIX = "StateSavingCheckBox|";
	
	public StateSavingCheckBox(String text, String id) {
		super(text);
		this.id = id(id);
		
		boolean selected = Preferences.userRoot().getBoolean(this.id, false);  // default value initially: false
		setSelected(selected);
		
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// The item listener fires after the selection changes, so isSelected() already
				// holds the new value.
				Preferences.userRoot().putBoolean(StateSavingCheckBox.this.id, isSelected());
			}
		});
	}
	
	/**
	 * For example, "x" becomes "StateSavingCheckBox|x".
	 */
	public static String id(String originalId) {
		return ID_PREFIX + originalId;
	}
	
	public StateSavingCheckBox(String id) {
		this(null, id);
	}
}
