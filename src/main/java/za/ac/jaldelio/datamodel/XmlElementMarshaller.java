/*
 * Turns an XmlElement into indented XML text with JAXB, using one cached marshaller per
 * JAXBContext. The element is wrapped in a JAXBElement named after its class's simple name and the
 * namespace from its XmlType annotation, so types without a root-element annotation can still be
 * marshalled. The xsi namespace declaration and xsi:type attributes are stripped from the output.
 */
package za.ac.jaldelio.datamodel;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

public class XmlElementMarshaller {
    /**
     * Cache keyed by context; entries are never removed, so each context's marshaller is created
     * once and then reused.
     */
    private static Map<JAXBContext, XmlElementMarshaller> marshallers = new HashMap<JAXBContext, XmlElementMarshaller>();
    private Marshaller marshaller;

    public static XmlElementMarshaller getInstance(JAXBContext context) {
        if(!marshallers.containsKey(context)) {
            XmlElementMarshaller marshaller = new XmlElementMarshaller(context);

            try {
                // Formatted output is set only once, when the marshaller is created and cached.
                marshaller.marshaller.setProperty("jaxb.formatted.output", true);
            }
            catch(PropertyException pe) {
                throw new RuntimeException("Unknown property", pe);
            }

            marshallers.put(context, marshaller);
        }

        return marshallers.get(context);
    }

    private XmlElementMarshaller(JAXBContext context) {
        try {
            marshaller = context.createMarshaller();
        }
        catch(JAXBException je) {
            throw new IllegalArgumentException("Couldn't create marshaller for class loader", je);
        }
    }

    @SuppressWarnings("unchecked")
    public String marshal(XmlElement xmlElement) {
        XmlType xmlType = xmlElement.getClass().getAnnotation(XmlType.class);
        // Without an XmlType annotation the QName is built with a null namespace.
        String namespace = xmlType != null ? xmlType.namespace() : null;

        Object jaxbElement;

        try {
            // The JAXBElement is built reflectively, and any failure there, such as a missing
            // class or constructor, surfaces as ContentNodeException.
            Class<?> jaxbElementClass = Class.forName("javax.xml.bind.JAXBElement");
            Constructor<?> jaxbElementConstructor = jaxbElementClass.getConstructor(QName.class, Class.class, Object.class);
            jaxbElement = jaxbElementConstructor.newInstance(new QName(namespace, xmlElement.getClass().getSimpleName()), xmlElement.getClass(), xmlElement);
        }
        catch(Exception exception) {
            throw new ContentNodeException(exception);
        }

        ByteArrayOutputStream xmlStream = new ByteArrayOutputStream();

        try {
            marshaller.marshal(jaxbElement, xmlStream);
            // The bytes are decoded as UTF-8, the JAXB marshaller's default encoding.
            String xml = new String(xmlStream.toByteArray(), "UTF-8");

            // Remove automatically inserted schema information.
            xml = xml.replaceAll("xmlns:xsi=\"[^\"]+\"\\s*", "");
            // Each pattern also consumes the whitespace after the attribute, so <x xmlns:xsi="..."
            // a="1"> becomes <x a="1">.
            xml = xml.replaceAll("xsi:type=\"[^\"]+\"\\s*", "");

            return xml;
        }
        catch(Exception exception) {
            throw new ContentNodeException(exception);
        }
    }
}
