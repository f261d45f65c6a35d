package za.ac.jaldelio.datamodel;

import java.util.Map;

import javax.xml.transform.Source;

/**
 * Creates Schema instances; essentially a wrapper around the Java SchemaFactory class, except that it works with
 * sources mapped to schema types.
 */
public class SchemaFactory {
    private javax.xml.validation.SchemaFactory wrappedSchemaFactory;

    /**
     * Private constructor, so instances come only from newInstance. The schema language is passed
     * unchanged to the JAXP factory.
     */
    private SchemaFactory(String schemaLanguage) {
        wrappedSchemaFactory = javax.xml.validation.SchemaFactory.newInstance(schemaLanguage);
    }

    /**
     * Constructs a new <code>SchemaFactory</code> instance.
     */
    public static SchemaFactory newInstance(String schemaLanguage) {
        return new SchemaFactory(schemaLanguage);
    }

    /**
     * Constructs a new <code>Schema</code> instance.
     * <p/>
     * Each <code>SchemaType</code> corresponds to a number of sources. Note that this is a one-to-many mapping.
     *
     * @param sources The schema source mapping
     * @return The new Schema instance
     */
    public Schema newSchema(Map<SchemaType, Source[]> sources) throws Exception {
        // Missing types are rejected here, before a Schema is constructed.
        for (SchemaType schemaType : SchemaType.class.getEnumConstants()) {
            if (!sources.containsKey(schemaType))
                throw new IllegalArgumentException("Sources missing for schema type: " + schemaType);
        }

        return new SchemaImpl(sources);
    }

    /**
     * Package-private, so only classes in this package, such as Schema, can reach the wrapped
     * factory.
     */
    javax.xml.validation.SchemaFactory getWrappedSchemaFactory() {
        return wrappedSchemaFactory;
    }

    /**
     * As an inner class, each schema keeps the factory that made it, so combineWith stays in the
     * same schema language.
     */
    private class SchemaImpl extends Schema {
        protected SchemaImpl(Map<SchemaType, Source[]> sources) throws Exception {
            super(sources, SchemaFactory.this);
        }
    }
}
