package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class SalticamPhase2XmlConverterVersion_1_8 implements Converter {

    private static final String OLD_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.8";
    private static final String NEW_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.9";

    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.4";

    /**
     * Instantiates a new SalticamPhase2XmlConverterVersion_1_8 instance.
     *
     * @param salticam the PIPT Phase 2 XML to be converted - this version does not need any extra information
     */
    public SalticamPhase2XmlConverterVersion_1_8(Element salticam) {
    }

    @Override
    public void convert(Element salticam) {
        // Only a Salticam root in the 1.8 namespace is accepted, so each document passes this step
        // once.
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(OLD_SALTICAM_PHASE_NAMESPACE)) {
            // The phase namespace is changed before the shared one, the same order as the earlier
            // converters.
            ConversionSupport.changeNamespace(salticam, OLD_SALTICAM_PHASE_NAMESPACE, NEW_SALTICAM_PHASE_NAMESPACE);

            // Any element qualified with the old shared namespace is moved to the new shared namespace
            ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);

        } else {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }
}
