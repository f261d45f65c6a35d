package test.za.ac.salt.datamodel.build;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.datamodel.VersionFromNamespaceExtractor;

/**
 * Make sure the algorithm for extracting schema version numbers from namespaces works.
 */
public class VersionFromNamespaceExtractorTest {

    /**
     * The schema used to test all functionality of this class.
     */
    private Document schema;

    /**
     * The path of the schema file.
     */
    private static final String SCHEMA_PATH = "/test/za/ac/salt/datamodel/build/testdata/schema.xsd";

    /**
     * Parse the schema before each test.
     *
     * @throws org.dom4j.DocumentException if the schema file cannot be parsed
     */
    @Before
    public void parseSchema() throws DocumentException {
        // The resource path is absolute on the classpath, so the test data must be packaged under
        // the test package.
        InputStream input = VersionFromNamespaceExtractorTest.class.getResourceAsStream(SCHEMA_PATH);
        SAXReader reader = new SAXReader();
        schema = reader.read(input);
    }

    /**
     * Test getting the version number from the schema.
     */
    @Test
    public void testGetVersion() {
        // The schema's namespace is expected to carry the version, and "1.04" must be extracted as
        // a string with the leading zero kept.
        String result = new VersionFromNamespaceExtractor().getVersion(schema);
        Assert.assertEquals("Version from schema wrong", result, "1.04");
    }
}
