/*
 * Gives RSS panels combo boxes that are bound to the RSS form listener. Each of the four
 * constructors adds RssSimulator.getFormListenerIdString() after its own arguments and forwards
 * them to JDefaultUpdatableComboBox. The items can be supplied as a ComboBoxModel, an array, a
 * Vector, or not at all.
 */
package za.ac.jaldelio.pipt.rss.view;

import java.util.Vector;

import javax.swing.ComboBoxModel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableComboBox;
import za.ac.jaldelio.pipt.rss.RssSimulator;

/**
 * Subclass for RSS updatable combo boxes that create an UpdateListener with the right RSS FormListener class ("rssFormListenerId").
 */
public class JDefaultRssUpdatableComboBox extends JDefaultUpdatableComboBox {


	public JDefaultRssUpdatableComboBox(XmlElement parent, String elementName, ComboBoxModel comboBoxModel) {
		super(parent, elementName, comboBoxModel, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableComboBox(XmlElement parent, String elementName, Object[] items) {
		super(parent, elementName, items, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableComboBox(XmlElement parent, String elementName, Vector<?> items) {
		super(parent, elementName, items, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableComboBox(XmlElement parent, String elementName) {
		super(parent, elementName, RssSimulator.getFormListenerIdString());
	}
}
