package za.ac.jaldelio.shared.datamodel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

/**
 * Standard names and explanations of target types. Name resolvers report the short names of the
 * SIMBAD object classification; the table TargetTypes.properties maps them to the standard names
 * (the values of {@link TargetType}) and explains them.
 */
public class TargetTypeInfo {
    /**
     * Both maps are null until the first load() and are filled together.
     */
    private static Map<String, String> standardNames;
    private static Map<String, String> explanations;

    private TargetTypeInfo() {
    }

    /**
     * The standard name for a short or standard name; "Unknown" for a name that is neither.
     */
    public static String getStandardName(String name) {
        // Every public call loads first. After the first load it returns at once.
        load();
        // A standard name passes through unchanged even if it also appears as a short name in the
        // table.
        if (isStandardName(name)) {
            return name;
        }
        String standardName = standardNames.get(name);
        // A null name and an unknown name both end up as "Unknown".
        return standardName != null ? standardName : TargetType.UNKNOWN.value();
    }

    /**
     * An explanation of the target type with the given standard name, with the standard name in
     * brackets if it differs from the explanation.
     */
    public static String getExtendedExplanation(String standardName) {
        load();
        String explanation = explanations.get(standardName);
        // Explanations are keyed by standard name, not by short name.
        if (explanation == null || explanation.equals(standardName)) {
            return standardName;
        }
        return explanation + " (" + standardName + ")";
    }

    private static boolean isStandardName(String name) {
        for (TargetType targetType : TargetType.values()) {
            if (targetType.value().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized, so concurrent first calls read the table only once and don't see half-filled
     * maps.
     */
    private static synchronized void load() {
        if (standardNames != null) {
            return;
        }
        Properties table = new Properties();
        // The resource is looked up next to this class, in its package.
        try (InputStream in = TargetTypeInfo.class.getResourceAsStream("TargetTypes.properties")) {
            table.load(in);
        } catch (IOException ioe) {
            throw new RuntimeException("The target types couldn't be read", ioe);
        }
        standardNames = new HashMap<String, String>();
        explanations = new HashMap<String, String>();
        for (String shortName : table.stringPropertyNames()) {
            // Each value has the form "standard|explanation". The limit of 2 keeps any further
            // bars in the explanation, so "X|a|b" gives the standard name "X" and the explanation
            // "a|b".
            String[] parts = table.getProperty(shortName).split("\\|", 2);
            standardNames.put(shortName, parts[0].trim());
            if (parts.length > 1) {
                // When several short names share a standard name, whichever is read last sets the
                // explanation, and the order of property names is not defined.
                explanations.put(parts[0].trim(), parts[1].trim());
            }
        }
    }
}
