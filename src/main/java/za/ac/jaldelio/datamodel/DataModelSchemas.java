package za.ac.jaldelio.datamodel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSInput;
import org.w3c.dom.ls.LSResourceResolver;

/**
 * The XML schemas of the data model, read from the class path. There is one schema file per
 * namespace; a schema imports the namespaces it uses without a location, and these are found by
 * namespace (see {@link #schemaResource(String)}). The same file serves all schema types.
 */
public class DataModelSchemas {
    /**
     * Name of a model's schema file in its schema directory (%m: model name, %t: schema type).
     */
    public static final String SCHEMA_NAME_TEMPLATE = "%m.xsd";

    /**
     * Namespaces not starting with this prefix get no class path resource, and schemaResource
     * returns null for them.
     */
    private static final String NAMESPACE_PREFIX = "http://www.jaldelio.ac.za/";

    /**
     * First path segment, after an optional PIPT/, that marks an instrument namespace. These
     * schemas live in the instrument's own package rather than in /schema.
     */
    private static final List<String> INSTRUMENTS = List.of("RSS", "Salticam", "HRS", "BVIT", "NIR");

    /**
     * Proposal and data transfer schema per phase, shared by all instances. Guarded by
     * synchronizing on the map itself.
     */
    private static final Map<Integer, Schema> proposalSchemas = new HashMap<Integer, Schema>();

    private final XmlElementProvider xmlElementProvider;

    public DataModelSchemas(XmlElementProvider xmlElementProvider) {
        this.xmlElementProvider = xmlElementProvider;
    }

    /**
     * The schema of a whole proposal of the given phase: the proposal schemas, the data transfer
     * schema and the schemas of all detector plugins.
     */
    public Schema fullSchema(int phase) {
        try {
            Schema proposalSchema;
            // Check and put happen under one lock, so concurrent callers build each phase's schema
            // at most once.
            synchronized (proposalSchemas) {
                if (!proposalSchemas.containsKey(phase)) {
                    proposalSchemas.put(phase, schema(new String[] {
                            schemaResource(NAMESPACE_PREFIX + "PIPT/Proposal/Phase" + phase),
                            schemaResource(NAMESPACE_PREFIX + "DataTransfer") }));
                }
                proposalSchema = proposalSchemas.get(phase);
            }
            // Plugin schemas are not cached. They are asked from the provider's current plugins on
            // every call.
            List<Schema> pluginSchemas = new ArrayList<Schema>();
            for (DetectorPlugin plugin : xmlElementProvider.getPlugins()) {
                pluginSchemas.add(plugin.getSchema(phase));
            }
            return proposalSchema.combineWith(pluginSchemas.toArray(new Schema[pluginSchemas.size()]));
        } catch (Exception exception) {
            throw new DataModelException("The schema for phase " + phase + " couldn't be created", exception);
        }
    }

    /**
     * The schema of a model (such as an instrument), read from the given directory (per schema
     * type) under the name made from {@link #SCHEMA_NAME_TEMPLATE}.
     */
    public static Schema schema(Map<SchemaType, String> schemaDirs, String modelName) throws Exception {
        Map<SchemaType, Source[]> sources = new HashMap<SchemaType, Source[]>();
        for (SchemaType schemaType : SchemaType.values()) {
            // A type without a directory entry gives the text "null" here, and source then throws
            // Missing schema.
            String resource = schemaDirs.get(schemaType) + "/"
                    + getSchemaName(SCHEMA_NAME_TEMPLATE, modelName, schemaType.toString());
            sources.put(schemaType, new Source[] { source(resource) });
        }
        return schemaFactory().newSchema(sources);
    }

    /**
     * Replaces the placeholders %m (model name) and %t (schema type) in the template.
     */
    public static String getSchemaName(String template, String modelName, String schemaType) {
        // Example: template "%m-%t.xsd", model "RSS" and type "strict" give "RSS-strict.xsd".
        return template.replace("%m", modelName).replace("%t", schemaType);
    }

