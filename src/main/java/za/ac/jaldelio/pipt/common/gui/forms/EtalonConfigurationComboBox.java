/*
 * A combo box for the Fabry-Perot etalon mode, bound to a child of an XML element and limited to
 * its enumerated values. A custom renderer shows descriptive labels with approximate resolving
 * power.
 */
package za.ac.jaldelio.pipt.common.gui.forms;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;

public class EtalonConfigurationComboBox extends JDefaultUpdatableComboBox {
	
	public EtalonConfigurationComboBox(XmlElement parent, String childElement, String listenerGroupId) {
		super(parent, childElement, listenerGroupId);
		setRenderer(new EtalonConfigurationListCellRenderer());
		useEnumeratedValues();
	}

	private static class EtalonConfigurationListCellRenderer extends DefaultListCellRenderer {
		/**
		 * The renderer returns itself without calling super, so the selection colours have to be
		 * applied here by hand.
		 */
		@Override public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			
			String text;
			// Null or any value that is not a FabryPerotMode shows "not set". For example, MR
			// shows "Medium Resolution (R ~ 1400)", and an unlisted constant falls back to its own
			// toString().
			if (value != null && value instanceof FabryPerotMode) {
				value = FabryPerotMode.fromValue(value.toString());
				switch ((FabryPerotMode) value) {
					case HR: text = "High Resolution (R ~ 8000)"; break;
					case MR: text = "Medium Resolution (R ~ 1400)"; break;
					case LR: text = "Low Resolution (R ~ 700)"; break;
                    case TF: text = "Tunable Filter (R ~ 250)"; break;
					case NONE: text = "None"; break;
					default: text = value.toString(); break;
				}
			} else {
				text = "not set";
			}
			setText(text);
			
			return this;
		}
	}
}
