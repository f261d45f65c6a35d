/*
 * Wraps JDefaultUpdatableRadioButton in seven constructors for use in RSS panels, each forwarding
 * its element binding and display arguments.
 */
package za.ac.jaldelio.pipt.rss.view;

import javax.swing.Action;
import javax.swing.Icon;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.DataModelAccess;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableRadioButton;
import za.ac.jaldelio.pipt.rss.RssSimulator;

/**
 * Subclass for RSS updatable radio buttons. Only the constructor without icon, text and action passes the RSS
 * FormListener id ("rssFormListenerId").
 */
public class JDefaultRssUpdatableRadioButton extends JDefaultUpdatableRadioButton {
	protected DataModelAccess dataModelAccess;


	public JDefaultRssUpdatableRadioButton(XmlElement parent, String elementName) {
		// The id string is fetched from RssSimulator each time a button is constructed.
		super(parent, elementName, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableRadioButton(XmlElement parent, String elementName, Icon icon) {
		// This and every constructor below call parent constructors that take no id argument, so
		// their listener binding is whatever JDefaultUpdatableRadioButton gives by default.
		super(parent, elementName, icon);
	}

	public JDefaultRssUpdatableRadioButton(XmlElement parent, String elementName, Icon icon, boolean selected) {
		super(parent, elementName, icon, selected);
	}

	public JDefaultRssUpdatableRadioButton(XmlElement parent, String elementName, String text) {
		super(parent, elementName, text);
	}

	public JDefaultRssUpdatableRadioButton(XmlElement parent, String elementName, String text, boolean selected) {
		super(parent, elementName, text, selected);
	}

	public JDefaultRssUpdatableRadioButton(XmlElement parent, String elementName, String text, Icon icon) {
		super(parent, elementName, text, icon);
	}

	public JDefaultRssUpdatableRadioButton(XmlElement parent, String elementName, Action action) {
		super(parent, elementName, action);
	}
}
