/*
 * Gives RSS panels check boxes that are bound to the RSS form listener. Each of the seven
 * constructors passes its arguments unchanged to the matching JDefaultUpdatableCheckBox
 * constructor and adds RssSimulator.getFormListenerIdString() as the last argument. The variants
 * differ only in how the box is decorated: plain, with an icon, with text, with both text and
 * icon, with an initial selected state, or driven by a Swing Action.
 */
package za.ac.jaldelio.pipt.rss.view;

import javax.swing.Action;
import javax.swing.Icon;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableCheckBox;
import za.ac.jaldelio.pipt.rss.RssSimulator;

/**
 * Subclass for RSS updatable check boxes that create an UpdateListener with the right RSS FormListener class ("rssFormListenerId").
 */
public class JDefaultRssUpdatableCheckBox extends JDefaultUpdatableCheckBox {
	protected DataModelAccess dataModelAccess;


	public JDefaultRssUpdatableCheckBox(XmlElement parent, String elementName) {
		super(parent, elementName, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableCheckBox(XmlElement parent, String elementName, Icon icon) {
		super(parent, elementName, icon, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableCheckBox(XmlElement parent, String elementName, Icon icon, boolean selected) {
		super(parent, elementName, icon, selected, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableCheckBox(XmlElement parent, String elementName, String text) {
		super(parent, elementName, text, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableCheckBox(XmlElement parent, String elementName, String text, boolean selected) {
		super(parent, elementName, text, selected, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableCheckBox(XmlElement parent, String elementName, String text, Icon icon) {
		super(parent, elementName, text, icon, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableCheckBox(XmlElement parent, String elementName, Action action) {
		super(parent, elementName, action, RssSimulator.getFormListenerIdString());
	}
}