    /**
     * The class path resource of the schema for a namespace. Instrument namespaces
     * (http://www.jaldelio.ac.za/PIPT/RSS/Phase2, ...) have theirs in the instrument's data model
     * folder (/za/ac/jaldelio/rss/datamodel/phase2/schema/RSS.xsd), all others in /schema
     * (http://www.jaldelio.ac.za/PIPT/Proposal/Shared: /schema/Proposal-Shared.xsd).
     */
    public static String schemaResource(String namespace) {
        // Null or foreign namespaces give null, which the resolver below treats as not found.
        if (namespace == null || !namespace.startsWith(NAMESPACE_PREFIX)) {
            return null;
        }
        String name = namespace.substring(NAMESPACE_PREFIX.length());
        // Example: .../PIPT/Proposal/Phase2 becomes Proposal/Phase2, which is not an instrument,
        // and so maps to /schema/Proposal-Phase2.xsd.
        if (name.startsWith("PIPT/")) {
            name = name.substring("PIPT/".length());
        }
        String[] parts = name.split("/");
        if (INSTRUMENTS.contains(parts[0])) {
            // With no second segment (.../PIPT/RSS) the phase directory is left out:
            // /za/ac/jaldelio/rss/datamodel/schema/RSS.xsd.
            String part = parts.length > 1 ? parts[1].toLowerCase() + "/" : "";
            return "/za/ac/jaldelio/" + parts[0].toLowerCase() + "/datamodel/" + part + "schema/"
                    + getSchemaName(SCHEMA_NAME_TEMPLATE, parts[0], SchemaType.STRICT.toString());
        }
        return "/schema/" + getSchemaName(SCHEMA_NAME_TEMPLATE, name.replace('/', '-'), SchemaType.STRICT.toString());
    }

    /**
     * Every schema type gets the same resources, but each type opens its own streams, as a stream
     * can be read only once.
     */
    private static Schema schema(String[] resources) throws Exception {
        Map<SchemaType, Source[]> sources = new HashMap<SchemaType, Source[]>();
        for (SchemaType schemaType : SchemaType.values()) {
            Source[] typeSources = new Source[resources.length];
            for (int i = 0; i < resources.length; i++) {
                typeSources[i] = source(resources[i]);
            }
            sources.put(schemaType, typeSources);
        }
        return schemaFactory().newSchema(sources);
    }

    private static Source source(String resource) {
        // Paths from schemaResource start with a slash, so they resolve from the class path root,
        // not from this package.
        InputStream in = DataModelSchemas.class.getResourceAsStream(resource);
        if (in == null) {
            throw new DataModelException("Missing schema: " + resource);
        }
        // The system id is the resource URL, so relative references inside the schema resolve next
        // to it.
        return new StreamSource(in, DataModelSchemas.class.getResource(resource).toString());
    }

    /**
     * A schema factory which finds imported schemas by their namespace.
     */
    private static SchemaFactory schemaFactory() {
        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // Without this resolver the imports, which carry no schemaLocation, could not be found.
        schemaFactory.getWrappedSchemaFactory().setResourceResolver(new NamespaceResourceResolver());
        return schemaFactory;
    }

    private static class NamespaceResourceResolver implements LSResourceResolver {
        @Override
        public LSInput resolveResource(String type, String namespaceURI, String publicId, String systemId, String baseURI) {
            // Only the namespace is used; the system id and base URI are ignored. Returning null
            // leaves resolution to the parser's default.
            String resource = schemaResource(namespaceURI);
            InputStream in = resource != null ? DataModelSchemas.class.getResourceAsStream(resource) : null;
            if (in == null) {
                return null;
            }
            try {
                // A fresh document builder's DOM implementation supplies the LSInput that is
                // filled here.
                DOMImplementationLS ls = (DOMImplementationLS) DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder().getDOMImplementation();
                LSInput input = ls.createLSInput();
                input.setByteStream(in);
                input.setSystemId(DataModelSchemas.class.getResource(resource).toString());
                return input;
            } catch (Exception exception) {
                // Unchecked, as resolveResource cannot declare checked exceptions.
                throw new DataModelException("Couldn't read schema " + resource, exception);
            }
        }
    }
}
