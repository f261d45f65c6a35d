package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A class which handles the {@link Referenceable}s in a content tree, mapping ids to
 * the referenceable elements.
 * 
 */
public abstract class ReferenceHandler {
    private Map<String, XmlElement> referenceableElements;

    /** Contains all the ids which were generated, but may not yet have been moved to
     * referenceableElements. This is to prevent unnecessarily incrementing numbers in
     * the generated ids. */
    private Set<String> generatedIds;

    /** Whether or not the next {@link #moveTo(ReferenceHandler)} operation assigns
     * new ids to all the moved elements. Reset after the {@link #moveTo(ReferenceHandler)}
     * operation. */
    private boolean replacingIdsInNextMove;

    /**
     * Creates a new instance.
     */
    public ReferenceHandler() {
        referenceableElements = new HashMap<String, XmlElement>();
        generatedIds = new HashSet<String>();
        replacingIdsInNextMove = false;
    }

    /**
     * Gets the actual element referenced by a reference.
     * 
     * @param reference The reference to retrieve the referenced element of.
     * 
     * @return The element referenced by the reference. May be <code>null</code> if
     *         the reference does not refer to anything.
     */
    @SuppressWarnings("unchecked")
    public <T extends XmlElement> T get(Reference reference) {
        return (T) get(reference.getRef());
    }

    /**
     * Gets the actual element with the given id.
     * 
     * @param id The id of the element to return.
     * @return The element with the given id. May be <code>null</code> if no element
     *         with the given id is registered.
     */
    public XmlElement get(String id) {
        // A missing id and an id mapped to null both give null.
        if (!referenceableElements.containsKey(id)) {
            return null;
        }

        return referenceableElements.get(id);
    }

    /**
     * Gets the actual element with the given class referenced by a reference.
     * 
     * @param <T> The type of the element to return.
     * @param type The class type to this method will return.
     * @param reference The reference to retrieve the referenced element of.
     * @return The element referenced by the reference. May be <code>null</code> if
     *         the reference does not refer to anything.
     */
    public <T extends XmlElement> T get(Class<T> type, Reference reference) {
        // Throws ClassCastException if the element is not of the given type. A missing element
        // gives null.
        return type.cast(referenceableElements.get(reference.getRef()));
    }

    /**
     * Gets a collection of all the registered {@link Referenceable}s. The returned
     * collection is unmodifiable.
     * 
     * @return All the registered {@link Referenceable}s.
     */
    public Collection<XmlElement> allReferenceableElements() {
        return Collections.unmodifiableCollection(referenceableElements.values());
    }

    /**
     * Adds a new referenceable element. If the element does not have an id, or its id
     * is already in use, a new id will be generated and assigned to the referenceable.
     * 
     * @param referenceable The referenceable to add.
     * 
     * @throws IllegalArgumentException if the given element does not implement the
     *         {@link Referenceable} interface.
     */
    public void addReferenceable(XmlElement referenceable) throws IllegalArgumentException {
        if (!(referenceable instanceof Referenceable)) {
            throw new IllegalArgumentException("Non-referenceable element: " + referenceable);
        }

        // If this referenceable is already added, return.
        if (referenceableElements.values().contains(referenceable)) {
            return;
        }

        // Elements without an id, or whose id is taken, are renamed before registration. Otherwise
        // the existing id is kept.
        if (((Referenceable)referenceable).getId() == null
                || referenceableElements.containsKey(((Referenceable)referenceable).getId())) {
            assignId((Referenceable) referenceable);
        }

        referenceableElements.put(((Referenceable)referenceable).getId(), referenceable);
        // The hook runs after the element is in the map but before its descendants are added.
        onAddingReferenceable(referenceable);

        // Add all descendants. They may or may not be referenceable.
        Iterator<XmlElement> descendants = referenceable.descendants(false, false);
        while (descendants.hasNext()) {
            XmlElement descendant = descendants.next();

            // Descendants are searched below non-referenceable elements too, but only
            // referenceable ones are registered.
            if (descendant == null || !(descendant instanceof Referenceable)) {
                continue;
            }

            addReferenceable(descendant);
        }
    }

    /**
     * Removes a referenceable element and its referenceable child elements.
     * 
     * @param referenceable The referenceable to remove.
     * 
     * @throws IllegalArgumentException if the given element does not implement the
     *         {@link Referenceable} interface.
     */
    public void removeReferenceable(XmlElement referenceable) {
        if (!(referenceable instanceof Referenceable)) {
            throw new IllegalArgumentException("Non-referenceable element: " + referenceable);
        }

        // The parent leaves the map before its children. Its hook runs only after all its
        // referenceable children are removed.
        referenceableElements.remove(((Referenceable)referenceable).getId());

        // All descendants are visited, as in addReferenceable, and the recursion continues through
        // each referenceable descendant that is still registered.
        Iterator<XmlElement> descendants = referenceable.descendants(false, false);
        while (descendants.hasNext()) {
            XmlElement descendant = descendants.next();

            // Skip elements we can't deal with, and those already removed through another descendant.
            if (descendant == null || !(descendant instanceof Referenceable)
                    || referenceableElements.get(((Referenceable)descendant).getId()) != descendant) {
                continue;
            }

            removeReferenceable(descendant);
        }

        onRemovingReferenceable(referenceable);
    }

