/*
 * Manager text field bound to a named value of the parent element, with an input checker installed
 * that never throws, so this checker rejects no entered value.
 */
package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.gui.InputValueChecker;

public class NodeUpdatingTextField extends JDefaultManagerUpdatableTextField {
	public NodeUpdatingTextField(XmlElement parent, String elementName) {
		super(parent, elementName);

		setInputValueChecker(new NameNotUsedChecker());
	}
	
	/**
	 * Declared as an inner class of the field; check returns normally for any input.
	 */
	private class NameNotUsedChecker implements InputValueChecker {
		@Override
		public void check(Object inputValue) throws IllegalArgumentException {
			// every value is accepted
		}
	}
}
