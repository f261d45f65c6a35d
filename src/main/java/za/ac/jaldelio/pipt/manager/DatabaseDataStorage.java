/*
 * Sends proposals and blocks to the server instead of storing them locally, through a single
 * shared instance. Each save method starts a new thread that runs a SubmissionProcess, so the
 * caller returns at once without waiting for the submission. Opening proposals and looking up
 * partners and institutes return null here.
 */
package za.ac.jaldelio.pipt.manager;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.PartnerName;

public class DatabaseDataStorage implements DataStorage {
	
	private static DatabaseDataStorage databaseDataStorage;
	
	public static DatabaseDataStorage getInstance() {
		if(databaseDataStorage == null)
			databaseDataStorage = new DatabaseDataStorage();
		
		return databaseDataStorage;
	}
	
	private  DatabaseDataStorage() {
	}

	@Override
	public void saveProposal(final Proposal proposal) throws IllegalArgumentException, IOException {
		// The submission runs on its own thread, so failures inside SubmissionProcess do not reach
		// this method's caller, and its declared exceptions are never thrown from here.
		Thread t = new Thread(new Runnable () {
			
			@Override
			public void run() {
				SubmissionProcess submissionProcess = new SubmissionProcess(proposal);
				
				submissionProcess.start();
				
			}
		});
		
		t.start();
	}

	@Override
	public void saveBlocks(final List<Block> blocks, final Proposal proposal) throws IllegalArgumentException, IOException {
		
		// The final parameters are captured by the runnable; the blocks list is passed on as
		// given, so later changes by the caller may be visible to the submission.
		Thread t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				SubmissionProcess submissionProcess = new SubmissionProcess(blocks, proposal);
				
				submissionProcess.start();
				
			}
		});
		
		t.start();
		
	}

	@Override
	public Proposal openProposal(String code, Set<String> convertedProposals) throws NullPointerException, IOException {
		return null;
	}

	@Override
	public PartnerName[] partners() {
		return null;
	}

	@Override
	public String[] institutes(PartnerName partnerName) {
		return null;
	}


}