    /**
     * Clears this {@link ReferenceHandler}.
     */
    public void clear() {
        referenceableElements.clear();
        // Generated ids are forgotten only here, so numbers are not reused before a clear.
        generatedIds.clear();
        replacingIdsInNextMove = false;
    }

    /**
     * Action to perform when adding a new element to this reference handler.
     * 
     * @param newReferenceable The new referenceable added to the reference handler.
     */
    protected abstract void onAddingReferenceable(XmlElement newReferenceable);

    /**
     * Action to perform when removing an element from this reference handler.
     * 
     * @param removedReferenceable The referenceable removed from the reference handler.
     */
    protected abstract void onRemovingReferenceable(XmlElement removedReferenceable);

    /**
     * Sets whether to assign new ids to all the elements moved in the next move
     * operation.
     * 
     * @param replacingIdsInNextMove Whether to replace all ids in the next move.
     */
    public void setReplacingIdsInNextMove(boolean replacingIdsInNextMove) {
        this.replacingIdsInNextMove = replacingIdsInNextMove;
    }

    /**
     * Moves all the {@link Referenceable}s in this {@link ReferenceHandler} to another
     * one. Subclasses should override {@link #onAddingReferenceable(za.ac.jaldelio.datamodel.XmlElement) }
     * and {@link #onRemovingReferenceable(za.ac.jaldelio.datamodel.XmlElement) } instead, if they
     * want to know about elements being added or removed due to moving.
     * 
     * If {@code target} equals {@code this}, nothing will happen.
     * 
     * @param target the new {@link ReferenceHandler} which the objects should be moved to
     */
    public final void moveTo(ReferenceHandler target) {
        if (this.equals(target)) {
            return;
        }

        for (String id: referenceableElements.keySet()) {
            Referenceable referenceableForId = (Referenceable)referenceableElements.get(id);

            // Move the referenceables of the element's own reference handler first.
            if (referenceableForId != null) {
                ((XmlElement)referenceableForId).referenceHandler().moveTo(target);
            }

            // Elements already registered in the target through an ancestor are skipped, unless
            // their ids are to be replaced, in which case they are registered again under the new id.
            if (referenceableForId != null
                    && target.referenceableElements.get(referenceableForId.getId()) == referenceableForId) {
                if (!replacingIdsInNextMove) {
                    continue;
                }
                target.referenceableElements.remove(referenceableForId.getId());
                target.onRemovingReferenceable((XmlElement)referenceableForId);
            }

            // Assign a new id if ids are to be replaced or the id already exists in the target.
            if (replacingIdsInNextMove || target.referenceableElements.containsKey(id)) {
                // The new id comes from the target, so it is unique there and recorded in the
                // target's generated ids. addReferenceable therefore keeps it.
                target.assignId(referenceableForId);
            }

            target.addReferenceable((XmlElement)referenceableForId);
        }
        // No elements remain in the source ReferenceHandler, and its hook learns of each removal.
        Collection<XmlElement> movedElements = new ArrayList<XmlElement>(referenceableElements.values());
        referenceableElements.clear();
        for (XmlElement movedElement: movedElements) {
            onRemovingReferenceable(movedElement);
        }
        // Replacing ids applies to one move operation only.
        replacingIdsInNextMove = false;
    }

    /**
     * Assigns a unique id to this object. Uses the {@link #uniqueId(java.lang.Object) }
     * method to generate a new id.
     * 
     * @param referenceable The Referenceable to add an id to.
     */
    public void assignId(Referenceable referenceable) {
        String id = uniqueId(referenceable);
        referenceable.setId(id);
    }

    /**
     * Gets a unique id for the given object. The id has the format: the simple name of
     * the object's class, followed by a hyphen followed by the lowest number, starting
     * at 1, for which the id is neither registered nor was generated before. If the
     * given object is <code>null</code>, "UnknownElement" is used instead of the class
     * name. The generated id is remembered, but not registered with any element.
     * 
     * @param element The element to get a new unique id for. 
     * 
     * @return A unique id for the given object.
     */
    public String uniqueId(Object element) {
        // Example: with Foo-1 registered and Foo-2 generated earlier, a Foo element gets Foo-3. A
        // null element gets UnknownElement-1 if that id is free.
        int i=1;
        Set<String> referenceableIds = referenceableElements.keySet();

        Class<?> elementType = (element != null)? element.getClass(): null;

        // Find the next free id.
        while (referenceableIds.contains(id(elementType, i)) || generatedIds.contains(id(elementType, i))) {
            i++;
        }

        String id = id(elementType, i);
        // The id is remembered even if it is never registered, so a later call will not hand it
        // out again.
        generatedIds.add(id);

        return id;
    }

    private static String id(Class<?> elementType, int i) {
        return ((elementType != null)? elementType.getSimpleName(): "UnknownElement") + "-" + i;
    }
}
