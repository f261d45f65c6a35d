/*
 * Loads and checks the settings for generating a data model from an XML schema, turning string
 * properties into typed values held in one map. getInstance is the only way to build an instance.
 * It fails fast on missing keys, a missing schema file, an unknown class or a bad name template,
 * and it reads the schema's encoding and target namespace up front. The getters then derive
 * packages and directories from the root package and the source root. allProperties follows
 * additional property files to gather every linked configuration.
 */
package za.ac.jaldelio.datamodel.build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import za.ac.jaldelio.datamodel.DataModelSchemas;
import za.ac.jaldelio.datamodel.SchemaType;

public class ModelGenerationProperties {
	/**
	 * Holds every setting under its key constant; a value is a String, File or Class depending on
	 * the key, and each getter casts to the type getInstance stored.
	 */
	private Map<String, Object> properties = new HashMap<String, Object>();
	/**
	 * Set by getInstance to a list that is empty when no additional files are named, so
	 * getAdditionalPropertyFiles never returns null for a built instance.
	 */
	private List<File> additionalPropertyFiles;
	
	public static final String MODEL_NAME =                "model_name";
	public static final String MODEL_VERSION_EXTRACTOR =   "model_version_extractor";
	public static final String EXTENDED_CLASS =            "extended_class";
	public static final String SOURCE_ROOT_DIRECTORY =     "source_root_directory";
	public static final String COMPILED_ROOT_DIRECTORY =   "compiled_root_directory";
	public static final String CLASSPATH_EXTENSIONS =      "classpath_extensions";
	public static final String SCHEMA =                    "schema";
	public static final String SCHEMA_NAME_TEMPLATE =      "schema_name_template";
	public static final String MODEL_ROOT_PACKAGE =        "model_root_package";
	public static final String JAVAC_COMMAND =             "javac_command";
	public static final String ADDITIONAL_PROPERTY_FILES = "additional_property_files";
	public static final String ENCODING         =          "encoding";
	public static final String TARGET_NAMESPACE =          "target_namespace";
	
	public static ModelGenerationProperties getInstance(Properties properties) throws DocumentException, IllegalArgumentException, IOException {
		// Every key here must be present; ADDITIONAL_PROPERTY_FILES is optional and is handled
		// separately below.
		String[] propertyNames = { MODEL_NAME, MODEL_VERSION_EXTRACTOR, EXTENDED_CLASS,
								   SOURCE_ROOT_DIRECTORY, COMPILED_ROOT_DIRECTORY, CLASSPATH_EXTENSIONS,
								   SCHEMA, SCHEMA_NAME_TEMPLATE, MODEL_ROOT_PACKAGE, JAVAC_COMMAND };

		for (String propertyName : propertyNames) {
			if (properties.getProperty(propertyName) == null)
				throw new IllegalArgumentException("The "	+ propertyName + " property is missing.");			
		}
		
		ModelGenerationProperties mgp = new ModelGenerationProperties();
		// A relative schema path resolves against the working directory.
		File schema = new File(properties.getProperty(SCHEMA));
		if (!schema.exists())
			throw new FileNotFoundException("Missing schema file: " + schema.getAbsolutePath());
		
		if (!schema.isFile())
			throw new IOException("Not a file: " + schema.getAbsolutePath());
		
		// Stored as a File; collectAllProperties compares schemas with File.equals, which compares
		// path names, so one file reached through two different path strings counts as two
		// schemas.
		mgp.properties.put(SCHEMA, schema);
		SAXReader reader = new SAXReader();
		// don't resolve external entities when parsing the schema
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// the parser doesn't support these features; parse as before
		}
		// Parsed here only to read the encoding and the target namespace; getVersion reads the
		// file again.
		Document schemaDocument = reader.read(schema);
		mgp.properties.put(ENCODING, getEncoding(schemaDocument));
		// Throws IllegalArgumentException if the schema root has no targetNamespace attribute, so
		// a schema without one can't be configured.
		mgp.properties.put(TARGET_NAMESPACE, getTargetNamespace(schemaDocument));
		mgp.properties.put(MODEL_NAME, properties.getProperty(MODEL_NAME));
		mgp.properties.put(MODEL_VERSION_EXTRACTOR, properties.getProperty(MODEL_VERSION_EXTRACTOR));
		
		try {
			// The class must be loadable at this point; a missing class is reported as
			// IllegalArgumentException rather than ClassNotFoundException.
			mgp.properties.put(EXTENDED_CLASS, Class.forName(properties.getProperty(EXTENDED_CLASS)));
		} catch (ClassNotFoundException e) {
			String message = "Class to extend doesn't exist: " + properties.getProperty(EXTENDED_CLASS);
			throw new IllegalArgumentException(message);
		}
		
