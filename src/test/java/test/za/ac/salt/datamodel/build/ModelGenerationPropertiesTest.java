/*
 * Tests ModelGenerationProperties, whose getInstance builds a model description from a Properties
 * object. init parses the test schema with dom4j and loads the main plugin properties before every
 * test, creating mgp from them. The tests check the getters against that resource, equality
 * between instances, the lists returned by additionalProperties and allProperties, schema file
 * naming, and the static getEncoding and directoryForPackage helpers. The list tests sort both
 * sides by absolute schema path, so the order the methods return does not matter.
 */
package test.za.ac.salt.datamodel.build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.build.ModelGenerationProperties;

public class ModelGenerationPropertiesTest {

    /**
     * Parsed only for testGetEncoding.
     */
    private Document schema;
    private ModelGenerationProperties mgp;
    private Properties properties;

    private static final String SCHEMA_PATH = "/test/za/ac/salt/datamodel/build/testdata/schema.xsd";
    private static final String PROPERTIES_PATH = "/test/za/ac/salt/datamodel/build/testdata/PluginProperties.properties";

    @Before
    public void init() throws DocumentException, IOException {

        // Read in test schema
        InputStream input = ModelGenerationPropertiesTest.class.getResourceAsStream(SCHEMA_PATH);
        SAXReader reader = new SAXReader();
        // SAXReader.read throws DocumentException if the schema resource is not well-formed XML.
        schema = reader.read(input);

        // Read in properties for Proposal phase 2.
        properties = new Properties();
        properties.load(ModelGenerationPropertiesTest.class.getResourceAsStream(PROPERTIES_PATH));

        // The model we will test on.
        mgp = ModelGenerationProperties.getInstance(properties);

    }

    @Test
    public void testGetEncoding() {
        // getEncoding reads the encoding from the parsed document; the test schema gives UTF-8.
        Assert.assertEquals("Wrong encoding", ModelGenerationProperties.getEncoding(schema), "UTF-8");
    }

    // = Tests for ModelGenerationProperties.getInstance() and getters. =

    @Test
    public void testGetInstance() throws IOException, DocumentException, ClassNotFoundException {

        // Rebuilt from the same properties as in init, so the getters below reflect
        // PROPERTIES_PATH only.
        mgp = ModelGenerationProperties.getInstance(properties);

        Assert.assertEquals("Wrong model name", "PIPT", mgp.getModelName());
        Assert.assertEquals("Wrong version", "1.04", mgp.getVersion());
        // The packages nest: the aux package is the extension package plus .jaxb, and the
        // extension package is the customization package plus .generated.
        Assert.assertEquals("Wrong aux package", "za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.jaxb", mgp.getAuxPackage());
        Assert.assertEquals("Wrong extension package", "za.ac.jaldelio.proposal.datamodel.phase2.xml.generated", mgp.getExtensionPackage());
        Assert.assertEquals("Wrong customization package", "za.ac.jaldelio.proposal.datamodel.phase2.xml", mgp.getCustomizationPackage());
        Assert.assertEquals("Wrong schema package", "za.ac.jaldelio.proposal.datamodel.phase2.schema", mgp.getSchemaPackage());
        Assert.assertEquals("Wrong extended class", Class.forName("za.ac.jaldelio.datamodel.Phase2XmlElement"), mgp.getExtendedClass());
        Assert.assertEquals("Wrong source root directory", new File("/Users/jdoe/Documents/Software/PIPT/Proposal/src"), mgp.getSourceRootDirectory());
        // The directories nest the same way: customization is the model root plus xml, extension
        // adds generated and aux adds jaxb. java.io.File drops a trailing slash when normalizing,
        // so expected paths written with one still equal paths built without it.
        Assert.assertEquals("Wrong model root directory", new File("/Users/jdoe/Documents/Software/PIPT/Proposal/src/za/ac/salt/pipt/datamodel/phase2/"), mgp.getModelRootDirectory());
        Assert.assertEquals("Wrong customization directory", new File("/Users/jdoe/Documents/Software/PIPT/Proposal/src/za/ac/salt/pipt/datamodel/phase2/xml/"), mgp.getCustomizationDirectory());
        Assert.assertEquals("Wrong extension directory", new File("/Users/jdoe/Documents/Software/PIPT/Proposal/src/za/ac/salt/pipt/datamodel/phase2/xml/generated"), mgp.getExtensionDirectory());
        Assert.assertEquals("Wrong aux directory", new File("/Users/jdoe/Documents/Software/PIPT/Proposal/src/za/ac/salt/pipt/datamodel/phase2/xml/generated/jaxb/"), mgp.getAuxDirectory());
        Assert.assertEquals("Wrong schema directory", new File("/Users/jdoe/Documents/Software/PIPT/Proposal/src/za/ac/salt/pipt/datamodel/phase2/schema"), mgp.getSchemaDirectory());
        // File.equals compares path strings without resolving them, so this relative path only
        // matches if the getter also returns it unresolved.
        Assert.assertEquals("Wrong compiled root directory", new File("out/production/Proposal"), mgp.getCompiledRootDirectory());
        Assert.assertEquals("Wrong classpath", ".:/Users/jdoe/IdeaProjects/PIPT/out/production/DataModel:/Users/jdoe/IdeaProjects/PIPT/out/production/RSS:/Users/jdoe/IdeaProjects/PIPT/out/production/Proposal", mgp.getClasspath());
        Assert.assertEquals("Wrong schema", new File("/Users/jdoe/Documents/Software/PIPT/Proposal/schema/proposal-phase2.xsd"), mgp.getSchema());
        Assert.assertEquals("Wrong target namespace", "http://www.jaldelio.ac.za/PIPT/Phase2/1.04", mgp.getTargetNamespace());
        Assert.assertEquals("Wrong encoding", "UTF-8", mgp.getEncoding());
        Assert.assertEquals("Wrong javac command", "javac", mgp.getJavac());
        // SchemaType.LENIENT appears as the lowercase lenient in the name, the same formatting
        // testGetSchemaName builds from a type's string form.
        Assert.assertEquals("Wrong schema name", "PIPT-Phase2-1.04-lenient.xsd", mgp.getSchemaName(SchemaType.LENIENT));
        // Not annotated with @Test, so it runs only as part of this test.
        testAdditionalPropertyFiles();

    }

