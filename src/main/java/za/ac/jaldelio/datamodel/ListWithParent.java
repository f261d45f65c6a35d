package za.ac.jaldelio.datamodel;

import java.util.List;

/**
 * List of child elements that knows the element holding it and the name of its items.
 */
public interface ListWithParent<E> extends List<E> {
    XmlElement getParent();

    /**
     * Name of each item's XML element, not of the parent's element.
     */
    String getElementName();
}
