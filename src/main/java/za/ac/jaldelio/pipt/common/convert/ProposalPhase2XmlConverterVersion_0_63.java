/*
 * Upgrades a phase-2 proposal from 0.63 to 0.64 by changing only the root Version attribute; no
 * element is touched.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class ProposalPhase2XmlConverterVersion_0_63 extends ProposalXmlConverterVersion {

    public ProposalPhase2XmlConverterVersion_0_63(Element proposal) {
        super(proposal);
    }

    @Override
    public void convert(Element element) {
        if (!element.equals(proposal)) {
            throw new UnsupportedOperationException("Element cannot be converted");
        }

        proposal.attribute("Version").setValue("0.64");
    }

    @Override
    public boolean isValidRequired() {
        // Reports false; only the version text changes in this step.
        return false;
    }

    @Override
    public void prepareDocument() {
    }
}
