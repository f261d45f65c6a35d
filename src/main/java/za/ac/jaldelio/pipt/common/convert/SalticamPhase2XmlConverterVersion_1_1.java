package za.ac.jaldelio.pipt.common.convert;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

public class SalticamPhase2XmlConverterVersion_1_1 implements Converter {
    
    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.1";
    
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.2";
    
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.1";
    
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.2";
    
    /**
     * Static and built once when the class loads. Lookups use exact, case-sensitive trimmed text,
     * so "johnson r" is not converted.
     */
    private static Map<String, String> filterConversion = new HashMap<>();
    
    static {
        filterConversion.put("Johnson R", "Cousins R");
        filterConversion.put("Johnson I", "Cousins I");
    }
    
    public SalticamPhase2XmlConverterVersion_1_1(Element salticam) {
        
    }
    
    @Override
    public void convert(Element salticam) {
        // Only a Salticam root in exactly the 1.1 URI passes. Any other version, including one
        // already at 1.2, throws before the tree changes.
        if (!salticam.getName().equals("Salticam") || !salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
        
        ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
        convertFilters(salticam);
    }
    
	/**
	 * Walks the element and then each child recursively. For example, a Phase2 Filter with "
	 * Johnson R " is matched after trimming and its text set to "Cousins R". Other Filter text
	 * stays as it was.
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
