/*
 * Maps the PreviousProposal element of the shared proposal namespace to a JAXB class with the
 * behaviour of PreviousProposalImpl.
 */
package za.ac.jaldelio.proposal.datamodel.shared.xml;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PreviousProposalImpl;

/**
 * PreviousProposal element of the data model.
 */
@XmlType(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PreviousProposal")
@XmlRootElement(namespace = "http://www.jaldelio.ac.za/PIPT/Proposal/Shared", name = "PreviousProposal")
public class PreviousProposal extends PreviousProposalImpl {
    public PreviousProposal() {
        // Setup is left to the inherited init, and customInit adds nothing.
        init();
    }

    @Override
    protected void customInit() {
    }
}
