/*
 * Gets and sets the name of a phase 2 Bvit that is held as a plain XmlElement. Any other element,
 * and also null because instanceof is false for it, throws IllegalArgumentException. Setting the
 * name skips validation.
 */
package za.ac.jaldelio.bvit.datamodel;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.datamodel.XmlElement;

public class ConfigurationNameFinder {
    public static String getConfigurationName(XmlElement bvit) {
        if (!(bvit instanceof Bvit)) { 
            throw new IllegalArgumentException("No instance of Bvit: " + bvit); 
        }
        return ((Bvit)bvit).getName();
    }
    
    public static void setConfigurationName(XmlElement bvit, String name) {
        if (!(bvit instanceof Bvit)) { 
            throw new IllegalArgumentException("No instance of BVIT: " + bvit); 
        }
        ((Bvit)bvit).setNameNoValidation(name);
    }
}
