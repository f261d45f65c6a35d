/*
 * Upgrades a Salticam root from Salticam Phase1 1.1 to 1.2, and from Salticam Shared 1.1 to 1.2,
 * then renames filter values. convert validates the root and changes both namespaces first.
 * convertFilters then matches only Filter elements in the new Phase1 URI, so a Filter still in the
 * 1.1 URI keeps its text.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

public class SalticamPhase1XmlConverterVersion_1_1 implements Converter {
    
    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1/1.1";
    
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1/1.2";
    
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.1";
    
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.2";
    
    /**
     * Static and filled once when the class loads, so it is shared by every instance. Keys are
     * compared with exact, case-sensitive trimmed text.
     */
    private static Map<String, String> filterConversion = new HashMap<>();
    
    static {
        filterConversion.put("Johnson R", "Cousins R");
        filterConversion.put("Johnson I", "Cousins I");
    }
    
    public SalticamPhase1XmlConverterVersion_1_1(Element salticam) {
        
    }
    
    @Override
    public void convert(Element salticam) {
        if (!salticam.getName().equals("Salticam") || !salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
        
        ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
        convertFilters(salticam);
    }
    
	/**
	 * Recursive over the whole subtree. For example, a Phase1 Filter holding " Johnson R " trims
	 * to "Johnson R" and is set to "Cousins R". "Johnson V", or a Filter in another namespace,
	 * keeps its text.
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
