package za.ac.jaldelio.datamodel;

import java.io.File;

/**
 * Supplies the directory for a given proposal.
 */
public interface ProposalDirectorySupplier {  
    /**
     * Gets the proposal directory.
     * 
     * @param proposal The proposal to find the directory of.
     * 
     * @return The directory for the proposal.
     */
    File proposalDirectory(Proposal proposal);
}
