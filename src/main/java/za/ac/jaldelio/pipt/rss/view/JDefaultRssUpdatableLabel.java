/*
 * Gives RSS panels labels that are bound to the RSS form listener. Each of the six constructors
 * forwards its arguments to the matching JDefaultUpdatableLabel constructor and adds
 * RssSimulator.getFormListenerIdString() as the final argument. The variants cover text, an icon,
 * or both, each with or without a horizontal alignment value, which is passed through unchanged.
 */
package za.ac.jaldelio.pipt.rss.view;

import javax.swing.Icon;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableLabel;
import za.ac.jaldelio.pipt.rss.RssSimulator;

/**
 * Subclass for RSS updatable labels that create an UpdateListener with the right RSS FormListener class ("rssFormListenerId").
 */
public class JDefaultRssUpdatableLabel extends JDefaultUpdatableLabel {


	public JDefaultRssUpdatableLabel(XmlElement parent, String elementName) {
		super(parent, elementName, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableLabel(XmlElement parent, String elementName, String text) {
		super(parent, elementName, text, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableLabel(XmlElement parent, String elementName, String text, int horizontalAlignment) {
		super(parent, elementName, text, horizontalAlignment, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableLabel(XmlElement parent, String elementName, Icon image) {
		super(parent, elementName, image, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableLabel(XmlElement parent, String elementName, Icon image, int horizontalAlignment) {
		super(parent, elementName, image, horizontalAlignment, RssSimulator.getFormListenerIdString());
	}

	public JDefaultRssUpdatableLabel(XmlElement parent, String elementName, String text, Icon icon, int horizontalAlignment) {
		super(parent, elementName, text, icon, horizontalAlignment, RssSimulator.getFormListenerIdString());
	}
}
