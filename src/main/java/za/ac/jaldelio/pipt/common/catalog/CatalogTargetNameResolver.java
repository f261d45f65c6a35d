package za.ac.jaldelio.pipt.common.catalog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * This abstract class encapsulates methods for the lookup of object names in a catalog.
 * It also allows the caching of lookups in memory as well as saving and loading the cache
 * as XML.
 *
 */
public abstract class CatalogTargetNameResolver {

    /**
     * Static, so the cache is shared by all resolver instances and subclasses for the lifetime of
     * the class.
     */
    private static Map<String, CatalogTargetInfo> resolvedTargets;

    static {
        resolvedTargets = new HashMap<>();
    }

    // This tag is used for names which could not be resolved by the catalog when saving
    // the catalog information
    private static final String UNRESOLVED = "Unresolved";


    /**
     * Query a catalog for the object name.
     * <p>
     * This method will first check whether the name has already been queried and reuse the
     * saved result of this. If not, it will call <code>resolveNameFromCatalog</code> and save the result
     * for later, then return it
     *
     * @param name Object name to look for, must not be <code>null</code>
     * @return A <code>CatalogTargetInfo</code> with all available information or <code>null</code>
     * @throws Exception Thrown if an error occurs while resolving the name
     */
    public CatalogTargetInfo resolveName(String name) throws Exception {
        // containsKey is used rather than a null check, so a cached null for an unresolved name is
        // returned without querying the catalog again.
        if (resolvedTargets.containsKey(name)) {
            return resolvedTargets.get(name);
        }

        // If this throws, nothing is cached, so a later call retries the catalog.
        CatalogTargetInfo targetInfo = resolveNameFromCatalog(name);
        // A null result is cached as well, which marks the name as unresolved.
        resolvedTargets.put(name, targetInfo);
        return targetInfo;
    }

    /**
     * Save all known information for the names in <code>names</code> to <code>output</code> using
     * XML.
     *
     * @param names List of names for which information should be saved
     * @param output <code>OutputStream</code> to write the information to, e.g. <code>FileOutputStream</code>
     * @throws IOException Thrown when an I/O exception occurred
     */
    public void saveCatalogInfo(Set<String> names, OutputStream output) throws IOException {
        if (output == null) {
            return;
        }

        PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, "UTF-8"));
        writer.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        writer.println("<Targets>");

        for (String name : names) {
            // Names that were never looked up are left out of the output entirely.
            if (resolvedTargets.containsKey(name)) {
                CatalogTargetInfo savedCatalogInfo = resolvedTargets.get(name);
                if (savedCatalogInfo != null) {
                    // The dom4j serialisation escapes the text values. The hand-built Unresolved
                    // element below has to escape the name itself.
                    writer.println( savedCatalogInfo.toXml().asXML() );
                } else {
                    // name could not be resolved
                    writer.println("<" + UNRESOLVED + ">"
                            + "<Name>" + StringEscapeUtils.escapeXml(name) + "</Name></" + UNRESOLVED + ">");
                }
            }
        }
        writer.println("</Targets>");

        // Closing the writer also closes the given output stream and flushes the buffered text.
        writer.close();
    }

    /**
     * Load catalog data previously saved using <code>saveCatalogInfo()</code>. This data is added to the
     * data that is already loaded.
     *
     * @param input <code>InputStream</code> to read from (e.g. <code>FileInputStream</code>)
     * @throws IOException       thrown if there is an I/O problem
     * @throws DocumentException thrown if there is a problem parsing the XML document
     */
    public void loadCatalogData(InputStream input) throws IOException, DocumentException {
        if (input == null) {
            return;
        }

        SAXReader reader = new SAXReader();
        // the saved catalog data never contains a DOCTYPE, so reject any (and thus external entities)
        try {
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (SAXException e) {
            throw new DocumentException(e.getMessage(), e);
        }
        Document document = reader.read(input);

        Element targets = document.getRootElement();
        for (Object o : targets.elements()) {
            Element element = (Element) o;
            if (! element.getName().equals(UNRESOLVED)) {
                CatalogTargetInfo targetInfo = CatalogTargetInfo.fromXml(element);
                // Entries are keyed by user-supplied name and replace any cached entry with the
                // same name.
                resolvedTargets.put(targetInfo.getUserSuppliedName(), targetInfo);
            } else {
                // name that could not be resolved from the catalog
                resolvedTargets.put(element.elementTextTrim("Name"), null);
            }
        }
    }

    /**
     * Query a catalog for a name. Implementers should not take care of caching.
     *
     * @param name Name to resolve
     * @return <code>CatalogTargetInfo</code> with the information resolved or null
     * @throws Exception Thrown if the name could not be resolved in the catalog
     */
    protected abstract CatalogTargetInfo resolveNameFromCatalog(String name) throws Exception;
}
