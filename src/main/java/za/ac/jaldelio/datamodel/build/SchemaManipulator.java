/*
 * Edits dom4j schema documents in place. removeAttribute strips one attribute from every element
 * with a given name, anywhere in the tree. setImportElements replaces all top-level import
 * elements with one import per entry of a namespace-to-file map.
 */
package za.ac.jaldelio.datamodel.build;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class SchemaManipulator {
	
	public static final Namespace XS_XML_SCHEMA_NS 
		= Namespace.get("xs", "http://www.w3.org/2001/XMLSchema");

	public static void removeAttribute(Document document, QName elementName, QName attributeName) {
		removeAttribute(document.getRootElement(), elementName, attributeName);
	}

	/**
	 * Removes the attribute from this element and every descendant whose name matches elementName, recursing depth-first.
	 */
	public static void removeAttribute(Element element, QName elementName, QName attributeName) {
		Attribute attr = element.attribute(attributeName);
		// The attribute is removed only where the element's qualified name also matches, while
		// recursion still visits every child.
		if (attr != null && element.getQName().equals(elementName))
			element.remove(attr);
		
		for (Object child : element.elements())
			removeAttribute((Element) child, elementName, attributeName);
	}
	
	
	public static void setImportElements(Document schema, Map<String, File> namespaceSchemas) throws IllegalArgumentException {
		Element root = schema.getRootElement();
		// Checks the local name and the XML Schema namespace URI, so any prefix is accepted.
		if (!root.getName().equals("schema") || !XS_XML_SCHEMA_NS.getURI().equals(root.getNamespace().getURI()))
			throw new IllegalArgumentException("Not a schema [root element: " + root.getQualifiedName() + "]");

		
		// Uses the root's own namespace, so new imports share the document's prefix.
		QName importElementName = QName.get("import", root.getNamespace());
		// Removals run over this snapshot of the children rather than over the child list being
		// changed.
		List<Element> elements = new ArrayList<Element>();
		for (Object child : root.elements())
			elements.add((Element) child);
		
		for (Element element : elements) {
			if (element.getQName().equals(importElementName))
				root.remove(element);
		}

		for (String namespace : namespaceSchemas.keySet()) {
			Element importElement = DocumentHelper.createElement(importElementName);
			importElement.addAttribute("namespace", namespace);
			importElement.addAttribute("schemaLocation", namespaceSchemas.get(namespace).getAbsolutePath());
			// Each import is inserted at index 0, so all of them precede the other children, in
			// the reverse order of the map's iteration.
			root.elements().add(0, importElement);
		}
		
	}
	

}
