package za.ac.jaldelio.datamodel.build;

import com.sun.tools.xjc.Driver;
import com.sun.xml.bind.api.impl.NameConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xerces.parsers.DOMParser;
import org.dom4j.Namespace;
import org.dom4j.QName;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import za.ac.jaldelio.datamodel.SchemaType;
import za.ac.jaldelio.datamodel.XmlElementList;

/**
 * This class performs the actual generation of generated class files from a schema file and additional
 * schema files.
 */
public class BaseClassGenerator 
{
	private File schema;

	private File strictSchema;

	private Map<ModelGenerationProperties, File> lenientSchemas = new HashMap<ModelGenerationProperties, File>();

	private Map<ModelGenerationProperties, File> classCreationSchemas = new HashMap<ModelGenerationProperties, File>();

	private File marshallingSchema;

	private String encoding;

	private File baseDirectory;

	private Map<ModelGenerationProperties, File> createdSchemaDirectories = new HashMap<ModelGenerationProperties, File>();

	private Map<ModelGenerationProperties, File> extensionDirectories = new HashMap<ModelGenerationProperties, File>();

	private Map<ModelGenerationProperties, File> compiledExtensionDirectories = new HashMap<ModelGenerationProperties, File>();

	private Map<ModelGenerationProperties, File> auxDirectories = new HashMap<ModelGenerationProperties, File>();

	private Map<ModelGenerationProperties, File> compiledAuxDirectories = new HashMap<ModelGenerationProperties, File>();

	private Set<File> additionalDirectories = new HashSet<File>();

	/** This binding file is used to bind the schema files to the aux packages when running <code>xjc</code>. */

	private File bindingFile;

	private Map<ModelGenerationProperties, Set<Class<?>>> enumTypesMap = new HashMap<ModelGenerationProperties, Set<Class<?>>>();

    private String currentGetterMethod;

    private Map<String, Map<String, String>> enumValueReplacements = new HashMap<String, Map<String, String>>();
    
	private DataModelGenerator dataModelGenerator;

	private ModelGenerationProperties mgp;

	private static final Pattern classDeclarationPattern = 
				Pattern.compile("^(\\s*public.*\\sclass\\s+)([^\\s]+)(.*)$");

	private static final Pattern simpleVariableDeclarationPattern = 
				Pattern.compile("^(\\s*(?:public|protected|private)\\s+)([^\\s]+)(\\s+[^\\s]+\\s*(?:;|=)\\s*)$");

	private static final Pattern getterSignaturePattern = 
				Pattern.compile("^(\\s*public\\s+(?!java.util.List<)?)([^\\s]+)(>?\\s+(get[^\\s\\(]+).*)$");

	private static final Pattern setterSignaturePattern = 
				Pattern.compile("^(\\s*public\\s+void\\s+set[^(\\s]+\\(\\s*)([^\\s]+)(.*)$");

	private static final Pattern genericListPattern = 
				Pattern.compile("(List<)([^>]+)(>)");

	private static final Pattern listGenerationPattern = 
				Pattern.compile("(.*new\\s+XmlElementList<[^>]+>\\()\\s*(\\).*)$");

	private static final Pattern annotationTypePattern = 
				Pattern.compile("(type\\s*=\\s*)([^.]+)(\\.class)");

	private static final Pattern javadocLinkPattern = 
				Pattern.compile("^(.*\\{@link\\s+)([^\\s}]+)(.*)$");

	private static final Pattern annotationPattern = 
				Pattern.compile("^(\\s*@(?:javax\\.xml\\.bind\\.annotation\\.)?(?:XmlType|XmlElement)\\s*\\()(.*)");

	private static final Pattern xmlTypeNamePattern = 
				Pattern.compile("^(\\s*@(?:javax\\.xml\\.bind\\.annotation\\.)?XmlType\\s*\\(\\s*(?:.+\\s+)?name\\s*=\\s*\"([^\"]*))(\".*)");

	private static final Pattern enumAnnotationPattern = 
				Pattern.compile("^\\s*(?:javax\\.xml\\.bind\\.annotation\\.)?@XmlEnum(?:\\s+public enum)?(.*)$");

	private static final Pattern newInstancePattern = 
				Pattern.compile("^(\\s*return\\s+)new\\s+([^(\\s]+)\\s*\\(\\s*\\)\\s*;\\s*$");

	private static final Pattern enumClassDeclarationPattern = 
				Pattern.compile("\\s*public\\s+enum\\s+\\S+.*");

	private static final Pattern enumValueAnnotationPattern = 
				Pattern.compile("(\\s*(?:javax\\.xml\\.bind\\.annotation\\.)?@XmlEnumValue\\(\")([^\"]+)(\"\\)\\s*)");

	private static final Pattern listDeclarationAndDefinitionPattern = 
				Pattern.compile("(^\\s*(?:public|protected|private)\\s+(?:java\\.util\\.)?List\\s*<[^>]*>\\s[^=\\s]+)\\s*=\\s*new\\s+(?:" + XmlElementList.class.getPackage().getName() + "\\.)?" + XmlElementList.class.getSimpleName() + "<.*$");

	private static final Pattern enumValueDefinitionPattern = 
				Pattern.compile("(\\s*[^(]+\\(\")([^\"]+)(\"\\)\\s*[,;]\\s*)");

	private final Map<ModelGenerationProperties, String> packagePatterns =
		new HashMap<ModelGenerationProperties, String>();

    private final List<String> PRIMITIVE_TYPES = 
        Arrays.asList("boolean", "byte", "short", "int", "long", "float", "double");

    private final List<String> BUILT_IN_TYPES = 
        Arrays.asList("Boolean", "boolean", "Byte", "byte", "Short", "short", "Integer", 
            "int", "Long", "long", "Float", "float", "Double", "double", "String", "Byte[]", "byte[]",
            "BigInteger", "java.math.BigInteger", "BigDecimal", "java.math.BigDecimal", "XMLGregorianCalendar", "javax.xml.datatype.XMLGregorianCalendar",
            "Duration", "javax.xml.datatype.Duration", "QName", "javax.xml.namespace.QName", "Object");

	private static final Pattern isPackagePattern =
		Pattern.compile("^\\s*package\\s.*$");

	private List<String> importedGeneratedClasses = new ArrayList<String>();

	/** 
	 * Constructs a new base class generator, setting up the schema files and the directories for the
	 * generated classes.
	 * @param dataModelGenerator the surrounding data model generator
	 * @throws Exception if the schema is invalid, or the directory handling fails */

