/*
 * Generates extension classes on top of JAXB-generated base classes whose type names may end in
 * Aux, and rewrites those base classes to refer to the extension types. For each package pair in
 * the model generation properties, createClasses loads the compiled base classes through the
 * generator's class loader. It then uses reflection to write one extension source file per
 * top-level class, with nested classes emitted recursively inside it and generated setters routed
 * through assignValue. transformBaseClasses rewrites each base source file line by line with
 * transformBaseClassLine: it strips Aux from type names, redirects marked imports to the extension
 * package and fills empty XmlType names. Both passes share the per-package directory maps built in
 * the constructor.
 */
package za.ac.jaldelio.datamodel.build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.ac.jaldelio.datamodel.Referenceable;
import za.ac.jaldelio.datamodel.XmlElement;

public class ExtensionClassGenerator
{
    private String encoding;
    /**
     * Per property set, the aux package as a slash path with a leading slash, e.g. x.y becomes
     * /x/y; it is resolved under the compiled root and also searched for inside class file paths.
     */
    private Map<ModelGenerationProperties, String> auxCompiledDirPaths = new HashMap<ModelGenerationProperties, String>();
    /**
     * Per property set, the source directory of its extension package under the source root;
     * createClasses creates it when missing.
     */
    private Map<ModelGenerationProperties, File> extensionSrcDirectories = new HashMap<ModelGenerationProperties, File>();
    private DataModelGenerator dataModelGenerator;
    /**
     * The top-level properties, whose allProperties() yields every package pair; method parameters
     * named mgp shadow this field, so code needing the root directories uses this.mgp.
     */
    private ModelGenerationProperties mgp;
    /**
     * Filled while loading compiled classes: for each outermost class's simple name, the single
     * type arguments of parameterized fields declared in it or in its nested classes.
     */
    private Map<String, Set<Type>> listTypeParameters = new HashMap<String, Set<Type>>();
    private static final Pattern linkAnnotationPattern = Pattern.compile("^(\\s*\\*\\s*\\{@link\\s+)([^\\s}]+)(.*)");
    /**
     * Group 2 is the type of a protected field declaration that ends with its semicolon on the
     * same line.
     */
    private static final Pattern fieldDeclarationPattern = Pattern.compile("^(\\s*protected\\s+)(\\S+)(\\s*\\S+;\\s*)");
    /**
     * Group 2 is the first token after the opening parenthesis of a public void set... method,
     * i.e. the parameter type.
     */
    private static final Pattern setterDeclarationPattern = Pattern.compile("^(\\s*public\\s+void\\s+set[^(]+\\()(\\S+)(.*)");
    /**
     * Group 2 is the return type of a public no-argument get... method; return types containing
     * angle brackets do not match here and are left to listPattern.
     */
    private static final Pattern getterDeclarationPattern = Pattern.compile("^(\\s*public\\s+)([^\\s<>]+)(\\s+get.*\\(\\s*\\).*)");
    // Matches the type parameter of List, ArrayList and XmlElementList declarations
    private static final Pattern listPattern = Pattern.compile("((?:^|\\s)(?:XmlElement|Array)?List<)([^>]+)(>)");
    /**
     * Matches an XmlType annotation, plain or fully qualified, whose name attribute is empty:
     * group 1 ends at the opening quote and group 2 starts at the closing quote, so text inserted
     * between them becomes the name.
     */
    private static final Pattern xmlTypeNamePattern = Pattern.compile("^(\\s*(?:javax\\.xml\\.bind\\.annotation\\.)?XmlType\\((?:.*\\s)?name\\s*=\\s*\")(\".*)");
    /**
     * Matches an import ending in one of the two generation markers; group 1 is the package, group
     * 2 the simple name, group 3 the marker written by createClassCode.
     */
    private static final Pattern generatedImportPattern = Pattern.compile("^\\s*import\\s+(.+)\\.([^.]+);\\s*(//--GENERATED NON-ENUM--//|//--GENERATED ENUM--//)\\s*");
    
