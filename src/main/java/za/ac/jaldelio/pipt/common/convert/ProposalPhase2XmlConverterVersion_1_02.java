package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Upgrades from 1.02 to 1.03 by changing only the version number, so no validation is needed.
 */
public class ProposalPhase2XmlConverterVersion_1_02 extends ProposalXmlConverterVersion {

    public ProposalPhase2XmlConverterVersion_1_02(Element proposal) {
        super(proposal);
    }

    /**
     * Nothing to prepare, since only the Version attribute changes.
     */
    @Override
    public void prepareDocument() {

    }

    @Override
    public void convert(Element element) {
        // Only the proposal given to the constructor is accepted.
        if (!element.equals(proposal)) {
            throw new UnsupportedOperationException("Element cannot be converted");
        }

        // Throws NullPointerException if the proposal has no Version attribute, because dom4j
        // returns null for a missing attribute.
        proposal.attribute("Version").setValue("1.03");
    }

    @Override
    public boolean isValidRequired() {
        return false;
    }
}
