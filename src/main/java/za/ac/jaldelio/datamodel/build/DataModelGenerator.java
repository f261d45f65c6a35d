package za.ac.jaldelio.datamodel.build;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.xerces.parsers.DOMParser;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.io.dav.DAVRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import za.ac.jaldelio.datamodel.Constraint;
import za.ac.jaldelio.datamodel.Constraints;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.datamodel.XmlElementList;

/**
 * <p>This class is used to create the data model classes: To use it, 
 * instantiate it with a set of properties or a path to a properties
 * file, as supported by {@link ModelGenerationProperties}.
 * Then call {@link #createDataModel()}.</p>
 *
 */
public class DataModelGenerator {

	/**
	 * The suffix to append to the name of a base class
	 * to create the name of its extension class.
	 */
	public static final String EXTENSION_SUFFIX = "Impl";
	
	/**
	 * The suffix to append to the name of a base class
	 * to create the name of its auxiliary class.
	 */
	public static final String AUX_SUFFIX = "Aux";
	
	/**
	 * The name of the auxiliary directory.
	 */
	public static final String AUX_DIRECTORY_NAME = "jaxb";
	
	/**
	 * The XML Schema namespace.
	 */
	public static final String SCHEMA_NAMESPACE = "http://www.w3.org/2001/XMLSchema";
	
	/**
	 * The file extension used for the renamed version of the object factory.
	 */
	public static final String RENAMED_OBJECT_FACTORY_SUFFIX = "txt";
	
	/**
	 * The class representing XML elements.
	 */
	public static final Class<?> XML_ELEMENT_CLASS = XmlElement.class;
	
	/**
	 * The (unqualified) name of the class representing XML elements.
	 */
	public static final String XML_ELEMENT_SIMPLE_CLASSNAME = XML_ELEMENT_CLASS.getSimpleName();
	
	/**
	 * The (qualified) name of the class representing XML elements.
	 */
	public static final String XML_ELEMENT_FULL_CLASSNAME = 
			XML_ELEMENT_CLASS.getPackage().getName() + "." + XML_ELEMENT_CLASS.getSimpleName();

	/**
	 * The class representing lists of XML elements.
	 */
	public static final Class<?> XML_ELEMENT_LIST_CLASS = XmlElementList.class;

	/**
	 * The class used to mark the constraints of the element or attribute
	 * it marks.
	 */
	public static final Class<?> CONSTRAINT_ANNOTATION = Constraint.class;

	/**
	 * The class used to collect multiple {@link Constraint} annotations.
	 */
	public static final Class<?> CONSTRAINTS_ANNOTATION = Constraints.class;

	/**
	 * The "unit of indentation" used when uncompiled classes have to be printed.
	 */
	static final String INDENT_PER_LEVEL = "    ";

	/**
	 * The properties that determine how classes are generated.
	 */
	private ModelGenerationProperties mgp;
	
	/**
	 * The class loader that can load the generated classes,
	 * if compiled classes are available.
	 */
	private ClassLoader generatedClassLoader;
	
	/**
	 * The names of the root elements of the schema.
	 */
	private Set<String> rootElements = new HashSet<String>();
	
	/**
	 * The constraints extracted from the XML schema given by the
	 * initialization properties passed to the constructor.
	 * <br><br>
	 * The keys are paths starting with the name of a top-level complex type,
	 * followed by the names of the enclosing elements and attributes.
	 * Each path is mapped to a map which associates the names of the elements
	 * and attributes declared at that path with their constraints. The
	 * constraints are a map of the declaration's attribute names and values,
	 * excluding the "name" and "type" attributes.
	 * <br><br>
	 * For example, the declaration<br>
	 * <tt>&lt;xs:attribute name="fromDate" type="xs:dateTime" use="required"&gt;</tt>
	 * <br>
	 * within the complex type {@code ObservationBlock} results in the entry
	 * <tt>[ObservationBlock]   =   {fromDate={use=required}}</tt>.
	 * */
	private Map<List<String>, Map<String, Map<String, String>>> schemaConstraints = 
			new HashMap<List<String>, Map<String, Map<String, String>>> ();
	
	/**
	 * The value of the type number counter.
	 */
	private int typeCounter = 0;
	
	/**
	 * An import comment token.
	 */
	private static final String IMPORT_COMMENT = "//--IMPORT--//";
	
	/**
	 * The pattern identifying normal import statements.
	 */
	private static final Pattern importPattern = 
			Pattern.compile("^(\\s*import\\s+)(.+;)$");
	
	/**
	 * The pattern identifying import statements which have been disabled
	 * by prefixing them with the import comment token.
	 * */
	private static final Pattern importCommentPattern = 
			Pattern.compile("^\\s*" + IMPORT_COMMENT + "(import.*)$");

	/**
	 * The prefix of the name of each fake type.
	 */
	public static final String FAKE_TYPE_PREFIX = "FakeType-";
	
