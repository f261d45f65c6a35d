/*
 * Keeps the Link children of a LinkSource in step with edits. The constructor registers Link as
 * the child type with the superclass and keeps the source. add and remove then work directly on
 * the list that getLinkedTo returns.
 */
package za.ac.jaldelio.pipt.manager.add;

import za.ac.jaldelio.datamodel.LinkSource;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;

/**
 * Addition handler for link source.
 */
public class LinkSourceAdditionHandler extends DefaultElementAdditionHandler {

    // ================================================================
    // Private fields
    // ================================================================

    private LinkSource linkSource;

    // ================================================================
    // Constructors
    // ================================================================

    /**
     * Constructor.
     *
     * @param linkSource
     *            The link source for which this class is the addition handler.
     */
    public LinkSourceAdditionHandler(LinkSource linkSource) {
        // The superclass takes an XmlElement parent, so a LinkSource that is not an XmlElement
        // fails here with ClassCastException.
        super(Link.class, (XmlElement) linkSource);
        this.linkSource = linkSource;
    }

    // ================================================================
    // Overriden methods.
    // ================================================================

    @Override
    public void add(int index, XmlElement element) throws IllegalArgumentException {
        // Inserts the Link itself, not a reference, at the given index; an element of another type
        // throws ClassCastException before the list changes.
        linkSource.getLinkedTo().add(index, (Link) element);
    }

    @Override
    public void remove(XmlElement element) {
        linkSource.getLinkedTo().remove((Link) element);
    }

}
