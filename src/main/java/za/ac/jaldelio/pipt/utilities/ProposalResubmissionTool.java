/*
 * Command-line tool that resubmits the latest current submission of each proposal listed in a
 * codes file. The constructor parses and checks the options, prompts for a missing password and
 * opens the mapping database from a properties file. resubmit() then looks up the highest current
 * submission number for each code, sets the server and authenticates. For each code in sorted
 * order it finds the stored zip under the base directory, re-imports and re-exports it through
 * LocalDataStorage, and submits the result. Failures for single proposals are collected and
 * printed in a closing summary instead of stopping the run.
 */
package za.ac.jaldelio.pipt.utilities;

import java.awt.HeadlessException;
import java.io.ByteArrayOutputStream;
import java.io.Console;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.Server;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.Submission;
import za.ac.jaldelio.pipt.utilities.library.Database;

public class ProposalResubmissionTool {
	/**
	 * Holds one block's observation windows before and after resubmission; checkBlockDetails
	 * creates one only when the two lists differ.
	 */
	private static class ObsWindowsChange {
		private String blockCode;
		private String blockName;
		private List<Interval<Date>> oldWindows;
		private List<Interval<Date>> newWindows;
		
		public ObsWindowsChange(String blockCode, String blockName, List<Interval<Date>> oldWindows, List<Interval<Date>> newWindows) {
			this.blockCode = blockCode;
			this.blockName = blockName;
			this.oldWindows = oldWindows;
			this.newWindows = newWindows;
		}
		
		public String getBlockCode() {
			return this.blockCode;
		}
		
		public String getBlockName() {
			return this.blockName;
		}
		
		public List<Interval<Date>> getOldWindows() {
			return this.oldWindows;
		}
		
		public List<Interval<Date>> getNewWindows() {
			return this.newWindows;
		}
		
	}

	/**
	 * Holds one block's observation time before and after resubmission; checkBlockDetails creates
	 * one only when the two values differ.
	 */
	private static class ObsTimeChange {
		private String blockCode;
		private String blockName;
		private int oldObsTime;
		private int newObsTime;
		
		public ObsTimeChange(String blockCode, String blockName, int oldObsTime, int newObsTime) {
			this.blockCode = blockCode;
			this.blockName = blockName;
			this.oldObsTime = oldObsTime;
			this.newObsTime = newObsTime;
		}
		
		private String getBlockCode() {
			return blockCode;
		}
		
		private String getBlockName() {
			return blockName;
		}
		
		private int getOldObsTime() {
			return oldObsTime;
		}
		
		private int getNewObsTime() {
			return newObsTime;
		}
		
	}

	/**
	 * Per-block snapshot compared by checkBlockDetails, whose maps are keyed by block code.
	 */
	private static class BlockDetails {
		private String blockCode;
		private String blockName;
		private int obsTime;
		private List<Interval<Date>> obsWindows;
		
		public BlockDetails(String blockCode, String blockName, int obsTime, List<Interval<Date>> obsWindows) {
			this.blockCode = blockCode;
			this.blockName = blockName;
			this.obsTime = obsTime;
			this.obsWindows = obsWindows;
		}
		
		private String getBlockCode() {
			return this.blockCode;
		}
		
		private String getBlockName() {
			return this.blockName;
		}
		
		private int getObsTime() {
			return this.obsTime;
		}
		
		private List<Interval<Date>> getObsWindows() {
			return this.obsWindows;
		}
		
	}
	
	@Option(name = "-a", aliases= {"--access"}, required = true, usage="file containing the database access data")
	private File access;
	
	@Option(name = "-d", aliases= {"--base-dir"}, required = true, usage="base directory containing the proposals")
	private File baseDir;

	@Option(name = "-s", aliases= {"--server"}, required = true, usage="server")
	private String server;

	@Option(name = "-u", aliases = {"--username"}, required = true, usage = "username")
	private String username;
	
	@Option(name = "--pwd", aliases = {"--password"}, required = false, usage = "password")
	private String password;

	@Option(name = "-c", aliases = {"--codes"}, required = true, usage = "file containing the proposal codes")
	private File proposalCodesFile;
	
	@Option(name = "--dry-run", usage = "simulate the conversions only")
	private boolean dryRun;
	
	@Option(name = "-v", aliases = {"--verbose"}, usage = "output what is being done")
	private boolean verbose;
	
	@Option(name = "--year", usage = "year for which the resubmission should be")
	private Integer year;
	
	@Option(name = "--semester", usage = "semester (1 or 2) for which the resubmission should be")
	private Integer semester;
	
