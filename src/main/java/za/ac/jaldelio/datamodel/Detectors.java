package za.ac.jaldelio.datamodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manipulates the detector types from the different plugins.
 */
public class Detectors {

    /**
     * List of detector types for each phase and setup type. Prevents the detector plugins having to be parsed each
     * time a detector type is requested.
     */
    private static Map<Integer, Map<DetectorSetupType, List<Class<? extends XmlElement>>>> detectorTypes = new HashMap<>();
    /* Calibration types for each phase. */
    private static Map<Integer, List<Class<? extends XmlElement>>> calibrationTypes = new HashMap<>();

    /**
     * Get the detector types for the specified phase.
     *
     * @param phase The phase.
     * @param detectorSetupType Whether science types, calibration types or both should be returned.
     * @return List<Class<? extends XmlElement>> The detector types.
     */
	public static List<Class<? extends XmlElement>> detectorTypes(
			int phase, DetectorSetupType detectorSetupType) {
        // Results are cached per phase and setup type, so plugins loaded after the first call for
        // a key are not seen. The static maps are not synchronised.
        if (!detectorTypes.containsKey(phase) || !detectorTypes.get(phase).containsKey(detectorSetupType)) {
            List<Class<? extends XmlElement>> auxDetectorTypes = new ArrayList<>();
            for (DetectorPlugin plugin : DetectorPlugins.getInstance().getPlugins()) {
                if (detectorSetupType == DetectorSetupType.SCIENCE || detectorSetupType == DetectorSetupType.BOTH) {
                    // For a phase other than 1 or 2, getDetector returns null and null is added to
                    // the list.
                    auxDetectorTypes.add(plugin.getDetector(phase));
                }
                // Calibration types are added only in phase 2, so in phase 1 CALIBRATION gives an
                // empty list.
                if (phase == 2 && (detectorSetupType == DetectorSetupType.CALIBRATION || detectorSetupType == DetectorSetupType.BOTH)) {
                    auxDetectorTypes.add(plugin.getCalibration());
                }
            }
            /* Sort so that the names are in a predictable order. */
            Collections.sort(auxDetectorTypes, DetectorComparator.getInstance());
            // The cached list is unmodifiable, so callers cannot change the shared result.
            detectorTypes.computeIfAbsent(phase, key -> new HashMap<>())
                    .put(detectorSetupType, Collections.unmodifiableList(auxDetectorTypes));
        }
        return detectorTypes.get(phase).get(detectorSetupType);
    }

    /**
     * Get the calibration types for the specified phase.
     *
     * @param phase The phase.
     * @return List<Class<? extends XmlElement>> The calibration types.
     */
    public static List<Class<? extends XmlElement>> calibrationTypes(int phase) {
        // For phases other than 2 an empty list is cached and returned.
        if (!calibrationTypes.containsKey(phase)) {
            List<Class<? extends XmlElement>> auxCalibrationTypes = new ArrayList<>();
            for (DetectorPlugin plugin : DetectorPlugins.getInstance().getPlugins())
                if (phase == 2)
                    auxCalibrationTypes.add(plugin.getCalibration());
            /* Ensure that the calibrations are listed in order. */
            Collections.sort(auxCalibrationTypes, DetectorComparator.getInstance());
            calibrationTypes.put(phase, Collections.unmodifiableList(auxCalibrationTypes));
        }
        return calibrationTypes.get(phase);
    }
    
    /**
     * Comparator to compare two detector classes and sort them by name.
     * The list ensures that the data for the various detectors and the calibrations are always listed in the same order.
     * <p/>
     * Salticam RSS HRS BVIT
     */
    private static class DetectorComparator implements Comparator<Class<? extends XmlElement>> {
        
        private static DetectorComparator detectorComparator = new DetectorComparator();
        
        /**
         * Get an instance of the class.
         */
        public static DetectorComparator getInstance() {
            return detectorComparator;
        }
        
        /**
         * Constructor.
         */
        private DetectorComparator() {}
        
        public int compare(Class<? extends XmlElement> classA, Class<? extends XmlElement> classB) {
            
            // The lowercased order array is rebuilt on every compare call.
            String[] orderedNames = { "Salticam", "RSS", "HRS", "BVIT" };
            
            for (int i = 0; i < orderedNames.length; ++i)
                orderedNames[i] = orderedNames[i].toLowerCase();
            
            // Any class that does not implement Instrument is treated as a calibration and sorted
            // after all instruments.
            boolean aIsCalibration = !Instrument.class.isAssignableFrom(classA);
            boolean bIsCalibration = !Instrument.class.isAssignableFrom(classB);
            
            /* Make sure that the calibrations are last. */
            if (aIsCalibration && !bIsCalibration)
                return 1;
            if (!aIsCalibration && bIsCalibration)
                return -1;
            
            String nameA = classA.getSimpleName().toLowerCase();
            String nameB = classB.getSimpleName().toLowerCase();
            
            // Names are matched by substring in the fixed order, e.g. "RssCalibrationSetup" ranks
            // with "rss", second. Names matching none of them fall through to alphabetical order.
            for (String orderedName : orderedNames)
                if (nameA.contains(orderedName))
                    return nameB.contains(orderedName) ? 0 : -1;
                else if (nameB.contains(orderedName))
                    return 1;
            
            // Ties between unlisted names are broken alphabetically on the lowercase simple name.
            return nameA.compareTo(nameB);
        }
    }

    public enum DetectorSetupType {
		SCIENCE,
		CALIBRATION,
		BOTH // Return both science and calibration types.
	}
	
}
