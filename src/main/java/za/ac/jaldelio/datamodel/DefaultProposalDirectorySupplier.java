package za.ac.jaldelio.datamodel;

import java.io.File;

import za.ac.jaldelio.pipt.manager.LocalDataStorage;

/**
 * Supplies the proposal's directory in the local data storage, found from the proposal code.
 */
public class DefaultProposalDirectorySupplier implements ProposalDirectorySupplier {
    @Override
    public File proposalDirectory(Proposal proposal) {
        // The directory depends only on the proposal code, so proposals with the same code share
        // it.
        return LocalDataStorage.getProposalDirectory(proposal.getCode());
    }
}
