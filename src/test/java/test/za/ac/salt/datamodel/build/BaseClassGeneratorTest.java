/*
 * Exercises BaseClassGenerator, which init builds before every test from a DataModelGenerator fed
 * the main plugin properties resource. Three ModelGenerationProperties instances, one per
 * properties resource, act as keys in the expected per-model directory maps, so those comparisons
 * rely on their content-based equals and hashCode. The tests check the xjc argument array, the
 * source and compiled JAXB directories for each model, the static makeDirs and removeEmptyDirs
 * helpers on timestamp-named folders under java.io.tmpdir, and enumTypes on the fixture classes I,
 * J and K. Expected directories are absolute paths matching the properties resources, so those
 * tests depend on that file layout.
 */
package test.za.ac.salt.datamodel.build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.datamodel.build.BaseClassGenerator;
import za.ac.jaldelio.datamodel.build.DataModelGenerator;
import za.ac.jaldelio.datamodel.build.ModelGenerationProperties;

public class BaseClassGeneratorTest {

    /**
     * Rebuilt in init before each test, so no test sees generator state left by another.
     */
    private BaseClassGenerator generator;
    /**
     * mgp0 is loaded from the same resource as PROPERTIES_PATH, so it corresponds to the
     * generator's main model; mgp1 and mgp2 come from the two further property files.
     */
    private ModelGenerationProperties mgp0, mgp1, mgp2;

    /**
     * The leading slash makes getResourceAsStream resolve from the classpath root rather than
     * relative to the class's package, so the class used to load it does not matter.
     */
    private static final String PROPERTIES_PATH = "/test/za/ac/salt/datamodel/build/testdata/PluginProperties.properties";

    @Before
    public void init() throws Exception {

        Properties properties = new Properties();
        // If the resource is missing, getResourceAsStream returns null and Properties.load throws
        // NullPointerException, failing setup before any test runs.
        properties.load(ModelGenerationPropertiesTest.class.getResourceAsStream(PROPERTIES_PATH));

        DataModelGenerator dataModelGenerator = new DataModelGenerator(properties);

        generator = new BaseClassGenerator(dataModelGenerator);

        // Model generation properties used as keys in the expected directory maps.

        Properties props0 = new Properties();
        Properties props1 = new Properties();
        Properties props2 = new Properties();
        props0.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties.properties"));
        props1.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties1.properties"));
        props2.load(ModelGenerationPropertiesTest.class.getResourceAsStream("/test/za/ac/salt/datamodel/build/testdata/PluginProperties2.properties"));
        // These keys are built independently of the generator; they can match its map keys only
        // because ModelGenerationProperties compares by content, as
        // ModelGenerationPropertiesTest.testEquals checks.
        mgp0 = ModelGenerationProperties.getInstance(props0);
        mgp1 = ModelGenerationProperties.getInstance(props1);
        mgp2 = ModelGenerationProperties.getInstance(props2);

    }

    @Test
    public void testCreateJAXBCommand() throws Exception {

        String baseDir = "/Users/jdoe/Documents/Software/PIPT/Proposal/src";
        String bindingFile = "/Users/jdoe/Documents/Software/PIPT/Proposal/src/za/ac/jaldelio/pipt/datamodel/phase2/generated/jaxb/binding.xjb";

        List<String> expected = new ArrayList<>();
        // Expected order is -extension, then -d with the output directory, -b with the binding
        // file, then three schema paths; below, only the length and the first four entries are
        // compared.
        expected.addAll(Arrays.asList("-extension", "-d", baseDir, "-b", bindingFile, "/some/path", "/some/other/path", "/still/some/other/path"));

        String[] result = generator.xjcArguments();
        // The length must be 8: five option tokens and values plus three schema paths.
        Assert.assertEquals("Wrong argument count", expected.size(), result.length);
        // Indices 0 to 3 cover -extension, -d, the output directory and -b; entries from index 4
        // on are not compared with expected.
        for (int i = 0; i < 4; i++) {
            Assert.assertEquals("Wrong argument", expected.get(i), result[i]);
        }

        // Only check that the two following arguments differ from each other.

        Assert.assertEquals("Wrong argument", !result[4].equals(result[5]), true);

    }

