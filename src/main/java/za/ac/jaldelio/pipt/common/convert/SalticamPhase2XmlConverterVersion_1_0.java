/*
 * Converts a Salticam root from the old Salticam namespace to Salticam Phase2 1.01. convert checks
 * the root, removes its Version attribute and builds the new namespace with the old prefix.
 * updateSharedNamespaces then walks the tree, moving each element in the old namespace into the
 * namespace passed down to it. A listed parent changes what its descendants receive: Salticam
 * Shared 1.0 (prefix s) or Shared 1.0 (prefix g).
 */
package za.ac.jaldelio.pipt.common.convert;

import java.util.Arrays;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.dom4j.QName;

public class SalticamPhase2XmlConverterVersion_1_0 implements Converter {
    
    /**
     * Names whose old-namespace descendants are moved into Salticam Shared 1.0 with prefix s.
     */
    private static final List<String> SALTICAM_SHARED_ELEMENTS = Arrays.asList(
            "Filter",
            "DetMode"
    );
    
    /**
     * Names whose old-namespace descendants go to Shared 1.0 with prefix g. This list is checked
     * only when the name is not in SALTICAM_SHARED_ELEMENTS.
     */
    private static final List<String> SHARED_ELEMENTS = Arrays.asList(
            "TargetType",
            "Coordinates",
            "ProperMotionAndEpoch",
            "CoordinatesTable",
            "RightAscension",
            "Declination",
            "Sign",
            "AngularSpeed",
            "ExposureTime",
            "Iterations",
            "CentreRA",
            "CentreDec",
            "Reference"
    );
    
    private static final String OLD_SALTICAM_NAMESPACE_URI = "http://www.jaldelio.ac.za/Salticam";
    
    private static final String NEW_SALTICAM_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.01";
    
    private static final String SALTICAM_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.0";
    
    private static final String SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.0";
    
    public SalticamPhase2XmlConverterVersion_1_0(Element salticam) {
    
    }
    
    @Override
    public void convert(Element element) {
        if (!element.getName().equals("Salticam") || !element.getNamespaceURI().equals(OLD_SALTICAM_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + element);
        }
        
        // remove the version attribute
        Attribute versionAttribute = element.attribute("Version");
        element.remove(versionAttribute);
        
        // change namespace
        Namespace oldSalticamNamespace = element.getNamespace();
        // Reusing the old prefix means only the URI behind the prefix changes.
        Namespace salticamNamespace = Namespace.get(oldSalticamNamespace.getPrefix(), 
                NEW_SALTICAM_NAMESPACE_URI);
        
        updateSharedNamespaces(element, oldSalticamNamespace, salticamNamespace);
    }
    
	private void updateSharedNamespaces(Element element, Namespace oldSalticamNamespace, Namespace salticamNamespace) {
        
        // Only elements in the old URI are moved. Any other element keeps its namespace, but its
        // children are still visited with the namespace passed in unchanged.
        if (element.getNamespaceURI().equals(oldSalticamNamespace.getURI())) {
            
            // set namespace
            QName newQName = QName.get(element.getName(), salticamNamespace);
            element.setQName(newQName);
            
            // remove old namespace
            element.remove(oldSalticamNamespace);
            
            String elementName = element.getName();
            // The reassignment is local to this call, so it reaches only this element's
            // descendants. Siblings keep what the parent passed. A listed element such as Filter
            // itself takes the namespace it was given, for example Phase2 1.01. An old-namespace
            // RightAscension under Coordinates becomes Shared 1.0 with prefix g.
            if (SALTICAM_SHARED_ELEMENTS.contains(elementName)) {
                salticamNamespace = Namespace.get("s", SALTICAM_SHARED_NAMESPACE_URI);
            } else if (SHARED_ELEMENTS.contains(elementName)) {
                salticamNamespace = Namespace.get("g", SHARED_NAMESPACE_URI);
            }
            
        }
        
        for (Element child : element.elements()) {
            updateSharedNamespaces(child, oldSalticamNamespace, salticamNamespace);
        }
    }   
    
}