		String schemaNameTemplate = properties.getProperty(SCHEMA_NAME_TEMPLATE);
		// Both placeholders must appear: "%m-%t.xsd" passes, while "%m.xsd" fails on %t. What they
		// are replaced with is left to DataModelSchemas.getSchemaName.
		for (String placeholder : Arrays.asList(new String[] {"%m", "%t"})) {
			if (!schemaNameTemplate.contains(placeholder)) {
				String message = "Placeholder " + placeholder + " missing in schema name template: " + schemaNameTemplate;
				throw new IllegalArgumentException(message);
			}
		}
		
		mgp.properties.put(SCHEMA_NAME_TEMPLATE, schemaNameTemplate);
		mgp.properties.put(MODEL_ROOT_PACKAGE, properties.getProperty(MODEL_ROOT_PACKAGE));
		mgp.properties.put(SOURCE_ROOT_DIRECTORY, new File(properties.getProperty(SOURCE_ROOT_DIRECTORY)));
		mgp.properties.put(COMPILED_ROOT_DIRECTORY, new File(properties.getProperty(COMPILED_ROOT_DIRECTORY)));
		// Kept as the raw separator-joined string; getClasspath splits it.
		mgp.properties.put(CLASSPATH_EXTENSIONS,  properties.getProperty(CLASSPATH_EXTENSIONS));
		mgp.properties.put(JAVAC_COMMAND, properties.getProperty(JAVAC_COMMAND));

		mgp.additionalPropertyFiles = new ArrayList<File>();
		String apfProperty = properties.getProperty(ADDITIONAL_PROPERTY_FILES);
		if (apfProperty != null) {
			// Split on the platform path separator, with empty entries skipped, so on Unix
			// "a.properties::b.properties" gives two files; the files are only opened later, in
			// collectAllProperties.
			for (String path : apfProperty.split(File.pathSeparator)) {
				if (!path.isEmpty())
					mgp.additionalPropertyFiles.add(new File(path));
			}
		}
		