	/**
	 * Collects positional arguments so the constructor can reject any that are given.
	 */
	@Argument
	private List<String> remainingArgs = new ArrayList<String>();
	/**
	 * Mapping database opened by the constructor and shared by the query methods, each of which
	 * asks it for a connection.
	 */
	private Database database;

	/**
	 * Parsing fills the annotated fields. On any command-line error, the message, the usage text
	 * and an example are gathered into one new CmdLineException, which main reports with exit code
	 * 41.
	 */
	public ProposalResubmissionTool(String[] cmdLineArgs) throws Exception {
		CmdLineParser parser = new CmdLineParser(this);
		parser.setUsageWidth(100);

		try {
			parser.parseArgument(cmdLineArgs);
			if (remainingArgs.size() != 0)
				throw new CmdLineException("The resubmission tool takes no extra arguments.");

		} catch (CmdLineException e) {
			ByteArrayOutputStream messageOut = new ByteArrayOutputStream();
			PrintStream messagePrintStream = new PrintStream(messageOut);
			messagePrintStream.println(e.getMessage());
			messagePrintStream.println("ProposalResubmissionTool options...");
			parser.printUsage(messagePrintStream);
			messagePrintStream.println();
			messagePrintStream.println("  Example: ProposalResubmissionTool" + parser.printExample(ExampleMode.ALL));
			messagePrintStream.close();

			throw new CmdLineException(new String(messageOut.toByteArray()));
		}
		
		// The password is read from the console only when --pwd is absent; without a console the
		// tool stops before opening any file or database.
		if (password == null) {
			Console console = System.console();
			if (console != null)
				password = new String(console.readPassword("Web Manager password for " + username + ": "));
			else
				throw new Exception("No console available. Please supply the password as a command line argument.");
		}

		// The three paths are checked before anything is read, so a bad path gives a message
		// naming it rather than a later read error.
		if (! access.exists())
			throw new FileNotFoundException("The database access file doesn't exist: " + access.getAbsolutePath());

		if (! access.isFile())
			throw new IOException("No file: " + access.getAbsolutePath());

		if (! baseDir.exists())
			throw new FileNotFoundException("The base directory doesn't exist: " + baseDir.getAbsolutePath());

		if (! baseDir.isDirectory())
			throw new IOException("No directory: " + baseDir.getAbsolutePath());

		if (! proposalCodesFile.exists())
			throw new IOException("The proposal codes file doesn't exist: " + proposalCodesFile.getAbsolutePath());
		
		if (! proposalCodesFile.isFile())
			throw new IOException("No file: " + proposalCodesFile.getAbsolutePath());
			
		InputStream dbAccessInfo = new FileInputStream(access);
		Properties configurationData = new Properties();

		configurationData.load(dbAccessInfo);

		// A missing key makes get return null and toString throw a NullPointerException. These
		// locals hold database credentials only; the username and password fields used later for
		// server authentication are not changed by them.
		String databaseServer = configurationData.get("mappingDatabaseServer").toString();
		String username = configurationData.get("mappingUsername").toString();
		String password = configurationData.get("mappingPassword").toString();
		this.database = new Database(databaseServer, username, password);
	}
	