    // Test the list of additional property files.
    private void testAdditionalPropertyFiles() {

        // Order matters: the first entry is PluginProperties1 and the second PluginProperties2,
        // each compared by index.
        List<File> expected = new ArrayList<>();
        expected.add(new File("/Users/jdoe/Documents/Software/PIPT/DataModel/src/test/za/ac/salt/datamodel/build/testdata/PluginProperties1.properties"));
        expected.add(new File("/Users/jdoe/Documents/Software/PIPT/DataModel/src/test/za/ac/salt/datamodel/build/testdata/PluginProperties2.properties"));
        Assert.assertEquals("Wrong number of property files", expected.size(), mgp.getAdditionalPropertyFiles().size());
        Assert.assertEquals("Wrong property file", expected.get(0), mgp.getAdditionalPropertyFiles().get(0));
        Assert.assertEquals("Wrong property file", expected.get(1), mgp.getAdditionalPropertyFiles().get(1));

    }

    @Test
    public void testEquals() throws Exception {

        Properties props0 = new Properties();
        Properties props1 = new Properties();
        Properties props2 = new Properties();
        props0.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties.properties"));
        props1.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties1.properties"));
        props2.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties2.properties"));
        // Built from the same resources as mgp and as the map keys in BaseClassGeneratorTest.
        ModelGenerationProperties mgp0 = ModelGenerationProperties.getInstance(props0);
        ModelGenerationProperties mgp1 = ModelGenerationProperties.getInstance(props1);
        ModelGenerationProperties mgp2 = ModelGenerationProperties.getInstance(props2);

        Assert.assertEquals("Not equal to itself", mgp.equals(mgp),true);
        // mgp0 is a separate instance from the same resource, so this checks equality by content
        // rather than identity; mgp1 and mgp2 come from other files and must differ.
        Assert.assertEquals("Not equal to equivalent object", mgp.equals(mgp0),true);
        Assert.assertEquals("Wrong equality", mgp.equals(mgp1),false);
        Assert.assertEquals("Wrong equality", mgp.equals(mgp2),false);

    }

