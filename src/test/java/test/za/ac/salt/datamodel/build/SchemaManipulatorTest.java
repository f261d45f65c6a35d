package test.za.ac.salt.datamodel.build;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.datamodel.build.SchemaManipulator;

/**
 * Make sure all kinds of schema manipulations work as intended.
 */
public class SchemaManipulatorTest {

    /**
     * The XML schema namespace used in the tests.
     */
    private static final Namespace XML_SCHEMA_NS = Namespace
            .get("xs", "http://www.w3.org/2001/XMLSchema");

    /**
     * The schema read by the tests.
     */
    private Document document;

    /**
     * Runs before every test, so each test starts from a fresh parse of the schema and edits made
     * by one test never reach another.
     */
    @Before
    public void init() throws Exception {
        SAXReader reader = new SAXReader();
        document = reader
                .read(SchemaManipulatorTest.class
                        .getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/SchemaManipulatorTestSchema.xsd"));
    }

    /**
     * Test removing attributes.
     */
    @Test
    public void testRemoveAttribute() {
        // check first that the fixed attribute exists (test sanity check)
        String schema = document.getRootElement().asXML();
        // The whitespace before "fixed" makes this match only an unprefixed attribute, while the
        // next pattern needs a prefix and colon. This lets the two forms be told apart in the
        // serialized XML.
        Pattern nonQualifiedFixedPattern = Pattern.compile("<[^>]+\\sfixed\\s*=");
        Pattern qualifiedFixedPattern = Pattern.compile("<[^>]+:fixed\\s*=");
        Matcher uqfMatcher = nonQualifiedFixedPattern.matcher(schema);
        Matcher qfMatcher = qualifiedFixedPattern.matcher(schema);
        // Sanity check on the test schema: if either form is missing here, the later "removed"
        // assertions would pass trivially.
        Assert.assertEquals("Missing unqualified attribute", uqfMatcher.find(), true);
        Assert.assertEquals("Missing qualified attribute", qfMatcher.find(), true);

        // remove the unqualified fixed attribute
        SchemaManipulator.removeAttribute(document, QName.get("element", XML_SCHEMA_NS),
                QName.get("fixed", (Namespace) null));

        // check that a qualified fixed attribute still exists, but that a unqualified one doesn't
        schema = document.getRootElement().asXML();
        uqfMatcher = nonQualifiedFixedPattern.matcher(schema);
        qfMatcher = qualifiedFixedPattern.matcher(schema);
        Assert.assertEquals("Unqualified attribute still present", uqfMatcher.find(), false);
        Assert.assertEquals("Missing qualified attribute", qfMatcher.find(), true);

        // patterns for unqualified and qualified default attributes
        Pattern nonQualifiedDefaultPattern = Pattern.compile("<[^>]+\\sdefault\\s*=");
        Pattern qualifiedDefaultPattern = Pattern.compile("<[^>]+:default\\s*=");
        // These matchers are replaced below before use, since they were built on the serialized
        // form from before the second removal.
        Matcher uqdMatcher = nonQualifiedDefaultPattern.matcher(schema);
        Matcher qdMatcher = qualifiedDefaultPattern.matcher(schema);

        // remove the qualified default attribute
        Namespace rssNamespace = Namespace.get("rss", "http://www.jaldelio.ac.za/RSS/Phase2/1.01");
        // Only the "default" attribute in the rss namespace on xs:simpleType should go, and the
        // unprefixed "default" must stay.
        SchemaManipulator.removeAttribute(document, QName.get("simpleType", XML_SCHEMA_NS),
                QName.get("default", rssNamespace));

        // check that an unqualified default attribute still exists, but a qualified attribute
        // doesn't
        schema = document.getRootElement().asXML();
        uqdMatcher = nonQualifiedDefaultPattern.matcher(schema);
        qdMatcher = qualifiedDefaultPattern.matcher(schema);
        Assert.assertEquals("Missing qualified attribute", uqdMatcher.find(), true);
        Assert.assertEquals("Unqualified attribute still present", qdMatcher.find(), false);
    }

    /**
     * Test setting all import elements from a namespace-to-file map.
     */
    @Test
    public void testSetImportElements() {
        // check that the schema have a "Phase2" import element
        String schema = document.getRootElement().asXML();
        // The test schema must start with an import whose namespace contains "Phase2" and whose
        // location contains "aaa/bbb", so that its removal can be seen afterwards.
        Assert.assertEquals("Missing import element", hasImportElement(schema, "Phase2", "aaa/bbb"), true);

        // map namespaces to schema files
        Map<String, File> namespaceSchemas = new HashMap<String, File>();
        namespaceSchemas.put("http://www.observatory.example/firstnamespace/test", new File("/Users/jdoe/Documents/FirstSALT.xsd"));
        namespaceSchemas.put("http://www.observatory.example/othernamespace/test", new File("/Users/jdoe/Documents/OtherSALT.xsd"));
        
        // set the two new import elements and check whether the old one has been removed
        SchemaManipulator.setImportElements(document, namespaceSchemas);
        schema = document.getRootElement().asXML();
        Assert.assertEquals("Import element still present", false, hasImportElement(schema, "Phase2", "aaa/bbb"));
        // Only a substring of the location is checked, "FirstSALT" rather than the full path,
        // because the location written for the File is not pinned down here.
        Assert.assertEquals("Missing import element", true, hasImportElement(schema, "firstnamespace", "FirstSALT"));
        Assert.assertEquals("Missing import element", true, hasImportElement(schema, "othernamespace", "OtherSALT"));
    }

    /**
     * Test that setting the import elements does not affect a schema without import elements. 
     */
    @Test
    public void testSetImportElementsAffectsImportOnly() throws DocumentException {
        SAXReader reader = new SAXReader();
        Document schema = reader.read(SchemaManipulatorTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/SchemaManipulatorTestNoImport.xsd"));

        // With an empty map and no existing imports, setImportElements must leave the document
        // unchanged.
        Map<String, File> namespaceSchemas = new HashMap<String, File>();

        String schemaBefore = schema.getRootElement().asXML();
        SchemaManipulator.setImportElements(schema, namespaceSchemas);
        String schemaAfter = schema.getRootElement().asXML();
        
        // Comparing full serializations catches any side change, including reordering or namespace
        // declarations.
        Assert.assertEquals("Schema without import elements changed", schemaBefore, schemaAfter);
    }

    /**
     * Test whether trying to set the imports results in an exception if the schema is not a schema.
     */
    @Test (expected = IllegalArgumentException.class)
    public void testSetImportRejectsNonSchemaNamespace() throws DocumentException {
        SAXReader reader = new SAXReader();
        Document nonSchema = reader.read(SchemaManipulatorTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/SchemaManipulatorTestNonSchema1.xml"));
        Map<String, File> namespaceSchemas = new HashMap<String, File>();
        // Expected to throw before touching the document, because the root is not in the XML
        // Schema namespace, even though the map is empty.
        SchemaManipulator.setImportElements(nonSchema, namespaceSchemas);
    }

    /**
     * Test whether trying to set the imports results in an exception if the root element is not a schema element.
     */
    @Test (expected = IllegalArgumentException.class)
    public void testSetImportRejectsNonSchemaRoot() throws DocumentException {
        SAXReader reader = new SAXReader();
        Document nonSchema = reader.read(SchemaManipulatorTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/SchemaManipulatorTestNonSchema2.xml"));
        Map<String, File> namespaceSchemas = new HashMap<String, File>();
        // This file's root is in the schema namespace but is not a schema element, and this must
        // also be rejected.
        SchemaManipulator.setImportElements(nonSchema, namespaceSchemas);
    }

    /**
     * Find out whether a schema has an import element referring to a particular namespace partially matched by a string and a schema loction partially matched by another string.
     * 
     * @param schema   the schema to be investigated
     * @param namespacePart a part of the namespace to be searched 
     * @param schemaLocationPart a part of the schema location to be searched
     * 
     * @return <code>true</code> if an appropriate import is found, <code>false</code> if not 
     */
    private boolean hasImportElement(String schema, String namespacePart, String schemaLocationPart) {
        // This assumes the "xs" prefix and that namespace comes before schemaLocation in the
        // serialized import. Both parts are used as regex fragments, so characters such as "."
        // match any character.
        Pattern abcNSPattern = Pattern.compile("<xs:import[^>]+namespace=\"[^\"]*" + namespacePart +
            "[^>]+schemaLocation=\"[^\"]*" + schemaLocationPart);
        Matcher abcNSMatcher = abcNSPattern.matcher(schema);
        return abcNSMatcher.find();
    }
}
