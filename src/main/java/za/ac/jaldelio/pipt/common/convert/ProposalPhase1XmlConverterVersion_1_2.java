/*
 * Upgrades a phase 1 proposal from 1.2 to 1.3; the only change is to the two namespace URIs, phase
 * and shared, and the element structure stays as it was.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Class for converting a proposal phase 1 xml file from version 1.2 to version 1.3.
 * 
 */
public class ProposalPhase1XmlConverterVersion_1_2 implements Converter {

    private static final String OLD_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.2";
    private static final String NEW_PROPOSAL_PHASE_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Phase1/1.3";
    private static final String OLD_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.2";
    private static final String NEW_PROPOSAL_SHARED_NAMESPACE_URI = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared/1.3";
    
    public ProposalPhase1XmlConverterVersion_1_2(Element root) {
    }

    @Override
    public void convert(Element root) {
        // Only a Proposal root whose namespace is exactly the 1.2 phase URI passes; any other root
        // throws before the tree is touched.
        if (!root.getName().equals("Proposal") || !root.getNamespaceURI().equals(OLD_PROPOSAL_PHASE_NAMESPACE_URI)) {
            throw new UnsupportedOperationException("Conversion unsupported for element: " + root);
        }
        ConversionSupport.changeNamespace(root, OLD_PROPOSAL_PHASE_NAMESPACE_URI, NEW_PROPOSAL_PHASE_NAMESPACE_URI);
        ConversionSupport.changeNamespace(root, OLD_PROPOSAL_SHARED_NAMESPACE_URI, NEW_PROPOSAL_SHARED_NAMESPACE_URI);
        
        // Nothing to convert
    }

}