	/**
	 * The token indicating that a file has been generated
	 * as a non-enum type.
	 */
	public static final String GENERATED_NON_ENUM = "//--GENERATED NON-ENUM--//";
	
	/**
	 * The token indicating that a file has been generated
	 * as an enum type.
	 */
	public static final String GENERATED_ENUM = "//--GENERATED ENUM--//";

    /**
     * Creates a data model generator that uses a set of
     * properties directly provided by the caller.
     *
     * @param properties The properties that govern the
     *                   data model generation process.
     *
     * @throws Exception If the properties are invalid
     *                   or there are other problems
     *                   in the data model generation.
     */
    public DataModelGenerator(Properties properties)
            throws Exception {
        // The root elements and constraints are read from the schema once, at construction. Later
        // schema changes are not picked up by this instance.
        mgp = ModelGenerationProperties.getInstance(properties);
        obtainRootElements();
        extractSchemaConstraints();
    }

	/**
	 * Creates a data model generator that uses the properties
	 * in the file with the specified file path.
	 * 
	 * @param configFilePath The path to a property file, as required by 
	 * {@link ModelGenerationProperties}.
	 * 
	 * @throws Exception If the properties are invalid or there are other problems 
	 * in the data model generation.
	 */
	public DataModelGenerator(String configFilePath) throws Exception {
		File configFile = new File(configFilePath);
		Properties properties = new Properties();
		properties.load(new FileInputStream(configFile));
		mgp = ModelGenerationProperties.getInstance(properties);
		// This class loader is only created by this constructor. The Properties constructor leaves
		// it null.
		generatedClassLoader = new URLClassLoader(new URL[] {mgp.getCompiledRootDirectory().toURI().toURL()}, 
				DataModelGenerator.class.getClassLoader());
		obtainRootElements();
		extractSchemaConstraints();
	}

	/**
	 * Returns the {@link ModelGenerationProperties} that underlie the work
	 * of this object.
	 * 
	 * @return The model generation properties.
	 */
	public ModelGenerationProperties getModelGenerationProperties() {
		return mgp;
	}
	
	/**
	 * Returns the class loader that can be used to load already generated 
	 * data model classes.
	 * 
	 * @return The class loader, or null if none has been created.
	 */
	public ClassLoader getGeneratedClassLoader() {
		return generatedClassLoader;
	}
	
	/**
	 * Creates the classes representing the desired data model.
	 * 
	 * @throws Exception If anything goes wrong.
	 */
	public void createDataModel() throws Exception {
		// Check whether the output directory is under version control
		// before deletion of the files:
		boolean usingSubversion = underVersionControl();
		
		BaseClassGenerator generator = new BaseClassGenerator(this);
		File customizationDirectory = mgp.getCustomizationDirectory();
		
		// Empty the extension and aux directories:
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			File extensionDirectory = generator.getExtensionDirectories().get(m);
			File auxDirectory = generator.getAuxDirectories().get(m);
			
			// Only the primary properties' directories are removed through Subversion; directories
			// of additional models are always cleared file by file. Subdirectories and dot-files
			// are kept in the else branch.
			if (usingSubversion && m.equals(mgp)) {
				// If subversion is used, delete the entire directories 
				// with Subversion instead of the directories' content:
				
				boolean deleted = false;
				if (extensionDirectory.isDirectory()) {
					// This deletes the primary extension directory, which may differ from
					// extensionDirectory, the generator's directory for this key.
					svnDelete(mgp.getExtensionDirectory(), true);
					deleted = true;
				}
				if (auxDirectory.isDirectory()) {
					svnDelete(auxDirectory, true);
					deleted = true;
				}

				if (deleted) {
					svnCommit(new File[] {customizationDirectory},
							"Deleted data model directories");
				}
			} else {
				if (extensionDirectory.isDirectory()) {
					for (File extensionFile : listUnhiddenFiles(extensionDirectory)) {
						if (!extensionFile.isDirectory()) {
							boolean success = extensionFile.delete();
							if (!success) {
								String message = "An extension class file couldn't be deleted: " + 
										extensionFile.getAbsolutePath();
								throw new IOException(message);
							}
						}
					}
				}
				if (auxDirectory.isDirectory()) {
					for (File auxFile : listUnhiddenFiles(auxDirectory)) {
						if (!auxFile.isDirectory()) {
							boolean success = auxFile.delete();
							if (!success) {
								String message = "An auxiliary file couldn't be deleted: " + 
										auxFile.getAbsolutePath();
								throw new IOException(message);
							}
						}
					}
				}
			}
		}
		
		// Create the bare required "base" classes:
		generator.copySchema();
		generator.createLenientSchemas();
		generator.createClassCreationSchemas();
		generator.createMarshallingSchema();
		generator.createClasses();
		
