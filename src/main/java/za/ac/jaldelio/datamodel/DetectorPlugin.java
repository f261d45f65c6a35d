package za.ac.jaldelio.datamodel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.SAXException;

/**
 *
 * A co-ordinating class for all the data that must be accessed for a given detector.
 *
 */
public class DetectorPlugin implements SchemaDefined {

    /* Name of the detector. */
    private String detectorName;
    /* Name of the calibration. */
    private String calibrationName;
    /* Schemas for different phases. */
    private Map<Integer, Schema> schemas;
    /* Schema locations for different phases. */
    private Map<Integer, Map<SchemaType, String>> schemaDirs = new HashMap<>();
    /* JAXB context strings. */
    private String[] dataModelContext;
    /* Detector types for different phases. */
    private Map<Integer, Class<? extends XmlElement>> detectors = new HashMap<>();
    /* Calibration type. */
    private Class<? extends XmlElement> calibration;
    /* Shared class. */
    Class<? extends XmlElement> sharedClass;
    /* GUI submission forms for different phases. */
    Map<Integer, Class<?>> guiForms = new HashMap<>();

    /**
     * Reads in the configuration file for the plugin.
     *
     * @param configurationData InputStream for the configuration file.
     * @param classLoader The class loader to load the classes.
     * @throws IOException If the configuration file can't be loaded.
     * @throws IllegalArgumentException If mandatory parameters are missing.
     */
    public DetectorPlugin(InputStream configurationData, ClassLoader classLoader) throws IOException, IllegalArgumentException, SAXException {

        // Properties.load reads ISO 8859-1 key=value text and leaves the stream open, so the
        // caller must close it.
        Properties properties = new Properties();
        properties.load(configurationData);

        /* Check if mandatory properties are present. */
        String DETECTOR_NAME = "detector_name";
        String CALIBRATION_NAME = "calibration_name";
        String DATA_MODEL_PACKAGE = "data_model_package";
        String DETECTOR = "detector";
        String CALIBRATION = "calibration";
        String SHARED_CLASS = "shared_class";
        String GUI_FORM_PHASE1 = "gui_form_phase1";
        String GUI_FORM_PHASE2 = "gui_form_phase2";

        // CALIBRATION_NAME and CALIBRATION are not checked here, so a plugin may omit them: the
        // name then stays null and the calibration class name ends in "null".
        List<String> requiredProperties = Arrays.asList(DETECTOR_NAME, DATA_MODEL_PACKAGE, DETECTOR, SHARED_CLASS, GUI_FORM_PHASE1, GUI_FORM_PHASE2);
        for (String requiredProperty : requiredProperties)
            if (properties.getProperty(requiredProperty) == null)
                throw new IllegalArgumentException("Missing property in configuration file: " + requiredProperty);

        detectorName = properties.getProperty(DETECTOR_NAME);

        String dataModelPackage = properties.getProperty(DATA_MODEL_PACKAGE);

        // The two phase packages plus the shared package are the JAXB context paths, e.g. "a.b"
        // gives "a.b.phase1.xml", "a.b.phase2.xml" and the shared package.
        dataModelContext = new String[]{
                dataModelPackage + ".phase1.xml",
                dataModelPackage + ".phase2.xml",
                "za.ac.jaldelio.shared.datamodel.xml"};

        calibrationName = properties.getProperty(CALIBRATION_NAME);

        /* Initialise the classes. */
        /* Detector classes for all phases. */
        for (int phase = 1; phase <= 2; ++phase) {

            // The same simple class name is looked up in the phase1 and phase2 packages, so both
            // packages must define it.
            String detectorClass = dataModelPackage + ".phase" + phase + ".xml." + properties.getProperty(DETECTOR, null);
            try {
                // The cast is unchecked; a class that is not an XmlElement loads without error and
                // fails later wherever it is used as one.
                detectors.put(phase, (Class<? extends XmlElement>) Class.forName(detectorClass, true, classLoader));
            } catch (Exception exception) {
                // Any load failure, including a missing class, becomes an IllegalArgumentException
                // that names the class, so the configuration error is visible.
                throw new IllegalArgumentException("Detector class couldn't be loaded: " + detectorClass, exception);
            }
        }

        /* Shared class. */
        String sharedClassName = dataModelPackage + ".shared.xml." + properties.getProperty(SHARED_CLASS);
        try {
            // Unlike the detector classes, the shared class comes from the "<package>.shared.xml"
            // package, not from a per-phase package.
            sharedClass = (Class<? extends XmlElement>) Class.forName(sharedClassName, true, classLoader);
        } catch (Exception exception) {
            throw new IllegalArgumentException("Shared class couldn't be loaded: " + sharedClassName, exception);
        }

        /* Calibration class. */
        String calibrationClass = dataModelPackage + ".phase2.xml." + properties.getProperty(CALIBRATION, null);
        try {
            // Calibration classes exist only in the phase2 package; there is no phase 1
            // calibration.
            calibration = (Class<? extends XmlElement>) Class.forName(calibrationClass, true, classLoader);
        } catch (Exception exception) {
            throw new IllegalArgumentException("Calibration class couldn't be loaded: " + calibrationClass, exception);
        }

        /* GUI forms for all phases. */
        for (int phase = 1; phase <= 2; ++phase) {

            // GUI form names are fully qualified and are not prefixed with the data model package.
            String guiFormName = phase == 1 ? properties.getProperty(GUI_FORM_PHASE1) : properties.getProperty(GUI_FORM_PHASE2);
            try {
                // Throwable is caught so that missing GUI dependencies (for example a
                // LinkageError) leave the form null instead of stopping plugin loading; callers of
                // getGuiForm must allow for null.
                guiForms.put(phase, Class.forName(guiFormName, true, classLoader));
            } catch (Throwable exception) {
                /* Unavailable. */
                guiForms.put(phase, null);
            }

            // The package is turned into a classpath resource directory, e.g. "a.b" in phase 2
            // gives "/a/b/phase2/schema".
            String schemaDir = "/" + dataModelPackage.replace(".", "/") + "/phase" + phase + "/schema";
            Map<SchemaType, String> schemaDirsForPhase = new HashMap<SchemaType, String>();
            // All three schema types currently share one directory for each phase.
            schemaDirsForPhase.put(SchemaType.STRICT, schemaDir);
            schemaDirsForPhase.put(SchemaType.LENIENT, schemaDir);
            schemaDirsForPhase.put(SchemaType.MARSHALLING, schemaDir);
            schemaDirs.put(phase, schemaDirsForPhase);
        }

    }

