package za.ac.jaldelio.pipt.common.convert;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

public class SalticamPhase1XmlConverterVersion_1_2 implements Converter {
    
    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1/1.2";
    
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1/1.3";
    
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.2";
    
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.3";
    
    private static Map<String, String> filterConversion = new HashMap<>();
    
    static {
        filterConversion.put("Johnson R", "Cousins R");
        filterConversion.put("Johnson I", "Cousins I");
    }
    
    public SalticamPhase1XmlConverterVersion_1_2(Element salticam) {
        
    }
    
    @Override
    public void convert(Element salticam) {
        // Only a Salticam root in exactly the 1.2 URI passes. A root already at 1.3 throws, which
        // keeps the step from being applied twice.
        if (!salticam.getName().equals("Salticam") || !salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
        
        ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
        convertFilters(salticam);
    }
    
	/**
	 * Visits the element and then each child in turn. The whole text of a matched Filter is
	 * replaced, so " Johnson I " becomes "Cousins I" with no surrounding spaces. Unmatched text is
	 * left exactly as it was.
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
