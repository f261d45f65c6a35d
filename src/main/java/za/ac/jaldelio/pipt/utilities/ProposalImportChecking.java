/*
 * Checks that a list of submitted proposal zip files can be imported, using a command line parsed
 * with args4j. The constructor fills the base directory and list file from the options and exits
 * with -1 on a bad command line. check then resolves every listed line to a zip file, stopping at
 * the first missing one. Only after that does it import each file into a fresh temporary
 * directory, reporting failures without stopping.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.pipt.manager.LocalDataStorage;

public class ProposalImportChecking {

	@Option(name = "-d", aliases = "--base-directory", usage = "base directory containing the proposals", required = true)
	private File baseDir;

	@Option(name = "-p", aliases = "--proposal-list", usage = "file containing the list of proposal codes ands submission numbers (such as 2014-1-RSA-042/3)", required = true)
	private File proposalList;

	/**
	 * Collects any bare arguments so that the constructor can reject them.
	 */
	@Argument
	private List<String> cmdLineArguments = new ArrayList<>();

	public ProposalImportChecking(String[] argv) {

		CmdLineParser parser = new CmdLineParser(this);
		parser.setUsageWidth(100);

		try {
			parser.parseArgument(argv);

			if (cmdLineArguments.size() != 0) {
				throw new CmdLineException("No extra argument is allowed.");
			}
		} catch (CmdLineException e) {
			// if there's a problem in the command line,
			// you'll get this exception. this will report
			// an error message.
			System.err.println(e.getMessage());
			System.err
					.println("java -jar ProposalImportChecking.jar -d base_directory -p proposal_list");

			// print the list of available options
			parser.printUsage(System.err);
			System.err.println();

			// print option sample. This is useful some time
			System.err.println("  Example: java -jar ProposalImportChecking.jar"
					+ parser.printExample(ExampleMode.ALL));
			System.exit(-1);
		}

	}

	public void check() throws Exception {

		if (!baseDir.exists()) {
			throw new FileNotFoundException("No such directory: "
					+ baseDir.getAbsolutePath());
		}
		if (!proposalList.exists()) {
			throw new FileNotFoundException("No such file: "
					+ proposalList.getAbsolutePath());
		}

		File tmpDirectory = createTempDirectory();
		// Imports go to the new temporary directory rather than the usual local storage directory,
		// as the final message reports.
		LocalDataStorage.setOverridingPiptDirectory(tmpDirectory);

		BufferedReader reader = new BufferedReader(new FileReader(proposalList));
		String line;
		List<File> proposalFiles = new ArrayList<File>();

		while ((line = reader.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) {
				continue;
			}

			String proposalCode;
			String submission;

			try {
				// A line such as 2014-1-RSA-042/3 gives code 2014-1-RSA-042 and submission 3; a
				// line without a slash fails at parts[1] and is reported as an illegal format, and
				// anything after a second slash is ignored.
				String[] parts = line.split("/");
				proposalCode = parts[0];
				submission = parts[1];
			} catch (Exception e) {
				throw new Exception("Illegal line format: " + line);
			}

			File proposalDir = new File(baseDir, proposalCode);
			File submissionDir = new File(proposalDir, submission);
			// For that example the expected file is baseDir/2014-1-RSA-042/3/2014-1-RSA-042.zip.
			File f = new File(submissionDir, proposalCode + ".zip");

			// A missing file ends the run before any proposal has been imported.
			if (!f.exists()) {
				throw new FileNotFoundException("No such file: "
						+ f.getAbsolutePath());
			}
			proposalFiles.add(f);
		}

		List<File> failed = new ArrayList<File>();

		for (File f : proposalFiles) {
			System.out.print("Importing " + f.getAbsolutePath() + "... ");

			// The code is recovered from the directory two levels up, which matches the path built
			// from the list line.
			String proposalCode = f.getParentFile().getParentFile().getName();
			try {
				LocalDataStorage
						.getInstance()
						.importProposalZip(f, proposalCode,
								LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
			} catch (Exception e) {
				// Any import error only marks this file as failed; the loop goes on with the next
				// one.
				System.out.println("FAILED");
				failed.add(f);
				continue;
			}
			System.out.println("successful");
		}

		if (failed.size() == 0) {
			System.out.println("All the proposals could be imported.");
		} else {
			System.out
					.println("The following proposals couldn't be imported:\n");
			for (File f : failed) {
				System.out.println(f.getAbsolutePath());
			}
		}

		System.out.println("\n");
		System.out.println("The proposals were imported into "
				+ tmpDirectory.getAbsolutePath());

	}

	/**
	 * Creates a temporary directory.
	 * 
	 * @return the new temporary directory
	 * @throws IOException if the directory cannot be created
	 */
	public static File createTempDirectory() throws IOException {
		File temp;

		// The nanoTime suffix keeps the name distinct; the file is then deleted and a directory
		// with the same path is created in its place.
		temp = File.createTempFile("temp", Long.toString(System.nanoTime()));

		if (!(temp.delete())) {
			throw new IOException("Could not delete temp file: "
					+ temp.getAbsolutePath());
		}

		if (!(temp.mkdir())) {
			throw new IOException("Could not create temp directory: "
					+ temp.getAbsolutePath());
		}

		return temp;
	}

	public static void main(String[] argv) throws Exception {
		new ProposalImportChecking(argv).check();
	}

}
