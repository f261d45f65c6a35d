/*
 * Upgrades a Salticam root from Salticam Phase2 1.01 to 1.1, and from Salticam Shared 1.0 to 1.1,
 * then replaces short filter codes with descriptive filter names. convert validates the root and
 * changes both namespaces before running convertFilters. convertFilters looks only for Filter
 * elements in the new Phase2 URI, so Filter elements still in the 1.01 URI are not matched.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

public class SalticamPhase2XmlConverterVersion_1_01 implements Converter {
    
    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.01";
    
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.1";
    
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.0";
    
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.1";
    
    /**
     * Keys are exact trimmed codes, matched case-sensitively. Example: "R-S1" becomes "Johnson R",
     * while an unlisted code such as "r-s1" is kept.
     */
    private static Map<String, String> filterConversion = new HashMap<>();
    static {
        // Several values here are keys of the next step's map:
        // SalticamPhase2XmlConverterVersion_1_1 later turns "Johnson R" and "Johnson I" into
        // Cousins names.
        filterConversion.put("CLR-S1", "Fused silica clear"); 
        filterConversion.put("U-S1", "Johnson U");
        filterConversion.put("B-S1", "Johnson B");
        filterConversion.put("V-S1", "Johnson V");
        filterConversion.put("R-S1", "Johnson R");
        filterConversion.put("I-S1", "Johnson I");
        filterConversion.put("380-40", "380nm 40nm FWHM");
        filterConversion.put("340-35", "340nm 35nm FWHM");
        filterConversion.put("Halpha-S1", "H-alpha");
        filterConversion.put("Hbeta narrow", "H-beta narrow");
        filterConversion.put("Hbeta wide", "H-beta wide");
        filterConversion.put("Stromgren u", "Stroemgren u");
        filterConversion.put("Stromgren b", "Stroemgren b");
        filterConversion.put("Stromgren v", "Stroemgren v");
        filterConversion.put("Stromgren y", "Stroemgren y");
        filterConversion.put("OWN", "PI's own filter");
    }
    
    public SalticamPhase2XmlConverterVersion_1_01(Element salticam) {
        
    }
    
    @Override
    public void convert(Element salticam) {
        // The root must be named Salticam and carry the 1.01 URI exactly. Otherwise
        // UnsupportedOperationException is thrown before any change, so a root already at 1.1
        // cannot be converted twice.
        if (!salticam.getName().equals("Salticam") || !salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
        
        ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
        convertFilters(salticam);
    }
    
	/**
	 * Recursive and depth-first, visiting every descendant. A matched Filter's whole text is
	 * replaced, surrounding whitespace included, so "  340-35 " becomes "340nm 35nm FWHM". A
	 * Filter whose trimmed text is not a key keeps its original text.
	 */
	private void convertFilters(Element element) {
        if (element.getName().equals("Filter") && element.getNamespaceURI().equals(NEW_PHASE_NAMESPACE)) {
            if (filterConversion.containsKey(element.getTextTrim())) {
                element.setText(filterConversion.get(element.getTextTrim()));
            }
        }
        
        for (Element child : element.elements()) {
            convertFilters(child);
        }
            
    }
    
}
