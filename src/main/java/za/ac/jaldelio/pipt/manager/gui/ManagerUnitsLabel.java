/*
 * Updatable label bound to the given element's "Units" value, registered under the form listener
 * id obtained when it is constructed.
 */
package za.ac.jaldelio.pipt.manager.gui;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.FormListenerId;
import za.ac.jaldelio.pipt.common.gui.updating.JDefaultUpdatableLabel;

public class ManagerUnitsLabel extends JDefaultUpdatableLabel {
	public ManagerUnitsLabel(XmlElement element) {
		super(element, "Units", FormListenerId.getFormListenerId());
	}
}
