/*
 * Builds the popup menu for a single table row, centred on the element in that row. Its insertion
 * submenus place new elements beside that row through the nested provider, which looks up the
 * row's index in the list. The provider throws when asked to add a child, and it allows deletion.
 */
package za.ac.jaldelio.pipt.manager.table;

import java.util.List;

import javax.swing.JMenu;

import za.ac.jaldelio.datamodel.ListWithParent;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.AddDeleteProvider;
import za.ac.jaldelio.pipt.manager.ElementActionPopupMenu;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandler;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

public class ElementListTablePopupMenu extends ElementActionPopupMenu {
	public ElementListTablePopupMenu(ListWithParent<?> elements, int row,
        ElementAdditionHandler addAdditionHandler, ElementAdditionHandler insertAdditionHandler) {
		super(
				XmlElement.toXmlElement(elements.get(row)),
				new Semester(elements.getParent().proposal().getYear(), elements.getParent().proposal().getSemester()),
				new ElementListTableAddDeleteProvider(elements),
                addAdditionHandler, insertAdditionHandler);
	}
	
	protected void addInsertItems() {
	   	// Blocks and targets get one "Insert" submenu, which inserts before the row; all other
	   	// elements get separate before and after submenus.
	   	if (element instanceof Block || element instanceof Target) {
        	JMenu insertBeforeMenu = elementAdditionMenu(false, true, "Insert", false);
        	
        	if (insertBeforeMenu != null) {
                add(insertBeforeMenu);
            }
        } else {
        	JMenu insertBeforeMenu = elementAdditionMenu(false, true, "Insert before", false);
        	
            if (insertBeforeMenu != null) {
                add(insertBeforeMenu);
            }
        	JMenu insertAfterMenu = elementAdditionMenu(false, false, "Insert after", false);
            if (insertAfterMenu != null) {
                add(insertAfterMenu);
            }
        }
    }

    protected boolean isTypeShownInMenu(Class<? extends XmlElement> type, Proposal proposal) {
        return true;
    }
    
    private static class ElementListTableAddDeleteProvider implements AddDeleteProvider {
    	private List<?> elements;

    	public ElementListTableAddDeleteProvider(List<?> elements) {
    		this.elements = elements;
    	}

        public int addIndex(boolean add, boolean before, Class<? extends XmlElement> type, XmlElement element) {
            // Only insertion beside an existing row is handled here; a child addition throws.
            if(add) {
                throw new UnsupportedOperationException("Adding a child is not supported for an ElementListTable");
            }
    		// For an element at index 2, before gives 2 and after gives 3. If the element is not
    		// in the list, indexOf returns -1, so before gives -1 and after gives 0.
    		final int rowIndex = elements.indexOf(element);
			return before ? rowIndex : rowIndex + 1;
    	}

    	public boolean isDeletionAllowed() {
    		return true;
    	}
    }
}