    @Test
    public void testAdditionalProperties() throws IOException, DocumentException {

        // Comparator for sorting according to schema.
        Comparator<ModelGenerationProperties> cmp = new Comparator<ModelGenerationProperties>() {
            @Override
            public int compare(ModelGenerationProperties mgp1, ModelGenerationProperties mgp2) {
                return mgp1.getSchema().getAbsolutePath().compareTo(mgp2.getSchema().getAbsolutePath());
            }
        };

        // Create the expected output.
        List<ModelGenerationProperties> expected = new ArrayList<>();
        Properties props1 = new Properties();
        Properties props2 = new Properties();
        props1.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties1.properties"));
        props2.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties2.properties"));
        expected.add(ModelGenerationProperties.getInstance(props1));
        expected.add(ModelGenerationProperties.getInstance(props2));

        // Sort the expected output by schema.
        Collections.sort(expected, cmp);

        // Sort the actual result.
        List<ModelGenerationProperties> result = mgp.additionalProperties();
        List<ModelGenerationProperties> sortedResult = new ArrayList<>();
        sortedResult.addAll(result);
        Collections.sort(sortedResult, cmp);

        // Now compare.
        Assert.assertEquals("Wrong number of additional properties", expected.size(), sortedResult.size());
        // Entries are matched by schema file only, not by full equals.
        Assert.assertEquals("Wrong properties", expected.get(0).getSchema(), sortedResult.get(0).getSchema());
        Assert.assertEquals("Wrong properties", expected.get(1).getSchema(), sortedResult.get(1).getSchema());

    }

    @Test
    public void testAllProperties() throws IOException, DocumentException {

        // Comparator for sorting according to schema.
        Comparator<ModelGenerationProperties> cmp = new Comparator<ModelGenerationProperties>() {
            @Override
            public int compare(ModelGenerationProperties mgp1, ModelGenerationProperties mgp2) {
                return mgp1.getSchema().getAbsolutePath().compareTo(mgp2.getSchema().getAbsolutePath());
            }
        };

        // Create the expected output.
        List<ModelGenerationProperties> expected = new ArrayList<>();
        Properties props1 = new Properties();
        Properties props2 = new Properties();
        props1.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties1.properties"));
        props2.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties2.properties"));
        // allProperties also includes mgp, so three entries are expected.
        expected.add(mgp);
        expected.add(ModelGenerationProperties.getInstance(props1));
        expected.add(ModelGenerationProperties.getInstance(props2));

        // Sort the expected output by schema.
        Collections.sort(expected, cmp);

        // Sort the actual result.
        List<ModelGenerationProperties> result = mgp.allProperties();
        List<ModelGenerationProperties> sortedResult = new ArrayList<>();
        sortedResult.addAll(result);
        Collections.sort(sortedResult, cmp);

        // Now compare.
        Assert.assertEquals("Wrong number of properties", expected.size(), sortedResult.size());
        Assert.assertEquals("Wrong properties", expected.get(0).getSchema(), sortedResult.get(0).getSchema());
        Assert.assertEquals("Wrong properties", expected.get(1).getSchema(), sortedResult.get(1).getSchema());
        Assert.assertEquals("Wrong properties", expected.get(2).getSchema(), sortedResult.get(2).getSchema());

    }

    @Test
    public void testGetSchemaName() {

        SchemaType schemaType = SchemaType.STRICT;
        String result = mgp.getSchemaName(schemaType);
        // The name joins model name, Phase2, version and the schema type's string form with
        // hyphens and appends .xsd, using the PIPT name and 1.04 version asserted in
        // testGetInstance.
        String expected = "PIPT-Phase2-1.04-" + schemaType + ".xsd";
        Assert.assertEquals("Wrong schema name", expected, result);

    }

    @Test
    public void testDirectoryForPackage() {
        File r = new File("/a/b/c");
        String p = "r.s.t";
        // Each dot in the package becomes a path separator under the root: /a/b/c with r.s.t gives
        // /a/b/c/r/s/t.
        Assert.assertEquals("Wrong directory", new File("/a/b/c/r/s/t"), ModelGenerationProperties.directoryForPackage(r, p));
    }

}
