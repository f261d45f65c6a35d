/*
 * Replaces one target with a newly built one in every proposal whose observations use it, both in
 * the database and in each proposal's XML file. The constructor parses the options and the single
 * target id, connects with credentials from the configuration data, and passes the target data
 * from a file or stdin to VirtualTableData. It then optionally redirects or silences stderr and
 * calls change. change runs its database steps between beginTransaction and endTransaction and
 * rolls back on any exception. Progress goes to stderr as a log, only the new target id goes to
 * stdout, and originalTargetId and originalTargetName are shared state that the later steps read.
 */
package za.ac.jaldelio.pipt.utilities.targetchanger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.dom4j.DocumentException;
import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.pipt.common.Phase2ElementAccess;
import za.ac.jaldelio.pipt.utilities.library.ConfigurationData;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.RecursiveInsertion;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TargetGenerator;
import za.ac.jaldelio.pipt.utilities.library.VirtualTableData;
import za.ac.jaldelio.pipt.utilities.library.XmlInsertion;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * This class allows one to replace a target by a new one in all the proposals
 * that use it, both in the database and in the proposal XML files.
 * 
 * It should be called with the target id as an argument, and the data for the
 * new target should be given via stdin or a file.
 */
public class TargetChanger {
	@Option(name = "-file", usage = "file with target info (if none is given, stdin is read)")
	private String cmdLineFile;
	
	@Option(name = "-noremove", usage = "don't remove original and alternative (if exist) target from database?")
	private boolean cmdLineNoRemove;
	
	@Option(name = "-simulate", usage = "simulate process without doing anything")
	private boolean cmdLineSimulate;
	
	@Option(name = "-proposalpath", usage = "path to proposal files")
	private String cmdLineProposalPath; 

	@Option(name = "-log", usage = "name of file to write log to (if none is given, log is written to stderr)")
	private String cmdLineLog;

	@Option(name = "-nolog", usage = "write no log file at all")
	private boolean cmdLineNoLog;
	
	
	/**
	 * Receives the positional arguments; the constructor accepts exactly one, the id of the target
	 * to replace.
	 */
	@Argument
	private List<String> cmdLineArguments = new ArrayList<String>();

	private Database database;

	/**
	 * Parsed from the single argument and used by change to find, remap and delete the old target.
	 */
	private long originalTargetId;

	/**
	 * Set by checkTarget and later matched against target names and acquisition references in the
	 * proposal XML.
	 */
	private String originalTargetName;


	public static void main(String args[]) {
		new TargetChanger(args);
	}
	
	
	public TargetChanger(String args[]) {
		CmdLineParser parser = new CmdLineParser(this);
		parser.setUsageWidth(100);
		
		try {
			parser.parseArgument(args);
			
			// Any count other than one gets the same usage output as a parsing error, and the
			// constructor returns without connecting.
			if (cmdLineArguments.size() != 1) {
				throw new CmdLineException("The target changer takes exactly one argument, i.e. the target id.");
			}
			
			originalTargetId = Long.parseLong(cmdLineArguments.get(0));
			
		} catch(CmdLineException e) {
			System.err.println(e.getMessage());
			System.err.println("java -jar pipt_target_changer.jar [options...] targetId");
			parser.printUsage(System.err);
			System.err.println();

			System.err.println("  Example: java -jar pipt_target_changer.jar targetId"
					+ parser.printExample(ExampleMode.ALL));

			return;
		}

		try {
			Map<String, String> configurationData = ConfigurationData.configurationData();

			String databaseServer = configurationData.get("targetChangerDatabaseServer");
			String username = configurationData.get("targetChangerUsername");
			String password = configurationData.get("targetChangerPassword");

			// All three configuration keys are required; a missing one ends the run through the
			// catch below before any database access.
			if(databaseServer == null || username == null || password == null) {
				throw new NullPointerException("Missing data in the configuration file.");
			}

			database = new Database(databaseServer, username, password);

			
			// Target data comes from the -file file when given, otherwise from stdin, and is
			// passed to VirtualTableData before change builds the target.
			InputStream is = System.in;
			if (cmdLineFile != null) {
				is = new FileInputStream(new File(cmdLineFile));
			}
			VirtualTableData.init(is);

			if (cmdLineLog != null) {
				FileOutputStream stream = new FileOutputStream(cmdLineLog);
				PrintStream printStream = new PrintStream(stream);
				
				System.setErr(printStream);
			}
			
			// Checked after -log, so when both options are given every log line goes to this sink,
			// whose write ignores each byte.
			if (cmdLineNoLog) {
				PrintStream printStream = new PrintStream(new OutputStream() {
			        @Override
			        public void write(int b) {
			        }
			    });
				
				System.setErr(printStream);
			}

			change();


		} catch(Exception exception) {
			// Failures are printed rather than rethrown, so main returns normally; the traces go
			// to whichever stderr was chosen above.
			exception.printStackTrace();
			if(exception.getCause() != null) {
				exception.getCause().printStackTrace();
			}
		}
	}
	
