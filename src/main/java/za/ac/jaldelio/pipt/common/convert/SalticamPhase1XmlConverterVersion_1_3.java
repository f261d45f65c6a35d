/*
 * Moves a Salticam root from Salticam Phase1 1.3 to the unversioned Phase1 namespace, and from
 * Salticam Shared 1.3 to the unversioned Shared namespace. convert performs only these two
 * namespace changes and makes no filter renaming call.
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Element;

public class SalticamPhase1XmlConverterVersion_1_3 implements Converter {
    
    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1/1.3";
    
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase1";
    
    private static final String OLD_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.3";
    
    private static final String NEW_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared";
    
    private static Map<String, String> filterConversion = new HashMap<>();
    
    static {
        filterConversion.put("Johnson R", "Cousins R");
        filterConversion.put("Johnson I", "Cousins I");
    }
    
    public SalticamPhase1XmlConverterVersion_1_3(Element salticam) {
        
    }
    
    @Override
    public void convert(Element salticam) {
        // Requires the Salticam root in exactly the 1.3 URI. Any other name or version, including
        // an already converted root, throws UnsupportedOperationException before anything changes.
        if (!salticam.getName().equals("Salticam") || !salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
        
        ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE, NEW_SHARED_NAMESPACE);
    }
    
}
