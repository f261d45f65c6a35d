/*
 * Upgrades a phase-2 proposal from 1.01 to 1.02 by changing only the root Version attribute.
 * prepareDocument does nothing, and only the element given to the constructor is accepted.
 */
package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

public class ProposalPhase2XmlConverterVersion_1_01 extends ProposalXmlConverterVersion {

    public ProposalPhase2XmlConverterVersion_1_01(Element proposal) {
        super(proposal);
    }

    @Override
    public void prepareDocument() {

    }

    @Override
    public void convert(Element element) {
        if (!element.equals(proposal)) {
            throw new UnsupportedOperationException("Element cannot be converted");
        }

        proposal.attribute("Version").setValue("1.02");
    }

    @Override
    public boolean isValidRequired() {
        // Reports false; apart from the version text, the tree stays as it was.
        return false;
    }
}