	/**
	 * Order matters: the original must exist before anything is inserted, proposals are looked up
	 * by the old id, observations are repointed before the XML is edited, and the old target is
	 * deleted last unless -noremove is set.
	 */
	private void change() throws Exception {
		try {
			database.beginTransaction();
			checkTarget();
			
			Target target = createTarget();
	
			String xml = target.marshal();
			System.err.println(xml);
			
			List<Long> proposalIds = findProposals(originalTargetId);
			Long newTargetId = insertTarget(target);
			
			// An insertion that yields the original id is treated as a name clash and aborts, so
			// the rollback below discards the database work done so far; both sides compare as
			// long values.
			if (newTargetId == originalTargetId) {
				throw new Exception("Cannot create new target, name already exists!");
			}
			
			remapProposals(proposalIds, newTargetId);
			changeProposalXml(proposalIds, target);
			
			if(!cmdLineNoRemove) {
				removeTarget(originalTargetId);
			}
			
			database.endTransaction();
			
			// Written without a newline; in simulate mode this prints 0.
			System.out.print(newTargetId);
		} catch (Exception exception) {
			try {
				// try to rollback, but do not hide the original exception
				database.rollback();
			} catch (Exception e) { 				
			}
			
			throw exception;
		}
	}

	/**
	 * Requires exactly one Target row with the given id; otherwise an SQLException stops change
	 * before any insert.
	 */
	private void checkTarget() throws SQLException {
		System.err.println("Checking target...");
		
		Table tableTarget = new Table(database, "Target");
		
		Map<String, List<Object>> res = tableTarget.select("Target_Name", "Target_Id=" + originalTargetId);
		
		if (res.get("Target_Name").size() != 1) {
			throw new SQLException("Could not find target with id=" + originalTargetId + " in database.");
		}
		
		originalTargetName = res.get("Target_Name").get(0).toString();
		System.err.println("- Name: " + originalTargetName);
		
		System.err.println();
	}

	private Target createTarget() throws IOException, SQLException {
		System.err.println("Creating new target...");
		
		TargetGenerator tg = new TargetGenerator(0L, database);
		
		return tg.build();
	}


	private List<Long> findProposals(Long targetId) throws SQLException {
		System.err.println("Looking for proposals which use original target...");
		
		// DISTINCT keeps one row per proposal, so a proposal with three observations on the target
		// yields its id once; no matching observation gives an empty list and the later loops do
		// nothing.
		Map<String, List<Object>> result = database.select("SELECT " +
				"DISTINCT Proposal.Proposal_Id, ProposalCode.Proposal_Code " 
				+ "FROM Proposal JOIN ProposalCode ON (Proposal.ProposalCode_Id=ProposalCode.ProposalCode_Id) JOIN Block USING (Proposal_Id) "
				+ "JOIN Pointing USING (Block_Id) "
				+ "JOIN Observation USING (Pointing_Id) "
				+ "WHERE Observation.Target_Id=" + targetId);
		
		List<Long> proposalIds = new ArrayList<Long>();
		
		for (int row = 0; row < result.get("Proposal_Id").size(); row++) {
			Long id = Long.parseLong(result.get("Proposal_Id").get(row).toString());
			String code = result.get("Proposal_Code").get(row).toString();
			proposalIds.add(id);
			
			System.err.println("- found proposal #" + id + ": " + code);
		}
		
		System.err.println();
		
		return proposalIds;
	}

	private Long insertTarget(Target target) throws Exception {
		System.err.println("Inserting new target into database...");
		
		// In simulate mode nothing is inserted and the id stays 0, which is what change later
		// prints.
		Long targetId = 0L; // 0 -> simulation
		if (!cmdLineSimulate) {
			// The insertion returns the new Target_Id as a string.
			String id = XmlInsertion.insertTarget(target, null, null);
			targetId = Long.parseLong(id);
		}
		
		System.err.println("- Target_Id=" + targetId + "!\n");
				
		return targetId;
	}

