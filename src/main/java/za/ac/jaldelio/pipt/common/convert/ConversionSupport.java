package za.ac.jaldelio.pipt.common.convert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * Static helpers for editing dom4j trees in place, shared by the version converters.
 */
public class ConversionSupport {

	/**
	 * The result includes element itself if it matches, in depth-first, parent-before-child order.
	 */
	static public List<Element> getDescendants(Element element, QName name) {
		List<Element> descendants = new ArrayList<>();
		addDescendants(element, name, descendants);
		return descendants;
	}

	static private void addDescendants(Element element, QName name, List<Element> descendants) {
		if (element.getQName().equals(name)) {
			descendants.add(element);
		}
		for (Object e : element.elements()) {
			addDescendants((Element) e, name, descendants);
		}
	}

	static public Element renameElement(Element parent, QName oldName, QName newName) {
		// oldName must name an existing child; otherwise setQName is called on null.
		Element element = parent.element(oldName);
		element.setQName(newName);
		return element;
	}

	/**
	 * Namespace equality here compares prefix as well as URI. Unlike the URI variant, this leaves
	 * the root's declarations and attributes alone.
	 */
	static public void changeNamespace(Element element, Namespace oldNamespace, Namespace newNamespace) {
		if (element.getNamespace().equals(oldNamespace)) {
			QName newName = QName.get(element.getName(), newNamespace);
			element.setQName(newName);
			element.remove(oldNamespace);
		}
		for (Object child : element.elements()) {
			changeNamespace((Element) child, oldNamespace, newNamespace);
		}
	}

	static public void changeNamespace(Element element, String oldNamespaceURI, String newNamespaceURI) {
		// fix the namespace of this element
		if (element.getNamespaceURI().equals(oldNamespaceURI)) {
			Namespace oldNamespace = element.getNamespace();
			// The element keeps its prefix, so the output is only rebound to the new URI.
			Namespace newNamespace = Namespace.get(element.getNamespacePrefix(), newNamespaceURI);
			QName newName = QName.get(element.getName(), newNamespace);
			element.setQName(newName);
			element.remove(oldNamespace); // remove the namespace declaration from this node
			// Also dropping the old declaration from the root keeps a stale xmlns from being
			// written. This requires the element to belong to a document.
			element.getDocument().getRootElement().remove(oldNamespace); // change it from the root
		}
		// fix the namespaceURI value in the useWithReferenceNamespaceURI attribute
		for (Object o : element.attributes()) {
			Attribute attribute = (Attribute) o;
			// This attribute holds a namespace URI as its value, so it must follow the rename or
			// references would no longer match.
			if (attribute.getName().equals("useWithReferenceNamespaceURI")
					&& attribute.getValue().equals(oldNamespaceURI)) {
				attribute.setValue(newNamespaceURI);
			}
		}
		// recurse
		for (Object child : element.elements()) {
			changeNamespace((Element) child, oldNamespaceURI, newNamespaceURI);
		}
	}

	/**
	 * Strips the version suffix. With base X, an element in namespace X/1.3 moves to X; the new
	 * name has no prefix.
	 */
	static public void dropNamespaceVersion(Element element, String baseNamespaceURI) {
		if (element.getNamespaceURI().startsWith(baseNamespaceURI)) {
			Namespace oldNamespace = element.getNamespace();
			QName newName = QName.get(element.getName(), baseNamespaceURI);
			element.setQName(newName);
			element.remove(oldNamespace); // remove the namespace declaration from this node
			element.getDocument().getRootElement().remove(oldNamespace); // change it from the root
		}
		// fix the namespaceURI value in the useWithReferenceNamespaceURI attribute
		for (Object o : element.attributes()) {
			Attribute attribute = (Attribute) o;
			if (attribute.getName().equals("useWithReferenceNamespaceURI")
					&& attribute.getValue().startsWith(baseNamespaceURI)) {
				attribute.setValue(baseNamespaceURI);
			}
		}
		// recurse
		for (Object child : element.elements()) {
			dropNamespaceVersion((Element) child, baseNamespaceURI);
		}
	}

	static public void removeElement(Element parent, QName name) {
		parent.remove(parent.element(name));
	}

	static public void removeElement(Element parent, String name, String namespaceURI) {

		// Only the first child matching both name and URI is removed. If nothing matches, nothing
		// happens.
		Element removedElement = null;
		for (Object o : parent.elements()) {
			Element element = (Element) o;
			if (element.getName().equals(name) && element.getNamespaceURI().equals(namespaceURI)) {
				removedElement = element;
				break;
			}
		}
		if (removedElement != null) {
			parent.remove(removedElement);
		}
	}

	static public Element moveElement(Element oldParent, Element newParent, QName name) {
		// Moves only the first matching child. If there is none, get(0) throws.
		Element node = oldParent.elements(name).get(0);
		oldParent.remove(node);
		newParent.add(node);
		return node;
	}

	static public void moveElements(Element oldParent, Element newParent, QName nodeName) {
		List<?> nodes = oldParent.elements(nodeName);
		for (Object node : nodes) {
			// A node is only moved while oldParent is still its parent.
			if (((Element) node).getParent().equals(oldParent)) {
				oldParent.remove((Element) node);
				newParent.add((Element) node);
			}
		}
	}

	static public boolean elementExists(Element parent, QName nodeName) {
		return parent.elements(nodeName).size() > 0 ? true : false;
	}

	static public Element insertBefore(Element parent, QName nodeName, QName ref) {
		Element node = parent.addElement(nodeName);
		// the newly created element is automatically appended to the parent.
		// To have it placed in the correct place, we have to change this:
		parent.remove(node);
		// place the new node at a certain position
		Element refNode = parent.element(ref);
		// ref must name an existing child. A missing one gives index -1 below, and add throws.
		return insertBefore(parent, node, refNode);
	}

	static public Element insertBefore(Element parent, Element node, Element refNode) {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		List elements = parent.elements();
		// refNode must be a child of parent; it and everything after it shift one place right.
		elements.add(elements.indexOf(refNode), node);
		return node;
	}

	static public void replace(Element oldNode, Element newNode) {
		Element parent = oldNode.getParent();
		// The new node is inserted first and the old one removed second, so the new node takes the
		// old position.
		ConversionSupport.insertBefore(parent, newNode, oldNode);
		parent.remove(oldNode);
	}

	/**
	 * finds the right index for a new child element so that it is placed <b>after</b> the provided elements. If
	 * multiple elements with the same name are provided and are present, the highest index is returned.
	 * 
	 * @param parent
	 * @param childNames
	 * @return index
	 */
	static public int findIndexAfter(Element parent, String... childNames) {
		List<String> childNameList = Arrays.asList(childNames);

		// Returns 0 when no child matches, meaning insert at the front. For children A, B, A, C
		// with name A the result is 3.
		int index = 0;
		for (int i = 0; i < parent.elements().size(); i++) {
			Element child = parent.elements().get(i);
			if (childNameList.contains(child.getName())) {
				index = i + 1;
			}
		}
		return index;
	}

}