	public BaseClassGenerator(DataModelGenerator dataModelGenerator) throws Exception
	{
		this.dataModelGenerator = dataModelGenerator;

		mgp = dataModelGenerator.getModelGenerationProperties();

		schema = mgp.getSchema();

		encoding = mgp.getEncoding();

		File srcDirectory = mgp.getSourceRootDirectory();

		File resourceDirectory = mgp.getResourceRootDirectory();

		createdSchemaDirectories.put(mgp, mgp.getSchemaDirectory());

		for (ModelGenerationProperties additional: mgp.additionalProperties())
			createdSchemaDirectories.put(additional, ModelGenerationProperties.directoryForPackage(resourceDirectory, additional.getSchemaPackage()));

		// This issues an exception if an element name ends with 'Aux' or may clash with xs:any elements.
		checkSchema();

		bindingFile = new File(mgp.getAuxDirectory(), "binding.xjb");

		// The binding file is only needed during the run and is deleted when the JVM exits.
		bindingFile.deleteOnExit();

		strictSchema = new File(createdSchemaDirectories.get(mgp), mgp.getSchemaName(SchemaType.STRICT));

		File lenientSchema = new File(createdSchemaDirectories.get(mgp), mgp.getSchemaName(SchemaType.LENIENT));

		lenientSchemas.put(mgp, lenientSchema);

		for (ModelGenerationProperties additional: mgp.additionalProperties())
		{
			lenientSchema = new File(createdSchemaDirectories.get(additional),
				additional.getSchemaName(SchemaType.LENIENT));

			lenientSchemas.put(additional, lenientSchema);
		}

		final String CLASSES = "classes";
		File classCreationSchema = new File(createdSchemaDirectories.get(mgp), mgp.getSchemaName(CLASSES));

		classCreationSchema.deleteOnExit();

		classCreationSchemas.put(mgp, classCreationSchema);

		for (ModelGenerationProperties additional: mgp.additionalProperties())
		{
			classCreationSchema = new File(createdSchemaDirectories.get(additional),
				additional.getSchemaName(CLASSES));

			classCreationSchema.deleteOnExit();

			classCreationSchemas.put(additional, classCreationSchema);
		}

		marshallingSchema = new File(createdSchemaDirectories.get(mgp), mgp.getSchemaName(SchemaType.MARSHALLING));

		baseDirectory = srcDirectory;

		File srcDir = mgp.getSourceRootDirectory();

		File extensionDirectory = ModelGenerationProperties.directoryForPackage(
			srcDir, mgp.getExtensionPackage());

		if (!extensionDirectory.exists())
		{
			boolean success = extensionDirectory.mkdirs();

			if (!extensionDirectory.exists() && !success)
			{
				String message = "Extension class directory couldn't be created: " + extensionDirectory.getAbsolutePath();

				throw new IOException(message);
	        }
		}
		
		extensionDirectories.put(mgp, extensionDirectory);

		for (ModelGenerationProperties additional: mgp.additionalProperties())
		{
			extensionDirectory = ModelGenerationProperties.directoryForPackage(
				srcDir, additional.getExtensionPackage());

			extensionDirectories.put(additional, extensionDirectory);
		}

		File compiledRootDir = mgp.getCompiledRootDirectory();

		File compiledExtensionDir = ModelGenerationProperties.directoryForPackage(
			compiledRootDir, mgp.getExtensionPackage());

		if (!compiledExtensionDir.exists())
		{
			boolean success = compiledExtensionDir.mkdirs();

			if (!compiledExtensionDir.exists() && !success)
			{
				String message = "Directory for compiled generated classes couldn't be created: " + compiledExtensionDir.getAbsoluteFile();

				throw new IOException(message);
	        }
		}
		
		compiledExtensionDirectories.put(mgp, compiledExtensionDir);

		for (ModelGenerationProperties additional: mgp.additionalProperties())
		{
			compiledExtensionDir = ModelGenerationProperties.directoryForPackage(
				compiledRootDir, additional.getExtensionPackage());

			compiledExtensionDirectories.put(additional, compiledExtensionDir);
		}

		String auxPackage = mgp.getAuxPackage();

		packagePatterns.put(mgp, auxPackage.replace(".", "\\."));

		File auxDirectory = ModelGenerationProperties.directoryForPackage(
			srcDir, auxPackage);

		if (!auxDirectory.exists())
		{
			boolean success = auxDirectory.mkdirs();

			if (!auxDirectory.exists() && !success)
			{
				String message = "Auxiliary directory couldn't be created: " + auxDirectory.getAbsolutePath();

				throw new IOException(message);
	        }
		}

		auxDirectories.put(mgp, auxDirectory);

		for (ModelGenerationProperties additional: mgp.additionalProperties())
		{
			auxPackage = additional.getAuxPackage();

			packagePatterns.put(additional, auxPackage.replace(".", "\\."));

			auxDirectory = ModelGenerationProperties.directoryForPackage(
				srcDir, auxPackage);

			auxDirectories.put(additional, auxDirectory);
		}

		auxPackage = mgp.getAuxPackage();

		File compiledAuxDirectory = ModelGenerationProperties.directoryForPackage(
			compiledRootDir, auxPackage);

		if (!compiledAuxDirectory.exists())
		{
			boolean success = compiledAuxDirectory.mkdirs();

			if (!compiledAuxDirectory.exists() && !success)
			{
				String message = "Auxiliary directory for compiled auxiliary classes couldn't be created: " +
					compiledAuxDirectory.getAbsoluteFile();

				throw new IOException(message);
	        }
		}
		
		compiledAuxDirectories.put(mgp, compiledAuxDirectory);

		for (ModelGenerationProperties additional: mgp.additionalProperties())
		{
			auxPackage = additional.getAuxPackage();

			compiledAuxDirectory = ModelGenerationProperties.directoryForPackage(
				compiledRootDir, auxPackage);

			compiledAuxDirectories.put(additional, compiledAuxDirectory);
		}

		// Old compiled aux and extension classes are removed so that later class loading cannot
		// pick up stale classes; listFiles() is null for a directory that doesn't exist.
		for (File cad: compiledAuxDirectories.values())
		{
			if (cad.listFiles() == null)
				continue;

			for (File file: cad.listFiles())
			{
				boolean success = file.delete();
        
				if (!success)
				{
					String message = "Directory for compiled auxiliary classes couldn't be deleted: " +
						cad.getAbsolutePath();
	            
					throw new IOException(message);
				}
			}
		}

		for (File compiledExtensionDirectory: compiledExtensionDirectories.values())
		{
			if (compiledExtensionDirectory.listFiles() == null)
				continue;

			for (File file: compiledExtensionDirectory.listFiles())
			{
				boolean success = file.delete();
        
				if (!success)
				{
					String message = "Directory for compiled generated classes couldn't be deleted: " +
						compiledExtensionDirectory.getAbsolutePath();
	            
					throw new IOException(message);
				}
			}
		}

		for (ModelGenerationProperties m: extensionDirectories.keySet())
		{
			extensionDirectory = extensionDirectories.get(m);

			File firstCreatedDir = makeDirs(extensionDirectory);

			if (!extensionDirectory.exists())
			{
				String message = "Extension class directory couldn't be created: " + extensionDirectory.getAbsolutePath();

				throw new IOException(message);
            }
            
            // Only directories created for additional schemas outside their configured location
            // are recorded for later removal.
            if (!m.equals(mgp) && !extensionDirectory.equals(m.getExtensionDirectory()))
                additionalDirectories.add(firstCreatedDir);
		}

		for (ModelGenerationProperties m: auxDirectories.keySet())
		{
			auxDirectory = auxDirectories.get(m);

			File firstCreatedDir = makeDirs(auxDirectory);

			if (!auxDirectory.exists())
			{
				String message = "Auxiliary directory couldn't be created: " + auxDirectory.getAbsolutePath();

				throw new IOException(message);
            }

            if (!m.equals(mgp) && !auxDirectory.equals(m.getAuxDirectory()))
                additionalDirectories.add(firstCreatedDir);
		}

		for (ModelGenerationProperties m: createdSchemaDirectories.keySet())
		{
			File createdSchemaDirectory = createdSchemaDirectories.get(m);

			File firstCreatedDir = makeDirs(createdSchemaDirectory);

			if (!createdSchemaDirectory.exists())
			{
				String message = "Schema directory couldn't be created: " + createdSchemaDirectory.getAbsolutePath();

				throw new IOException(message);
            }

            if (!m.equals(mgp) && !createdSchemaDirectory.equals(m.getSchemaDirectory()))
                additionalDirectories.add(firstCreatedDir);
		}
	}

