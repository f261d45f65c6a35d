package za.ac.jaldelio.datamodel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.transform.Result;
import javax.xml.transform.Source;

import org.w3c.dom.ls.LSResourceResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * @see javax.xml.validation.Validator
 */
public abstract class Validator {
    /**
     * Holds one JAXP validator per schema type. These are not thread-safe, and the result lists
     * below are shared, so an instance should run one validation at a time.
     */
    private Map<SchemaType, javax.xml.validation.Validator> validators = new HashMap<SchemaType,
            javax.xml.validation.Validator>();
    /**
     * These lists are cleared at the start of each validate call, and the getters return these
     * same lists, so a held reference sees the next run's results.
     */
    private List<XmlValidationException> warnings = new ArrayList<XmlValidationException>();
    private List<XmlValidationException> errors = new ArrayList<XmlValidationException>();
    private List<XmlValidationException> fatalErrors = new ArrayList<XmlValidationException>();

    /**
     * The map's keys decide which schema types validate accepts. The getters below need a STRICT
     * entry.
     */
    protected Validator(Map<SchemaType, javax.xml.validation.Schema> schemas) {
        for (SchemaType schemaType : schemas.keySet()) {
            validators.put(schemaType, schemas.get(schemaType).newValidator());
        }
    }

    /**
     * Validates the XML Source using the given schema.
     *
     * @param source     source to validate
     * @param schemaType type of schema to enforce
     * @throws SAXException if a validation problem occurred besides the validation failure,
     * @throws IOException  if an I/O error occurred during validation, the status of the validation
     *                      remains unknown.
     */
    public void validate(Source source, SchemaType schemaType) throws SAXException, IOException {
        validate(source, schemaType, null);
    }

    /**
     * Validates the XML Source using the <tt>STRICT</tt> schema.
     *
     * @param source source to validate
     * @throws SAXException if a validation problem occurred besides the validation failure,
     * @throws IOException  if an I/O error occurred during validation, the status of the validation
     *                      remains unknown.
     */
    public void validate(Source source) throws SAXException, IOException {
        validate(source, SchemaType.STRICT);
    }

    /**
     * Validates the XML Source using a given schema and forwards the result to the Result.
     *
     * @param source     source to validate
     * @param schemaType type of schema to enforce
     * @param result     result to write to
     * @throws InvalidValueException if the validation produced errors or fatal errors,
     * @throws IOException           if an I/O error occurred during validation, the status of the
     *                               validation remains unknown.
     */
    public void validate(Source source, SchemaType schemaType, Result result)
            throws InvalidValueException, SAXException, IOException {
        // A schema type with no validator makes the next call fail, which ends as an
        // XmlValidationException.
        javax.xml.validation.Validator validator = validators.get(schemaType);

        // validate document
        warnings.clear();
        errors.clear();
        fatalErrors.clear();
        try {
            // Installs this class's own handler on every run, replacing one set through
            // setErrorHandler. Its callbacks only record problems and never throw, so validation
            // continues past ordinary errors.
            validator.setErrorHandler(new XmlValidationErrorHandler());
            validator.validate(source, result);
        } catch (Exception exception) {
            // Any failure, including SAXException and IOException, reaches the caller as an
            // XmlValidationException.
            throw new XmlValidationException(exception);
        }
        XmlValidationException.renderUserFriendly(warnings);
        XmlValidationException.renderUserFriendly(errors);
        XmlValidationException.renderUserFriendly(fatalErrors);

        // check for any validation errors
        if (errors.size() != 0 || fatalErrors.size() != 0) {
            throw new InvalidValueException(warnings, errors, fatalErrors);
        }
    }

    /**
     * Validates the XML Source using the <tt>STRICT</tt> schema and forwards the result to the Result.
     *
     * @param source source to validate
     * @param result result to write to
     * @throws SAXException if a validation problem occurred besides the validation failure,
     * @throws IOException  if an I/O error occurred during validation, the status of the validation
     *                      remains unknown.
     */
    public void validate(Source source, Result result) throws SAXException, IOException {
        validate(source, SchemaType.STRICT, result);
    }

    /**
     * Returns all validation warnings that occurred during the last validation.
     *
     * @return list of <tt>Exception</tt>
     */
    public List<XmlValidationException> getWarnings() {
        return warnings;
    }

    /**
     * Returns the errors that occurred during the last validation. When no error occurred, no
     * element is contained in the list.
     *
     * @return list of <tt>Exception</tt>
     */
    public List<XmlValidationException> getErrors() {
        return errors;
    }

    /**
     * Returns the fatal errors that occurred during the last validation. When no fatal error
     * occurred, no element is contained in the list.
     *
     * @return list of <tt>Exception</tt>
     */
    public List<XmlValidationException> getFatalErrors() {
        return fatalErrors;
    }

    public void reset() {
        for (SchemaType schemaType : validators.keySet()) {
            validators.get(schemaType).reset();
        }
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        for (SchemaType schemaType : validators.keySet()) {
            validators.get(schemaType).setErrorHandler(errorHandler);
        }
    }

    public ErrorHandler getErrorHandler() {
        // Getters read only the STRICT validator, while setters apply to all of them. The two
        // agree only while changes go through these setters.
        return validators.get(SchemaType.STRICT).getErrorHandler();
    }

    public void setResourceResolver(LSResourceResolver lsResourceResolver) {
        for (SchemaType schemaType : validators.keySet()) {
            validators.get(schemaType).setResourceResolver(lsResourceResolver);
        }
    }

    public LSResourceResolver getResourceResolver() {
        return validators.get(SchemaType.STRICT).getResourceResolver();
    }

    public boolean getFeature(String name) throws SAXNotRecognizedException,
            SAXNotSupportedException {
        return validators.get(SchemaType.STRICT).getFeature(name);
    }

    public void setFeature(String name, boolean value) throws SAXNotRecognizedException,
            SAXNotSupportedException {
        for (SchemaType schemaType : validators.keySet()) {
            validators.get(schemaType).setFeature(name, value);
        }
    }

    public void setProperty(String name, Object object) throws SAXNotRecognizedException,
            SAXNotSupportedException {
        for (SchemaType schemaType : validators.keySet()) {
            validators.get(schemaType).setProperty(name, object);
        }
    }

    public Object getProperty(String name) throws SAXNotRecognizedException,
            SAXNotSupportedException {
        return validators.get(SchemaType.STRICT).getProperty(name);
    }

    private class XmlValidationErrorHandler implements ErrorHandler {
        public void warning(SAXParseException spe) throws SAXException {
            warnings.add(new XmlValidationException(spe));
        }

        public void error(SAXParseException spe) throws SAXException {
            errors.add(new XmlValidationException(spe));
        }

        public void fatalError(SAXParseException spe) throws SAXException {
            fatalErrors.add(new XmlValidationException(spe));
        }
    }
}