	/**
	 * Precomputes, for every property set, where its extension sources go and where its compiled
	 * aux classes live, so both passes can look them up by property set.
	 */
	public ExtensionClassGenerator(DataModelGenerator dataModelGenerator) throws Exception
	{
	    this.dataModelGenerator = dataModelGenerator;
	    mgp = dataModelGenerator.getModelGenerationProperties();
	    encoding = mgp.getEncoding();
	    
        String srcBasePath = mgp.getSourceRootDirectory().getAbsolutePath();
        // A trailing separator is ensured so the package path can be appended by plain
        // concatenation.
        if (!srcBasePath.endsWith(File.separator)) {
            srcBasePath += File.separator;
        }
        String compiledBasePath = mgp.getCompiledRootDirectory().getAbsolutePath();
        if (!compiledBasePath.endsWith(File.separator)) {
            compiledBasePath += File.separator;
        }

        for (ModelGenerationProperties m : mgp.allProperties()) {
            // Dots become the platform separator; quoteReplacement keeps a backslash separator
            // from being read as an escape in the replacement string.
            String extensionDirPath = m.getExtensionPackage().replaceAll("\\.", Matcher.quoteReplacement(File.separator));
            extensionDirPath = srcBasePath + extensionDirPath;
            extensionSrcDirectories.put(m, new File(extensionDirPath));
            auxCompiledDirPaths.put(m, "/" + m.getAuxPackage().replaceAll("\\.", "/"));
        }
	}
	
	/**
	 * Creates/updates the extension classes for the compiled auxiliary classes, according to the
	 * configuration information.
	 * 
     * @throws Exception
     */
	void createClasses() throws Exception
	{
	    // Each property set is processed in turn, with its own aux and extension packages.
	    for (ModelGenerationProperties m : mgp.allProperties()) {
	        createClasses(m);
	    }
	}

