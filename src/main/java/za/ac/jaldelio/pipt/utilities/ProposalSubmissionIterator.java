/*
 * Walks the stored submissions of one proposal from oldest to newest, importing each numbered
 * submission's zip as a Proposal. The constructor lists the numeric subdirectories of
 * baseDir/code, sorts them and points LocalDataStorage at a new temporary directory before any
 * import. next() advances a cursor and imports that submission's zip. latestPhase1Submission uses
 * the iterator to find the last phase-1 submission that comes before the first submission in
 * another phase.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.stream.Collectors;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;

public class ProposalSubmissionIterator implements Iterator<ProposalSubmissionIterator.ProposalSubmission>{
	private String proposalCode;
	private List<Integer> submissions;
	private File proposalDir;
	/**
	 * Starts before the first entry, so the first next() moves it to 0.
	 */
	private int submissionIndex = -1;

	public ProposalSubmissionIterator(File baseDir, String proposalCode) throws IOException {
		this.proposalCode = proposalCode;
		proposalDir = new File(baseDir, proposalCode);
		// Only names made of digits count, and they are sorted as integers, so 10 comes after 9
		// rather than after 1. listFiles returns null when the directory is missing, and
		// Arrays.stream then throws a NullPointerException.
		submissions =
			Arrays.stream(proposalDir.listFiles())
					.filter(f -> f.getName().matches("^\\d+$"))
					.map(f -> Integer.parseInt(f.getName()))
					.sorted()
					.collect(Collectors.toList());
		LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
	}

	@Override
	public boolean hasNext() {
		// With three submissions, hasNext is true for indices -1, 0 and 1 and false once the index
		// reaches 2.
		return submissionIndex < submissions.size()-1;
	}

	@Override
	public ProposalSubmission next() {
		if (!hasNext()) throw new NoSuchElementException();

		submissionIndex ++;
		File submissionDir = new File(proposalDir, String.valueOf(submissions.get(submissionIndex)));
		File zipFile = new File(submissionDir, proposalCode+".zip");
		try {
			// No proposal code is passed to the import. Checked exceptions are wrapped in a
			// RuntimeException because Iterator.next can't declare them.
			Proposal proposal = LocalDataStorage.getInstance().importProposalZip(zipFile, null, LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
			// The submission field is the number of the directory, not the position in the
			// sorted list; for directories 2 and 5, the second item gets 5.
			return new ProposalSubmission(proposal, submissions.get(submissionIndex));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stops at the first submission whose phase isn't 1. For phases 1, 1, 2, 1 it returns the
	 * second submission. A directory with no numbered submissions, or a first submission in
	 * another phase, gives an empty Optional.
	 */
	public static Optional<ProposalSubmission> latestPhase1Submission(File baseDir, String proposalCode) throws IOException {
		ProposalSubmissionIterator  psi = new ProposalSubmissionIterator(baseDir, proposalCode);
		ProposalSubmission latestPhase1 = null;

		while (psi.hasNext()) {
			ProposalSubmission proposalSubmission = psi.next();

			if (proposalSubmission.getProposal().getPhase().longValue() != 1L)
				return Optional.ofNullable(latestPhase1);

			latestPhase1 = proposalSubmission;
		}

		return Optional.ofNullable(latestPhase1);
	}
	
	public static class ProposalSubmission {
		private Proposal proposal;
		private int submission;
		
		ProposalSubmission(Proposal proposal, int submission) {
			this.proposal = proposal;
			this.submission = submission;
		}
		
		public Proposal getProposal() {
			return proposal;
		}
		
		public int getSubmission() {
			return submission;
		}
	}
}
