package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class SalticamPhase2XmlConverterVersion_1_7 implements Converter {

    private static final String OLD_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.2";
    private static final String NEW_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Shared/1.3";

    private static final String OLD_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.7";
    private static final String NEW_SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2/1.8";


    /**
     * Instantiates a new SalticamPhase2XmlConverterVersion_1_7 instance.
     *
     * @param salticam the PIPT Phase 2 XML to be converted - this version does not need any extra information
     */
    public SalticamPhase2XmlConverterVersion_1_7(Element salticam) {
    }

    @Override
    public void convert(Element salticam) {
        // Only a Salticam root in the 1.7 namespace is accepted; anything else throws.
        if (salticam.getName().equals("Salticam") && salticam.getNamespaceURI().equals(OLD_SALTICAM_PHASE_NAMESPACE)) {
            ConversionSupport.changeNamespace(salticam, OLD_SALTICAM_PHASE_NAMESPACE, NEW_SALTICAM_PHASE_NAMESPACE);
            ConversionSupport.changeNamespace(salticam, OLD_SHARED_NAMESPACE_URI, NEW_SHARED_NAMESPACE_URI);

            // Filter matching uses local names only, so it works on elements in either namespace
            // after the change.
            remove340nmSalticamFilter(salticam);


        } else {
            throw new UnsupportedOperationException("Conversion not supported for element: " + salticam);
        }
    }

    // recursively clears the text of SalticamFilter and Filter elements which select the 340nm 35nm FWHM filter
    public static void remove340nmSalticamFilter(Element element) {
        // Both SalticamFilter and Filter are checked; whitespace around the name is ignored, but
        // any other spelling is kept.
        if ((element.getName().equals("SalticamFilter") || element.getName().equals("Filter")) && element.getTextTrim().equals("340nm 35nm FWHM")) {
            // The element is kept with empty text rather than removed, which leaves the filter
            // unselected.
            element.setText("");
        }

        // Recursion continues below a matching element, unlike the detector update in version 1.4.
        for (Object child : element.elements()) {
            remove340nmSalticamFilter((Element) child);
        }

    }


}
