package za.ac.jaldelio.datamodel;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;

/**
 * Element that can be linked to other elements (link targets).
 */
public interface LinkSource {
    /**
     * The returned list holds this element's outgoing links.
     */
    XmlElementList<Link> getLinkedTo();
}