		return mgp;
	}

	private ModelGenerationProperties() {
	}
	
	public String getModelName() {
		return (String) properties.get(MODEL_NAME);
	}
	
	/**
	 * The version of the model, as the model version extractor finds it in the schema.
	 */
	public String getVersion() throws IllegalArgumentException {
		try {
			// A new extractor is created by reflection on every call and needs a no-argument
			// constructor. The schema is read from disk again each time, and reflection or parse
			// failures are wrapped in IllegalArgumentException.
			VersionExtractor versionExtractor = (VersionExtractor) Class.forName((String) properties.get(MODEL_VERSION_EXTRACTOR))
					.getDeclaredConstructor().newInstance();
			return versionExtractor.getVersion(new SAXReader().read(getSchema()));
		} catch (ReflectiveOperationException | DocumentException e) {
			throw new IllegalArgumentException("The version couldn't be extracted with " + properties.get(MODEL_VERSION_EXTRACTOR), e);
		}
	}
	
	public String getAuxPackage() {
		// With root package a.b this gives a.b.xml.generated.jaxb; the other package getters
		// append their own suffixes to the same root.
		return (String) properties.get(MODEL_ROOT_PACKAGE) + ".xml.generated.jaxb";
	}
	
	public String getExtensionPackage() {
		return (String) properties.get(MODEL_ROOT_PACKAGE) + ".xml.generated";
	}
	
	public String getCustomizationPackage() {
		return (String) properties.get(MODEL_ROOT_PACKAGE) + ".xml";
	}
	
	public String getSchemaPackage() {
		return (String) properties.get(MODEL_ROOT_PACKAGE) + ".schema";
	}
	
	public Class<?> getExtendedClass() {
		return (Class<?>) properties.get(EXTENDED_CLASS);
	}
	
	public File getSourceRootDirectory() {
		return (File) properties.get(SOURCE_ROOT_DIRECTORY);
	}

	public File getResourceRootDirectory() {
		// Sibling resources directory of the source root, with the ".." left unresolved:
		// /p/src/main/java becomes /p/src/main/java/../resources.
		String path = getSourceRootDirectory().getAbsolutePath() + "/../resources";
		return new File(path);
	}
	
	public File getModelRootDirectory() {
		return directoryForPackage(getSourceRootDirectory(), (String) properties.get(MODEL_ROOT_PACKAGE));
	}
	
	public File getAuxDirectory() {
		return directoryForPackage(getSourceRootDirectory(), getAuxPackage());
	}
	
	public File getExtensionDirectory() {
		return directoryForPackage(getSourceRootDirectory(), getExtensionPackage());
	}
	
	public File getCustomizationDirectory() {
		return directoryForPackage(getSourceRootDirectory(), getCustomizationPackage());		
	}
	
	public File getSchemaDirectory() {
		// Unlike the other package directories, this one lies under the resource root rather than
		// the source root.
		return directoryForPackage(getResourceRootDirectory(), getSchemaPackage());
	}
	
	public File getCompiledRootDirectory() {
		return (File) properties.get(COMPILED_ROOT_DIRECTORY);
	}
	
	public String getClasspath() {
		// Starts with the working directory, adds each extension made absolute, and ends with the
		// compiled root. On Unix, extensions "lib/a.jar:lib/b.jar" and compiled root /out give
		// ".:/cwd/lib/a.jar:/cwd/lib/b.jar:/out". An empty extensions value still adds one entry,
		// the absolute working directory.
		String classpath = ".";
		String pathSeparator = File.pathSeparator;
		String[] extensions = ((String) properties.get(CLASSPATH_EXTENSIONS)).split(pathSeparator);
		for (String extension : extensions) {
			classpath += pathSeparator +
						 new File(extension).getAbsolutePath();
		}
		
		classpath += pathSeparator +
					 getCompiledRootDirectory().getAbsolutePath();
		
		return classpath;
	}
	
	public File getSchema() {
		return (File) properties.get(SCHEMA);
	}
	
	public String getTargetNamespace() {
		return (String) properties.get(TARGET_NAMESPACE);
	}
	
	public String getEncoding() {
		return (String) properties.get(ENCODING);
	}
	
	public String getJavac() {
		return (String) properties.get(JAVAC_COMMAND);
	}

	public String getSchemaName(String schemaType) {
		return DataModelSchemas.getSchemaName((String) properties.get(SCHEMA_NAME_TEMPLATE), 
											  getModelName(), 
											  schemaType);
	}
	
	public String getSchemaName(SchemaType schemaType) {
		return getSchemaName(schemaType.toString());
	}
	
	public List<File> getAdditionalPropertyFiles() {
		return additionalPropertyFiles;
	}
	
	
	/**
	 * Walks the additional property files depth-first. It stops at any configuration whose schema
	 * is already in the list, which also ends cycles between files that name each other.
	 */
	private void collectAllProperties(List<ModelGenerationProperties> allProperties) throws IOException, DocumentException {
		for (ModelGenerationProperties mgp : allProperties) {
			if (getSchema().equals(mgp.getSchema()))
				return;
		}

		allProperties.add(this);
		
		for (File additionalPropertyFile : getAdditionalPropertyFiles()) {
			Properties properties = new Properties();
			try (InputStream in = new FileInputStream(additionalPropertyFile)) {
				properties.load(in);
			}
			// Each linked file is fully validated through getInstance, so an error in any of them
			// makes the whole collection fail.
			ModelGenerationProperties mgp = ModelGenerationProperties.getInstance(properties);
			mgp.collectAllProperties(allProperties);
		}
		
	}
	
	public List<ModelGenerationProperties> additionalProperties() throws IOException, DocumentException {
		List<ModelGenerationProperties> allProperties = new ArrayList<ModelGenerationProperties>();
		collectAllProperties(allProperties);
		// This instance is always added first, so removing it leaves only the linked
		// configurations, in the order they were found.
		allProperties.remove(this);
		return Collections.unmodifiableList(allProperties);
	}

	public List<ModelGenerationProperties> allProperties() throws IOException, DocumentException {
		List<ModelGenerationProperties> allProperties = new ArrayList<ModelGenerationProperties>();
		collectAllProperties(allProperties);
		return Collections.unmodifiableList(allProperties);
	}

	public static File directoryForPackage(File rootDir, String p) {
		// Turns package dots into separators under the root: root /src and package a.b.c give
		// /src/a/b/c.
		return new File(rootDir, p.replace(".", File.separator)).getAbsoluteFile();
	}
	
	public static String getEncoding(Document schema) {
		return schema.getXMLEncoding();
	}
	
	public static String getTargetNamespace(Document schema) {
		Attribute targetNamespaceAttribute = schema.getRootElement().attribute("targetNamespace");
		if (targetNamespaceAttribute == null)
			throw new IllegalArgumentException("No target namespace defined in schema");
		
		return targetNamespaceAttribute.getValue();
	}

	@Override
	public boolean equals(Object o) {
		// Equality covers only the settings map, not additionalPropertyFiles, so two instances
		// built from the same properties are equal; hashCode uses the same map.
		return (o instanceof ModelGenerationProperties) && properties != null
				&& properties.equals(((ModelGenerationProperties) o).properties);
	}

	@Override
	public int hashCode() {
		return this.properties.hashCode();
	}

}
