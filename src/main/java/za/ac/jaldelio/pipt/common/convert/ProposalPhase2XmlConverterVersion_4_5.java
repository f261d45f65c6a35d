/*
 * Upgrades a Phase 2 proposal or block from namespace version 4.5 to 4.6. It hands changeNamespace
 * the old and new URIs, first for the phase namespace and then for the shared namespace.
 */
package za.ac.jaldelio.pipt.common.convert;

import static za.ac.jaldelio.pipt.common.convert.ConversionSupport.changeNamespace;

import org.dom4j.Element;

public class ProposalPhase2XmlConverterVersion_4_5 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/4.5";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase2/4.6";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/2.5";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/2.6";

    /**
     * The element is not kept. The factory's reflective lookup calls this one-Element public
     * constructor.
     */
    public ProposalPhase2XmlConverterVersion_4_5(Element proposal) {
    }

    @Override
    public void convert(final Element element) {
        // Only a Proposal or Block in the 4.5 phase namespace passes, so a Block already at 4.6
        // throws instead of being converted.
        if ((!element.getName().equals("Proposal") && !element.getName().equals("Block")) ||
                !element.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + element);
        }

        changeNamespace(element, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        changeNamespace(element, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
    }
}
