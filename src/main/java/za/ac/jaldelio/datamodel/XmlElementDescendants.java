/*
 * Iterates over the elements below a given element in depth-first pre-order, optionally starting
 * with that element itself. For a root with children A (which has child B) and C, including self
 * yields root, A, B, C. The whole list is built once in the constructor, so later changes to the
 * tree are not seen by an existing iterator. Removal is refused.
 */
package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class XmlElementDescendants implements Iterator<XmlElement> {
    private List<XmlElement> descendants = new ArrayList<XmlElement>();
    /**
     * Index of the last returned element; starting at -1 makes the first next() return index 0 and
     * hasNext() true for any non-empty list.
     */
    private int counter = -1;

    @SuppressWarnings("unchecked")
    public XmlElementDescendants(XmlElement xmlElement, boolean includeSelf, boolean resolveRefs) {
        if(includeSelf) {
            descendants.add(xmlElement);
        }
        addDescendants(xmlElement, resolveRefs);
    }

    public boolean hasNext() {
        return counter < descendants.size() - 1;
    }

    public XmlElement next() throws NoSuchElementException {
        if(counter >= descendants.size() - 1) {
            throw new NoSuchElementException("No more descendants");
        }
        counter++;
        return descendants.get(counter);
    }

    @SuppressWarnings("unchecked")
    public void remove() {
        throw new UnsupportedOperationException("The remove() method is unsupported");
    }

    private void addDescendants(XmlElement xmlElement, boolean resolveRefs) {
        for(XmlElement childNode : xmlElement.childNodes()) {
            // With resolveRefs, a Reference is replaced by the element its handler resolves, and
            // that element's subtree is walked instead of the reference's.
            if(resolveRefs && childNode instanceof Reference) {
                childNode = childNode.referenceHandler().get((Reference)childNode);
            }
            descendants.add(childNode);
            addDescendants(childNode, resolveRefs);
        }
    }
}
