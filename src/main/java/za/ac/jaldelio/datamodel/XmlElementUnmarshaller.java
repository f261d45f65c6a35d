/*
 * Builds an XmlElement tree from XML with JAXB, through one cached unmarshaller per JAXBContext,
 * and then wires the tree up. Parents and element names are set from the getters, Referenceable
 * descendants are registered with the root's reference handler, and each ElementReference is
 * attached to the element it names. Passed-in referencedElements that the tree refers to are
 * marshalled and unmarshalled again, so the tree gets its own copies of them. Each nested pass
 * adds its reference handler to a shared set, and once the outer pass ends every collected handler
 * is moved into the root's handler.
 */
package za.ac.jaldelio.datamodel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import za.ac.jaldelio.proposal.datamodel.phase2.xml.Link;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class XmlElementUnmarshaller {
    /**
     * Cache keyed by context; an unmarshaller is created once per context and shared by every
     * later call.
     */
    private static Map<JAXBContext, XmlElementUnmarshaller> unmarshallers = new HashMap<JAXBContext, XmlElementUnmarshaller>();
    private Unmarshaller unmarshaller;

    public static XmlElementUnmarshaller getInstance(JAXBContext context) {
        if(!unmarshallers.containsKey(context)) {
            unmarshallers.put(context, new XmlElementUnmarshaller(context));
        }

        return unmarshallers.get(context);
    }

    private XmlElementUnmarshaller(JAXBContext context) {
        try {
            unmarshaller = context.createUnmarshaller();
        }
        catch(JAXBException je) {
            throw new IllegalArgumentException("Couldn't create marshaller for class loader", je);
        }
    }

    /**
     * Exposes the cached unmarshaller, so settings changed on it apply to every later unmarshal
     * with this context.
     */
    public Unmarshaller getUnmarshaller() {
        return unmarshaller;
    }

    /**
     * Every referencedElements entry must be Referenceable; handlers gathered from nested copies
     * are merged into the root's only after the whole tree, copies included, is built.
     */
    public XmlElement unmarshal(InputStream xml, boolean copyTargets, XmlElement... referencedElements) {
        Set<ReferenceHandler> referenceHandlers = new HashSet<ReferenceHandler>();
        XmlElement root = performUnmarshalling(xml, copyTargets, referenceHandlers, referencedElements);
        updateReferenceHandlers(root, referenceHandlers);
        return root;
    }

    /**
     * Same as the stream variant, but reads characters, so the Reader already decides the
     * encoding.
     */
    public XmlElement unmarshal(Reader xml, boolean copyTargets, XmlElement... referencedElements) {
        Set<ReferenceHandler> referenceHandlers = new HashSet<ReferenceHandler>();
        XmlElement root = performUnmarshalling(xml, copyTargets, referenceHandlers, referencedElements);
        updateReferenceHandlers(root, referenceHandlers);
        return root;
    }

    // Input factory which processes neither DTDs nor external entities.
    private static XMLInputFactory secureInputFactory() {
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        return factory;
    }

    @SuppressWarnings("unchecked")
    private XmlElement performUnmarshalling(InputStream xml, boolean copyTargets, Set<ReferenceHandler> referenceHandlers, XmlElement... referencedElements) {
        try {
            // Always-unsafe mode lets JAXB and init fill XmlElementLists without validation or
            // events; the finally switches it off again even on failure.
            XmlElement.setAlwaysUnsafe(true);
            Object unmarshalledObject = unmarshaller.unmarshal(secureInputFactory().createXMLStreamReader(xml));
            XmlElement root;
            // JAXB returns the object itself for root-element classes and a JAXBElement wrapper
            // otherwise; both are reduced to the XmlElement.
            if(unmarshalledObject instanceof XmlElement) {
                root = (XmlElement)unmarshalledObject;
            }
            else {
                root = (XmlElement)((JAXBElement)unmarshalledObject).getValue();
            }
            return init(root, copyTargets, referenceHandlers, referencedElements);
        }
        catch(Exception exception) {
            // Any failure in parsing, casting or wiring, including the RuntimeException from init,
            // is rethrown as ContentNodeException.
            throw new ContentNodeException(exception);
        }
        finally {
            XmlElement.setAlwaysUnsafe(false);
        }
    }

    private XmlElement performUnmarshalling(Reader xml, boolean copyTargets, Set<ReferenceHandler> referenceHandlers, XmlElement... referencedElements) {
        try {
            XmlElement.setAlwaysUnsafe(true);
            Object unmarshalledObject = unmarshaller.unmarshal(secureInputFactory().createXMLStreamReader(xml));
            XmlElement root = unmarshalledObject instanceof XmlElement ? (XmlElement)unmarshalledObject : (XmlElement)((JAXBElement)unmarshalledObject).getValue();
            return init(root, copyTargets, referenceHandlers, referencedElements);
        }
        catch(Exception exception) {
            throw new ContentNodeException(exception);
        }
        finally {
            XmlElement.setAlwaysUnsafe(false);
        }
    }

    private XmlElement init(XmlElement root, boolean copyTargets, Set<ReferenceHandler> referenceHandlers, XmlElement... referencedElements) {

        setParentsAndElementNames(root);
        ReferenceHandler unmarshalledReferenceHandler = root.referenceHandler();
        // The root's handler joins the shared set so updateReferenceHandlers can tell it apart
        // from the handlers of nested copies.
        referenceHandlers.add(unmarshalledReferenceHandler);

        // Add referenced elements to the reference handler for referenced elements.
        Set<XmlElement> requiredReferencedElements = new HashSet<XmlElement>();
        findRequiredReferencedElements(root, referencedElements, requiredReferencedElements);

        for(XmlElement requiredReferencedElement : requiredReferencedElements) {
            try {
                // Each required element is copied by marshalling it to UTF-8 XML and unmarshalling
                // that with the same arguments, so references inside the copy resolve against the
                // same referencedElements and its handler joins the shared set.
                InputStream xml = new ByteArrayInputStream(requiredReferencedElement.marshal().getBytes("UTF-8"));
                XmlElement copy = performUnmarshalling(xml, copyTargets, referenceHandlers, referencedElements);
                if(copy instanceof Target) {
                    Target target = (Target)copy;
                    // Unless copyTargets is set, a named copied Target gets a fixed prefix, so
                    // "M31" becomes "((==COPY==)) M31".
                    if(target.getName() != null && !copyTargets) {
                        target.setName("((==COPY==)) " + target.getName());
                    }
                }
                // The copy is registered in this tree's handler so the ref lookups below can
                // resolve to it.
                unmarshalledReferenceHandler.addReferenceable(copy);
            }
            catch(Exception exception) {
                // Failures here are rethrown as RuntimeException, which the enclosing
                // performUnmarshalling wraps again in ContentNodeException.
                throw new RuntimeException(exception);
            }
        }

        /*
         * Add all the Referenceable elements to the reference handler, then
         * go back through the elements and update all the references.
         */
        Set<ElementReference> unmarshalledReferences = new HashSet<ElementReference>();
        // Every descendant is registered before any reference is resolved, so a reference may name
        // an element that comes later in the tree.
        Iterator<?> descendants = root.descendants(false, false);
        while(descendants.hasNext()) {
            XmlElement descendant = (XmlElement)descendants.next();
            if(descendant instanceof Referenceable) {
                unmarshalledReferenceHandler.addReferenceable(descendant);
            }
            else if(descendant instanceof ElementReference) {
                unmarshalledReferences.add((ElementReference)descendant);
            }
        }

        for(ElementReference unmarshalledReference : unmarshalledReferences) {
            // References with a null ref stay unattached.
            if(unmarshalledReference.getRef() != null) {
                XmlElement referenced = unmarshalledReferenceHandler.get(unmarshalledReference.getRef());
                // a copy's link refers to the element the original links to, which is not copied in with it
                if(referenced == null && unmarshalledReference.getParent() instanceof Link) {
                    // For a link, a ref missing from this tree's handler falls back to the
                    // passed-in element with that id; if several match, the last one wins, and
                    // with none the reference stays unattached.
                    for(XmlElement referencedElement : referencedElements) {
                        if(unmarshalledReference.getRef().equals(((Referenceable)referencedElement).getId())) {
                            referenced = referencedElement;
                        }
                    }
                    if(referenced == null) {
                        continue;
                    }
                }
                referenced.addReference(unmarshalledReference);
            }
        }

        return root;
    }

    private void updateReferenceHandlers(XmlElement root, Set<ReferenceHandler> referenceHandlers) {
        // The root's own handler leaves the set first so it is not moved into itself; every other
        // collected handler, from the nested copies, is then moved into it.
        ReferenceHandler rootReferenceHandler = root.referenceHandler();
        referenceHandlers.remove(rootReferenceHandler);
        for(ReferenceHandler referenceHandler : referenceHandlers) {
            referenceHandler.moveTo(rootReferenceHandler);
        }
    }

    /**
     * Adds to the result every referenced element whose non-null id matches the ref of some
     * Reference in the tree, other than a link's (a copy links to the element the original links to).
     */
    private void findRequiredReferencedElements(XmlElement element, XmlElement[] referencedElements, Set<XmlElement> requiredReferencedElements) {
        Iterator<XmlElement> descendants = element.descendants(false, false);
        while(descendants.hasNext()) {
            XmlElement descendant = descendants.next();
            if(descendant instanceof Reference && !(descendant.getParent() instanceof Link)) {
                String ref = ((Reference)descendant).getRef();
                // Each referenced element is cast to Referenceable, so one that is not throws
                // ClassCastException when reached; the first id match ends the search for this
                // reference.
                for(XmlElement referencedElement : referencedElements) {
                    String id = ((Referenceable)referencedElement).getId();
                    if(id != null && id.equals(ref)) {
                        if(!requiredReferencedElements.contains(referencedElement)) {
                            requiredReferencedElements.add(referencedElement);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Recursively walks the getters from getterMethods, giving each XmlElement child the element
     * as parent plus a name taken from its getter, and giving each XmlElementList and its items
     * the element as parent.
     */
    public static void setParentsAndElementNames(XmlElement element) {
        for(Method method : element.getterMethods().values()) {
            try {
                Object child = method.invoke(element);
                if(child == null)
                    continue;

                // JAXBElement wrappers are unwrapped so the value is handled like a plain child.
                if(child instanceof JAXBElement) {
                    child = ((JAXBElement)child).getValue();
                }

                if(child instanceof XmlElement) {
                    String getterName = method.getName();
                    // A leading "get" is dropped, otherwise the first two characters, so getTarget
                    // gives "Target" and isVisible gives "Visible".
                    String elementName = getterName.startsWith("get") ? getterName.substring(3) : getterName.substring(2);
                    ((XmlElement)child).assignXmlElementName(elementName);
                    ((XmlElement)child).setParent(element);
                    setParentsAndElementNames((XmlElement)child);
                }
                else if(child instanceof XmlElementList) {
                    ((XmlElementList)child).setParent(element);
                    // The list's own parent is set before its items; items get the element as
                    // parent but no element name, and a list already owned by a different parent
                    // throws.
                    for(Object item : (XmlElementList)child) {
                        if(item instanceof JAXBElement) {
                            item = ((JAXBElement)item).getValue();
                        }
                        if(item instanceof XmlElement) {
                            ((XmlElement)item).setParent(element);
                            setParentsAndElementNames((XmlElement)item);
                        }
                    }
                }
            }
            catch(Exception exception) {
                // Any failure, such as an exception from a getter or from a list's setParent, is
                // rethrown as IllegalArgumentException naming the element, so a failure deep in
                // the tree is wrapped once for each level above it.
                String message = "Couldn't set parents for element " + element + ": " + exception.getMessage();
                throw new IllegalArgumentException(message, exception);
            }
        }
    }
}
