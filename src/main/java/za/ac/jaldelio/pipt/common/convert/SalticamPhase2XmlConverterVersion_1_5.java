package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class SalticamPhase2XmlConverterVersion_1_5 implements Converter {

    private static final String OLD_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.5";
    private static final String NEW_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.6";

    /**
     * Instantiates a new SalticamPhase2XmlConverterVersion_1_5 instance.
     *
     * @param salticam the PIPT Phase 2 XML to be converted - this version does not need any extra information
     */
    public SalticamPhase2XmlConverterVersion_1_5(Element salticam) {
    }

    @Override
    public void convert(Element salticam) {
        // This step changes only the phase namespace, and only for a Salticam root in the 1.5
        // namespace.
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(OLD_PHASE_NAMESPACE)) {
            ConversionSupport.changeNamespace(salticam, OLD_PHASE_NAMESPACE, NEW_PHASE_NAMESPACE);
        } else {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }

}