    // TODO This test only works on the computer it was created on (and perhaps under other limited circumstances).
    @Test
    public void testGetAuxDirectories() throws Exception {

        // Each model's JAXB source directory is the source root plus its package path, e.g. the
        // mgp1 entry ends in za/ac/jaldelio/rss/datamodel/phase2/xml/generated/jaxb.
        Map<ModelGenerationProperties, File> expected = new HashMap<>();
        File srcDir = new File("/Users/jdoe/Documents/Software/PIPT/Proposal/src");
        expected.put(mgp0, new File(srcDir, "za/ac/jaldelio/pipt/datamodel/phase2/xml/generated/jaxb"));
        expected.put(mgp1, new File(srcDir, "za/ac/jaldelio/rss/datamodel/phase2/xml/generated/jaxb"));
        expected.put(mgp2, new File(srcDir, "za/ac/jaldelio/bvit/datamodel/phase2/xml/generated/jaxb"));

        Map<ModelGenerationProperties, File> result = generator.getAuxDirectories();
        // Map equality compares key/value pairs regardless of insertion order, so an extra,
        // missing or differently placed model fails the assertion.
        Assert.assertEquals("Wrong directories for JAXB generated classes", expected, result);

    }

    @Test
    public void testGetCompiledAuxDirectories() throws Exception {

        Map<ModelGenerationProperties, File> expected = new HashMap<>();
        // Same package paths as in testGetAuxDirectories, but under the compiled-class root
        // instead of the source root.
        File compiledRootDir = new File("/Users/jdoe/IdeaProjects/PIPT/out/production/Proposal");
        expected.put(mgp0, new File(compiledRootDir, "za/ac/jaldelio/pipt/datamodel/phase2/xml/generated/jaxb"));
        expected.put(mgp1, new File(compiledRootDir, "za/ac/jaldelio/rss/datamodel/phase2/xml/generated/jaxb"));
        expected.put(mgp2, new File(compiledRootDir, "za/ac/jaldelio/bvit/datamodel/phase2/xml/generated/jaxb"));

        Map<ModelGenerationProperties, File> result = generator.getCompiledAuxDirectories();
        Assert.assertEquals("Wrong directories for JAXB generated classes", expected, result);

    }

    /**
     * makeDirs returns the outermost directory it actually created, or null when the target
     * already exists; e.g. with f1 present, creating f1/a/b/c returns f1/a.
     */
    @Test
    public void testMakeDirs() throws IOException {

        // Create a directory for testing purposes in the temp directory.
        File tmpDir = new File(System.getProperty("java.io.tmpdir"));
        // A millisecond timestamp gives a fresh name; the assertion guards against colliding with
        // an existing folder.
        File f1 = new File(tmpDir, String.valueOf(System.currentTimeMillis()));
        Assert.assertEquals("Test directory exists already", f1.exists(), false);

        // Try to create that directory and check that it exists now.
        File firstCreated = BaseClassGenerator.makeDirs(f1);
        Assert.assertEquals("First created directory is null", firstCreated == null, false);
        Assert.assertEquals("Wrong first created directory", f1, firstCreated);

        // Try to create that directory again and check that now nothing was created
        firstCreated = BaseClassGenerator.makeDirs(f1);
        // The second call on the now existing f1 creates nothing, hence null.
        Assert.assertEquals("First created directory isn't null", firstCreated == null, true);

        // Create three nested directories.
        File f2 = new File(f1, "a");
        File f3 = new File(f2, "b");
        File f4 = new File(f3, "c");
        firstCreated = BaseClassGenerator.makeDirs(f4);
        Assert.assertEquals("First created directory is null", firstCreated == null, false);
        // a, b and c are all new and a (f2) is the first one created, so it is returned rather
        // than f4.
        Assert.assertEquals("Wrong first created directory", f2, firstCreated);

    }

