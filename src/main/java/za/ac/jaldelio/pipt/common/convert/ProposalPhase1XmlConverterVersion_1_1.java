/*
 * Upgrades a phase 1 proposal from 1.1 to 1.2: both the phase and the shared proposal namespaces
 * are swapped, then the Moon condition and the total requested time are removed.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Class for converting a proposal phase 1 xml file from version 1.1 to version 1.2.
 * 
 */
public class ProposalPhase1XmlConverterVersion_1_1 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.1";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.2";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.1";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.2";
        
    public ProposalPhase1XmlConverterVersion_1_1(Element root) {
    }

    @Override
    public void convert(Element root) {
        if (!root.getName().equals("Proposal") || !root.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + root);
        }
        
        ConversionSupport.changeNamespace(root, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        ConversionSupport.changeNamespace(root, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
        
        {
            // Remove Moon noodes
            Element observations = root.element("Observations");
            // element returns the first matching child only, so only the first Observations and
            // its first ObservingConditions are searched; a missing level skips the Moon removal
            // instead of failing.
            Element observingConditions = observations != null ? observations.element("ObservingConditions") : null;
            if (observingConditions != null) {
                // Uses the new phase URI, so it must follow the namespace swap above.
                ConversionSupport.removeElement(observingConditions, "Moon", NEW_PROPOSAL_PHASE_NAMESPACE_URI);
            }
        }
        
        // Remove the total requested time
        ConversionSupport.removeElement(root, "TotalRequestedTime", NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        
    }

}
