/*
 * Both constructors pass their arguments unchanged to JDefaultUpdatableTextArea without adding an
 * RSS form listener id.
 */
package za.ac.jaldelio.pipt.rss.view;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableTextArea;

/**
 * Subclass for RSS updatable text areas.
 */
public class JDefaultRssUpdatableTextArea extends JDefaultUpdatableTextArea {


	public JDefaultRssUpdatableTextArea(XmlElement parent, String elementName) {
		super(parent, elementName);
	}

	public JDefaultRssUpdatableTextArea(XmlElement parent, String elementName, int rows, int columns) {
		super(parent, elementName, rows, columns);
	}
}
