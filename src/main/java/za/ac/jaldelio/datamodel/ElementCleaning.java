package za.ac.jaldelio.datamodel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * This class searches through a proposal XML and removes elements which have no valid id or ref.
 */
public class ElementCleaning {

    /**
     * Remove dangling references from an element.
     *
     * @param element The element, typically a Proposal, from which dangling references should be removed.
     * @return boolean If any elements have been removed.
     */
    public static boolean removeDanglingReferences(Element element) {

        /* Get a list of all ids in the XML. */
        Set<String> ids = getAttributes(element, "id");
        // The ids are collected once from the whole tree before any removal, so ids inside removed
        // elements still count as valid.
        return removeDanglingReferences(element, ids);
    }

    /**
     * Remove dangling references from an element.
     *
     * @param element The element from which dangling references should be removed.
     * @param ids Set<String> with the ids to be retained.
     * @return boolean If any elements have been removed.
     */
    private static boolean removeDanglingReferences(Element element, Set<String> ids) {

        boolean removedElements = false;

        /* List of element to be removed. */
        List<Element> danglingReferences = new ArrayList<>();
        // Dangling children are collected first and removed after the loop, so the child list is
        // not changed while it is being iterated.
        for (Object o : element.elements()) {
            Element childElement = (Element)o;
            /* Add elements which refer to a non-existent id to the list to be removed. */
            if (childElement.attribute("ref") != null && !ids.contains(childElement.attributeValue("ref")))
                danglingReferences.add(childElement);
        }

        if (danglingReferences.size() > 0)
            removedElements = true;
        /* Remove the elements which refer to a non-existent id. */
        for (Element danglingReference : danglingReferences)
            element.remove(danglingReference);

        /* Remove all dangling references in child elements. */
        for (Object o : element.elements()) {
            // The recursion runs over the children that remain, so removed subtrees are not
            // visited.
            boolean removedDescendants = removeDanglingReferences((Element)o, ids);
            if (removedDescendants)
                removedElements = true;
        }

        return removedElements;
    }

    /**
     * Remove elements which have an id that isn't referred to by any ref.
     *
     * @param proposal Proposal from which elements should be removed.
     * @return boolean If any elements have been removed.
     */
    public static boolean removeObsoleteElements(Element proposal) {

        // Only a root element named Proposal is accepted.
        boolean removedElements = false;

        /* Get the refs from the proposal. Delete elements whose id is not referred to by any of the refs. */
        if (!proposal.getName().equals("Proposal"))
            throw new IllegalArgumentException("No Proposal element: " + proposal);

        // Removing an element can remove the only ref to another id, so refs are recollected and
        // the pass is repeated until a pass removes nothing.
        boolean unfinished = false;
        /* Repeat the process of removing elements until no more elements are removed. */
        do {
            Set<String> refs = getAttributes(proposal, "ref");
            unfinished = removeObsoleteElements(proposal, refs);
            if (unfinished)
                removedElements = true;
        } while (unfinished);
        return removedElements;
    }

    /**
     * Remove obsolete elements from a proposal.
     *
     * @param element Element for which descendants should be deleted.
     * @param refs A Set<String> of references which must be retained.
     * @return boolean If any elements have been removed.
     */
    private static boolean removeObsoleteElements(Element element, Set<String> refs) {

        boolean removedElements = false;

		// The phase is read from the document root's Phase child; any value other than "2", or a
		// missing Phase, means nothing is ever removed.
		String phase = element.getDocument().getRootElement().elementTextTrim("Phase");
        List<Element> obsoleteElements = new ArrayList<>();
		for (Object o : element.elements()) {
			Element childElement = (Element) o;
			/*
			 * In phase 2, add elements which have an id that isn't referred to to the obsoleteElements list.
			 * But keep Investigator, Target, Pool and Block elements.
			 */
			if (childElement.attribute("id") != null && !refs.contains(childElement.attributeValue("id")) && !childElement.getName().equals(
					"Investigator") && !childElement.getName().equals("Target") && !childElement.getName().equals("Block") && !childElement.getName().equals("Pool")  && "2".equals(phase))
				obsoleteElements.add(childElement);
		}

        if (obsoleteElements.size() > 0)
            removedElements = true;
        for (Element obsoleteElement : obsoleteElements)
            element.remove(obsoleteElement);

        for (Object o : element.elements()) {
            boolean removedDescendants = removeObsoleteElements((Element)o, refs);
            if (removedDescendants)
                removedElements = true;
        }

        return removedElements;
    }

    /**
     * Repair various problems with a proposal.
     *
     * @param proposal Element to be cleaned.
     */
    public static boolean repairProposal(Element proposal) {

        /* Remove dangling references. */
        boolean danglingReferencesRemoved = ElementCleaning.removeDanglingReferences(proposal);
        /* Remove elements whose ids aren't referred to. */
        boolean obsoleteElementsRemoved = ElementCleaning.removeObsoleteElements(proposal);
        // Dangling refs are removed first so that the obsolete-element pass works on the remaining
        // refs; the order matters.
        return danglingReferencesRemoved || obsoleteElementsRemoved;
    }

    /**
     * Get a set of attribute values for an element and its descendants.
     * @param element The element to be analysed.
     * @param attributeName Name of the attribute.
     * @return Set<String> of all values.
     */
    public static Set<String> getAttributes(Element element, String attributeName) {

        Set<String> attributeValues = new HashSet<>();
        getAttributes(element, attributeName, attributeValues);
        return attributeValues;
    }

    /**
     * Create a document from a stream.
     *
     * @param in The InputStream.
     * @return Document read from the InputStream.
     * @throws DocumentException If the document can't be read.
     */
    public static Document documentFromStream(InputStream in) throws  DocumentException {

        SAXReader reader = new SAXReader();
        /* Don't resolve external entities or DTDs. */
        try {
            // Turning off external entities and external DTD loading stops the parser from
            // fetching outside resources (XXE). A feature the parser does not support ends the
            // read with a DocumentException.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            throw new DocumentException(e);
        }
        return reader.read(in);
    }

    /**
     * Get an InputStream from a document.
     *
     * @param document For which an InputStream should be returned.
     * @return InputStream for the document.
     * @throws UnsupportedEncodingException If the document can't be converted to a String of bytes.
     */
    public static InputStream streamFromDocument(Document document) throws UnsupportedEncodingException {

        // The serialised XML is encoded as UTF-8, so readers must decode it as UTF-8.
        return new ByteArrayInputStream(document.asXML().getBytes("UTF-8"));
    }

    /**
     * Get a set of attribute values for the element and its descendants.
     * @param element Element to be analysed.
     * @param attributeName The name of the attribute.
     * @param attributeValues A set in which the values should be recorded.
     */
    private static void getAttributes(Element element, String attributeName, Set<String> attributeValues) {

        // The set removes duplicates, so an id used twice shows up only once.
        if (element.attribute(attributeName) != null)
            attributeValues.add(element.attributeValue(attributeName));
        for (Object o : element.elements())
            getAttributes((Element)o, attributeName, attributeValues);
    }
}
