/*
 * Reads a schema's version from the targetNamespace attribute of its root element, taking the run
 * of dot-separated numbers after the last slash. It throws IllegalArgumentException when the
 * attribute is absent or does not end that way.
 */
package za.ac.jaldelio.datamodel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

import za.ac.jaldelio.datamodel.build.VersionExtractor;

/**
 * Reads the version from the targetNamespace attribute, which must be of the form
 * .../<tt>&lt;</tt>version name<tt>&gt;</tt> where <tt>&lt;</tt>version
 * name<tt>&gt;</tt> has format \d+\.\d+(\.\d+)*
 */
public class VersionFromNamespaceExtractor implements VersionExtractor {

    /**
     * The greedy prefix makes group 1 the part after the final slash: ".../model/2.1.3" yields
     * "2.1.3", while ".../model/2" or a trailing slash fails.
     */
    private static final Pattern versionPattern = Pattern
            .compile("^.*/(\\d+\\.\\d+(?:\\.\\d+)*)$");

    public String getVersion(Document schema) {
        Element schemaElement = schema.getRootElement();

        Attribute targetNamespaceAttribute = schemaElement.attribute("targetNamespace");
        if (targetNamespaceAttribute == null) {
            throw new IllegalArgumentException("No target namespace defined in schema");
        }

        String targetNamespace = targetNamespaceAttribute.getValue();
        Matcher versionMatcher = versionPattern.matcher(targetNamespace);

        if (versionMatcher.matches()) {
            return versionMatcher.group(1);
        }

        final String message = "No version could be extracted from target namespace: " +
                targetNamespace;
        throw new IllegalArgumentException(message);
    }
}