    /**
     * Generates the extension sources for one property set; the compiled root still comes from the
     * mgp field.
     */
    private void createClasses(ModelGenerationProperties mgp) throws Exception
    {
        String auxCompiledDirPath = auxCompiledDirPaths.get(mgp);
        File extensionSrcDirectory = extensionSrcDirectories.get(mgp);
        
        // Read out class files in compiled directory
        File classFilesDirectory = new File(this.mgp.getCompiledRootDirectory(), auxCompiledDirPath);
        // Creating the missing directory means that, once it exists, listFiles returns an array
        // rather than null.
        if (!classFilesDirectory.exists()) {
            classFilesDirectory.mkdirs();
        }
        // Only class files directly in this directory are listed; nested classes compile to
        // separate files here and are loaded like the others.
        File[] classFiles = classFilesDirectory.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name)
            {
                return name.endsWith(".class");
            }
        });

        // Create extension classes
        if (!extensionSrcDirectory.exists()) {
            boolean success = extensionSrcDirectory.mkdirs();
            // mkdirs returns false when the directory already exists, so failure is reported only
            // if the directory is still absent afterwards.
            if (!extensionSrcDirectory.exists() && !success) {
                String message = "The extension class directory couldn't be created: " + extensionSrcDirectory.getAbsolutePath();
                throw new IOException(message);
            }
        }
        for (File classFile : classFiles) {
            String path = classFile.getPath();
            
            // The path is cut back to begin at the aux path, e.g. /root/x/y/FooAux.class becomes
            // /x/y/FooAux.class, and the leading separator is dropped next.
            int packageStart = path.lastIndexOf(auxCompiledDirPath);
            if (packageStart != -1) {
                path = path.substring(packageStart);
            }
            if (path.startsWith(File.separator) || path.startsWith("/")) {
                path = path.substring(1);
            }

            // Dropping .class and turning separators into dots yields the binary name, e.g.
            // x/y/FooAux$BarAux.class gives x.y.FooAux$BarAux, a form Class.forName accepts for
            // nested classes.
            String className = path.substring(0, path.length() - ".class".length());
            // File.separator is quoted so that it is matched literally as a regex.
            className = className.replaceAll(Pattern.quote(File.separator), ".");
            // package-info files hold package annotations, not a class to extend.
            if (className.endsWith(".package-info")) {
                continue;
            }
            
            // Loaded and initialized through the generator's class loader rather than this class's
            // own loader.
            Class<?> jaxbClass = Class.forName(className, true, dataModelGenerator.getGeneratedClassLoader());
            
            // Find type parameters for lists
            for (Field field : jaxbClass.getDeclaredFields()) {
                Type genericType = field.getGenericType();
                if (genericType instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType)genericType;
                    Type[] actualTypes = parameterizedType.getActualTypeArguments();
                    // A field whose type has several type arguments, such as a Map, aborts
                    // generation; only single-argument types are recorded.
                    if (actualTypes.length > 1) {
                        throw new IllegalArgumentException("More than one actual type found for class:" + jaxbClass);
                    }
                    if (actualTypes.length == 1) {
                        Class<?> declaringClass;
                        // Walks up to the outermost class, so type arguments of nested classes are
                        // grouped under their top-level class.
                        for (declaringClass = jaxbClass; declaringClass.isMemberClass(); declaringClass = declaringClass.getDeclaringClass()) ;
                        String declaringClassName = declaringClass.getSimpleName();
                        if (!listTypeParameters.containsKey(declaringClassName)) {
                            listTypeParameters.put(declaringClassName, new HashSet<Type>());
                        }
                        listTypeParameters.get(declaringClassName).add(actualTypes[0]);
                    }
                }
            }
        
            // Nested classes still contribute type parameters above, but their code is emitted
            // inside their outermost class through createClassCode's recursion.
            if (jaxbClass.isMemberClass()) {
                // Only top-level classes
                continue;
            }
            
            StringBuilder code = new StringBuilder();
            createClassCode(mgp, jaxbClass, code, "");
            
            // Write out extension class file
            String jaxbClassName = transformedClassName(jaxbClass);
            // transformedClassName strips the aux package and the Aux suffix, so x.y.FooAux gives
            // Foo; any remaining dotted prefix is cut so that only the simple name names the file.
            if (jaxbClassName.lastIndexOf(".") != -1) {
                jaxbClassName = jaxbClassName.substring(jaxbClassName.lastIndexOf(".") + 1);
            }
            File extensionClassFile = new File(extensionSrcDirectory, jaxbClassName + ".java");
            // An existing extension file with the same name is overwritten, and the text is
            // encoded with the configured encoding.
            OutputStream outputStream = new FileOutputStream(extensionClassFile);
            PrintWriter output = new PrintWriter(new OutputStreamWriter(outputStream, encoding));
            output.print(code.toString());
            output.close();
        }
    }
    
    /**
     * Transforms the generated base classes in order to make them compliant with the extension model.
     * 
     * @throws Exception
     */
    void transformBaseClasses() throws Exception
    {
        // Each property set's aux source directory is transformed separately.
        for (ModelGenerationProperties mgp : this.mgp.allProperties()) {
            transformBaseClasses(mgp);
        }
    }

    /**
     * Rewrites in place every .java file directly in this property set's aux source directory;
     * subdirectories are skipped.
     */
    void transformBaseClasses(ModelGenerationProperties mgp) throws Exception
    {
        File auxDirectory = ModelGenerationProperties.directoryForPackage(this.mgp.getSourceRootDirectory(), mgp.getAuxPackage());
        File[] baseClassFiles = auxDirectory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file)
            {
                return !file.isDirectory() && file.getName().endsWith(".java");
            }
        });
        
        for (File baseClassFile : baseClassFiles) {
            StringBuilder transformedContent = new StringBuilder();
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(baseClassFile), encoding));
            String line = reader.readLine();
            while (line != null) {
                String transformedLine = transformBaseClassLine(line);
                // Lines are rejoined with a newline character regardless of the original line
                // endings.
                transformedContent.append(transformedLine).append("\n");
                
                line = reader.readLine();
            }
            reader.close();
            
            // The file is reopened for writing only after reading has finished, and its content is
            // replaced with the transformed lines.
            PrintWriter writer = new PrintWriter(baseClassFile, encoding);
            writer.print(transformedContent.toString());
            writer.close();
        }
    }

    /**
     * Returns the name without one trailing Aux, e.g. OrderAux gives Order; other names are
     * returned unchanged.
     */
    private String removeAuxSuffix(String className)
    {
        if (className.endsWith("Aux")) {
            className = className.substring(0, className.length() - "Aux".length());
        }
        return className;
    }
    
    /**
     * Transforms a line of a base class in order to make it compliant with the extension model.
     *
     * @param line the original line
     * @return the transformed line
     * @throws Exception
     */
    public String transformBaseClassLine(String line) throws Exception
    {
        // Transform type declarations
        List<Pattern> typeTransformationPatterns = Arrays.asList(linkAnnotationPattern,
                fieldDeclarationPattern, setterDeclarationPattern, getterDeclarationPattern,
                listPattern);
        // Each pattern runs over the output of the previous one; for every match, group 2 is
        // rebuilt with Aux dropped from each dot-separated component, while groups 1 and 3 are
        // kept.
        for (Pattern pattern : typeTransformationPatterns) {
            Matcher listTypeMatcher = pattern.matcher(line);
            StringBuffer transformedLine = new StringBuffer();
            while (listTypeMatcher.find()) {
                // E.g. OuterAux.InnerAux splits into two components and becomes Outer.Inner;
                // components without the suffix, such as java, stay as they are.
                String[] typeComponents = listTypeMatcher.group(2).split("\\.");
                String transformedType = "";
                for (int i = 0; i < typeComponents.length; i++) {
                    if (i > 0) {
                        transformedType += ".";
                    }
                    String typeComponent = typeComponents[i];
                    if (typeComponent.endsWith("Aux")) {
                        int lengthWithoutSuffix = (typeComponent.length() - "Aux".length());
                        transformedType += typeComponent.substring(0, lengthWithoutSuffix);
                    } else {
                        transformedType += typeComponent;
                    }
                }
                String replacement = listTypeMatcher.group(1) + transformedType + listTypeMatcher.group(3);
                // appendReplacement copies the text between matches, and appendTail adds whatever
                // follows the last match, so unmatched text is preserved.
                listTypeMatcher.appendReplacement(transformedLine, replacement);
            }
            listTypeMatcher.appendTail(transformedLine);
            line = transformedLine.toString();
        }
        
        // GENERATED imports in base classes
        Matcher generatedImportMatcher = generatedImportPattern.matcher(line);
        // Only imports carrying the non-enum marker are redirected; imports with the enum marker
        // keep their original target.
        if (generatedImportMatcher.matches() && generatedImportMatcher.group(3).equals("//--GENERATED NON-ENUM--//")) {
            // Create import to respective extension class
            for (ModelGenerationProperties m : mgp.allProperties()) {
                if (m.getAuxPackage().equals(generatedImportMatcher.group(1))) {
                    String className = generatedImportMatcher.group(2);
                    if (className.endsWith("Aux")) {
                        className = className.substring(0, className.length() - "Aux".length());
                    }
                    // E.g. an import of FooAux from an aux package becomes an import of Foo from
                    // that set's extension package, with the marker kept at the end.
                    line = "import " + m.getExtensionPackage() + "." + className + ";" + generatedImportMatcher.group(3);
                }
            }
        }
        
        // Replace the XmlType name with a unique fake type name
        Matcher xmlTypeNameMatcher = xmlTypeNamePattern.matcher(line);
        // Only types whose XmlType name is empty get a generated unique name; named types do not
        // match and keep their name.
        if (xmlTypeNameMatcher.matches()) {
            line = xmlTypeNameMatcher.group(1) + dataModelGenerator.uniqueFakeTypeName() + xmlTypeNameMatcher.group(2);
        }
        
        return line;
    }

    /**
     * Appends the extension class source for jaxbClass to code, then recurses into its declared
     * nested classes with deeper indentation; only the top-level call writes the package line and
     * imports.
     */
    private void createClassCode(ModelGenerationProperties mgp, Class<?> jaxbClass, StringBuilder code, String previousIndent) throws Exception
    {
        // Find list types
        Map<String, String> listTypes = new HashMap<String, String>();
        // Keys that collide after lower-casing and underscore removal, e.g. fields _items and
        // items, cannot say which list type a getter means, so they are removed after the loop.
        List<String> ambiguousKeys = new ArrayList<String>();
        for (Field field : jaxbClass.getDeclaredFields()) {
            if (List.class.isAssignableFrom(field.getType())) {
                Type genericType = field.getGenericType();
                if (genericType instanceof ParameterizedType) {
                    ParameterizedType parameterizedType = (ParameterizedType)genericType;
                    Type[] actualTypes = parameterizedType.getActualTypeArguments();
                    if (actualTypes.length != 1) {
                        String message = "More or less than one type parameter for field type: " + field;
                        throw new IllegalArgumentException(message);
                    }
                    // Type arguments that are not plain classes, such as wildcards or type
                    // variables, are left out, so their getters fall back to the raw list type.
                    if (!(actualTypes[0] instanceof Class)) {
                        continue;
                    }
                    Class<?> listTypeClass = (Class<?>) actualTypes[0];
                    // The list type is qualified by its enclosing classes, each without Aux, e.g.
                    // OrderAux.ItemAux becomes Order.Item.
                    String listType = removeAuxSuffix(listTypeClass.getSimpleName());
                    while (listTypeClass.isMemberClass()) {
                        listTypeClass = listTypeClass.getDeclaringClass();
                        listType = removeAuxSuffix(listTypeClass.getSimpleName()) + "." + listType;
                    }
                    // The key matches the lower-cased getter suffix, e.g. field _items and getter
                    // getItems both give items.
                    String key = field.getName().toLowerCase();
                    if (key.startsWith("_")) {
                        key = key.substring(1);
                    }
                    if (listTypes.containsKey(key)) {
                        System.out.println("Ambiguous element name for list type determination: " + key);
                        ambiguousKeys.add(key);
                    }
                    listTypes.put(key, listType);
                }
            }
        }
        for (String key : ambiguousKeys) {
            listTypes.remove(key);
        }

        // Any declared method named getId makes the generated class implement Referenceable.
        boolean referenceable = false;
        Method[] methods = jaxbClass.getDeclaredMethods();
        for (Method method : methods) {
            if (method.getName().equals("getId")) {
                referenceable = true;
            }
        }
        
        // Write out class code
        if (!jaxbClass.isMemberClass()) {
            // Imports
            Class<?> xmlElementType = DataModelGenerator.XML_ELEMENT_CLASS;
            Class<?> collectionType = DataModelGenerator.XML_ELEMENT_LIST_CLASS;
            Class<?> constraintAnnotation = DataModelGenerator.CONSTRAINT_ANNOTATION;
            Class<?> constraintsAnnotation = DataModelGenerator.CONSTRAINTS_ANNOTATION;
            code.append("package " + mgp.getExtensionPackage() + ";\n").append("\n");
            // The base class import is omitted for enums; otherwise it carries the non-enum marker
            // that transformBaseClassLine recognises.
            if (!jaxbClass.isEnum()) {
                code.append("import ").append(jaxbClass.getPackage().getName())
                .append(".").append(jaxbClass.getSimpleName()).append(";").append("//--GENERATED NON-ENUM--//")
                .append("\n");
            }
            // Create imports for other generated classes required
            Set<Class<?>> classesToImport = dataModelGenerator.generatedClassesToImport(jaxbClass);
            // Each referenced generated class is checked against every property set: one from an
            // aux package gets imports for both its base and extension class (an enum only the
            // extension-package import of its own name); one from an extension package gets a
            // single import.
            for (Class<?> c : classesToImport) {
                for (ModelGenerationProperties m : mgp.allProperties()) {
                    String auxPackage = m.getAuxPackage();
                    String extensionPackage = m.getExtensionPackage();
                    if (c.getPackage().getName().equals(auxPackage)) {
                        String extensionClassName = c.getSimpleName();
                        if (extensionClassName.endsWith("Aux")) {
                            int index = (extensionClassName.length() - "Aux".length());
                            extensionClassName = extensionClassName.substring(0, index);
                        }
                        if (!c.isEnum()) {
                            // Import for base class
                            code.append("import ").append(c.getPackage().getName())
                            .append(".").append(c.getSimpleName()).append(";").append("//--GENERATED NON-ENUM--//")
                            .append("\n");
                            // Import for extension class
                            code.append("import ").append(extensionPackage)
                            .append(".").append(extensionClassName).append(";").append("//--GENERATED NON-ENUM--//")
                            .append("\n");
                        } else {
                            // Import for enum
                            code.append("import ").append(extensionPackage)
                            .append(".").append(c.getSimpleName()).append(";").append("//--GENERATED ENUM--//")
                            .append("\n");
                        }
                    } else if (c.getPackage().getName().equals(extensionPackage)) {
                        if (!c.isEnum()) {
                            // Import for extension class
                            code.append("import ").append(extensionPackage)
                            .append(".").append(c.getSimpleName()).append(";").append("//--GENERATED NON-ENUM--//")
                            .append("\n");
                        } else {
                            // Import for enum
                            code.append("import ").append(extensionPackage)
                            .append(".").append(c.getSimpleName()).append(";").append("//--GENERATED ENUM--//")
                            .append("\n");
                        }
                    }
                }
            }
            // These four imports are added to every top-level class.
            code.append("import " + xmlElementType.getPackage().getName() + "." + xmlElementType.getSimpleName() + ";\n");
            code.append("import " + collectionType.getPackage().getName() + "." + collectionType.getSimpleName() + ";\n");
            code.append("import " + constraintAnnotation.getPackage().getName() + "." + constraintAnnotation.getSimpleName() + ";\n");
            code.append("import " + constraintsAnnotation.getPackage().getName() + "." + constraintsAnnotation.getSimpleName() + ";\n");
        }
        
        // Class definition
        String indent = previousIndent + "    ";
        code.append("\n");
        String namespace = mgp.getTargetNamespace();
        // A top-level class gets its extension name plus Impl as XmlType name, e.g. OrderImpl; a
        // nested class gets a unique fake name.
        String name = jaxbClass.isMemberClass() ? "" + dataModelGenerator.uniqueFakeTypeName() : transformedClassName(jaxbClass, false) + "Impl";
        code.append("@javax.xml.bind.annotation.XmlType(namespace = \"" + namespace + "\", name = \"" + name + "\")\n");
        String classNameWithEnclosing = jaxbClass.getSimpleName();
        // Builds the superclass name qualified by its enclosing classes, e.g. OrderAux.ItemAux,
        // which resolves through the base class import.
        for (Class<?> enclosingClass = jaxbClass.getEnclosingClass(); enclosingClass != null; enclosingClass = enclosingClass.getEnclosingClass()) {
            classNameWithEnclosing = enclosingClass.getSimpleName() + "." + classNameWithEnclosing;
        }
        // E.g. a nested ItemAux inside OrderAux yields public static class Item extends
        // OrderAux.ItemAux.
        code.append(previousIndent + "public " + (jaxbClass.isMemberClass() ? "static " : "") + "class " + transformedClassName(jaxbClass, false) + " extends " + classNameWithEnclosing);
        if (referenceable) {
            code.append(" implements " + Referenceable.class.getPackage().getName() + "." + Referenceable.class.getSimpleName());
        }
        code.append("\n").append(previousIndent + "{\n");
        
        // Fields
        Field[] fields = jaxbClass.getFields();
        
        // Create getters and setters
        for (Method method : methods) {
            // Getter
            String methodName = method.getName();
            String elementName;
            // Any get or is prefix counts as a getter, e.g. getItems gives the element name Items;
            // getClass is excluded.
            if (methodName.startsWith("get") && !methodName.equals("getClass")) {
                elementName = methodName.substring(3);
            } else if (methodName.startsWith("is")) {
                elementName = methodName.substring(2);
            } else {
                continue;
            }
            Method getterMethod = method;
            
            // Setter
            String setterName = "set" + elementName;
            Method setterMethod = null;
            // The last declared method with the setter name wins; parameter types are not
            // compared.
            for (Method m : methods) {
                if (m.getName().equals(setterName)) {
                    setterMethod = m;
                }
            }
            
            // Get accompanying field
            String elementVariable = "value";
            // getFields returns only public fields, inherited ones included; when none matches the
            // element name ignoring case, the parameter stays named value.
            for (Field field : fields) {
                String fieldName = field.getName();
                if (fieldName.startsWith("_")) {
                    fieldName = fieldName.substring(1);
                }
                if (fieldName.equalsIgnoreCase(elementName)) {
                    elementVariable = fieldName;
                }
            }
            
            // Create getter
            Class<?> returnType = method.getReturnType();
            String returnValue = "";
            String returnTypeName = transformedClassName(returnType);
            // A List getter returns XmlElementList with the type from listTypes; without an entry,
            // e.g. for an ambiguous key, the raw type is used and a message is printed to standard
            // error.
            if (returnType.equals(List.class)) {
                // Lists are returned as XmlElementList<T>, where T is the extension class
                String listType = listTypes.get(elementName.toLowerCase());
                String XML_ELEMENT_LIST = DataModelGenerator.XML_ELEMENT_LIST_CLASS.getSimpleName();
                if (listType != null) {
                    // Generic parameter
                    returnTypeName = XML_ELEMENT_LIST + "<" + listType + ">";
                } else {
                    // No generic parameter
                    System.err.println("Couldn't find list element type: " + elementName);
                    returnTypeName = XML_ELEMENT_LIST;
                }
            }
            returnValue += "super." + getterMethod.getName() + "()";
            // The super getter is declared to return a List, so a cast to the generated return
            // type is emitted for list types.
            String castString = List.class.isAssignableFrom(returnType) ? "(" + returnTypeName + ")" : "";
            code.append(indent + "/**\n")
            .append(indent + " * Returns the " + elementName + ".\n")
            .append(indent + " *\n")
            .append(indent + " * @return the " + elementName + "\n")
            .append(indent + " */\n")
            .append(schemaConstraintsAnnotation(jaxbClass, elementName, indent))
            .append(indent + "public " + returnTypeName + " " + getterMethod.getName() + "()\n")
            .append(indent + "{\n")
            .append(indent + "    return " + castString + returnValue + ";\n")
            .append(indent + "}\n")
            .append(indent + "\n");
            
            // Create special get method for XmlElement subclasses
            if (XmlElement.class.isAssignableFrom(returnType)) {
                // The generated body calls the setter by name, so this branch relies on
                // setterMethod having been found for the element.
                String newInstanceCode = "";
                if (XmlElement.class.isAssignableFrom(returnType)) {
                    newInstanceCode = "XmlElement.newInstance(" + returnTypeName + ".class)";
                }
                code.append(indent + "/**\n")
                .append(indent + " * Returns the " + elementName + ". If requested, a non-existing " + elementName + " is created.\n")
                .append(indent + " *\n")
                .append(indent + " * @param ensureExistence indicates whether to the " + elementName + " if it doesn't exist yet\n")
                .append(indent + " * @return the " + elementName + "\n")
                .append(indent + " */\n")
                .append(indent + "public synchronized " + returnTypeName + " " + getterMethod.getName() + "(boolean ensureExistence)\n")
                .append(indent + "{\n")
                .append(indent + "    if (ensureExistence && " + getterMethod.getName() + "() == null) {\n")
                .append(indent + "        " + setterMethod.getName() + "(" + newInstanceCode + ");\n")
                .append(indent + "    }\n")
                .append(indent + "    return " + getterMethod.getName() + "();\n")
                .append(indent + "}\n")
                .append(indent + "\n");
            }
            
            // Three setters are generated: a validating and a non-validating one, both calling
            // assignValue with the name of the third, _setX, which calls the superclass setter.
            if (setterMethod != null) {
                // Create setter
                code.append(indent + "/**\n")
                .append(indent + " * Sets the " + elementName + ". If the given value is invalid, the current value is retained and an exception is thrown. In case the\n")
                .append(indent + " * value is changed, all respective listeners are notified, unless this has been disabled.\n")
                .append(indent + " *\n")
                .append(indent + " * @param " + elementVariable + " the " + elementName + "\n")
                .append(indent + " * @throws IllegalArgumentException if the given " + elementName + " is invalid\n")
                .append(indent + " */\n")
                .append(indent + "public void " + setterMethod.getName() + "(" + returnTypeName + " " + elementVariable + ")throws IllegalArgumentException\n")
                .append(indent + "{\n")
                .append(indent + "    assignValue(\"_" + setterMethod.getName() + "\", " + returnTypeName + ".class, " + getterMethod.getName() + "(), " + elementVariable + ", true);\n")
                .append(indent + "}\n")
                .append(indent + "\n");
                
                // Create setter without validation
                code.append(indent + "/**\n")
                .append(indent + " * Sets the " + elementName + " without performing a validation. If the given value is invalid, the current value is retained and an exception is thrown. In case the\n")
                .append(indent + " * value is changed, all respective listeners are notified, unless this has been disabled.\n")
                .append(indent + " *\n")
                .append(indent + " * @param " + elementVariable + " the " + elementName + "\n")
                .append(indent + " */\n")
                .append(indent + "public void " + setterMethod.getName() + "NoValidation(" + returnTypeName + " " + elementVariable + ")\n")
                .append(indent + "{\n")
                .append(indent + "    assignValue(\"_" + setterMethod.getName() + "\", " + returnTypeName + ".class, " + getterMethod.getName() + "(), " + elementVariable + ", false);\n")
                .append(indent + "}\n")
                .append(indent + "\n");
                
                // Setter calling the (JAXB) setter of the super class
                code.append(indent + "/**\n")
                .append(indent + " * Calls the {@code " + setterMethod.getName() + "()} method of the super class.\n")
                .append(indent + " *\n")
                .append(indent + "* @param " + elementVariable + " the " + elementName + "\n")
                .append(indent + " */\n")
                .append(indent + "public void _" + setterMethod.getName() + "(" + returnTypeName + " " + elementVariable + ")\n")
                .append(indent + "{\n")
                .append(indent + "    super." + setterMethod.getName() + "(" + elementVariable + ");\n")
                .append(indent + "}\n");
            }
        }
        
        // Create class code recursively
        for (Class<?> memberClass : jaxbClass.getDeclaredClasses()) {
            // Nested classes are emitted inside this class body, before its closing brace,
            // indented one level further.
            createClassCode(mgp, memberClass, code, indent);
        }
        
        code.append(previousIndent + "}\n");
    }
    
    /**
     * Shorthand that includes the declaring classes in the name.
     */
    private String transformedClassName(Class<?> originalClass) throws Exception
    {
        return transformedClassName(originalClass, true);
    }
    
    /**
     * Gives the name used in generated code: aux classes lose their package and Aux suffix,
     * extension classes lose their package, and other classes stay fully qualified, e.g.
     * java.lang.String.
     */
    private String transformedClassName(Class<?> originalClass, boolean includeDeclaringClasses) throws Exception
    {
        String declaringClasses = "";
        if (includeDeclaringClasses) {
            // Prepends the enclosing classes outermost first, each without Aux if it is an aux
            // class, so the nested ItemAux gets the prefix Order followed by a dot.
            Class<?> declaringClass = originalClass.getDeclaringClass();
            while (declaringClass != null) {
                String declaringClassName = declaringClass.getSimpleName();
                if (isAuxiliaryClass(declaringClass)) {
                    int lengthWithoutSuffix = (declaringClassName.length() - "Aux".length());
                    declaringClassName = declaringClassName.substring(0, lengthWithoutSuffix);
                }
                declaringClasses = declaringClassName + "." + declaringClasses;
                declaringClass = declaringClass.getDeclaringClass();
            }
        }
        // A byte array is recognised by its Class.toString() form and named byte[].
        if (originalClass.toString().equals("class [B")) {
            return "byte[]";
        }
        // Primitives return their keyword name, e.g. int.
        if (originalClass.isPrimitive()) {
            return originalClass.getName();
        }
        String className = originalClass.getPackage().getName() + "." + declaringClasses + originalClass.getSimpleName();
        for (ModelGenerationProperties mgp : this.mgp.allProperties()) {
            // For an aux class, the package and the following dot are stripped and the last three
            // characters removed, so ItemAux nested in OrderAux ends as Order.Item.
            if (isAuxiliaryClass(originalClass) && className.startsWith(mgp.getAuxPackage())) {
                // Strip the package and the Aux suffix
                className = className.substring(mgp.getAuxPackage().length() + 1);
                className = className.substring(0, className.length() - "Aux".length());
            }
            if (isExtensionClass(originalClass) && className.startsWith(mgp.getExtensionPackage())) {
                // Strip the package
                className = className.substring(mgp.getExtensionPackage().length() + 1);
            }
        }
        return className;
    }
    
    private String schemaConstraintsAnnotation(Class<?> parentClass, String elementName, String indent)
    {
        List<String> typePath = new ArrayList<String>();
        // The lookup key is the chain of class names from outermost to innermost with Aux removed,
        // e.g. [Order, Item].
        for (Class<?> declaringClass = parentClass; declaringClass != null; declaringClass = declaringClass.getDeclaringClass()) {
            String name = declaringClass.getSimpleName();
            if (name.endsWith("Aux")) {
                name = name.substring(0, name.length() - "Aux".length());
            }
            typePath.add(0, name);
        }
        if (!dataModelGenerator.getSchemaConstraints().containsKey(typePath)) {
            return "";
        }
        Map<String, Map<String, String>> constraints = dataModelGenerator.getSchemaConstraints().get(typePath);
        // Element names are looked up exactly as derived from the getter, e.g. Quantity for
        // getQuantity.
        if (!constraints.containsKey(elementName)) {
            return "";
        }
        Map<String, String> constraintsForElement = constraints.get(elementName);
        if (constraintsForElement.size() == 0) {
            return "";
        } else {
            StringBuilder annotation = new StringBuilder();
            annotation.append(indent + "@Constraints({\n");
            List<String> names = new ArrayList<String>();
            names.addAll(constraintsForElement.keySet());
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                String value = constraintsForElement.get(name);
                // A comma follows every entry except the last, e.g. two constraints produce one
                // comma.
                String comma = (i < names.size() - 1) ? "," : "";
                annotation.append(indent + "    @Constraint(name=\"" + name + "\", value=\"" + value + "\")" + comma + "\n");
            }
            annotation.append(indent + "})\n");
            return annotation.toString();
        }
    }

    /**
     * True when the class's package equals some aux package exactly; subpackages do not count.
     */
    private boolean isAuxiliaryClass(Class<?> c) throws Exception
    {
        for (ModelGenerationProperties mgp : this.mgp.allProperties()) {
            if (c.getPackage().getName().equals(mgp.getAuxPackage())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * The same exact package test, made against the extension packages.
     */
    private boolean isExtensionClass(Class<?> c) throws Exception
    {
        for (ModelGenerationProperties mgp : this.mgp.allProperties()) {
            if (c.getPackage().getName().equals(mgp.getExtensionPackage())) {
                return true;
            }
        }
        return false;
    }
}