	/**
	 * Works in two passes: all database lookups come first, so an unknown or duplicated code
	 * aborts before anything is submitted; the submission pass then records failures for single
	 * proposals and carries on.
	 */
	public void resubmit() throws Exception {
		// Trims each cell so spaces around a code don't spoil the SQL match or the file paths
		// built from it.
		ColumnDataReader.ColumnValueParser<String> columnValueParser = new ColumnDataReader.ColumnValueParser<String>() {

			@Override
			public String parseValue(int column, String value) {
				return value.trim();
			}
			
		};
		ColumnDataReader<String> columnReader = new ColumnDataReader<String>(columnValueParser);
		Map<String, Integer> submissions = new HashMap<>();
		
		// determine the latest current submission for each proposal code
		for (String proposalCode: (List<String>) (List) columnReader.readData(new FileInputStream(this.proposalCodesFile), 1).get(0)) {
			String submissionColumn = "submission";
			String sql = String.format(
					    "SELECT MAX(p.Submission) AS %s FROM Proposal AS p JOIN ProposalCode AS pc USING (ProposalCode_Id) " 
					    + "WHERE p.Current = 1 AND pc.Proposal_Code = ?", submissionColumn);
			Connection connection = database.getConnection();
			PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
			statement.setString(1, proposalCode);
			ResultSet resultSet = statement.executeQuery();
			boolean hasRows = resultSet.next();
			
			if (! hasRows) {
				throw new Exception(
						"There exists no (current?) proposal with proposal code " + proposalCode + ".");
			}
			
			int submission = resultSet.getInt(submissionColumn);
			
			// A code listed twice aborts the whole run with IllegalArgumentException, before any
			// submission.
			if (!submissions.containsKey(proposalCode)) {
				submissions.put(proposalCode, submission);
			}
			else {
				String message = "Proposal code selected more than once: " + proposalCode;
				throw new IllegalArgumentException(message);
			}
		}
		
		// Sorting gives a fixed processing order, since HashMap key order is unspecified.
		List<String> selectedProposalCodes = new ArrayList<>();

		selectedProposalCodes.addAll(submissions.keySet());
		Collections.sort(selectedProposalCodes);
		// Sets the target server and then authenticates with the command-line user and the
		// password from --pwd or the console prompt. Both happen once, before the loop.
		PIPTManager.getInstance().setServer(new Server("Command Line", server, true, true), false);
		DefaultAuthentication.getInstance().authenticate(this.username, this.password.toCharArray(), false);
		
		Map<String, String> submissionFailures = new HashMap<>();
		Map<String, List<ObsWindowsChange>> obsWindowsChanges = new HashMap<>();
		Map<String, List<ObsTimeChange>> obsTimeChanges = new HashMap<>();
		// Counts only proposals whose update and submission both returned normally, so it stays 0
		// in a dry run.
		int resubmittedCount = 0;
		
		for (String proposalCode: selectedProposalCodes) {
			File proposalDir = new File(this.baseDir, proposalCode);
			// The layout is baseDir/code/submission/code.zip; for code C whose latest current
			// submission is 3, this gives baseDir/C/3/C.zip.
			File submissionDir = new File(proposalDir, String.valueOf(submissions.get(proposalCode)));
			File proposalFile = new File(submissionDir, proposalCode + ".zip");
			
			// A missing zip throws out of resubmit instead of being recorded as a failure, so
			// earlier proposals stay submitted and later ones are not tried.
			if (! proposalFile.isFile())
				throw new IOException("Doesn't exist or no file: " + proposalFile.getAbsolutePath());

			int phase = proposalPhase(proposalCode);
			if (verbose) {
				String resubmissionMessage = "Resubmitting " + proposalFile.getAbsolutePath() + "...";
				System.out.println(resubmissionMessage);
			}
			
			// A dry run still checks that each zip exists and queries the phase, but it neither
			// rewrites nor submits anything.
			if (! dryRun) {
				File proposalFileToSubmit;
				try {
					proposalFileToSubmit = updateProposal(proposalFile, proposalCode);
					resubmit(proposalFileToSubmit, proposalCode);
					resubmittedCount++;
				} catch (Exception e) {
					if (verbose)
						System.out.println("Submission failure: " + e.getMessage());
					submissionFailures.put(proposalCode, e.getMessage());
					continue;
				}
			}
		}
		
		
		System.out.println();
		System.out.println("-------------");
		System.out.println("   SUMMARY");
		System.out.println("-------------");
		System.out.println();
		System.out.println("Resubmitted: " + resubmittedCount + " proposals.");
		System.out.println("Failed: " + submissionFailures.size() + " proposals");
		System.out.println();
		System.out.println("--------------");
		System.out.println("   FAILURES");
		System.out.println("--------------");
		System.out.println();
		
		// Failures print in HashMap order, not in the sorted order used for submitting.
		if (submissionFailures.size() > 0) {
			for (String proposalCode: submissionFailures.keySet()) {
				System.out.println("Proposal code: " + proposalCode);
				System.out.println("Error: " + submissionFailures.get(proposalCode));
				System.out.println();
			}
		} else {
			System.out.println("There have been no submission failures.");
			System.out.println();
		}
	}

	/**
	 * Round-trips the zip through LocalDataStorage. Each call creates a new temporary PIPT
	 * directory and points storage at it, imports the archive there and overwrites anything
	 * present, then exports the proposal to a new temporary zip, which the caller submits.
	 */
	private File updateProposal(File proposalFile, String proposalCode) throws Exception {
		File tmpDir = Files.createTempDirectory("PIPT_" + System.currentTimeMillis() + "_").toFile();
		LocalDataStorage.setOverridingPiptDirectory(tmpDir);

		Proposal proposal = LocalDataStorage.getInstance().importProposalZip(proposalFile, proposalCode,
				LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);

		File tmpProposal = Files.createTempFile("Proposal", ".zip").toFile();

		LocalDataStorage.getInstance().exportProposalZip(proposal, tmpProposal);

		return tmpProposal;
	}

	/**
	 * Wraps Submission.submit with fixed flag values, so every resubmission uses the same settings
	 * and the server given by --server.
	 */
	private void resubmit(File proposalFile, String proposalCode) throws Exception {
		Submission.submit(proposalFile, proposalCode, server, false, true, false, false, false);
	}
	