	/** Checks that the original schema doesn't contain xs:element names ending in 'Aux', and also issues an error
	 * for element names such as 'any' or 'ANY'. */

	private void checkSchema() throws Exception
	{
		DOMParser parser = new DOMParser();

		parser.parse(new InputSource(new FileInputStream(schema)));

		Document document = parser.getDocument();

		checkElementNames(document);
	}

	/** Checks if the given node or any of it child nodes is an xs:element with a name ending in 'Aux' or a name
	 * that may clash with xs:any. Note that the document object is also permitted. */

	private void checkElementNames(Node node) throws Exception
	{
		if (node.getNodeType() == Node.ELEMENT_NODE)
  	        {
  	        	Element element = (Element) node;
  	        	
	  	        // Only prefixed xs:element tags are checked; for an unprefixed element getPrefix()
	  	        // is null and the tag is compared with "null:element".
	  	        if (element.getTagName().equals(node.getPrefix() + ":element") && element.hasAttribute("name"))
	  	        {
	  	        	String name = element.getAttribute("name");
	  	        
	  	        	if (name.endsWith("Aux"))
	  	        	{
	  	        		String message = "Element name ends with 'Aux' or 'Impl': " + name;
	  	        		
		  	        	throw new Exception(message);
	  	        	}

	  	        	// The check ignores case, so "Any" and "ANY" are rejected as well as "any".
	  	        	if (name.toLowerCase().equals("any"))
	  	        	{
	  	        		String message = "Element name may clash with an xs:any element: " + name;

	  	        		throw new Exception(message);
	  	        	}
	  	        }
  	        }
               
  	        for (int i = 0; i < node.getChildNodes().getLength(); i++)
  	        	checkElementNames(node.getChildNodes().item(i));
	}
	
	/** Copies the schema from <code>this.schema</code> to <code>this.strictSchema</code>. Both are files */

	void copySchema() throws IOException
	{
		InputStream originalStream = new FileInputStream(schema);

		OutputStream copyStream = new FileOutputStream(strictSchema);

		byte[] buffer = new byte[1024];

		while (true)
		{
			int readBytes = originalStream.read(buffer);

			if (readBytes == -1)
				break;

			copyStream.write(buffer, 0, readBytes);
		}

		originalStream.close();

		copyStream.close();
	}

	/** Fills the file <code>lenientSchemas[mgp]</code> with a copy of the XML schema <code>mgp.getSchema()</code>
	 * document, on which the <code>renderOptional()</code> and <code>addTopLevelElements</code> methods have
	 * been applied. */

	void createLenientSchemas() throws Exception
	{
		createLenientSchema(mgp);

		for (ModelGenerationProperties additional: mgp.additionalProperties())
			createLenientSchema(additional);
	}

	private void createLenientSchema(ModelGenerationProperties mgp) throws Exception
	{
		DOMParser parser = new DOMParser();

		parser.parse(new InputSource(new FileInputStream(mgp.getSchema())));

		Document document = parser.getDocument();

		renderOptional(document.getDocumentElement());

		// Adds a global element for all global complexTypes which do not have a corresponding global element.

		addTopLevelElements(document);

		OutputStream output = new FileOutputStream(lenientSchemas.get(mgp));

		StreamResult result = new StreamResult(output);

		Transformer identity = TransformerFactory.newInstance().newTransformer();

	    identity.transform(new DOMSource(document), result);

		output.close();
	}

	/** Fills the file <code>classCreationSchema[mgp]</code> from <code>lenientSchemas[mgp]</code>,
	 * with enumeration values replaced by valid Java identifiers and without fixed and default attributes
	 * for elements. */


	void createClassCreationSchemas() throws Exception
	{
		createClassCreationSchema(mgp);

		for (ModelGenerationProperties additional: mgp.additionalProperties())
			createClassCreationSchema(additional);
	}

	private void createClassCreationSchema(ModelGenerationProperties mgp) throws Exception
	{
		DOMParser parser = new DOMParser();

		parser.parse(new InputSource(new FileInputStream(lenientSchemas.get(mgp))));

		Document document = parser.getDocument();

		Element schemaElement = document.getDocumentElement();

        for (int i = 0; i < schemaElement.getChildNodes().getLength(); i++)
        {
        	Node childNode = schemaElement.getChildNodes().item(i);

        	if (childNode.getNodeType() == Node.ELEMENT_NODE)
        	{
        		Element childElement = (Element) childNode;

	            // Only global simpleTypes are checked for enumerations; nested anonymous
	            // simpleTypes keep their values.
	            if (childElement.getTagName().equals(childElement.getPrefix() + ":simpleType") && 
	                "http://www.w3.org/2001/XMLSchema".equals(childElement.getNamespaceURI()))
	            {
					replaceEnumValues(childElement);
	            }
        	}
        }

		OutputStream output = new FileOutputStream(classCreationSchemas.get(mgp));

		StreamResult result = new StreamResult(output);

		Transformer identity = TransformerFactory.newInstance().newTransformer();

	    identity.transform(new DOMSource(document), result);

		output.close();
	
	    SAXReader reader = new SAXReader();

	    org.dom4j.Document schemaDocument = reader.read(classCreationSchemas.get(mgp));

	    // Remove the "fixed" and "default" attributes from xs:element nodes!

		QName xsElement = QName.get("element", SchemaManipulator.XS_XML_SCHEMA_NS);

	    // Fixed and default values are removed from xs:element nodes before class generation only;
	    // the lenient schema keeps them.
	    SchemaManipulator.removeAttribute(schemaDocument, xsElement, QName.get("fixed", (Namespace) null));

	    SchemaManipulator.removeAttribute(schemaDocument, xsElement, QName.get("default", (Namespace) null));

	    /* Now we need to modify the import statements, so that each import statement that imports the target
	     * namespace of an additional schema points at the *classes* schema file of that schema. */

	    Map<String, File> namespaceSchemas = new HashMap<String, File>();

		for (ModelGenerationProperties additional: mgp.additionalProperties())
	    	namespaceSchemas.put(additional.getTargetNamespace(), classCreationSchemas.get(additional));

	    SchemaManipulator.setImportElements(schemaDocument, namespaceSchemas);

		XMLWriter writer = new XMLWriter(new FileOutputStream(classCreationSchemas.get(mgp)), OutputFormat.createPrettyPrint());
    
		writer.write(schemaDocument);

		writer.close();
	}

	/** This method manipulates the simpleType node representing an enumeration, and replaces syntactically
	 * invalid enumeration values with replacement values, makes duplicate replacement values unique, and uses
	 * "__empty__" in case such values are left completely empty. */