		// Rename all object factories so that they are not compiled along with
		// the base classes:
		Map<File, File> renamedObjectFactories = new HashMap<File, File>();
		// ObjectFactory.java is moved aside so the first compile pass only sees it as a non-Java
		// file. It is keyed by its original file so it can be moved back after compiling.
		// Files.move fails if a leftover ObjectFactory.txt from an aborted run still exists.
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			File extensionDirectory = generator.getExtensionDirectories().get(m);
			File objectFactoryFile = new File(extensionDirectory, "ObjectFactory.java");
			if (!objectFactoryFile.exists()) {
				continue;
			}
			File renamedObjectFactoryFile = new File(extensionDirectory, "ObjectFactory." + 
					RENAMED_OBJECT_FACTORY_SUFFIX);
			
			renamedObjectFactories.put(objectFactoryFile, renamedObjectFactoryFile);
			Files.move(objectFactoryFile.toPath(), renamedObjectFactoryFile.toPath());
		}
		
		// Compile the base classes:
		Set<File> compiledFiles = new HashSet<File>();
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			File extensionDirectory = generator.getExtensionDirectories().get(m);
			File auxDirectory = generator.getAuxDirectories().get(m);
			for (File file : listUnhiddenFiles(extensionDirectory)) {
				if (file.getName().endsWith(".java")) {
					compiledFiles.add(file);
				}
			}
			for (File file : listUnhiddenFiles(auxDirectory)) {
				if (file.getName().endsWith(".java")) {
					compiledFiles.add(file);
				}
			}
		}
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			disableClassImport(generator.getExtensionDirectories().get(m), Arrays.asList(m.getCustomizationPackage()));
		}
		int exitValue = ModelClassCompiler.compile(mgp, compiledFiles);
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			enableClassImport(generator.getExtensionDirectories().get(m));
		}
		if (exitValue != 0) {
			throw new Exception("Compiling the base classes failed");
		}
		
		// After the compilation, move the object factories back so that they are at their original position:
		for (File objectFactoryFile : renamedObjectFactories.keySet()) {
			File renamedObjectFactoryFile = renamedObjectFactories.get(objectFactoryFile);
			Files.move(renamedObjectFactoryFile.toPath(), objectFactoryFile.toPath());
		}
		
		// Create and compile the extension classes:
		ExtensionClassGenerator extensionClassGenerator = new ExtensionClassGenerator(this);
		extensionClassGenerator.createClasses();
		extensionClassGenerator.transformBaseClasses();
		
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			File extensionDirectory = generator.getExtensionDirectories().get(m);
			for (File file : listUnhiddenFiles(extensionDirectory)) {
				if (file.getName().endsWith(".java")) {
					compiledFiles.add(file);
				}
			}
		}
		// compiledFiles still holds the base and aux sources from the first pass. Because it is a
		// set, re-adding extension files does not duplicate them, so this pass compiles everything
		// together.
		// The customization classes don't exist yet, so imports of their package are disabled
		// while compiling.
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			disableClassImport(generator.getExtensionDirectories().get(m), Arrays.asList(m.getCustomizationPackage()));
		}
		exitValue = ModelClassCompiler.compile(mgp, compiledFiles);
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			enableClassImport(generator.getExtensionDirectories().get(m));
		}
		if (exitValue != 0) {
			throw new Exception("Compiling the extension classes failed");
		}
		
		// Create the customization classes:
		CustomizationClassGenerator customizationClassGenerator = new CustomizationClassGenerator(this);
		customizationClassGenerator.createClasses();
		customizationClassGenerator.renameExtensionClasses();
		customizationClassGenerator.moveObjectFactory();
		customizationClassGenerator.updateImportStatements();
		
		// Create the files lists:
		compiledFiles = new HashSet<File>();
		for (ModelGenerationProperties m: generator.getExtensionDirectories().keySet()) {
			File extensionDirectory = generator.getExtensionDirectories().get(m);
			File auxDirectory = generator.getAuxDirectories().get(m);
			for (File file : listUnhiddenFiles(auxDirectory)) {
				if (file.getName().endsWith(".java")) {
					compiledFiles.add(file);
				}
			}
			for (File file : listUnhiddenFiles(extensionDirectory)) {
				if (file.getName().endsWith(".java")) {
					compiledFiles.add(file);
				}
			}
		}
		for (File file : listUnhiddenFiles(customizationDirectory)) {
			if (file.getName().endsWith(".java")) {
				compiledFiles.add(file);
			}
		}

		if (usingSubversion) {
			// Add the aux and extension directories to Subversion:
			svnAdd(mgp.getAuxDirectory(), true);
			svnAdd(mgp.getExtensionDirectory(), true);
			
			// First find the extension classes:
			List<String> extensionClasses = new ArrayList<String>();
			// An extension class named XImpl.java gives the base name X. For example,
			// "ProposalImpl.java" minus the 9-character ending "Impl.java" leaves "Proposal".
			String NAME_ENDING = EXTENSION_SUFFIX + ".java";
			for (File file : listUnhiddenFiles(mgp.getExtensionDirectory())) {
				String name = file.getName();
				if (name.endsWith(NAME_ENDING)) {
					extensionClasses.add(name.substring(0, name.length() - NAME_ENDING.length()));
				}
			}
			// Delete customization files which belong to no extension class from Subversion:
			svnAdd(customizationDirectory, true);
			for (File file : listUnhiddenFiles(customizationDirectory)) {
				boolean removeFile = true;
				String name = file.getName();
				if (file.isDirectory()) {
					removeFile = false;
				}
				// A customization file is kept only if it is ObjectFactory.java, a directory, or
				// named after an extension class's base name. Any other unhidden file is removed
				// from Subversion without force.
				if (name.endsWith(".java") && 
						(name.equals("ObjectFactory.java") || 
						extensionClasses.contains(name.substring(0,
								name.length() - ".java".length())))) {
					removeFile = false;
				}
				if (removeFile) {
					svnDelete(file, false);
				}
			}
			// Add each file:
			for (File file : listUnhiddenFiles(customizationDirectory)) {
				svnAdd(file, false);
			}
			
			File createdSchemaDirectory = generator.getCreatedSchemaDirectories().get(mgp);
			svnAdd(createdSchemaDirectory, true);
			// Add each single file:
			for (File file : listUnhiddenFiles(createdSchemaDirectory)) {
				svnAdd(file, false);
			}
			
			svnCommit(new File[] {mgp.getModelRootDirectory()}, "Updated the data model.");
		}
		
		// Remove class files:
		ModelClassCompiler.removeCompiledClasses(mgp);
		
		// Remove aux, extension, and schema files of the additional data models
		// which were created in other directories:
		FileFilter fileFilter = new FileFilter() {
			public boolean accept(File file) {
				return file.isFile();
			}
		};
		for (ModelGenerationProperties m: mgp.additionalProperties()) {
			File auxDirectory = generator.getAuxDirectories().get(m);
			// Files are removed only when the generator placed this model's output somewhere other
			// than its configured directory. Output in the configured location is left alone.
			// listFiles returns null for a missing directory, which would throw here.
			if (!auxDirectory.equals(m.getAuxDirectory())) {
				for (File file : auxDirectory.listFiles(fileFilter)) {
					boolean success = file.delete();
					if (!success) {
						System.out.println("File couldn't be deleted: " + file.getAbsolutePath());
					}
				}
			}
			File extensionDirectory = generator.getExtensionDirectories().get(m);
			if (!extensionDirectory.equals(m.getExtensionDirectory())) {
				for (File file : extensionDirectory.listFiles(fileFilter)) {
					boolean success = file.delete();
					if (!success) {
						System.out.println("File couldn't be deleted: " + file.getAbsolutePath());
					}
				}
			}
			File createdSchemaDirectory = generator.getCreatedSchemaDirectories().get(m);
			if (!createdSchemaDirectory.equals(m.getSchemaDirectory())) {
				for (File file : createdSchemaDirectory.listFiles(fileFilter)) {
					boolean success = file.delete();
					if (!success) {
						System.out.println("File couldn't be deleted: " + file.getAbsolutePath());
					}
				}
			}
		}
		// This runs only after a full success. Any exception earlier leaves the additional
		// directories in place.
		generator.removeAdditionalDirectories();
		
		System.out.println("\nThe data model classes have been created successfully!");
	}

	/**
	 * Disables the import statements in the provided code which import a class
	 * of one of the given packages, and returns the resulting code.
	 * The import statements are disabled by prefixing them with the import
	 * comment token.
	 * 
	 * @param code     The code to process.
	 * @param packages The packages whose imports are disabled.
	 * 
	 * @return The adapted code.
	 * 
	 * @throws Exception If a problem occurs.
	 */
	private static String disableClassImport(InputStream code, List<String> packages) throws Exception {
		
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(output);
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(code));
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				Matcher importMatcher = importPattern.matcher(line);
				if (importMatcher.matches()) {
					for (String p : packages) {
						// Only single-level class imports of exactly that package match. With p =
						// "a.b", "a.b.C;" is checked as the whole "a.b.C;". The trailing semicolon
						// in group 2 is part of what is matched, so the packages must be regex
						// fragments whose dots are unescaped. Static and wildcard imports are also
						// handled by this one pattern.
						if (importMatcher.group(2).matches(p + "\\.[^\\.]+")) {
							// The token is put at the very start of the line. importCommentPattern
							// therefore expects it before "import", and the original leading
							// whitespace in group 1 ends up after the token.
							line = IMPORT_COMMENT + importMatcher.group(1) + importMatcher.group(2);
							break;
						}
					}
				}
				writer.println(line);
			}
		} finally {
			reader.close();
			writer.close();
		}
		
		return output.toString();
	}
	
	/**
	 * Disables the import statements of classes of the given packages
	 * in all files of the provided directory.
	 * 
	 * @param dir      The directory containing the files to process.
	 * @param packages The packages whose imports are disabled.
	 * 
	 * @throws Exception If a problem occurs.
	 */
	private static void disableClassImport(File dir, List<String> packages) throws Exception {
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				FileInputStream input = new FileInputStream(file);
				String changedCode = disableClassImport(input, packages);
				// Files are read with the platform charset but written as UTF-8. On a platform
				// whose default charset is not UTF-8, non-ASCII text can change on the round trip.
				// The input stream is closed by the string variant.
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
				try {
					writer.print(changedCode);
				} finally {
					writer.close();
				}
			}
		}
	}

	/**
	 * Reverts the process of {@link #disableClassImport(InputStream, List)}:
	 * All disabled import statements are reactivated.
	 * 
	 * @param code The code to process.
	 * 
	 * @return The adapted code.
	 * 
	 * @throws Exception If anything goes wrong.
	 */
	private static String enableClassImport(InputStream code) throws Exception {
		
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(output));
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(code));
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				Matcher importCommentMatcher = importCommentPattern.matcher(line);
				if (importCommentMatcher.matches()) {
					// Only the "import ..." part is kept, so leading whitespace that preceded the
					// token is dropped.
					line = importCommentMatcher.group(1);
				}
				writer.println(line);
			}
		} finally {
			reader.close();
			writer.close();
		}
		
		return output.toString();
	}
	
	/**
	 * Reverts the process of {@link #disableClassImport(File, List)}:
	 * All disabled import statements in the files of the directory are reactivated.
	 * 
	 * @param dir The directory containing the files to process.
	 * 
	 * @throws Exception If anything goes wrong.
	 */
	private static void enableClassImport(File dir) throws Exception {
		for (File file : dir.listFiles()) {
			if (file.isFile()) {
				FileInputStream input = new FileInputStream(file);
				String changedCode = enableClassImport(input);
				PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
				try {
					writer.print(changedCode);
				} finally {
					writer.close();
				}
			}
		}
	}

	/**
	 * Finds the classes of the given packages which are used in the provided class
	 * (as type of a declared field, as return or parameter type of a declared method,
	 * or as superclass), including those used in its member classes.
	 * Array types are replaced by their component type, and member classes by
	 * their top-level class. For parameterized types, a class type argument is used.
	 * 
	 * @param c         The class to find the classes appearing in it.
	 * @param packages  The packages of interest.
	 * 
	 * @return The set of classes of the given packages appearing in the 
	 * provided class.
	 */
	public static Set<Class<?>> usedClasses(Class<?> c, Set<String> packages) {
		Set<Type> allClasses = new HashSet<Type> ();
		Set<Class<?>> generatedClasses = new HashSet<Class<?>> ();
		
		for (Field field : c.getDeclaredFields()) {
			allClasses.add(field.getGenericType());
		}
		
		for (Method method : c.getDeclaredMethods()) {
			allClasses.add(method.getReturnType());
			allClasses.addAll(Arrays.asList(method.getParameterTypes()));
		}
		
		Class<?> extendedClass = c.getSuperclass();
		if (extendedClass != null) {
			allClasses.add(extendedClass);
		}
		
		// For a parameterized type, the last type argument that is a Class wins, so only one
		// argument is collected. For example, Map<String, Foo> yields Foo. For List<? extends Foo>
		// no Class argument exists, so the raw type is used. That raw type is still a
		// ParameterizedType, however, so it is then skipped.
		for (Type type : allClasses) {
			if (type instanceof ParameterizedType) {
				for (Type actualType : ((ParameterizedType) type).getActualTypeArguments()) {
					if (actualType instanceof Class) {
						type = actualType;
					}
				}
			}
			
			if (!(type instanceof Class)) {
				continue;
			}
			Class<?> classType = (Class<?>) type;
			
			while (classType.isArray()) {
				classType = classType.getComponentType();
			}
			
			// A nested generated class is reported as its top-level class, because only the
			// top-level class is importable per file.
			while (classType.isMemberClass()) {
				classType = classType.getEnclosingClass();
			}
			
			// Primitive types and arrays of them have no package and are skipped by the null
			// check.
			if (classType.getPackage() != null && packages.contains(classType.getPackage().getName())) {
				generatedClasses.add(classType);
			}
		}
		
		// Member classes are walked recursively, so types used only inside nested classes are
		// still reported.
		for (Class<?> memberClass : c.getDeclaredClasses()) {
			Set<Class<?>> generatedForMemberClass = usedClasses(memberClass, packages);
			generatedClasses.addAll(generatedForMemberClass);
		}
		
		return generatedClasses;
	}
	
	/**
	 * Returns the generated classes used by the given class, i.e. the used classes
	 * of the aux, extension and customization packages of all model generation properties.
	 * 
	 * @param c    The class whose imports are queried.
	 * 
	 * @return The classes to import.
	 * 
	 * @throws Exception If anything goes wrong.
	 */
	public Set<Class<?>> generatedClassesToImport(Class<?> c) 
			throws Exception {
		Set<Class<?>> generatedClasses = new HashSet<Class<?>> ();
		Set<String> packages = new HashSet<String> ();
		
		for (ModelGenerationProperties m: mgp.allProperties()) {
			packages.add(m.getAuxPackage());
			packages.add(m.getExtensionPackage());
			packages.add(m.getCustomizationPackage());
		}
		
		return usedClasses(c, packages);
	}
	
	/**
	 * Executes an SVN command, printing and running it.
	 * 
	 * @param commandParts The command without the initial "svn".
	 * 
	 * @throws SVNException If something goes wrong.
	 */
	private void svnCommand(String[] commandParts) throws SVNException {
		StringBuilder command = new StringBuilder("svn");
		for (String commandPart : commandParts) {
			command.append(" ").append(commandPart);
		}
		System.out.println(command);
		NonExitingSVN svn = new NonExitingSVN();
		svn.run(commandParts);
	}
	
	/**
	 * Adds the specified {@link File} to Subversion. If its ancestors are to be
	 * added as well, the file must lie within the model root directory, and all
	 * its ancestors below that directory are added first.
	 * 
	 * @param file The file or directory to add.
	 * @param addAncestors Whether the ancestor directories should be added as well.
	 * 
	 * @throws SVNException If something goes wrong.
	 */
	private void svnAdd(File file, boolean addAncestors) throws SVNException {
		List<File> addedFiles = new ArrayList<File> ();
		addedFiles.add(file);
		if (addAncestors) {
			// Ancestors are prepended so that they are added parent-first, which Subversion
			// requires. The model root itself is not added. Reaching the file-system root without
			// meeting the model root throws before any add is run.
			File ancestor = file.getAbsoluteFile();
			// Comparison is by absolute path, with no canonicalisation. Symbolic links or ".."
			// segments can therefore miss the root.
			while (ancestor != null && !ancestor.equals(mgp.getModelRootDirectory().getAbsoluteFile())) {
				addedFiles.add(0, ancestor);
				ancestor = ancestor.getParentFile();
			}
			if (ancestor == null || !ancestor.equals(mgp.getModelRootDirectory().getAbsoluteFile())) {
				throw new IllegalArgumentException("Base directory not in path: " + file.getAbsolutePath());
			}
		}
		for (File addedFile : addedFiles) {
			svnCommand(new String[] {"add", addedFile.getAbsolutePath()});
		}
	}
	
	/**
	 * Deletes the specified {@link File} or directory from Subversion.
	 * 
	 * @param file  The file or directory to delete.
	 * @param force Whether the deletion should be forced.
	 * 
	 * @throws SVNException If something goes wrong.
	 */
	private void svnDelete(File file, boolean force) throws SVNException {
		List<String> commandPartsList = new ArrayList<String>();
		commandPartsList.add("delete");
		if (force) {
			commandPartsList.add("--force");
		}
		commandPartsList.add(file.getAbsolutePath());
		String[] commandParts = commandPartsList.toArray(new String[commandPartsList.size()]);
		svnCommand(commandParts);
	}

	/**
	 * Commits the specified {@link File}s (and directories) to Subversion with 
	 * the given message.
	 * 
	 * @param files The files and directories to commit.
	 * @param message The commit message.
	 * 
	 * @throws SVNException If something goes wrong.
	 */
	private void svnCommit(File[] files, String message) throws SVNException {
		List<String> commandParts = new ArrayList<String>();
		commandParts.add("commit");
		commandParts.add("--message");
		commandParts.add(message);
		for (File file : files) {
			commandParts.add(file.getAbsolutePath());
		}
		String[] commandArray = commandParts.toArray(new String[commandParts.size()]);
		svnCommand(commandArray);
	}

	/**
	 * Returns the Subversion status of the given file or directory.
	 * 
	 * @param file The file or directory.
	 * 
	 * @return The status.
	 * 
	 * @throws SVNException If something goes wrong.
	 */
	public SVNStatus svnStatus(File file) throws SVNException {
		// DAVRepositoryFactory.setup() registers HTTP/WebDAV repository access with SVNKit before
		// a client is created. Calling it repeatedly is harmless.
		DAVRepositoryFactory.setup();
		SVNClientManager clientManager = SVNClientManager.newInstance();
		SVNStatusClient statusClient = clientManager.getStatusClient();
		SVNStatus status = statusClient.doStatus(file, false);
		return status;
	}
	
	/**
	 * Returns the files and directories of the given directory whose names
	 * don't start with a dot.
	 * 
	 * @param parent The parent directory to list the unhidden files of.
	 * 
	 * @return The listed files.
	 */
	public static File[] listUnhiddenFiles(File parent) {
		return parent.listFiles(new FileFilter() {
			@Override
			public boolean accept(File file) {
				return !file.getName().startsWith(".");
			}
		});
	}
	
	/**
	 * Stores the names of the root elements declared in the schema.
	 * 
	 * @throws Exception If the schema cannot be parsed.
	 */
	private void obtainRootElements() throws Exception {
		DOMParser parser = new DOMParser();
		parser.parse(new InputSource(new FileInputStream(mgp.getSchema())));
		
		rootElements.clear();
		Element root = parser.getDocument().getDocumentElement();
		// Only direct children of the schema element count as root elements. Unnamed ones, such as
		// ref declarations, are skipped.
		for (int i = 0; i < root.getChildNodes().getLength(); i ++) {
			Node childNode = root.getChildNodes().item(i);
			if ("element".equals(childNode.getLocalName())
					&& SCHEMA_NAMESPACE.equals(childNode.getNamespaceURI())) {
				Element element = (Element) childNode;
				if (element.hasAttribute("name")) {
					rootElements.add(element.getAttribute("name"));
				}
			}
		}
	}
	
	/**
	 * Extracts constraints from the schema file which is referenced by the property {@link ModelGenerationProperties#getSchema()}.
	 * See {@link #schemaConstraints} for more details.
	 * 
	 * @throws Exception If the schema cannot be parsed.
	 */
	private void extractSchemaConstraints() throws Exception {
		DOMParser parser = new DOMParser();
		parser.parse(new InputSource(new FileInputStream(mgp.getSchema())));
		Element root = parser.getDocument().getDocumentElement();
		List<String> typePath = new ArrayList<String> ();
		schemaConstraints.clear();
		for (int i = 0; i < root.getChildNodes().getLength(); i ++) {
			Node childNode = root.getChildNodes().item(i);
			if ("complexType".equals(childNode.getLocalName()) 
					&& SCHEMA_NAMESPACE.equals(childNode.getNamespaceURI())) {
				// Each top-level complex type starts a fresh path holding only its own name. A
				// top-level type without a name attribute yields an empty-string root.
				typePath.clear();
				typePath.add(((Element) childNode).getAttribute("name"));
				extractSchemaConstraints(childNode, typePath);
			}
		}
	}
	
	/**
	 * Extracts constraints from the subtree starting at the provided node. See {@link #schemaConstraints} for more details.
	 * 
	 * @param node The node defining the XML schema subtree to process.
	 * @param typePath The path from the top-level complex type to the node.
	 */
	private void extractSchemaConstraints(Node node, List<String> typePath) {
		// If this node declares an element or attribute, store its constraints:
		boolean addedToTypePath = false;
		if (node.getNodeType() == Node.ELEMENT_NODE && 
				("element".equals(node.getLocalName()) || "attribute".equals(node.getLocalName())) && 
				SCHEMA_NAMESPACE.equals(node.getNamespaceURI())) {
			Element element = (Element) node;
			if (!schemaConstraints.containsKey(typePath)) {
				// The key is a fixed-size copy, because typePath itself keeps changing during the
				// recursion. Storing the live list would corrupt the key's hash once it is
				// mutated. Lookups with typePath still work because List equality is element-wise.
				List<String> listCopy = Arrays.asList(typePath.toArray(new String[typePath.size()]));
				schemaConstraints.put(listCopy, new HashMap<String, Map<String, String>> ());
			}
			Map<String, Map<String, String>> constraintsForElement = schemaConstraints.get(typePath);
			Map<String, String> constraintsForChild = new HashMap<String, String> ();
			NamedNodeMap attributes = element.getAttributes();
			for (int i = 0; i < attributes.getLength(); i ++) {
				Attr attribute = (Attr) attributes.item(i);
				String name = attribute.getName();
				if (!(name.equals("name")) && !(name.equals("type"))) {
					constraintsForChild.put(name, attribute.getValue());
				}
			}
			// A later declaration with the same name at the same path replaces this entry. A
			// missing name attribute gives an empty-string key.
			constraintsForElement.put(element.getAttribute("name"), constraintsForChild);

			// Descendants of this declaration are keyed by a path that ends in its name. Only
			// element and attribute names are pushed; sequence, choice and similar wrappers add
			// nothing to the path.
			typePath.add(element.getAttribute("name"));
			addedToTypePath = true;
		}
		
		// Process the child nodes:
		for (int i = 0; i < node.getChildNodes().getLength(); i ++) {
			extractSchemaConstraints(node.getChildNodes().item(i), typePath);
		}
		
		if (addedToTypePath) {
			// Pop the name pushed above so sibling declarations share the same parent path. For
			// example, [ObservationBlock, fromDate] becomes [ObservationBlock] again before the
			// next sibling is visited.
			typePath.remove(typePath.size() - 1);
		}
	}

	/**
	 * Returns whether the data model is under version control.
	 * 
	 * @return Whether the data model is under version control.
	 */
	public boolean underVersionControl() {
		try {
			// Any SVNException, such as a path that is not a working copy, is treated as meaning
			// the model is not versioned.
			svnStatus(mgp.getModelRootDirectory());
			return true;
		} catch (SVNException se) {
			return false;
		}
	}

	/**
	 * Returns a unique type name for the next type to create.
	 * 
	 * @return The type name.
	 */
	public String uniqueFakeTypeName() {
		return FAKE_TYPE_PREFIX + typeCounter();
	}
	
	/**
	 * Increments the type counter and returns its new value.
	 * 
	 * @return The incremented value.
	 */
	private int typeCounter() {
		// The counter is per instance and starts at 1, so the first name is "FakeType-1". It is
		// not synchronised.
		typeCounter ++;
		return typeCounter;
	}

	/**
	 * Returns the mapping associating constraint declarations with
	 * their constraints. See {@link #schemaConstraints} for more details.
	 * 
	 * @return The mapping.
	 */
	public Map<List<String>, Map<String, Map<String, String>>> getSchemaConstraints() {
		return schemaConstraints;
	}

	/**
	 * Returns the names of the root elements declared in the schema.
	 * 
	 * @return The root elements.
	 */
	public Set<String> getRootElements() {
		return rootElements;
	}

	/**
	 * This main method has to be called with one argument: The 
	 * path to the directory which contains the <tt>conf</tt> 
	 * directory with the properties files. 
	 * 
	 * @param argv The command line arguments.
	 */
	public static void main(String[] argv) {
		if (argv.length != 1) {
			String message = 
					"<html>The DataModelGenerator must be called with exactly one " +
					"argument, which must be<br>the configuration file for the data model generation:<br><br>" +
					"<tt>java " + DataModelGenerator.class.getSimpleName() + "</tt> <i>configuration_file</i></html>";
			JOptionPane.showMessageDialog(null, message, "Wrong usage", JOptionPane.WARNING_MESSAGE);
			// Exits with -1, which the operating system reports as 255.
			System.exit(- 1);
		}
		try {
			// This path ends up with a doubled slash before "conf". Java file paths tolerate that.
			String resourcesDir = argv[0] + "/";
			String baseDir = resourcesDir + "/conf/";

			// Proposal models:
			DataModelGenerator dmg = new DataModelGenerator(baseDir + "proposal/DataModelGenerationPhase1.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "proposal/DataModelGenerationPhase2.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "proposal/DataModelGenerationShared.properties");
			dmg.createDataModel();

			// BVIT models:
			dmg = new DataModelGenerator(baseDir + "bvit/DataModelGenerationPhase1.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "bvit/DataModelGenerationPhase2.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "bvit/DataModelGenerationShared.properties");
			dmg.createDataModel();

			// HRS models:
			dmg = new DataModelGenerator(baseDir + "hrs/DataModelGenerationPhase1.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "hrs/DataModelGenerationPhase2.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "hrs/DataModelGenerationShared.properties");
			dmg.createDataModel();

			// RSS models:
			dmg = new DataModelGenerator(baseDir + "rss/DataModelGenerationPhase1.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "rss/DataModelGenerationPhase2.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "rss/DataModelGenerationShared.properties");
			dmg.createDataModel();

			// NIR models:
			dmg = new DataModelGenerator(baseDir + "nir/DataModelGenerationPhase1.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "nir/DataModelGenerationPhase2.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "nir/DataModelGenerationShared.properties");
			dmg.createDataModel();

			// Salticam models:
			dmg = new DataModelGenerator(baseDir + "salticam/DataModelGenerationPhase1.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "salticam/DataModelGenerationPhase2.properties");
			dmg.createDataModel();
			dmg = new DataModelGenerator(baseDir + "salticam/DataModelGenerationShared.properties");
			dmg.createDataModel();

			// Shared model:
			dmg = new DataModelGenerator(baseDir + "shared/DataModelGeneration.properties");
			dmg.createDataModel();

			// Data transfer model:
			dmg = new DataModelGenerator(baseDir + "datatransfer/DataModelGeneration.properties");
			dmg.createDataModel();

		} catch (Exception e) {
			String message = 
					"<html>Creating the data model classes failed with the following error:<br><br>" +
					"<em>" + e.getMessage() + "</em><br><br>The problem is probably due to a wrong property value " +
					"in the properties<br>file you have specified (<code>"  + argv[0] + "</code>).";
			// The message is HTML, so any markup in the exception message or the path is rendered
			// rather than shown literally.
			JOptionPane.showMessageDialog(null, new JLabel(message), "Error", JOptionPane.WARNING_MESSAGE);
		}
	}
}
