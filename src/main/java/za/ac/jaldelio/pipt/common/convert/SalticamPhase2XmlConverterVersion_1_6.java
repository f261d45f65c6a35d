/*
 * Moves a Salticam Phase 2 element forward by three URI pairs. The Salticam phase URI goes from
 * 1.6 to 1.7, the Salticam shared URI from 1.2 to 1.3, and the general shared URI from 1.1 to 1.2.
 * convert checks the root name and phase URI, then makes the three
 * ConversionSupport.changeNamespace calls in turn. Any other input raises
 * UnsupportedOperationException with nothing changed.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class SalticamPhase2XmlConverterVersion_1_6 implements Converter {

    private static final String OLD_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.6";
    private static final String NEW_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.7";

    /**
     * The two shared URIs carry independent version numbers, moving 1.2 to 1.3 and 1.1 to 1.2, so
     * each needs its own pair.
     */
    private static final String OLD_SALTICAM_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.2";
    private static final String NEW_SALTICAM_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared/1.3";
    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.1";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";

    /**
     * Instantiates a new SalticamPhase2XmlConverterVersion_1_6 instance.
     *
     * @param salticam the PIPT Phase 2 XML to be converted - this version does not need any extra information
     */
    public SalticamPhase2XmlConverterVersion_1_6(Element salticam) {
    }

    @Override
    public void convert(Element salticam) {
        // Only the root's phase URI is tested. The two shared URIs are not checked before they are
        // rewritten.
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(OLD_SALTICAM_PHASE_NAMESPACE)) {
            ConversionSupport.changeNamespace(salticam, OLD_SALTICAM_PHASE_NAMESPACE, NEW_SALTICAM_PHASE_NAMESPACE);
            ConversionSupport.changeNamespace(salticam, OLD_SALTICAM_SHARED_NAMESPACE, NEW_SALTICAM_SHARED_NAMESPACE);
            ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);


        } else {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }

}