	private void replaceEnumValues(Element simpleType)
	{
		// Replacements are keyed by the name of the class XJC makes of the type, under which
		// transformClasses looks them up.
		String name = NameConverter.standard.toClassName(simpleType.getAttribute("name"));

		List<String> usedValues = new ArrayList<String>();

		int counter = 1;

		// First, we locate all enumerations under the simpleType node.
		// We do this using a separate list because we will modify those nodes and cannot use
		// the getChildNodes() NodeList, which is "live".

		List<Element> enumDefinitions = new ArrayList<Element>();

		for (int i = 0; i < simpleType.getChildNodes().getLength(); i++)
		{
			Node simpleTypeChild = simpleType.getChildNodes().item(i);

			if 
			(
				simpleTypeChild.getNodeType() == Node.ELEMENT_NODE && 
				"http://www.w3.org/2001/XMLSchema".equals(simpleTypeChild.getNamespaceURI()) && 
				((Element) simpleTypeChild).getTagName().equals(simpleTypeChild.getPrefix() + ":restriction")
			)
			{
				for (int j = 0; j < simpleTypeChild.getChildNodes().getLength(); j++)
				{
					Node restrictionChild = simpleTypeChild.getChildNodes().item(j);

					if 
					(
						restrictionChild.getNodeType() == Node.ELEMENT_NODE && 
						"http://www.w3.org/2001/XMLSchema".equals(restrictionChild.getNamespaceURI()) && 
						((Element) restrictionChild).getTagName().equals(restrictionChild.getPrefix() + ":enumeration")
					)
					{
						enumDefinitions.add((Element) restrictionChild);
					}
				}
			}
		}

		// We rename those enumeration values whose names are not valid Java identifiers (replace
		// interpunctuation characters, remove all other non-identifier characters, then use a running
		// number to make those identifiers that occur more than once unique). The pair of new and
		// original value is registered in enumValueReplacements.

		for (Element enumDefinition: enumDefinitions)
		{
			String original = enumDefinition.getAttribute("value");

			String interpunctuationReplacement = original;

			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\+", "_plus_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\-", "_minus_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\.", "_dot_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\,", "_dot_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\;", "_semicolon_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\:", "_colon_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\?", "_question_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\!", "_exclamation_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\$", "_dollar_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\*", "_asterisk_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\%", "_percent_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\&", "_ampersand_");

			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\/", "_slash_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\\\", "_backslash_");

			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\(", "_opening_parenthesis_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\)", "_closing_parenthesis_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\[", "_opening_bracket_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\]", "_closing_bracket_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\<", "_less_than_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\>", "_greater_than_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\{", "_opening_brace_");
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\}", "_closing_brace_");

			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\#", "_hash_");

			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\\"", "_quote_");
			// This replacement ends in a colon, which is not an identifier character, so the
			// filter below strips it.
			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\'", "_apostrophe:");

			interpunctuationReplacement = interpunctuationReplacement.replaceAll("\\ ", "_");

			String replacement = "";
			
			for (char character: interpunctuationReplacement.toCharArray())
			{
				if (new String(new char [] { character }).matches("[A-Za-z\\d_]"))
					replacement += character;
			}

			replacement = replacement.replaceFirst("^_*", "");
			replacement = replacement.replaceFirst("_*$", "");

			// A value that contains no identifier characters at all, such as "" or "@@", becomes
			// "__empty__".
			if (replacement.length() == 0)
				replacement = "__empty__";

			// Identifiers must not start with a digit, so "1st" becomes "enum_1st"; lower-casing
			// afterwards may map differently-cased originals to the same value, which the
			// duplicate check then resolves.
			if (!Character.isJavaIdentifierStart(replacement.toCharArray()[0]))
				replacement = "enum_" + replacement;

			replacement = replacement.toLowerCase();

			// Duplicates get a running suffix from a counter shared across the whole simpleType,
			// so the suffix need not start at 1; "a.b" and "a,b" both become "a_dot_b", the second
			// turning into "a_dot_b_1" if the counter is still 1.
			if (usedValues.contains(replacement))
			{
				String ambiguousReplacement = replacement;

				while (usedValues.contains(replacement))
				{
					replacement = ambiguousReplacement + "_" + counter;

					counter++;
				}
			}

			if (!original.equals(replacement))
			{
				if (!enumValueReplacements.containsKey(name))
					enumValueReplacements.put(name, new HashMap<String, String>());

				// The map is keyed by the replacement, so transformClasses can look up the
				// original value from the identifier found in the generated enum file.
				enumValueReplacements.get(name).put(replacement, original);

				enumDefinition.setAttribute("value", replacement);
			}
			
			usedValues.add(replacement);
		}

	}

	/** Fills the file <code>marshallingSchema</code> with a copy of the XML schema <code>schema</code>
	 * document, on which the <code>addTopLevelElements()</code> method has been applied. */

	void createMarshallingSchema() throws Exception
	{
		DOMParser parser = new DOMParser();

		parser.parse(new InputSource(new FileInputStream(schema)));

		Document document = parser.getDocument();

		addTopLevelElements(document);

		OutputStream output = new FileOutputStream(marshallingSchema);

		StreamResult result = new StreamResult(output);

		Transformer identity = TransformerFactory.newInstance().newTransformer();

	    identity.transform(new DOMSource(document), result);

		output.close();
	}

	/** Creates the extended classes from XML schemas.
	 *
	 * <p> First, the classes are generated by running the XJC compiler with the generated binding file. 
	 * Then, after the classes have been compiled, the classes XXX are transformed into XXXAux, and all
	 * references to those classes inside the generated classes are replaced as well. */

	void createClasses() throws Exception
	{
		// First, we create the binding file by creating the XML in a String first, then writing it to the file.
		
		// Second, we run the code generation using the given binding file. The generated classes end up 
		// (by construction in the binding file) in the aux packages.
		
		// Third, we compile the generated classes, collect the enum types and transform the generated classes.

		StringBuilder bindingContent = new StringBuilder();

		Class<?> superClass = mgp.getExtendedClass();

		String superClassName = superClass.getPackage().getName() + "." + superClass.getSimpleName();

		String collectionTypeName = DataModelGenerator.XML_ELEMENT_LIST_CLASS.getPackage().getName() + "." + DataModelGenerator.XML_ELEMENT_LIST_CLASS.getSimpleName();

		// The binding file has entries for all schema files.

		bindingContent.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
			.append("<jxb:bindings version=\"1.0\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\" xmlns:jxb=\"http://java.sun.com/xml/ns/jaxb\">\n")
			.append("    <jxb:bindings schemaLocation=\"" + classCreationSchemas.get(mgp).getAbsolutePath() + "\" node=\"/xs:schema\" xmlns:xjc=\"http://java.sun.com/xml/ns/jaxb/xjc\">\n")
			.append("        <jxb:globalBindings collectionType=\"" + collectionTypeName + "\">\n")
			.append("            <xjc:superClass name=\"" + superClassName + "\"/>\n")
			.append("        </jxb:globalBindings>\n")
			.append("        <jxb:schemaBindings>\n")
            .append("            <jxb:package name=\"" + mgp.getAuxPackage() + "\"/>\n")
            .append("        </jxb:schemaBindings>\n")
            .append("    </jxb:bindings>\n");

        for (ModelGenerationProperties additional: mgp.additionalProperties())
        {
            bindingContent.append("    <jxb:bindings schemaLocation=\"" + classCreationSchemas.get(additional) + "\" " + 
                    "node=\"/xs:schema\" xmlns:xjc=\"http://java.sun.com/xml/ns/jaxb/xjc\">\n")
                .append("        <jxb:schemaBindings>\n")
                .append("            <jxb:package name=\"" + additional.getAuxPackage() + "\"/>\n")
                .append("        </jxb:schemaBindings>\n")
                .append("    </jxb:bindings>\n");
        }
		
		bindingContent.append("</jxb:bindings>\n");

		PrintWriter bindingWriter = new PrintWriter(bindingFile);

		bindingWriter.print(bindingContent.toString());
			
		bindingWriter.close();

        // Now that the binding file has been filled with all bindings, we run the class generation
        // on all schemas at once.

		int xjcExitValue = Driver.run(xjcArguments(), System.out, System.err);

		if (xjcExitValue != 0)
			throw new Exception("Generating the base classes failed");
        
		// The compiled files include the Java files from all aux packages, except for the object factories.

        Set<File> compiledFiles = new HashSet<File>();
        
        for (ModelGenerationProperties m: mgp.allProperties())
        {
            // Object factories are left out of compilation.
            for (File file: DataModelGenerator.listUnhiddenFiles(auxDirectories.get(m)))
                if (file.getName().endsWith(".java") && !file.getName().equals("ObjectFactory.java") && !file.getName().equals("ObjectFactoryAux.java"))
            		compiledFiles.add(file);
        }

		// Compilation must come before obtainEnumTypes and transformClasses, both of which load
		// the generated classes by name.
		int exitValue = ModelClassCompiler.compile(mgp, compiledFiles);
	
		if (exitValue != 0)
			throw new Exception("Compiling the base classes failed");

		// This collects the enum types of the compiled classes, which are needed for the transformation.

		obtainEnumTypes();

		transformClasses(); 
        
		ModelClassCompiler.removeCompiledClasses(mgp);
    }

	/** Returns an array of the arguments needed to run the XJC compiler properly. */

	public String[] xjcArguments() throws Exception
	{
		List<String> arguments = new ArrayList<String>();

		arguments.add("-extension");

		arguments.add("-d");
		arguments.add(baseDirectory.getPath());

		arguments.add("-b");
		arguments.add(bindingFile.getAbsolutePath());

        // We provide all schemas to the class generation run so we don't have to run separate class
        // generation
        
		arguments.add(classCreationSchemas.get(mgp).getAbsolutePath());

        for (ModelGenerationProperties m: mgp.additionalProperties())
            arguments.add(classCreationSchemas.get(m).getAbsolutePath());

		return arguments.toArray(new String[arguments.size()]);
	}

    /** Runs through the aux directories for all model generation properties, and transforms the classes
     * contained in them (base classes). This then amounts to running transformClasses(ModelGenerationProperties)
     * several times */

    private void transformClasses() throws Exception
    {
        for (ModelGenerationProperties m: mgp.allProperties())
            transformClasses(m);
    }

	/**	Transforms the generated Java files in the aux directory of the given model generation properties.
	 * Each generated class XXX is replaced by a class XXXAux; enum classes and the object factory are moved
	 * into the extension directory. */

	private void transformClasses(ModelGenerationProperties mgp) throws Exception
	{
		File auxDirectory = auxDirectories.get(mgp);

		File extensionDirectory = extensionDirectories.get(mgp);
        
        Map<ModelGenerationProperties, String> auxPackages = new HashMap<ModelGenerationProperties, String>();
        
        for (ModelGenerationProperties m: mgp.allProperties())
            auxPackages.put(m, m.getAuxPackage());

		for (File classFile: DataModelGenerator.listUnhiddenFiles(auxDirectory))
		{
			boolean firstClassDeclaration = true;

			String classFileName = classFile.getName();

			if (!classFileName.endsWith(".java")	|| classFileName.equals("package-info.java"))
                continue;

			String namespace = mgp.getTargetNamespace();

			String elementName = classFileName.substring(0, classFileName.length() - 5);

			String className = classFileName.substring(0, classFileName.length() - 5);

			boolean isEnumFactory = false;

			try
			{
				// A missing class is taken as not an enum, so such a file is processed as an
				// ordinary generated class.
				Class<?> c = Class.forName(mgp.getAuxPackage() + "." + className, true,
					dataModelGenerator.getGeneratedClassLoader());

				isEnumFactory = c.isEnum();
			}
			catch (ClassNotFoundException cnfe)
			{
				isEnumFactory = false;
			}

			boolean isObjectFactory = className.equals("ObjectFactory");

			String transformedFileName = new StringBuilder().append(className).append("Aux").append(".java").toString();

			File transformedClassFile = new File(auxDirectory, transformedFileName);

			BufferedReader input = new BufferedReader(new FileReader(classFile));

			OutputStream outputStream = new FileOutputStream(transformedClassFile);

			PrintWriter output = new PrintWriter(new OutputStreamWriter(outputStream, encoding));
		
			String line = null;

			String previousLine = null;

            boolean enumClassDeclarationReached = false;
			boolean enumValuesBeingDeclared = false;

			// The input file is read line by line; some lines are modified (if the file is an Enum file, 
			// some lines are significantly changed).

			while (true)
			{
				previousLine = line;

				line = input.readLine();

				if (line == null)
					break;

				// The object factory is left out because its annotations need no namespace here.
				if (!isObjectFactory)
					line = addNamespaceToXmlType(mgp, line);

				// Enum classes and the object factory are moved to the extension package.

				if (isEnumFactory || isObjectFactory)
				{
					// Enum and factory files change package from aux to extension because they end
					// up in the extension directory.
					line = transformPackageInLine(mgp, line);

					if (isObjectFactory)
						line = transformNewInstanceInLine(line);

					if (isEnumFactory)
					{
						if (enumValuesBeingDeclared)
						{
						 	// First, we check the enumValueAnnotationPattern, which looks for the annotation
						 	// that appears on code lines declaring an enumeration value
						 	
							Matcher annotationMatcher = enumValueAnnotationPattern.matcher(line);

						 	Matcher definitionMatcher = enumValueDefinitionPattern.matcher(line);

							if (annotationMatcher.matches())
							{
								String replacement = annotationMatcher.group(2);

								// If the value has been replaced for this enumeration, the original value is restored.

								if 
								(
									enumValueReplacements.containsKey(elementName) &&
									enumValueReplacements.get(elementName).containsKey(replacement)
								)
								{
									// Restores the schema's original enumeration value in the
									// @XmlEnumValue annotation so that marshalling still reads and
									// writes the original strings.
									String original = enumValueReplacements.get(elementName).get(annotationMatcher.group(2));

									line = annotationMatcher.group(1) + original + annotationMatcher.group(3);
								}
							}
							else if (definitionMatcher.matches())
							{
								String replacement = definitionMatcher.group(2);

								if 
								(
									enumValueReplacements.containsKey(elementName) &&
									enumValueReplacements.get(elementName).containsKey(replacement)
								)
								{
									String original = enumValueReplacements.get(elementName).get(definitionMatcher.group(2));

									line = definitionMatcher.group(1) + original + definitionMatcher.group(3);
								}
							}
							else if (line.trim().length() != 0) // We exclude empty lines
							{
								enumValuesBeingDeclared = false;
                                
								line = line + "\n\n" + 
								  "    public String toString()\n" + 
								  "    {\n" + 
								  "        return value();\n" + 
								  "    }\n\n";
							}
						}

                        // Value handling only starts after the enum declaration line, so the
                        // annotation lines above the declaration are never treated as enum values.
                        if (!enumClassDeclarationReached)
                        {
                            Matcher enumClassDeclarationMatcher = enumClassDeclarationPattern.matcher(line);

                            if (enumClassDeclarationMatcher.matches())
                            {
                                enumClassDeclarationReached = true;
                                
                                enumValuesBeingDeclared = true;
                            }
                        }
					}

					output.println(line);

					Matcher isPackageMatcher = isPackagePattern.matcher(line);

					if (isPackageMatcher.matches())
		            {
		            	if (isObjectFactory)
		            	{
                            // The factory body is rewritten to call XmlElement.newInstance, so it
                            // needs these imports.
                            output.println();
		            		output.println("import " + DataModelGenerator.XML_ELEMENT_CLASS.getPackage().getName() + "." + DataModelGenerator.XML_ELEMENT_CLASS.getSimpleName() + ";");
                            
		            		output.println("import " + DataModelGenerator.XML_ELEMENT_LIST_CLASS.getPackage().getName() + "." + DataModelGenerator.XML_ELEMENT_LIST_CLASS.getSimpleName() + ";");
		            	}
                        
                        // A wildcard import of the customization package is added after the
                        // package line of every enum and factory file.
                        output.println("import " + mgp.getCustomizationPackage() + ".*;");
		            }
				}
				else
				{
                    // The types in all other generated classes are transformed into their Aux versions.

					line = transformTypeInLine(mgp, line);

					Matcher classDeclarationMatcher = classDeclarationPattern.matcher(line);

					// previousLine is null only on the first line, which is the package statement
					// and never matches the class pattern; an existing @XmlRootElement right above
					// the class suppresses adding a second one.
					if (classDeclarationMatcher.matches() && !previousLine.contains("@XmlRootElement"))
					{
						currentGetterMethod = null;

                        // This adds the annotation XmlRootElement(namespace = "xxx", name = "XXXAux")
                        // to the first class declaration.

						if (firstClassDeclaration)
						{
                            String classDeclarationText = 
                                new StringBuilder().append("@javax.xml.bind.annotation.XmlRootElement").append("(namespace=\"")
                                    .append(namespace).append("\", name=\"").append(elementName).append("Aux").append("\")")
                                        .toString();
                            
							output.println(classDeclarationText);

							// Records the element name without the Aux suffix, although the
							// annotation uses elementName plus "Aux".
							dataModelGenerator.getRootElements().add(elementName);

							firstClassDeclaration = false;
						}
					}

					// List declarations with a definition are reduced to the declaration only.

					Matcher listDeclarationMatcher = listDeclarationAndDefinitionPattern.matcher(line);        

					// Drops the initialiser so the list is created by the getter, where
					// listGenerationPattern injects the owner and property name.
					if (listDeclarationMatcher.matches())
						line = listDeclarationMatcher.group(1) + ";";

	                Matcher getterMatcher = getterSignaturePattern.matcher(line);

	                if (getterMatcher.matches())
	                    currentGetterMethod = getterMatcher.group(4);

					Matcher listGenerationMatcher = listGenerationPattern.matcher(line);
					
					if (listGenerationMatcher.matches())
					{
                        String listElementName;
                        
						// Only reached after a getter line set currentGetterMethod in this class;
						// a list construction before any getter would fail with a
						// NullPointerException here, since the field is reset to null at each
						// class declaration.
						if (currentGetterMethod.startsWith("get"))
                            listElementName = currentGetterMethod.substring(3);
                        else if (currentGetterMethod.startsWith("is"))
                            listElementName = currentGetterMethod.substring(2);
                        else
							throw new IllegalArgumentException("Illegal getter method name: " + currentGetterMethod);
                            
						// Passes the owning element and the property name to the list constructor,
						// e.g. getTarget gives new XmlElementList<...>(this, "Target").
						line = listGenerationMatcher.group(1) + "this, \"" + listElementName + "\"" + listGenerationMatcher.group(2);
					}

					// Import statements for classes from the aux packages are removed entirely.

                    for (ModelGenerationProperties m: auxPackages.keySet())
                    {
    					// Imports from the aux packages are blanked because the Aux imports are
    					// written afresh after the package line.
    					if (line.matches("^\\s*import\\s+" + auxPackages.get(m) + "\\.[^.]+"))
    					{
    						line = "";

                            break;
                        }
					}

					// Now write the Java class file line into the output.
					
					output.println(line);

					Matcher isPackageMatcher = isPackagePattern.matcher(line);

					if (isPackageMatcher.matches())
		            {
            			output.println();

            			// This is loaded from the compiled classes, so it needs the compile step
            			// in createClasses to have run first and fails for a file without a
            			// compiled class.
            			Class<?> thisClass = Class.forName(mgp.getAuxPackage() + "." + className, true, dataModelGenerator.getGeneratedClassLoader());

            			Set<Class<?>> classesToImport = dataModelGenerator.generatedClassesToImport(thisClass);

           				for (Class<?> c: classesToImport)
                        {
                            for (ModelGenerationProperties m: auxPackages.keySet())
                            {
                                String p = auxPackages.get(m);
                                
                                if (c.getPackage().getName().equals(p))
                                {
                                    if (!c.isEnum())
                                    	output.println("import " + c.getPackage().getName() + "." + c.getSimpleName() + "Aux" + ";" + "//--GENERATED NON-ENUM--//");
                                    else
                                    	output.println("import " + m.getExtensionPackage() + "." + c.getSimpleName() + ";" + "//--GENERATED ENUM--//");
                                }
                            }
           				}
                    }
				}
			}

			input.close();

			output.close();

            // We now delete the original file

            boolean deleteSuccess = classFile.delete();
            
            if (!deleteSuccess)
            {
                String message = "Class file couldn't be deleted: " + classFile.getAbsolutePath();
                                    
                throw new IOException(message);
	        }

			// Enum classes and the object factory are moved into the extension directory, keeping the original file name.

			if (isEnumFactory || isObjectFactory)
				Files.move
				(
					transformedClassFile.toPath(),
					new File(extensionDirectory, classFile.getName()).toPath()
				);
		}
	}
    
    /** Collects the enumeration types of the generated classes for all model generation properties
     * and stores them in <code>enumTypesMap</code>. */

    private void obtainEnumTypes() throws Exception
    {
        obtainEnumTypes(mgp);

        for (ModelGenerationProperties m: mgp.additionalProperties())
            obtainEnumTypes(m);
    }

    private void obtainEnumTypes(ModelGenerationProperties mgp) throws Exception
    {
        Set<Class<?>> enumTypes = new HashSet<Class<?>>();
		
		// listFiles() returns null if the aux directory is missing, which would throw a
		// NullPointerException here.
		for (File classFile: auxDirectories.get(mgp).listFiles())
		{
			String filename = classFile.getName();

			if (!filename.startsWith(".") && filename.endsWith(".java"))
			{
				String className = filename.substring(0, filename.length() - 5);

				Class<?> c;

				try
				{
					c = Class.forName(mgp.getAuxPackage() + "." + className, true,
						dataModelGenerator.getGeneratedClassLoader());
				}
				catch (ClassNotFoundException cnfe)
				{
                    // We may also find the package-info Java file, for instance, which
                    // cannot be loaded as a class.

					continue;
				}

				enumTypes.addAll(enumTypes(c));
			}
		}

		enumTypesMap.put(mgp, enumTypes);
	}

    /** Returns all enumeration types contained in the given class. */

    public static Set<Class<?>> enumTypes(Class<?> c)
    {
        Set<Class<?>> enumTypes = new HashSet<Class<?>>();

        if (c.isEnum())
            enumTypes.add(c);
        
        for (Class<?> member: c.getDeclaredClasses())
            enumTypes.addAll(enumTypes(member));
        
        return enumTypes;
    }
	
	/**	Replaces the aux package by the extension package in the given line. */

	public String transformPackageInLine(ModelGenerationProperties mgp, String line)
	{
		// packagePatterns holds the aux package with its dots escaped, so "a.b.aux" only matches
		// the literal package and not "aXbXaux".
		return line.replaceAll(packagePatterns.get(mgp), mgp.getExtensionPackage());
	}

	/** Recoding "return new Xyz();" to "return XmlElement.newInstance(Xyz.class);", using the simple name of the
	 * XML element class. */

	public String transformNewInstanceInLine(String line)
	{
		Matcher newInstanceMatcher = newInstancePattern.matcher(line);

    	if (newInstanceMatcher.matches())
        	line = newInstanceMatcher.group(1) + DataModelGenerator.XML_ELEMENT_CLASS.getSimpleName() + "." + "newInstance(" + newInstanceMatcher.group(2) + ".class" + ");";

		return line;
	}
        
	/**
	 * Adds the target namespace of the given model generation properties to XmlType and XmlElement annotations
	 * which have no namespace yet.
	 */

	private String addNamespaceToXmlType(ModelGenerationProperties mgp, String line)
	{
		Matcher annotationMatcher = annotationPattern.matcher(line);

        // A namespace is added only if the line has no namespace yet, so lines that already set
        // one are left alone.
        if (annotationMatcher.matches() && !line.matches("^.+namespace\\s*=\\s*\".*$"))
			line = annotationMatcher.group(1) + "namespace = \"" + mgp.getTargetNamespace() + "\", " + annotationMatcher.group(2);

		return line;
	}

	/** This method contains the code for the main work of class transformation. */

	private String transformTypeInLine(ModelGenerationProperties mgp, String line) throws Exception
	{
		Matcher classTypeMatcher = classDeclarationPattern.matcher(line);

		if (classTypeMatcher.matches())
      	{
			line = classTypeMatcher.group(1) + transformType(mgp, classTypeMatcher.group(2)) + classTypeMatcher.group(3);
		}

		Matcher variableDeclarationMatcher = simpleVariableDeclarationPattern.matcher(line);

		if (variableDeclarationMatcher.matches())
      	{
      		line = variableDeclarationMatcher.group(1) +
      			transformType(mgp, variableDeclarationMatcher.group(2)) + variableDeclarationMatcher.group(3);
      	}

		Matcher genericListMatcher = genericListPattern.matcher(line);

		StringBuffer lineBuffer = new StringBuffer();

		while (genericListMatcher.find())
		{
			String replacement = genericListMatcher.group(1) +
	  			transformType(mgp, genericListMatcher.group(2)) + genericListMatcher.group(3);
				
			genericListMatcher.appendReplacement(lineBuffer, replacement);				
		}
      	
		genericListMatcher.appendTail(lineBuffer);
		
		line = lineBuffer.toString();

		Matcher annotationTypeMatcher = annotationTypePattern.matcher(line);

		lineBuffer = new StringBuffer();

		while (annotationTypeMatcher.find())
		{
			String replacement = annotationTypeMatcher.group(1) + 
				transformType(mgp, annotationTypeMatcher.group(2)) + annotationTypeMatcher.group(3);

			annotationTypeMatcher.appendReplacement(lineBuffer, replacement);
		}
      	
		annotationTypeMatcher.appendTail(lineBuffer);
		
		line = lineBuffer.toString();

		Matcher returnTypeMatcher = getterSignaturePattern.matcher(line);

		if (returnTypeMatcher.matches())
      	{
			line = returnTypeMatcher.group(1) + transformType(mgp, returnTypeMatcher.group(2)) + returnTypeMatcher.group(3);
		}

		Matcher setterTypeMatcher = setterSignaturePattern.matcher(line);

		if (setterTypeMatcher.matches())
      	{
			line = setterTypeMatcher.group(1) + transformType(mgp, setterTypeMatcher.group(2)) + setterTypeMatcher.group(3);
		}

		Matcher javadocLinkMatcher = javadocLinkPattern.matcher(line);

		if (javadocLinkMatcher.matches())
      	{
			line = javadocLinkMatcher.group(1) + transformType(mgp, javadocLinkMatcher.group(2)) + javadocLinkMatcher.group(3);
		}
      	
		// A non-empty XmlType name gets the suffix 'Aux'; an empty name (as for anonymous types) is replaced
		// by a unique fake type name.

		Matcher xmlTypeNameMatcher = xmlTypeNamePattern.matcher(line);
 
		if (xmlTypeNameMatcher.matches())
		{
			// A named type "Foo" becomes "FooAux"; an empty name gets a unique fake type name, so
			// anonymous types can't share the empty name.
			if (!xmlTypeNameMatcher.group(2).equals(""))
				line = xmlTypeNameMatcher.group(1) + "Aux" + xmlTypeNameMatcher.group(3);
			else
				line = xmlTypeNameMatcher.group(1) + dataModelGenerator.uniqueFakeTypeName() + xmlTypeNameMatcher.group(3);

		}
      	
		// For imports to work, these need to be exactly on one line.

		for (String packagePattern: packagePatterns.values())
		{
			// Imports must fit on one line; an import already ending in Aux is left alone so that
			// the transformation is not applied twice.
			Pattern importStatementPattern = Pattern.compile("^(\\s*import\\s+(" + packagePattern + ".[^.*\\s]+));\\s*$");

			Matcher importStatementMatcher = importStatementPattern.matcher(line);

			if (importStatementMatcher.matches())
			{
				// Only if importStatementMatcher.group(2) hasn't already been transformed, do we transform it.
				
	   	 	    if (!importStatementMatcher.group(2).endsWith("Aux"))
		        {
					line = new StringBuilder().append(importStatementMatcher.group(1)).append("Aux").append(";").toString();
		        }
			}
		}		

		return line;
	}

	/** Returns the Aux name for generated types, the wrapper class name for primitive types and the
	 * unchanged type otherwise. */

	private String transformType(ModelGenerationProperties mgp, String type)
	{
		boolean isEnumType = false;

		// This is filled by obtainEnumTypes, which must run before any transformation or no type
		// is recognised as an enum.
		for (Set<Class<?>> e: enumTypesMap.values())
		{
			for (Class<?> c: e)
			{
				if (c.getSimpleName().equals(type))
				{
					isEnumType = true;
					
					break;
				}
			}
		}

		// Built-in, enum, generic, XmlElement and ObjectFactory types keep their names; enums are
		// matched only by simple name against all schemas.
		if (BUILT_IN_TYPES.contains(type) || isEnumType || type.contains("<") ||
			type.equals(DataModelGenerator.XML_ELEMENT_SIMPLE_CLASSNAME) ||
			type.equals(DataModelGenerator.XML_ELEMENT_FULL_CLASSNAME) ||
			type.equals("ObjectFactory"))
		{
	    	// The first test filters out built-in types; the second test filters out Enum types;

            if (PRIMITIVE_TYPES.contains(type))
            {
                // Primitive types are replaced by their wrapper classes.
                
                if (type.equals("int"))
                    return "Integer";
                else
                    return type.substring(0, 1).toUpperCase() + type.substring(1);
            }
	    	else
	    		return type;
		}
		else
		{
			// Each part of a (possibly nested) class name gets the suffix 'Aux'.

			String[] classes = type.split("\\.");

			String transformedType = classes[0] + "Aux";

			for (int i = 1; i < classes.length; i++)
				transformedType = transformedType + "." + classes[i] + "Aux";
            
			return transformedType;
		}
	}
    
	/** We convert all elements and attributes present in the given tree to optional elements. 
	 * To do this, we need to set minOccurs="0" for elements and use="optional" for attributes. */

	private static void renderOptional(Element element)
	{
		String namespace = element.getNamespaceURI();

		String prefix = element.getPrefix() != null ? element.getPrefix() : "";

		String schemaTag = prefix + (!prefix.equals("") ? ":" : "") + "schema";

		boolean globalDefinition = false;

        Node parent = element.getParentNode();

		// Only the direct children of xs:schema count as global, so global elements and attributes
		// keep their required status.
		if ((parent != null && parent.getNodeType() == Node.ELEMENT_NODE) &&
            "http://www.w3.org/2001/XMLSchema".equals(parent.getNamespaceURI()) && 
            parent.getNodeName().equals(schemaTag))
			globalDefinition = true;

		String elementTag = prefix + (!prefix.equals("") ? ":" : "") + "element";

		String attributeTag = prefix + (!prefix.equals("") ? ":" : "") + "attribute";

		String anyTag = prefix + (!prefix.equals("") ? ":" : "") + "any";

		if (!globalDefinition && namespace != null && "http://www.w3.org/2001/XMLSchema".equals(namespace))
		{
			if (element.getNodeName().equals(elementTag) || 
                element.getNodeName().equals(anyTag))
    			element.setAttribute("minOccurs", "0");
			else if (element.getNodeName().equals(attributeTag) && !element.getAttribute("use").equals("prohibited"))
				element.setAttribute("use", "optional");
		}

		NodeList children = element.getChildNodes();

		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);

			if (child.getNodeType() == Node.ELEMENT_NODE)
				renderOptional((Element) child);
		}
	}

	/** All global complexTypes that do not have a corresponding global element are 'transformed' into
	 * a global element representing the complexType, by creating a global element node of the complexType's name
	 * and with this global element referencing the complexType. */

	private static void addTopLevelElements(Document document)
	{
		Element documentElement = document.getDocumentElement();

		List<String> globalComplexTypes = new ArrayList<String>();

		List<String> globalElements = new ArrayList<String>();

		NodeList children = documentElement.getChildNodes();

		for (int i = 0; i < children.getLength(); i++)
		{
			Node childNode = children.item(i);

			if (childNode.getNodeType() == Node.ELEMENT_NODE)
			{
				Element childElement = (Element) childNode;

				String prefix = childElement.getPrefix() != null ? childElement.getPrefix() : "";

				String complexTypeTag = prefix + (!prefix.equals("") ? ":" : "") + "complexType";

				if ("http://www.w3.org/2001/XMLSchema".equals(childElement.getNamespaceURI()) &&
		            childElement.getNodeName().equals(complexTypeTag))
					globalComplexTypes.add(childElement.getAttribute("name"));

				String elementTag = prefix + (!prefix.equals("") ? ":" : "") + "element";

				if ("http://www.w3.org/2001/XMLSchema".equals(childElement.getNamespaceURI()) &&
				    childElement.getNodeName().equals(elementTag))
					globalElements.add(childElement.getAttribute("name"));
			}
		}

		for (String name: globalComplexTypes)
		{
			// Names are compared as plain strings, so a complexType that already has a global
			// element of the same name is skipped.
			if (!globalElements.contains(name))
			{
				documentElement.appendChild(document.createTextNode("\n\n"));

				Element complexType = document.createElementNS("http://www.w3.org/2001/XMLSchema",
					documentElement.getPrefix() + ":" + "element");

				complexType.setAttribute("name", name);
				// Name and type are the same, e.g. complexType "Target" gets <xs:element
				// name="Target" type="Target"/>.
				complexType.setAttribute("type", name);

				documentElement.appendChild(complexType);
			}
		}

	}

	private void updateImportStatements(File file)
	{
	}
   
	/** Returns a map mapping a ModelGenerationProperties instance, representing a single schema,
     * to the corresponding aux directory (where generated classes are placed). */
     
    public Map<ModelGenerationProperties, File> getAuxDirectories()
    {
        return Collections.unmodifiableMap(auxDirectories);
    }

	/** Returns a map mapping a ModelGenerationProperties instance to the directory containing the extension classes. */

    public Map<ModelGenerationProperties, File> getExtensionDirectories()
    {
        return Collections.unmodifiableMap(extensionDirectories);
    }

	/** Returns a map mapping a ModelGenerationProperties instance, representing a single schema,
     * to the corresponding directory where the .class files of the generated aux classes are placed. */
     
    public Map<ModelGenerationProperties, File> getCompiledAuxDirectories()
    {
        return Collections.unmodifiableMap(compiledAuxDirectories);
    }

    /** Returns a map mapping a ModelGenerationProperties instance, representing a single schema,
     * to the corresponding directory where the .class files of the extension classes are placed. */
     
    public Map<ModelGenerationProperties, File> getCompiledExtensionDirectories()
    {
        return Collections.unmodifiableMap(compiledExtensionDirectories);
    }

    /** Returns a map mapping a ModelGenerationProperties instance, representing a single schema,
     * to the corresponding directory where the schemas are created. */
     
    public Map<ModelGenerationProperties, File> getCreatedSchemaDirectories()
    {
        return Collections.unmodifiableMap(createdSchemaDirectories);
    }

	/** Makes the full path represented by the given directory, creating any intermediate directories as needed,
     * similar to File.mkdirs(), but returns the first created directory (or null if nothing had to be created). */
     
    public static File makeDirs(File dir) throws IOException
    {
		// The path list runs from the root down to dir, so the first missing entry is the topmost
		// directory that mkdirs will create.
		List<File> pathElements = new ArrayList<File>();
            
		pathElements.add(dir);
            
		File parent = dir.getParentFile();
            
		while (parent != null)
		{
			pathElements.add(0, parent);
                
			parent = parent.getParentFile();
		}
            
		File firstCreatedDir = null;
                        
		for (File currentDir: pathElements)
		{
			if (firstCreatedDir == null && !currentDir.exists())
			{
				firstCreatedDir = currentDir;
			
				break;
			}
		}
            
		if (firstCreatedDir != null)
		{
 			boolean existsAlready = firstCreatedDir.exists();
                
			// mkdirs returns false when dir already exists, but firstCreatedDir being non-null
			// means part of the path was missing here.
			boolean result = dir.mkdirs();
                
			if (!result)
				throw new IOException("Directory couldn't be created: " + firstCreatedDir.getAbsolutePath());
                                                
			// Now, remember the directory so that it can be deleted later if empty.
				
  			if (!existsAlready)
			{
				// deleteOnExit only removes the directory if it is empty at exit.
				firstCreatedDir.deleteOnExit();
			}
		}
        
        return firstCreatedDir;
    }
    
    /** Removes the additionally created directories, provided they and their subdirectories contain no files. */
     
    public void removeAdditionalDirectories()
    {
        for (File additionalDir: additionalDirectories)
        {
            if (additionalDir == null)
                continue;
                
            boolean success = removeEmptyDirs(additionalDir);
                    
            if (!success)
                System.out.println("Directory not removed: " + additionalDir.getAbsolutePath());
        }
    }
    
    /** A simple auxiliary method for removing a directory recursively, if it contains no files.
     * Returns true when the original directory is removed. */
     
    public static boolean removeEmptyDirs(File dir)
    {
    	// Returns false for files, which stops the removal of every enclosing directory.
    	if (dir == null || !dir.isDirectory())
    		return false;
    		
        File[] files = dir.listFiles();

        if (files != null)
        {
        	for (File file: files)
            {
                boolean success = removeEmptyDirs(file);
                    
                if (!success)
                    return false;
            }
        }
        
		// Reached only after all children were removed recursively; a regular file makes the
		// recursion return false, so directories holding files are kept.
		return dir.delete();
	}
}