	private void remapProposals(List<Long> proposalIds, Long newTargetId) throws SQLException {
		System.err.println("Remapping proposals to use new target...");
		
		for (Long id : proposalIds) {
			System.err.print("- remapping proposal #" + id + "...");
			
			if (!cmdLineSimulate) {
				// Only observations in this proposal that still point at the original target are
				// changed; the old id is bound as the statement's single parameter.
				PreparedStatement statement = database.getConnection().prepareStatement("UPDATE Observation, Pointing, Block SET Observation.Target_Id=" + newTargetId + 
						" WHERE Observation.Pointing_Id=Pointing.Pointing_Id AND " +
						"Pointing.Block_Id=Block.Block_Id AND " +
						"Block.Proposal_Id=" + id + " AND " +
						"Observation.Target_Id=?");
				statement.setLong(1, originalTargetId);
				statement.executeUpdate();
				statement.close();
			}
			
			System.err.println(" Done!");
		}
		
		System.err.println();
	}


	private void removeTarget(long targetId) throws SQLException {
		System.err.print("Removing target #" + targetId + "...");
		if (!cmdLineSimulate) {
			// Rows keyed by Target_Id are deleted from the four moving and periodic tables before
			// the Target row itself.
			database.update("DELETE FROM MovingTarget WHERE Target_Id=" + targetId);
			database.update("DELETE FROM PeriodicTarget WHERE Target_Id=" + targetId);
			database.update("DELETE FROM MovingTable WHERE Target_Id=" + targetId);
			database.update("DELETE FROM MovingTableFile WHERE Target_Id=" + targetId);
			database.update("DELETE FROM Target WHERE Target_Id=" + targetId);
		}
		
		System.err.println(" Done!");
	}


	private void changeProposalXml(List<Long> proposalIds, Target target) throws SQLException, IOException, DocumentException {
		System.err.println("Changing proposal XML...");
		
		for (long proposalId : proposalIds) {
			// the proposal file location is derived from the proposal code and submission in the database
			Table tableProposal = new Table(database, "Proposal");
			// The file location comes from the proposal's code and submission number, joined
			// through ProposalCode; exactly one row is required.
			Map<String, List<Object>> res = tableProposal.select("Proposal_Code, Submission",
					"Proposal.ProposalCode_Id=ProposalCode.ProposalCode_Id AND Proposal_Id=" + proposalId, new Table(database, "ProposalCode"));

			if (res.get("Proposal_Code").size() != 1) {
				throw new SQLException("Cannot find proposal with id=" + proposalId + " in database.");
			}
			
			String proposalCode = res.get("Proposal_Code").get(0).toString();
			String submission = res.get("Submission").get(0).toString();

			System.err.println("- changing XML for proposal #" + proposalId + ", which is " + proposalCode + " (#" + submission + ")...");
			
			// For example, code ABC with submission 3 under path props gives
			// props/ABC/3/Proposal.xml.
			String path = cmdLineProposalPath  + "/" + proposalCode + "/" + submission + "/Proposal.xml";
			
			byte[] proposalBytes = getBytesFromFile(new File(path));
			Proposal proposal = (Proposal) RecursiveInsertion.createProposal(proposalBytes);
			
			Phase2ElementAccess access = new Phase2ElementAccess(proposal);
			
			List<Target> targets = proposal.getTargets().getTarget();
			// Only the first target whose name equals the original name is removed; the new target
			// is appended at the end of the list rather than put in its place, and a list without
			// a match stays unchanged.
			for (int i=0;i<targets.size(); i++) {
				if (targets.get(i).getName().equals(originalTargetName)) {
					targets.remove(i);
					targets.add(target);
					break;
				}
			}
			
			Iterable<Acquisition> acquisitions = access.getAcquisitions();
			// Acquisitions still referring to the old name are pointed at the new target's name,
			// so their references match the replaced target list.
			for (Acquisition acq : acquisitions) {
				if (acq.getTarget().getRef().equals(originalTargetName)) {
					acq.getTarget().setRef(target.getName());
				}
			}
			
			String newXml = proposal.marshal();
			
			// In simulate mode the edited XML is built but the file is left untouched; otherwise
			// the file is overwritten and the writer is closed even if writing fails.
			if (!cmdLineSimulate) {
				Writer output = new BufferedWriter(new FileWriter(new File(path)));
				try {
					output.write(newXml);
				} finally {
					output.close();
				}
			}
		}
		
		
		System.err.println();
	}
	
	
	
	/**
	 * Reads a whole file into an array sized by its length, looping because one read may return
	 * fewer bytes; reaching the end of the stream before the array is full raises an IOException.
	 */
	public static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		long length = file.length();

		byte[] bytes = new byte[(int)length];

		int offset = 0;
		int numRead = 0;
		while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length-offset)) >= 0) {
			offset += numRead;
		}

		if (offset < bytes.length) {
			throw new IOException("Could not completely read file " + file.getName());
		}

		is.close();
		return bytes;
	}


}