    /**
     * Get the detector name.
     * @return String The detector name.
     */
    public String getDetectorName() {
        return detectorName;
    }

    /**
     * Get the calibration name.
     * @return String The calibration name.
     */
    public String getCalibrationName() {
        return calibrationName;
    }

    /**
     * Get the data model context strings needed to instantiate the JAXB context.
     * @return String[] The JAXB context strings.
     */
    public String[] dataModelContext() {
        return dataModelContext;
    }

    /**
     * Get the detector type for the specified phase.
     * @param phase Phase 1 or phase 2.
     * @return Class<? extends XmlElement> representing the detector type.
     */
    public Class<? extends XmlElement> getDetector(int phase) {
        // Returns null for any phase other than 1 or 2.
        return detectors.get(phase);
    }

    /**
     * Get the calibration type.
     * @return Class<? extends XmlElement> representing the calibration type.
     */
    public Class<? extends XmlElement> getCalibration() {
        return calibration;
    }

    /**
     * Get the GUI forms for the submission page for the specified phase.
     * @param phase.
     * @return Class<?> representing the detector form.
     */
    public Class<?> getGuiForm(int phase) {
        return guiForms.get(phase);
    }

    /**
     * Get the schema for a specifed phase.
     *
     * @return Schema The JAXB schema.
     * @param phase The phase.
     * @throws Exception If the schema can't be created.
     */
    @Override
    public Schema getSchema(int phase) throws Exception {

        // The schema map is created lazily, so schemas are built only on first request.
        if (schemas == null)
            schemas = new HashMap<>();

        // A null entry counts as missing, so a failed or null build is retried on the next call.
        // The cache is not synchronised.
        if (!schemas.containsKey(phase) || schemas.get(phase) == null)
            schemas.put(phase, DataModelSchemas.schema(schemaDirs.get(phase), detectorName));
        return schemas.get(phase);
    }

}
