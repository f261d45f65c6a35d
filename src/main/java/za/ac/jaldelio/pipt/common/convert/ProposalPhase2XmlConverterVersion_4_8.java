/*
 * Ends the Phase 2 chain. After confirming that the element is in the 4.8 phase namespace, it
 * calls dropNamespaceVersion with each of eleven unversioned base URIs. These cover the proposal,
 * shared, BVIT, HRS, RSS and Salticam namespaces. It then sets a SchemaVersion attribute of 5.0 on
 * the element. Unlike the earlier steps, it does not check the element's name.
 */
package za.ac.jaldelio.pipt.common.convert;

import static za.ac.jaldelio.pipt.common.convert.ConversionSupport.dropNamespaceVersion;

import org.dom4j.Element;

/**
 * Drops the version from the namespaces and sets the schema version attribute.
 *
 */
public class ProposalPhase2XmlConverterVersion_4_8 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/4.8";
    private static final String PROPOSAL_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2";
    private static final String SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Shared";
    private static final String BVIT_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Phase2";
    private static final String BVIT_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/BVIT/Shared";
    private static final String HRS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Phase2";
    private static final String HRS_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/HRS/Shared";
    private static final String RSS_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2";
    private static final String RSS_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/RSS/Shared";
    private static final String SALTICAM_PHASE_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Phase2";
    private static final String SALTICAM_SHARED_NAMESPACE = "http://www.jaldelio.ac.za/PIPT/Salticam/Shared";
    private static final String PROPOSAL_SHARED_NAMESPACE_URI =  "http://www.jaldelio.ac.za/PIPT/Proposal/Shared";

    /**
     * No state is kept. The single Element parameter matches the constructor the factory looks up.
     */
    public ProposalPhase2XmlConverterVersion_4_8(Element proposal) {
    }

    @Override
    public void convert(final Element element) {
        // The versioned 4.8 URI is used only in this check. Every call below is given a base URI
        // without a version.
        if (!element.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + element);
        }

        // Calls run from the proposal namespaces, through each instrument's phase and shared pair,
        // to the general shared namespace last.
        dropNamespaceVersion(element, PROPOSAL_PHASE_NAMESPACE);
        dropNamespaceVersion(element, PROPOSAL_SHARED_NAMESPACE_URI);
        dropNamespaceVersion(element, BVIT_PHASE_NAMESPACE);
        dropNamespaceVersion(element, BVIT_SHARED_NAMESPACE);
        dropNamespaceVersion(element, HRS_PHASE_NAMESPACE);
        dropNamespaceVersion(element, HRS_SHARED_NAMESPACE);
        dropNamespaceVersion(element, RSS_PHASE_NAMESPACE);
        dropNamespaceVersion(element, RSS_SHARED_NAMESPACE);
        dropNamespaceVersion(element, SALTICAM_PHASE_NAMESPACE);
        dropNamespaceVersion(element, SALTICAM_SHARED_NAMESPACE);
        dropNamespaceVersion(element, SHARED_NAMESPACE);

        // The value 5.0 matches what the factory returns from getLatestSchemaVersion.
        element.addAttribute("SchemaVersion", "5.0");
    }
}
