package za.ac.jaldelio.pipt.manager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.tree.NavigationTreeModel;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Selection that is shared by JTrees that display the PIpt data model and components derived from that tree Manages and notifies listeners on new elements being selected
 */

public class ElementSelection {

    /**
     * The selected element or {@literal null} if no element is selected
     */
    private XmlElement selected;
    private List<ElementSelectionListener> listeners = new ArrayList<ElementSelectionListener>();
    private NavigationTreeModel navigationTreeModel;

    /**
     * Constructs an ElementSelection with no initial selection
     *
     * @param navigationTreeModel
     *            The model of the navigation tree
     */
    public ElementSelection(NavigationTreeModel navigationTreeModel) {
        this.navigationTreeModel = navigationTreeModel;
    }

    /**
     * Adds an ElementSelectionEvent listener
     *
     * @param listener
     *            The listener to be added
     */
    public void addElementSelectionListener(ElementSelectionListener listener) {
        listeners.add(listener);
    }

    /**
     * Removes an ElementSelectionEvent listener
     *
     * @param listener
     *            The listener to be removed
     */
    public void removeElementSelectionListener(ElementSelectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Changes the selection; only selects elements if the new element actually differs from the old one
     *
     * @param element
     *            The new element to be selected
     */
    public void select(XmlElement element) {
        // Selecting an element that equals the current one, or null when nothing is selected,
        // fires no event.
        boolean alreadySelected = (selected != null && selected.equals(element)) || (selected == null && element == null);
        if (alreadySelected) {
            return;
        }

        selected = element;

        ElementSelectionEvent event = new ElementSelectionEvent(this, selected);
        for (ElementSelectionListener listener : listeners) {
            listener.elementSelected(event);
        }
    }

    /**
     * Returns the selected element
     * 
     * @return The selected element or {@literal null} if no element is selected
     */
    public XmlElement getSelected() {
        return selected;
    }

    /**
     * Change the selection if it refers to an element that has been removed from the tree
     * 
     * This method cannot rely on listeners to first be notified that an element has been removed. The reason for this is that it allows code to remove an element and then update the
     * selection. If the selection was updated before the element was removed it might not be possible to find a suitable new selection
     *
     * @param removed
     *            The element that has been removed
     */
    public void updateSelectionOnRemove(XmlElement removed) {
        if (selected == null) {
            return;
        }

        boolean isSelectedRemoved = false;

        // The selection counts as removed when the removed element, or the target of a reference,
        // lies anywhere on one of its tree paths.
        for (TreePath path : navigationTreeModel.pathsForElement(selected)) {
            for (int i = 0; i < path.getPathCount(); ++i) {
                Object pathComponent = ((DefaultMutableTreeNode) path.getPathComponent(i)).getUserObject();
                if (pathComponent.equals(removed)) {
                    isSelectedRemoved = true;
                    break;
                } else if (pathComponent instanceof ElementReference) {
                    ElementReference pathComponentRef = (ElementReference) pathComponent;
                    if (pathComponentRef.referenceHandler().get(pathComponentRef).equals(removed)) {
                        isSelectedRemoved = true;
                        break;
                    }
                }
            }
        }

        if (isSelectedRemoved) {
            // The parent of the removed element becomes selected; with several paths, each
            // matching one selects in turn, so the last one wins.
            for (TreePath path : navigationTreeModel.pathsForElement(removed)) {
                if (((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject().equals(removed)) {
                    // Taking the second-last path component assumes the removed element is never
                    // the root.
                    select((XmlElement) ((DefaultMutableTreeNode) path.getPathComponent(path.getPathCount() - 2)).getUserObject());
                }
            }
        }
    }
}
