package za.ac.jaldelio.pipt.utilities.library;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ProposalFiles
{

	/**
	 * Matches names such as "2020-1-abc": four digits, then 1 or 2, then a dash and anything.
	 */
	private static final Pattern PROPOSAL_CODE_PATTERN = Pattern.compile("\\d{4}-(?:1|2)-.*");
	/**
	 * Only digits. A number too large for an int makes parseInt below throw NumberFormatException.
	 */
	private static final Pattern SUBMISSION_NUMBER_PATTERN = Pattern.compile("\\d+");

	//returns a table with proposal codes as rows and submission numbers as columns
	//this method adds all files in the submission directories and their Included subdirectories into the table
	public static Map<String, Map<Integer, Set<File>>> proposalFiles(File baseDir) {

		// Accepts everything, so only the hidden-file and directory rules apply.
		FileFilter alwaysFilter = new FileFilter() {
			@Override
			public boolean accept(File file) {
				return true;
			}
		};
		return proposalFiles(baseDir, alwaysFilter);
	}

	//returns a table with proposal codes as rows and submission numbers as columns
	//this method adds the qualifying files (as defined by fileFilter) in the submission directories and their
	//Included subdirectories to the table
	public static Map<String, Map<Integer, Set<File>>> proposalFiles(File baseDir, final FileFilter fileFilter) {

		//filter for proposal folders
		FilenameFilter proposalCodeFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return PROPOSAL_CODE_PATTERN.matcher(name).matches();
			}
		};

		//filter for submission folders
		FilenameFilter submissionNumberFilter = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return SUBMISSION_NUMBER_PATTERN.matcher(name).matches();
			}
		};

		//proposal directories that qualify
		File[] proposalCodeDirs = baseDir.listFiles(proposalCodeFilter);
		Map<String, Map<Integer, Set<File>>> proposalFiles = new HashMap<String, Map<Integer, Set<File>>>();

		//filter for files that are not hidden (ie start with ".") and which are files (not subdirectories)
		FileFilter noHiddenFilesNoDirsFilter = new FileFilter() {
			@Override
			public boolean accept(File file) {
				// The caller's filter runs only after the file and hidden checks pass.
				return file.isFile() && !file.getName().startsWith(".") && fileFilter.accept(file);
			}
		};

		//create the table of proposal codes and the files in/under the submission directories
		for (File proposalCodeDir: proposalCodeDirs) {
			Map<Integer, Set<File>> submissionFiles = new HashMap<Integer, Set<File>>();
			for (File submissionDir: proposalCodeDir.listFiles(submissionNumberFilter)) {
				Integer submissionNumber = Integer.parseInt(submissionDir.getName());
				Set<File> files = new HashSet<File>();
				files.addAll(Arrays.asList(submissionDir.listFiles(noHiddenFilesNoDirsFilter)));
				// Only Included is read, and only one level deep. Other subdirectories are
				// skipped.
				File includedDir = new File(submissionDir, "Included");
				if (includedDir.isDirectory()) {
					files.addAll(Arrays.asList(includedDir.listFiles(noHiddenFilesNoDirsFilter)));
				}
				// A submission with no qualifying files still gets an empty set.
				submissionFiles.put(submissionNumber, files);
			}
			proposalFiles.put(proposalCodeDir.getName(), submissionFiles);
		}
		return proposalFiles;
	}
}