    /**
     * removeEmptyDirs returns true when it removes the given directory; the second half shows that
     * removing one directory leaves a file in a sibling directory untouched.
     */
    @Test
    public void testRemoveEmptyDirs() throws IOException {

        // Create base test directory.
        File tmpBase = new File(System.getProperty("java.io.tmpdir"), String.valueOf(System.currentTimeMillis()));
        // mkdir returns true only if it creates the folder, so a name clash with an existing
        // folder fails here.
        Assert.assertEquals("Couldn't create directory " + tmpBase.getAbsolutePath(), tmpBase.mkdir(), true);

        // Create directories a, b, c, d.
        File a = new File(tmpBase, "a");
        Assert.assertEquals("Couldn't create directory " + a.getAbsolutePath(), a.mkdir(), true);
        File b = new File(tmpBase, "b");
        Assert.assertEquals("Couldn't create directory " + b.getAbsolutePath(), b.mkdir(), true);
        File c = new File(tmpBase, "c");
        Assert.assertEquals("Couldn't create directory " + c.getAbsolutePath(), c.mkdir(), true);
        File d = new File(tmpBase, "d");
        Assert.assertEquals("Couldn't create directory " + d.getAbsolutePath(), d.mkdir(), true);

        // Try to delete a and test that directory a doesn't exist anymore.
        boolean result = BaseClassGenerator.removeEmptyDirs(a);
        Assert.assertEquals("a not deleted", result, true);
        result = a.exists();
        Assert.assertEquals("a still exists", result, false);

        // Create directories e, f, g and inside g (using purpose-created temp file) a file h.
        File e = new File(tmpBase, "e");
        Assert.assertEquals("Couldn't create directory " + e.getAbsolutePath(), e.mkdir(), true);
        File f = new File(tmpBase, "f");
        Assert.assertEquals("Couldn't create directory " + f.getAbsolutePath(), f.mkdir(), true);
        File g = new File(tmpBase, "g");
        Assert.assertEquals("Couldn't create directory " + g.getAbsolutePath(), g.mkdir(), true);
        // createTempFile puts a random part between prefix and suffix; the file's only role is to
        // make g non-empty.
        File h = File.createTempFile("test_", ".txt", g);
        Assert.assertEquals("File doesn't exist: " + h.getAbsolutePath(), h.exists(), true);

        // Try to delete directory e and test that directory e was deleted in spite of the existence of file h inside g.
        result = BaseClassGenerator.removeEmptyDirs(e);
        // e had no contents, so it is removed even though its sibling g holds h.
        Assert.assertEquals("Directory has been removed: " + e.getAbsolutePath(), result, true);
        // h must survive, showing the call touched only e and no other directory under tmpBase.
        Assert.assertEquals("File has been removed: " + h.getAbsolutePath(), h.exists(), true);

    }

    /**
     * Per the assertions, enumTypes yields an empty set for I, {J} for J and {K.SubK} for K; sets
     * compare without regard to order.
     */
    @Test
    public void testEnumTypes() {

        // No enums expected for class I.
        Set<Class<?>> expected = new HashSet<>();
        Set<Class<?>> result = BaseClassGenerator.enumTypes(I.class);
        Assert.assertEquals("Wrong or missing enum", expected, result);

        // Enum J expected for class J.
        expected.clear();
        expected.addAll(Arrays.asList(J.class));
        result = BaseClassGenerator.enumTypes(J.class);
        Assert.assertEquals("Wrong or missing enum", expected, result);

        // Enum K.SubK expected for class K.
        expected.clear();
        expected.addAll(Arrays.asList(K.SubK.class));
        result = BaseClassGenerator.enumTypes(K.class);
        Assert.assertEquals("Wrong or missing enum", expected, result);

    }

}
