package za.ac.jaldelio.datamodel.build;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.junit.Test;

/**
 * The generator creates the Aux, Impl and extension classes (and the
 * schemas) of a small schema, and compiles them on the way; the schema's enumeration imports the
 * model package, which must not stop the first compile pass.
 */
public class DataModelGeneratorJobTest {

    @Test
    public void classesAreGeneratedFromSmallSchema() throws Exception {
        Path dir = Files.createTempDirectory("datamodel-generator");
        File schema = dir.resolve("Note.xsd").toFile();
        try (InputStream in = getClass().getResourceAsStream("/datamodel/Note.xsd")) {
            Files.copy(in, schema.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        File sourceRoot = dir.resolve("src").toFile();
        File compiledRoot = dir.resolve("classes").toFile();
        assertTrue(sourceRoot.mkdir() && compiledRoot.mkdir());

        Properties properties = new Properties();
        properties.setProperty("model_name", "Note");
        properties.setProperty("model_version_extractor", "za.ac.jaldelio.datamodel.VersionFromNamespaceExtractor");
        properties.setProperty("extended_class", "za.ac.jaldelio.datamodel.Phase2XmlElement");
        properties.setProperty("source_root_directory", sourceRoot.getAbsolutePath());
        properties.setProperty("compiled_root_directory", compiledRoot.getAbsolutePath());
        properties.setProperty("classpath_extensions", System.getProperty("java.class.path"));
        properties.setProperty("schema", schema.getAbsolutePath());
        properties.setProperty("schema_name_template", "%m-%t.xsd");
        properties.setProperty("model_root_package", "test.note");
        properties.setProperty("javac_command", new File(System.getProperty("java.home"), "bin/javac").getAbsolutePath());

        File propertiesFile = dir.resolve("Note.properties").toFile();
        try (OutputStream out = new FileOutputStream(propertiesFile)) {
            properties.store(out, null);
        }

        // throws if generating or compiling the classes fails
        new DataModelGenerator(propertiesFile.getAbsolutePath()).createDataModel();

        File model = new File(sourceRoot, "test/note/xml");
        assertTrue(new File(model, "Note.java").isFile());
        assertTrue(new File(model, "generated/NoteImpl.java").isFile());
        assertTrue(new File(model, "generated/jaxb/NoteAux.java").isFile());
        assertTrue(new File(model, "generated/Status.java").isFile());
        assertTrue(new File(dir.toFile(), "resources/test/note/schema/Note-lenient.xsd").isFile());
        // the lower-case type's value, renamed for the Java constant, is restored for XML
        assertTrue(new String(Files.readAllBytes(new File(model, "generated/Colour.java").toPath()), "UTF-8")
                .contains("@XmlEnumValue(\"light blue\")"));
    }
}
