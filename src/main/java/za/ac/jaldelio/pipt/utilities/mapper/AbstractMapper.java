/*
 * Walks a tree of XmlElement objects and inserts each one through reflection. insert resolves
 * references, skips elements that mappingInfo already knows, and picks a public method of the
 * runtime subclass carrying a Mapping annotation whose type fits the element. It calls that method
 * to get an id, records the id in mappingInfo and then recurses. insertChildren and insertList
 * feed each child element, and each XmlElement inside a child list, back into insert, so a parent
 * is handled before its children. mappingInfo is the state shared across the whole walk, and
 * convert is a helper that round-trips image bytes through temporary files and ImageConverter
 * using convertCommand.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import za.ac.jaldelio.datamodel.InvalidValueException;
import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.library.ImageConverter;
import za.ac.jaldelio.pipt.utilities.library.Mapping;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

public class AbstractMapper {

    /*-----------------
     * Instance fields
     */
    protected Proposal proposal;
    /**
     * Shared record of which elements have been inserted and under which id; insert reads and
     * writes it for every element it reaches.
     */
    protected MappingInfo mappingInfo;
    protected String convertCommand;


    /*-----------------
     * Constructors
     */

    public AbstractMapper(MappingInfo mappingInfo) {
        // With this constructor convertCommand stays null, and convert passes that null on to
        // ImageConverter.
        this(mappingInfo, null);
    }

    public AbstractMapper(MappingInfo mappingInfo, String convertCommand) {
        this.mappingInfo = mappingInfo;
        this.convertCommand = convertCommand;
    }


    /*------------------
     * Exported methods
     */

    public String insert(XmlElement element) throws Exception {

        // A null element yields a null id, so callers can pass optional children straight in.
        if (element == null) {
            return null;
        }
        // A reference is swapped for the element it points to, so the mapped check and the method
        // lookup see the real element type.
        if (element instanceof ElementReference) {
            element = element.referenceHandler().get((ElementReference) element);
        }
        /*
         * If it's already mapped, we just return the mapped ID.
         */
        if (mappingInfo.isMapped(element)) {
            return mappingInfo.getMappedId(element);
        }

        Object id;

        String elementName = element.getClass().getSimpleName();
        System.err.println("ELEMENT :: " + elementName);

        Method method = null;
        // getMethods includes inherited public methods but gives no defined order, so if several
        // Mapping methods accept this class, which one runs is not fixed. For example, a method
        // annotated with a superclass of the element's class also matches.
        for (Method m : this.getClass().getMethods()) {
            Mapping mappingAnnotation = m.getAnnotation(Mapping.class);
            if (mappingAnnotation != null && mappingAnnotation.value().isAssignableFrom(element.getClass())) {
                method = m;
                break;
            }
        }

        if (method != null) {
            System.err.println("CALLING METHOD " + method.getName());
            // The chosen method must take exactly one parameter that accepts the element. Any
            // exception it throws arrives here wrapped in InvocationTargetException and propagates
            // out of insert.
            id = method.invoke(this, element);
        } else {
            System.err.println("NO METHOD FOUND FOR ELEMENT: " + element);
            id = null;
        }

        // The element is recorded before its children are visited, with a null id when no method
        // matched or the method returned null.
        mappingInfo.setMapped(element, (id != null) ? id.toString() : null);

        // Now do the recursive call:
        insertChildren(element);
        // Any non-null id is turned into a String with toString, so mapping methods may return
        // numbers or other objects.
        return (id != null) ? id.toString() : null;
    }

    public void insertChildren(XmlElement element) throws Exception {
        if (element instanceof ElementReference) {
            element = element.referenceHandler().get((ElementReference) element);
        }
        // Every name from elements() must have an entry in getterMethods; a missing entry leaves
        // method null and invoke fails.
        for (String childElementName : element.elements()) {

            // Find the method that will return an XmlElement object:
            Method method = element.getterMethods().get(childElementName);

            // And now get the object using the method:
            Object childObject;
            try {
                childObject = method.invoke(element);
            } catch (IllegalAccessException iae) {
                // Both reflective failures are rethrown as InvalidValueException carrying the
                // getter's name and the original message.
                throw new InvalidValueException(new Exception("The getter method " + method.getName()
                        + " couldn't be invoked because of the following reason: " + iae.getMessage()
                        + " This is an implementation error; please contact a PIPT developer."));

            } catch (InvocationTargetException ite) {
                throw new InvalidValueException(new Exception("The getter method " + method.getName()
                        + " couldn't be invoked because of the following reason: " + ite.getMessage()
                        + " This is an implementation error; please contact a PIPT developer."));
            }

            // And insert the child object if it's not null:
            if (childObject == null) {
                // It's possible that there's no child with the given name:
                continue;

            } else if (childObject instanceof XmlElement) {
                // Child values that are neither XmlElement nor List, such as plain strings or
                // numbers, fall through and are not inserted.
                insert((XmlElement) childObject);

            } else if (childObject instanceof List) {
                System.err.println("LIST :: " + childElementName);
                insertList((List<?>) childObject);
            }
        }
    }

    /**
     * Null items and items that are not XmlElement are skipped silently; the others are inserted
     * in list order.
     */
    private void insertList(List<?> list) throws Exception {
        for (Object listItem : list) {
            if (listItem instanceof XmlElement) {
                insert((XmlElement) listItem);
            }
        }
    }


    /*-------------------
     * Protected methods
     */

    protected byte[] convert(byte[] source, String sourceFormat, String targetFormat, Dimension targetSize)
            throws IOException {
        // One 1024-byte buffer is reused by both copy loops below.
        byte[] buffer = new byte[1024];

        // first we write the source into a temporary file, as the converter takes files:
        InputStream in = new ByteArrayInputStream(source);
        // The suffix carries the format name, so sourceFormat "png" gives a temporary file ending
        // in ".png".
        File tmpSource = File.createTempFile("Source_", "." + sourceFormat);
        OutputStream out = new FileOutputStream(tmpSource);

        try {
            int readBytes;
            while ((readBytes = in.read(buffer)) != -1) {
                out.write(buffer, 0, readBytes);
            }
        } finally {
            in.close();
            out.close();
        }

        File tmpTarget = File.createTempFile("Target_", "." + targetFormat);

        StringBuilder messages = new StringBuilder();
        // The converter works on files and reports success as a boolean, appending any diagnostics
        // to messages.
        boolean success = ImageConverter.convert(convertCommand, tmpSource, tmpTarget, targetSize, messages);

        if (success) {
            // now we read the result from the temporary file:
            InputStream targetIn = new FileInputStream(tmpTarget);
            ByteArrayOutputStream targetOut = new ByteArrayOutputStream();
            try {
                int readBytes;
                while ((readBytes = targetIn.read(buffer)) != -1) {
                    targetOut.write(buffer, 0, readBytes);
                }
            } finally {
                targetIn.close();
                targetOut.close();
            }
            return targetOut.toByteArray();
        } else {
            System.err.println("Image conversion failed: " + messages.toString());
            // A failed conversion returns null instead of throwing, so callers must check the
            // result.
            return null;
        }
    }
}
