package za.ac.jaldelio.pipt.manager;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

/**
 * The interface for classes used to store proposals and blocks.
 * This includes operations valid for proposals and blocks as well as for the partner names and institutes.
 */
public interface DataStorage {

	/**
	 * Implementations may return before the proposal is stored; DatabaseDataStorage only starts a
	 * submission thread.
	 */
	void saveProposal(Proposal proposal) throws IllegalArgumentException, IOException;
	
	/**
	 * Saves the given blocks into the given proposal.
	 * 
	 * @param blocks the blocks to be saved into the proposal
	 * @param proposal the proposal in which the blocks are saved
	 */
	void saveBlocks(List<Block> blocks, Proposal proposal) throws IllegalArgumentException, IOException;

	/**
	 * Opens the proposal with the given code; convertedProposals is passed through to the
	 * implementation.
	 */
	Proposal openProposal(String code, Set<String> convertedProposals) throws NullPointerException, IOException;

	PartnerName[] partners();

	String[] institutes(PartnerName partnerName);
}
