/*
 * Holds validation schemas keyed by SchemaType. The constructor requires sources for every type,
 * copies each source into an in-memory DOM tree, and compiles each type's copies into one
 * javax.xml.validation.Schema using the factory's wrapped schema factory. newValidator hands the
 * compiled map to a Validator. combineWith merges the stored DOM sources per type and asks the
 * kept SchemaFactory to build a new instance, which repeats the copy and compile steps in the same
 * schema language.
 */
package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Node;

/**
 * Encapsulates the schemas for the different forms of validation, one set of sources per schema type.
 */
public abstract class Schema {
    private Map<SchemaType, DOMSource[]> schemaSources = new HashMap<>();

    private SchemaFactory schemaFactory;

    private Map<SchemaType, javax.xml.validation.Schema> wrappedSchemas = new HashMap<>();

    protected Schema(Map<SchemaType, Source[]> sources, SchemaFactory schemaFactory) throws Exception {
        this.schemaFactory = schemaFactory;

        // This check runs before any transforming, so a map lacking even one type fails at once
        // with IllegalArgumentException.
        for (SchemaType schemaType : SchemaType.class.getEnumConstants()) {
            if (!sources.containsKey(schemaType))
                throw new IllegalArgumentException("Sources missing for schema type: " + schemaType);
        }

        Transformer transformer;

        try {
            // A transformer created without a stylesheet is an identity transform, so each source
            // is reproduced unchanged as a DOM node. A TransformerConfigurationException is
            // rewrapped as a plain Exception.
            transformer = TransformerFactory.newInstance().newTransformer();
        } catch (TransformerConfigurationException tce) {
            throw new Exception("Couldn't configure transformer", tce);
        }

        // the sources are copied into DOM sources so that they can be reused
        for (SchemaType schemaType : sources.keySet()) {
            List<DOMSource> domSources = new ArrayList<DOMSource>();

            for (Source source : sources.get(schemaType)) {
                DOMResult result = new DOMResult();
                transformer.transform(source, result);
                Node node = result.getNode();
                domSources.add(new DOMSource(node));
            }

            schemaSources.put(schemaType, domSources.toArray(new DOMSource[domSources.size()]));
        }

        javax.xml.validation.SchemaFactory wrappedSchemaFactory = schemaFactory.getWrappedSchemaFactory();

        for (SchemaType schemaType : schemaSources.keySet()) {
            wrappedSchemas.put(schemaType, wrappedSchemaFactory.newSchema(schemaSources.get(schemaType)));
        }
    }

    public Validator newValidator() {
        return new ValidatorImpl(wrappedSchemas);
    }

    public Schema combineWith(Schema... schemas) throws Exception {
        Map<SchemaType, Source[]> sources = new HashMap<>();

        for (SchemaType schemaType : SchemaType.class.getEnumConstants()) {
            List<Source> sourcesForType = new ArrayList<Source>();

            // This schema's sources come first, followed by those of each argument in order. Null
            // arguments are skipped, so combineWith(a, null) merges only this schema and a.
            sourcesForType.addAll(Arrays.asList(getSources().get(schemaType)));

            for (Schema schema : schemas) {
                if (schema != null) {
                    sourcesForType.addAll(Arrays.asList(schema.getSources().get(schemaType)));
                }
            }

            sources.put(schemaType, sourcesForType.toArray(new Source[sourcesForType.size()]));
        }

        return schemaFactory.newSchema(sources);
    }

    /**
     * Returns the internal map itself. Changes made through it alter what later combineWith calls
     * merge, but not the already compiled schemas that newValidator uses.
     */
    public Map<SchemaType, DOMSource[]> getSources() {
        return schemaSources;
    }

    private class ValidatorImpl extends Validator {
        protected ValidatorImpl(Map<SchemaType, javax.xml.validation.Schema> schemas) {
            super(schemas);
        }
    }
}
