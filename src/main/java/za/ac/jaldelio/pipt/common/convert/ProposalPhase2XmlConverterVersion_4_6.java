/*
 * Upgrades a Phase 2 proposal or block from 4.6 to 4.7. It hands changeNamespace the old and new
 * URIs for the proposal phase namespace, then for the RSS Phase 2 namespace, moving it from 2.2 to
 * 2.3.
 */
package za.ac.jaldelio.pipt.common.convert;

import static za.ac.jaldelio.pipt.common.convert.ConversionSupport.changeNamespace;

import org.dom4j.Element;

public class ProposalPhase2XmlConverterVersion_4_6 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/4.6";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/4.7";
    private static final String OLD_RSS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/2.2";
    private static final String NEW_RSS_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/RSS/Phase2/2.3";

    public ProposalPhase2XmlConverterVersion_4_6(Element proposal) {
    }

    @Override
    public void convert(final Element element) {
        // Name and namespace are checked together, so a Proposal in any namespace other than the
        // 4.6 phase URI is rejected.
        if ((!element.getName().equals("Proposal") && !element.getName().equals("Block")) ||
                !element.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + element);
        }

        // The namespace changes run only after the guard, so a rejected element is left unaltered.
        changeNamespace(element, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        changeNamespace(element, OLD_RSS_PHASE_NAMESPACE_URI, NEW_RSS_PHASE_NAMESPACE_URI);
    }
}
