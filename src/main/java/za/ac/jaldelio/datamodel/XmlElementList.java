/*
 * Child list of an XmlElement that checks each insert, removal and replacement against the
 * parent's lenient validation before applying it. A change is first tried on the raw backing list,
 * validated and undone, and only then applied for real. After that the list keeps element parents
 * and the parent's reference handler in step, notifies its own list listeners, and then calls the
 * parent's nodeChanged. When XmlElement's always-unsafe mode is on, add, remove, set and clear
 * bypass validation, parent, handler and event work and touch the backing list directly; the
 * underscore methods do this at any time.
 */
package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class XmlElementList<E> extends ArrayList<E> implements ListWithParent<E> {
    private String elementName;
    private XmlElement parent;
    /**
     * When false, changes skip the trial validation but still update parents and fire events.
     */
    private boolean validating = true;
    /**
     * When false, neither list listeners nor the parent's nodeChanged hear of changes; events are
     * also skipped whenever parent is null.
     */
    private boolean firingChangeEvents = true;
    private List<ListChangeListener> listeners = new ArrayList<ListChangeListener>();

    public XmlElementList(XmlElement parent, String elementName) {
        this.parent = parent;
        this.elementName = elementName;
    }

    /**
     * With no parent, validation always passes and no events fire.
     */
    public XmlElementList() {
        this(null, null);
    }

    @Override
    public boolean add(E o) {
        // Reports whether the size grew, so adding a Referenceable that is already present returns
        // false instead of storing a second copy; a rejected change throws InvalidValueException
        // from add(int, E).
        int oldSize = size();
        add(size(), o);
        return oldSize != size();
    }

    @Override
    public void add(int index, E o) throws InvalidValueException {
        // A Referenceable already in the list (by equals) is ignored, even in unsafe mode.
        if(o instanceof Referenceable && contains(o)) {
            return;
        }

        // Unsafe mode inserts as is, with no ref check, validation, parent assignment, handler
        // registration or events.
        if(XmlElement.isAlwaysUnsafe()) {
            _add(index, o);
            return;
        }

        // A reference with no ref is rejected before validation, wrapped in InvalidValueException
        // with a NullPointerException cause.
        if(o instanceof Reference && ((Reference)o).getRef() == null) {
            String message = "References with a null ref attribute cannot be added";
            throw new InvalidValueException(new NullPointerException(message));
        }

        if(validating) {
            // Validation runs before the parent is set or the element is stored, so a rejected
            // element leaves both unchanged; the exception carries the parent's warnings, errors
            // and fatal errors.
            boolean changeAllowed = isNodeChangeAllowed(index, o, ContentNodeChangeType.ADD);
            if(!changeAllowed) {
                throw new InvalidValueException(parent.getWarnings(), parent.getErrors(), parent.getFatalErrors());
            }
        }

        if(o instanceof XmlElement) {
            // The parent is reassigned only when missing or different by equals.
            if(((XmlElement)o).getParent() == null || (!((XmlElement)o).getParent().equals(parent))) {
                ((XmlElement)o).setParent(parent);
            }
        }

        super.add(index, o);

        // Referenceables are registered with the parent's reference handler, if it has one, only
        // after they are stored.
        if(o instanceof Referenceable) {
            ReferenceHandler referenceHandler = parent.referenceHandler();
            if(referenceHandler != null) {
                referenceHandler.addReferenceable((XmlElement)o);
            }
        }

        // Listeners run once the list holds the new element; the parent receives null as old value
        // and the element as new value at the inserted index.
        if(firingChangeEvents && parent != null) {
            listChanged();
            parent.nodeChanged(elementName, index, null, o);
        }
    }

    public <T> void addAsReference(T element) throws IllegalArgumentException, InvalidValueException {
        addAsReference(size(), element);
    }

    /**
     * Inserts an ElementReference pointing at element rather than element itself; element must be
     * both an XmlElement and a Referenceable, else IllegalArgumentException.
     */
    public <T> void addAsReference(int index, T element) throws IllegalArgumentException, InvalidValueException {
        if(!(element instanceof XmlElement)) {
            throw new IllegalArgumentException("No instance of XmlElement: " + element);
        }
        if(!(element instanceof Referenceable)) {
            throw new IllegalArgumentException("No instance of Referenceable: " + element);
        }
        parent.referenceHandler().addReferenceable((XmlElement)element);
        // The new reference carries only the element's id as ref and goes through add, so it is
        // validated and announced like any other item.
        ElementReference reference = XmlElement.newInstance(ElementReference.class);
        reference.setRef(((Referenceable)element).getId());
        add(index, (E)reference);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) throws UnsupportedOperationException {
        for(E item : c) {
            add(item);
        }
        return c.size() > 0;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) throws UnsupportedOperationException {
        throw new UnsupportedOperationException("The addAll() operation isn't supported.");
    }

    @Override
    public void clear() throws UnsupportedOperationException {
        // In unsafe mode the backing list is emptied directly, which leaves the loop below nothing
        // to remove.
        if(XmlElement.isAlwaysUnsafe()) {
            _clear();
        }

        int originalSize = this.size();
        // Elements are removed one at a time from the front, each validated and announced; a
        // rejection stops partway and keeps the rest.
        for(int i = 0; i < originalSize; i++) {
            remove(0);
        }
    }

    @Override
    public boolean remove(Object o) {
        // Removes the first equal item through remove(int), so it is validated; returns false when
        // absent.
        int index = indexOf(o);
        if(index == -1) {
            return false;
        }
        int oldSize = size();
        remove(index);
        return oldSize != size();
    }

    @Override
    public E remove(int index) throws InvalidValueException {
        // Unsafe mode removes without validation, events or clearing the removed element's parent.
        if(XmlElement.isAlwaysUnsafe()) {
            return _remove(index);
        }

        if(validating) {
            // The trial removes the item from the raw list, checks the parent, then reinserts it
            // before the real removal.
            boolean changeAllowed = isNodeChangeAllowed(index, null, ContentNodeChangeType.REMOVE);
            if(!changeAllowed) {
                throw new InvalidValueException(parent.getWarnings(), parent.getErrors(), parent.getFatalErrors());
            }
        }

        E removedElement = super.remove(index);

        // Events fire before the removed element's parent is cleared, so listeners still see it
        // attached; the parent gets the removed element as old value and null as new value.
        if(firingChangeEvents && parent != null) {
            listChanged();
            parent.nodeChanged(elementName, index, removedElement, null);
        }

        if(removedElement instanceof XmlElement) {
            ((XmlElement)removedElement).setParent(null);
        }
        return removedElement;
    }

    /**
     * Removes by equality straight from the backing list, with no validation, events or parent
     * change.
     */
    public void _remove(Object o) {
        super.remove(o);
    }

    /* This removes a reference pointing to the given element, not the element itself.
     * Use this only if you only want to remove the reference, not the element.
     */
    public <T> void removeAsReference(T element) {
        if(!(element instanceof XmlElement)) {
            throw new IllegalArgumentException("No instance of XmlElement: " + element);
        }
        if(!(element instanceof Referenceable)) {
            throw new IllegalArgumentException("No instance of Referenceable: " + element);
        }

        // An element without an id matches no ref, so nothing is removed.
        String id = ((Referenceable)element).getId();
        if(id == null)
            return;

        for(int i = 0; i < size(); i++) {
            E o = get(i);
            if(!(o instanceof Reference)) {
                return;
            }
            // The first matching reference is removed through remove(Object), which validates and
            // announces it, and the scan ends.
            if(id.equals(((Reference)o).getRef())) {
                remove(o);
                return;
            }
        }
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException("The removeAll() operation isn't supported.");
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("The retainAll() operation isn't supported.");
    }

    @Override
    public E set(int index, E o) throws InvalidValueException {
        // Unsafe mode swaps the item directly, without validation or events.
        if(XmlElement.isAlwaysUnsafe()) {
            return unsafeSet(index, o);
        }

        if(validating) {
            // A replacement equal to the current item, such as setting an element to itself,
            // passes without a trial.
            boolean changeAllowed = isNodeChangeAllowed(index, o, ContentNodeChangeType.REPLACE);
            if(!changeAllowed) {
                throw new InvalidValueException(parent.getWarnings(), parent.getErrors(),
                        parent.getFatalErrors());
            }
        }

        // The old item is read first so it can be returned and passed as the old value to
        // nodeChanged.
        E replacedElement = super.get(index);
        super.set(index, o);

        if(firingChangeEvents && parent != null) {
            listChanged();
            // get(index) now yields o, the new value.
            parent.nodeChanged(elementName, index, replacedElement, get(index));
        }

        return replacedElement;
    }

    public XmlElement getParent() {
        return parent;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    /**
     * Applies the change to the raw backing list, asks the parent for lenient validity, then
     * undoes the change, so on normal return the list is as it was; a null parent counts as valid,
     * and any exception, such as an out-of-range index in get, is wrapped in ContentNodeException.
     */
    private boolean isNodeChangeAllowed(int index, E newValue, ContentNodeChangeType changeType) {
        try {
            E currentValue = null;
            // Only removal and replacement have a current value to restore afterwards; for ADD it
            // stays null.
            if(changeType == ContentNodeChangeType.REMOVE || changeType == ContentNodeChangeType.REPLACE) {
                currentValue = get(index);
            }

            // If the replacement value is equal to the current value, the change will
            // be allowed.
            if(changeType == ContentNodeChangeType.REPLACE && currentValue != null && newValue != null
                    && currentValue.equals(newValue)) {
                return true;
            }

            switch(changeType) {
                case ADD:
                    _add(index, newValue);
                    break;

                case REMOVE:
                    _remove(index);
                    break;

                case REPLACE:
                    unsafeSet(index, newValue);
                    break;

            }

            // The parent is validated with the trial change in place.
            boolean valid = parent == null || parent.isValid(SchemaType.LENIENT);

            // Each undo inverts the trial step: an added item is removed at the same index, a
            // removed item is reinserted at its index, and a replaced item is put back.
            switch(changeType) {
                case ADD:
                    _remove(index);
                    break;

                case REMOVE:
                    _add(index, currentValue);
                    break;

                case REPLACE:
                    unsafeSet(index, currentValue);
                    break;

            }

            return valid;
        }
        catch(Exception exception) {
            throw new ContentNodeException(exception);
        }
    }

    /**
     * The underscore methods and unsafeSet act on the backing ArrayList only, with no validation,
     * parent, handler or event work, which lets isNodeChangeAllowed try and undo changes without
     * re-entering the checked methods.
     */
    public void _add(int index, E o) {
        super.add(index, o);
    }

    public E _remove(int index) {
        return super.remove(index);
    }

    public void _clear() {
        super.clear();
    }

    private E unsafeSet(int index, E o) {
        return super.set(index, o);
    }

    public void setValidating(boolean validating) {
        this.validating = validating;
    }

    public void setFiringChangeEvents(boolean firingChangeEvents) {
        this.firingChangeEvents = firingChangeEvents;
    }

    /**
     * Notifies this list's listeners in registration order, with the list as source; it does not
     * call the parent's nodeChanged.
     */
    public void listChanged() {
        ListChangeEvent event = new ListChangeEvent(this);
        for(ListChangeListener listener : listeners) {
            listener.listChanged(event);
        }
    }

    public void addListChangeListener(ListChangeListener listener) {
        // A listener added twice is notified twice; removeListChangeListener takes out only its
        // first registration.
        listeners.add(listener);
    }

    public void removeListChangeListener(ListChangeListener listener) {
        listeners.remove(listener);
    }

    public void setParent(XmlElement parent) {
        // Setting an equal parent again is a no-op, but once a parent is set, any other value,
        // including null, throws IllegalStateException.
        if(this.parent != null && !this.parent.equals(parent)) {
            throw new IllegalStateException("Parent set already");
        }
        this.parent = parent;
    }

    @Override
    public String toString() {
        // Formats items as {a, b, c} with each item's toString; an empty list gives {}.
        StringBuilder content = new StringBuilder();
        content.append("{");
        for(int i = 0; i < size(); i++) {
            content.append(get(i));
            if(i < size() - 1) {
                content.append(", ");
            }
        }
        content.append("}");
        return content.toString();
    }

    public static class ListChangeEvent extends EventObject {
        public ListChangeEvent(List<?> source) {
            super(source);
            this.source = source;
        }
    }

    public static interface ListChangeListener extends EventListener {
        void listChanged(ListChangeEvent event);
    }
}
