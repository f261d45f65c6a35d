/*
 * Holds one change to an element: the element that changed, the index at which it changed, and its
 * old and new values. ElementChangeSupport builds one of these each time it fires a change.
 */
package za.ac.jaldelio.datamodel;

public class ElementChangeEvent {
    private ElementDescription changedElement;
    private int index;
    private Object oldValue;
    private Object newValue;
    
    /**
     * Constructor.
     */
    public ElementChangeEvent(ElementDescription changedElement, int index, Object oldValue, Object newValue) {
	this.changedElement = changedElement;
        this.index = index;
	this.oldValue = oldValue;
        this.newValue = newValue;
    }
    
    public ElementDescription getChangedElement() {
        return changedElement;
    }

    /**
     * Passed through exactly as given; no range is checked here.
     */
    public int getIndex() {
        return index;
    }
    
    public Object getOldValue() {
	   return oldValue;
    }
	    
    public Object getNewValue() {
        return newValue;
    }
}
