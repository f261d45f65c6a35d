/*
 * Reads and writes the name of a configuration passed as a generic XmlElement, accepting only
 * phase-2 Salticam instances.
 */
package za.ac.jaldelio.salticam.datamodel;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;

public class ConfigurationNameFinder {

    /**
     * Null fails the instanceof test, so it throws with the message "No instance of Salticam:
     * null" before any cast.
     */
    public static String getConfigurationName(XmlElement salticam) {
        if (!(salticam instanceof Salticam)) {
            throw new IllegalArgumentException("No instance of Salticam: " + salticam);
        }
        return ((Salticam)salticam).getName();
    }

    /**
     * The name is written through setNameNoValidation, not a plain setter.
     */
    public static void setConfigurationName(XmlElement salticam, String name) {
        if (!(salticam instanceof Salticam)) {
            throw new IllegalArgumentException("No instance of Salticam: " + salticam);
        }
        ((Salticam)salticam).setNameNoValidation(name);
    }
}
