/*
 * Builds the popup menu for the scroll pane area outside a table's rows; its only entry is an
 * "Add" submenu for new elements. The menu is built around the list's parent element and takes its
 * semester from the parent's proposal. Its nested provider puts every new element at the end of
 * the list and allows no deletion.
 */
package za.ac.jaldelio.pipt.manager.table;

import javax.swing.JMenu;

import za.ac.jaldelio.datamodel.ListWithParent;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AddDeleteProvider;
import za.ac.jaldelio.pipt.manager.ElementActionPopupMenu;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;

public class ElementListTablePanelPopupMenu extends ElementActionPopupMenu {
	public ElementListTablePanelPopupMenu(
			ListWithParent<?> elements,
			ElementAdditionHandler addAdditionHandler,
			ElementAdditionHandler insertAdditionHandler		
	) {
		super(
				elements.getParent(),
				new Semester(elements.getParent().proposal().getYear(), elements.getParent().proposal().getSemester()),
				new ElementListTablePanelAddDeleteProvider(elements),
                addAdditionHandler, insertAdditionHandler);
	}
	
	protected void addInsertItems() {
		JMenu addMenu = elementAdditionMenu(true, true, "Add", false);

		// elementAdditionMenu may return null, and then the menu stays without an Add entry.
		if (addMenu != null) {
			add(addMenu);
		}
	}
	
	protected boolean isTypeShownInMenu(Class<? extends XmlElement> type, Proposal proposal) {
		// No element type is filtered out, whatever the proposal.
		return true;
	}

	private static class ElementListTablePanelAddDeleteProvider implements AddDeleteProvider {
		private ListWithParent<?> elements;

		public ElementListTablePanelAddDeleteProvider(ListWithParent<?> elements) {
			this.elements = elements;
		}

		public int addIndex(boolean add, boolean before, Class<? extends XmlElement> type, XmlElement element) {
			// All arguments are ignored, and the index is always the current size: a list of 3
			// elements gets the new one at index 3.
			return elements.size();
		}

		public boolean isDeletionAllowed() {
			return false;
		}
	}
}
