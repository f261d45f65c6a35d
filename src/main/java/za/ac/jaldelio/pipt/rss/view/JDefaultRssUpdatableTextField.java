/*
 * Both constructors forward to JDefaultUpdatableTextField unchanged and add no RSS form listener
 * id.
 */
package za.ac.jaldelio.pipt.rss.view;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableTextField;

/**
 * Subclass for RSS updatable text fields.
 */
public class JDefaultRssUpdatableTextField extends JDefaultUpdatableTextField {


	public JDefaultRssUpdatableTextField(XmlElement parent, String elementName) {
		super(parent, elementName);
	}

	public JDefaultRssUpdatableTextField(XmlElement parent, String elementName, int columns) {
		super(parent, elementName, columns);
	}

}
