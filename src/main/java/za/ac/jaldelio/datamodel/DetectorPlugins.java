package za.ac.jaldelio.datamodel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Responsible for initialising the detector plugins.
 */
public class DetectorPlugins {

    /* Directory names for the plugins. */
    public static final String PLUGINS_DIRECTORY = "Plugins";
    /**
     * Plugins are looked up under "Plugins/Detectors".
     */
    public static final String DETECTOR_PLUGINS_DIRECTORY = "Detectors";
    
    /* Map of detector name to plugin. */
    private Map<String, DetectorPlugin> pluginsMap = new HashMap<>();
    /* Set of all plugins. */
    private Set<DetectorPlugin> plugins = new HashSet<>();
    /* Provider of the plugins. */
    private XmlElementsFromSelfProvider elementsFromSelfProvider;
    
    /**
     * Instance of the class.
     */
    private static DetectorPlugins detectorPlugins;

    /**
     * Accessor for singleton.
     *
     * @return DetectorPlugins
     * @throws DataModelException
     */
    public static DetectorPlugins getInstance() throws DataModelException {

        // The lazy singleton is not synchronised, so concurrent first calls may build it twice. If
        // the constructor throws, the field stays null and the next call tries again.
        if (detectorPlugins == null)
            detectorPlugins = new DetectorPlugins();

        return detectorPlugins;
    }

    /**
     * Constructor, which parses for detector plugins.
     * @throws DataModelException
     */
    private DetectorPlugins() throws DataModelException {

        init();
    }

    /**
     * Initialises the plugins.
     *
     * @throws DataModelException If the plugins can't be obtained.
     */
    private void init() throws DataModelException {
        
        elementsFromSelfProvider = new XmlElementsFromSelfProvider();
        // The provider's set replaces the empty set created at field initialisation.
        plugins = elementsFromSelfProvider.getPlugins();

        /* Map the plugins by detector name. */
        for (DetectorPlugin plugin : plugins)
            pluginsMap.put(plugin.getDetectorName(), plugin);
    }

    /**
     * Get all detector plugins.
     * @return Set<DetectorPlugin>.
     */
    public Set<DetectorPlugin> getPlugins() {

        // The internal set is returned itself, so callers' changes affect the singleton.
        return plugins;
    }

}
