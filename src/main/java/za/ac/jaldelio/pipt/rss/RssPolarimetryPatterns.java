package za.ac.jaldelio.pipt.rss;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Polarizers;
import za.ac.jaldelio.pipt.common.PolarimetryPatterns;
import za.ac.jaldelio.rss.datamodel.phase2.xml.WaveplatePattern;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.RssWaveStation;

/**
 * The predefined RSS polarimetry patterns, as the half-wave and quarter-wave plate stations of their
 * steps.
 */
public class RssPolarimetryPatterns {
    public static final String LINEAR = PolarimetryPatterns.LINEAR;
    public static final String LINEAR_HI = PolarimetryPatterns.LINEAR_HI;
    public static final String CIRCULAR = PolarimetryPatterns.CIRCULAR;
    /**
     * Unlike the other names, this one is defined here instead of in PolarimetryPatterns.
     */
    public static final String CIRCULAR_HI = "Circular Hi";
    public static final String ALL_STOKES = PolarimetryPatterns.ALL_STOKES;

    /**
     * These empty patterns are not registered in PATTERNS, so no pattern name refers to them.
     */
    public static final List<RssWaveStation> NONE_HW_PATTERN = Collections.emptyList();
    public static final List<RssWaveStation> NONE_QW_PATTERN = Collections.emptyList();

    public static final List<RssWaveStation> LINEAR_HW_PATTERN = PolarimetryPatterns.LINEAR_HWAVE_PATTERN;
    public static final List<RssWaveStation> LINEAR_QW_PATTERN = PolarimetryPatterns.LINEAR_QWAVE_PATTERN;

    public static final List<RssWaveStation> LINEAR_HI_HW_PATTERN = PolarimetryPatterns.LINEAR_HI_HWAVE_PATTERN;
    public static final List<RssWaveStation> LINEAR_HI_QW_PATTERN = PolarimetryPatterns.LINEAR_HI_QWAVE_PATTERN;

    public static final List<RssWaveStation> CIRCULAR_HW_PATTERN = PolarimetryPatterns.CIRCULAR_HWAVE_PATTERN;
    public static final List<RssWaveStation> CIRCULAR_QW_PATTERN = PolarimetryPatterns.CIRCULAR_QWAVE_PATTERN;

    /**
     * The circular pattern with the half-wave plate stepped in half the angle, i.e. twice the steps.
     */
    public static final List<RssWaveStation> CIRCULAR_HI_HW_PATTERN = stations("0_0", "0_0", "1_11.25", "1_11.25",
            "2_22.50", "2_22.50", "3_33.75", "3_33.75", "4_45.00", "4_45.00", "5_56.25", "5_56.25", "6_67.50",
            "6_67.50", "7_78.75", "7_78.75");
    /**
     * This has 16 stations, the same count as the half-wave list, so every step gets both plates.
     */
    public static final List<RssWaveStation> CIRCULAR_HI_QW_PATTERN = stations("4_45.00", "28_315.00", "28_315.00",
            "4_45.00", "4_45.00", "28_315.00", "28_315.00", "4_45.00", "4_45.00", "28_315.00", "28_315.00", "4_45.00",
            "4_45.00", "28_315.00", "28_315.00", "4_45.00");

    public static final List<RssWaveStation> ALL_STOKES_HW_PATTERN = PolarimetryPatterns.ALL_STOKES_HWAVE_PATTERN;
    public static final List<RssWaveStation> ALL_STOKES_QW_PATTERN = PolarimetryPatterns.ALL_STOKES_QWAVE_PATTERN;

    /**
     * Each value holds the half-wave stations at index 0 and the quarter-wave stations at index 1.
     * The linked map keeps insertion order, which fixes the order of patternNames and which name
     * patternName matches first.
     */
    private static final Map<String, List<List<RssWaveStation>>> PATTERNS = new LinkedHashMap<String, List<List<RssWaveStation>>>();

    static {
        PATTERNS.put(LINEAR, Arrays.asList(LINEAR_HW_PATTERN, LINEAR_QW_PATTERN));
        PATTERNS.put(LINEAR_HI, Arrays.asList(LINEAR_HI_HW_PATTERN, LINEAR_HI_QW_PATTERN));
        PATTERNS.put(CIRCULAR, Arrays.asList(CIRCULAR_HW_PATTERN, CIRCULAR_QW_PATTERN));
        PATTERNS.put(CIRCULAR_HI, Arrays.asList(CIRCULAR_HI_HW_PATTERN, CIRCULAR_HI_QW_PATTERN));
        PATTERNS.put(ALL_STOKES, Arrays.asList(ALL_STOKES_HW_PATTERN, ALL_STOKES_QW_PATTERN));
    }

    /**
     * The returned list is unmodifiable, so the shared pattern constants can't be altered by
     * callers.
     */
    private static List<RssWaveStation> stations(String... values) {
        List<RssWaveStation> stations = new ArrayList<RssWaveStation>();
        for (String value : values) {
            stations.add(RssWaveStation.fromValue(value));
        }
        return Collections.unmodifiableList(stations);
    }

    /**
     * @return the names of the predefined patterns
     */
    public static String[] patternNames() {
        return PATTERNS.keySet().toArray(new String[0]);
    }

    /**
     * Replaces the steps of a waveplate pattern with those of the predefined pattern with the given
     * name.
     *
     * @param steps the steps of the waveplate pattern
     * @param patternName the name of a predefined pattern
     */
    public static void updatePattern(List<WaveplatePattern.PatternStep> steps, String patternName) {
        List<List<RssWaveStation>> pattern = PATTERNS.get(patternName);
        // An unknown name throws before the steps are cleared, so the steps stay unchanged.
        if (pattern == null) {
            throw new IllegalArgumentException("Unknown polarimetry pattern: " + patternName);
        }
        List<RssWaveStation> hwStations = pattern.get(0);
        List<RssWaveStation> qwStations = pattern.get(1);
        steps.clear();
        // The step count is that of the longer list. Steps beyond the shorter list leave that
        // plate's station unset.
        for (int i = 0; i < Math.max(hwStations.size(), qwStations.size()); i++) {
            // Each step is a new element, so no step is shared with a previous pattern.
            WaveplatePattern.PatternStep step = XmlElement.newInstance(WaveplatePattern.PatternStep.class);
            if (i < hwStations.size()) {
                step.setHWStation(hwStations.get(i));
            }
            if (i < qwStations.size()) {
                step.setQWStation(qwStations.get(i));
            }
            steps.add(step);
        }
    }

    /**
     * @param steps the steps of a waveplate pattern
     * @return the name of the predefined pattern the steps form, or null if they form none
     */
    public static String patternName(List<WaveplatePattern.PatternStep> steps) {
        // The first matching pattern in map order wins.
        for (Map.Entry<String, List<List<RssWaveStation>>> entry : PATTERNS.entrySet()) {
            if (Polarizers.areIdentical(steps, entry.getValue().get(0), entry.getValue().get(1))) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * @param steps the steps of a waveplate pattern
     * @return whether the steps form no predefined pattern
     */
    public static boolean isUserDefined(List<WaveplatePattern.PatternStep> steps) {
        return patternName(steps) == null;
    }
}
