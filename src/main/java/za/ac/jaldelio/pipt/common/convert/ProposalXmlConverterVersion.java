package za.ac.jaldelio.pipt.common.convert;

import org.dom4j.Element;

/**
 * Base class for Proposal xml converters for a particular version.
 *
 */
public abstract class ProposalXmlConverterVersion  implements Converter {

    protected Element proposal;
    /**
     * Starts false, and setBeSmart changes it. Subclasses decide what it affects.
     */
    protected boolean beSmart = false;

    public void setBeSmart(boolean beSmart) {
        this.beSmart = beSmart;
    }

    /**
     * Create a proposal xml converter
     *
     * @param proposal proposal object
     */
    public ProposalXmlConverterVersion(Element proposal) {
        // Only the reference is stored, so subclasses work on the caller's element.
        this.proposal = proposal;
    }

    /**
     * Prepare the document object for saving
     */
    public abstract void prepareDocument();

    /**
     * Check whether validation is required.
     * @return true if required, false otherwise
     */
    public abstract boolean isValidRequired();



}