	/**
	 * Reads Phase from the proposal row with the highest Proposal_Id for the code, as found by
	 * latestProposalId; that row need not be the one flagged Current.
	 */
	private int proposalPhase(String proposalCode) throws SQLException {
		int proposalId = latestProposalId(proposalCode);
		String sql = "SELECT Phase FROM Proposal WHERE Proposal_Id=?";
		PreparedStatement statement = this.database.getConnection().prepareStatement(sql);

		statement.setInt(1, proposalId);
		
		ResultSet resultSet = statement.executeQuery();
		
		resultSet.next();
		
		return resultSet.getInt("Phase");
	}
	
	/**
	 * MAX over the joined rows picks the newest proposal id for the code, whatever its Current
	 * flag.
	 */
	private int latestProposalId(String proposalCode) throws SQLException {
		String sql = "SELECT MAX(p.Proposal_Id) AS Proposal_Id FROM Proposal AS p JOIN ProposalCode AS pc USING (ProposalCode_Id) WHERE pc.Proposal_Code=?";
		PreparedStatement statement = this.database.getConnection().prepareStatement(sql);
		
		statement.setString(1, proposalCode);
		
		ResultSet resultSet = statement.executeQuery();
		
		resultSet.next();
		
		return resultSet.getInt("Proposal_Id");
	}
	
	/**
	 * Compares block snapshots from before and after a resubmission. It first requires both maps
	 * to hold the same block codes and throws if the counts differ or a code is missing. It then
	 * appends an ObsTimeChange or ObsWindowsChange to the list for that proposal whenever a
	 * block's time or windows differ, creating the list the first time a proposal needs one.
	 */
	private void checkBlockDetails(String proposalCode, Map<String, BlockDetails> oldBlockDetails, Map<String, BlockDetails> newBlockDetails,
									Map<String, List<ObsTimeChange>> obsTimeChanges, Map<String, List<ObsWindowsChange>> obsWindowsChanges) throws Exception {
		if (oldBlockDetails.size() != newBlockDetails.size()) {
			String message =
				"Inconsistent number of blocks: "
				+ oldBlockDetails + " before, " + newBlockDetails + " after resubmission";
			throw new Exception(message);
		}

		for (String blockCode: oldBlockDetails.keySet()) {
			if (! newBlockDetails.containsKey(blockCode)) {
				String message = "Block code not found in resubmitted proposal: " + blockCode;
				throw new Exception(message);
			}
		}

		for (String blockCode: oldBlockDetails.keySet()) {
			BlockDetails oldDetails = oldBlockDetails.get(blockCode);
			BlockDetails newDetails = newBlockDetails.get(blockCode);
			// The name comes from the new snapshot, so a renamed block is reported under its new
			// name.
			String blockName = newDetails.getBlockName();
			int oldObsTime = oldDetails.getObsTime();
			int newObsTime = newDetails.getObsTime();
			List<Interval<Date>> oldObsWindows = oldDetails.getObsWindows();
			List<Interval<Date>> newObsWindows = newDetails.getObsWindows();														

			if (oldObsTime != newObsTime) {
				if (! obsTimeChanges.containsKey(proposalCode))
					obsTimeChanges.put(proposalCode, new ArrayList<ObsTimeChange>());

				obsTimeChanges.get(proposalCode).add(new ObsTimeChange(blockCode, blockName, oldObsTime, newObsTime));
			}

			// List equality compares windows in order, so the same windows in another order count
			// as a change.
			if (! oldObsWindows.equals(newObsWindows)) {
				if (! obsWindowsChanges.containsKey(proposalCode))
					obsWindowsChanges.put(proposalCode, new ArrayList<ObsWindowsChange>());

				obsWindowsChanges.get(proposalCode).add(new ObsWindowsChange(blockCode, blockName, oldObsWindows, newObsWindows));
			}
		}
	}

	/**
	 * Exit codes separate failure kinds: 41 for command-line errors, 42 for HeadlessException and
	 * 43 for any other exception. The two specific catches must come before the general one. A
	 * normal return doesn't call System.exit, even when some proposals failed.
	 */
	public static void main(String[] argv) {
		try {
			new ProposalResubmissionTool(argv).resubmit();
		} catch (CmdLineException cle) {
			System.out.println("The proposals couldn't be resubmitted: " + cle.getMessage());
			System.exit(41);
		} catch (HeadlessException he) {
			System.out.println("The proposals couldn't be resubmitted: " + he.getMessage());
			System.exit(42);
		} catch (Exception e) {
			System.out.println("The proposals couldn't be resubmitted: " + e.getMessage());
			System.exit(43);
		}
	}
}
