/*
 * Checks, for each proposal whose code matches an SQL LIKE pattern and which has a block with more
 * than one visit, whether the block observing times add up to the proposal's total requested time.
 * The constructor parses the options and opens the database, and check() then runs one query for
 * the proposal ids and four per-proposal queries for the sums, the total and the block count. With
 * -v it lists proposals whose times are given per visit; without it, proposals whose times cover
 * all visits. Proposals that fit neither reading are reported on standard error.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.pipt.utilities.library.ConfigurationData;
import za.ac.jaldelio.pipt.utilities.library.Database;

/**
 * Find out whether observing time for visits is given correctly 
 * for all blocks in proposals.  
 * 
 * This is done by comparing total requested time minus overhead
 * to the sum over the block obstimes (for a single visit) or
 * the sum over visits times obstimes. 
 */
public class BlockObsTimeChecking {

	/**
	 * Properties file read through ConfigurationData; it must hold the mappingUsername and
	 * mappingPassword keys.
	 */
	@Option(name = "-a", aliases = "--access", usage = "file containing the database access data", required = true)
	private File access;

	@Option(name = "-c", aliases = "--code", usage = "proposal code pattern (for an SQL LIKE statement)", required = true)
	private String codePattern;

	/**
	 * Chooses which of the two matching readings gets printed; both readings are tested either
	 * way.
	 */
	@Option(name = "-v", aliases = "--per-visit", usage = "search for blocks with obs time given per visit")
	private boolean obsTimePerVisit;

	@Argument
	private List<String> cmdLineArguments = new ArrayList<String>();

	private Database database;

	/**
	 * A CmdLineException prints usage and ends the JVM with status -1, while any other failure
	 * propagates to main.
	 */
	public BlockObsTimeChecking(String[] argv) throws Exception {
		CmdLineParser parser = new CmdLineParser(this);
		parser.setUsageWidth(100);

		try {
			parser.parseArgument(argv);

			if (cmdLineArguments.size() != 0) {
				throw new CmdLineException("No extra argument is allowed.");
			}

			ConfigurationData.setDatabaseAccessFile(access);
			Map<String,String> configurationData = ConfigurationData.configurationData();
			String databaseServer = "jdbc:mysql://database.example:3306/sdb_v5c";
			String username = configurationData.get("mappingUsername");
			String password = configurationData.get("mappingPassword");
			// A missing credential raises a NullPointerException that the CmdLineException handler
			// does not catch, so it reaches main.
			if (username == null || password == null) {
				throw new NullPointerException(
						"Missing data in the configuration file.");
			} else {
				database = new Database(databaseServer, username, password);
			}

		} catch (CmdLineException e) {
			System.err.println(e.getMessage());
			System.err.println("java -jar BlockObsTimeChecking.jar -access dbAccess");
			parser.printUsage(System.err);
			System.err.println();
			System.err.println("  Example: java -jar BlockObsTimeChecking.jar"
					+ parser.printExample(ExampleMode.ALL));
			System.exit(-1);
		}
	}

	public void check() throws Exception {
		
		if(obsTimePerVisit) {
			System.out.println("Proposals with block obs times given per visit:");
		} else {
			System.out.println("Proposals with block obs times given for all visits:");
		}
		
		// The alias must equal the key passed to get() below, because select returns a map from
		// column label to that column's values.
		String PROPOSAL_ID = "Proposal_Id";
		// escape the pattern for use in an SQL string literal
		String sql = String
				.format("SELECT DISTINCT p.Proposal_Id AS %s "
						+ "FROM Proposal AS p "
						+ "JOIN ProposalCode AS pc ON p.ProposalCode_Id=pc.ProposalCode_Id "
						+ "JOIN Block AS b ON p.Proposal_Id=b.Proposal_Id "
						+ "WHERE pc.Proposal_Code LIKE '%s' AND b.NVisits > 1 "
					+ "ORDER BY p.Proposal_Id",
					PROPOSAL_ID, codePattern.replace("\\", "\\\\").replace("'", "''"));

		List<Object> proposalIds = database.select(sql).get("Proposal_Id");

		String BLOCK_TIMES_SUM = "BlockTimesSum";
		String BLOCK_VISITS_TIMES_SUM = "BlockVisitsTimesSum";
		String TOTAL_REQ_TIME = "TotalReqTime";

		for (Object proposalId : proposalIds) {
			sql = String.format("SELECT SUM(b.ObsTime) AS %s "
					+ "FROM Block AS b " + "WHERE b.Proposal_Id='%s'",
					BLOCK_TIMES_SUM, proposalId.toString());
			// Sum of ObsTime over all blocks, counting each block once; for blocks of 600 s with 3
			// visits and 400 s with 1 visit this is 1000.
			int blockTimesSum = Integer.parseInt(database.select(sql)
					.get(BLOCK_TIMES_SUM).get(0).toString());
			
			// Same blocks weighted by visits: 600*3 + 400*1 = 2200.
			sql = String.format("SELECT SUM(b.ObsTime * b.NVisits) AS %s "
					+ "FROM Block AS b " + "WHERE b.Proposal_Id='%s'",
					BLOCK_VISITS_TIMES_SUM, proposalId.toString());
			int blockVisitsTimesSum = Integer.parseInt(database.select(sql)
					.get(BLOCK_VISITS_TIMES_SUM).get(0).toString());
			

			sql = String.format("SELECT p.TotalReqTime AS %s "
					+ "FROM Proposal AS p " + "WHERE p.Proposal_Id='%s'",
					TOTAL_REQ_TIME, proposalId.toString());
			Map<String,List<Object>> results = database.select(sql);
			// TotalReqTime is parsed as a float and rounded to the nearest whole second.
			int totalReqTime = Math.round(Float.parseFloat(results.get(TOTAL_REQ_TIME).get(0).toString()));
			
			int tolerance = 200; /* in seconds */
			
			// The all-visits reading is tried first, so a proposal matching both readings counts
			// as all-visits and is never listed in per-visit mode.
			if (Math.abs(blockTimesSum - totalReqTime) < tolerance) {
				if(!obsTimePerVisit) {
					System.out.println(proposalId.toString());
				}
			} else if(Math.abs(blockVisitsTimesSum - totalReqTime) < tolerance) {
				if(obsTimePerVisit) {
					System.out.println(proposalId.toString());
				}				
			} else {
				String BLOCK_COUNT = "BlockCount";
				sql = String.format("SELECT COUNT(*) AS %s "
						+ "FROM Block AS b " + "WHERE b.Proposal_Id='%s'",
						BLOCK_COUNT, proposalId.toString());
				int blockCount = Integer.parseInt(database.select(sql)
						.get(BLOCK_COUNT).get(0).toString());
				
				// Removes 900 s for every block after the first; a total of 4000 s with 3 blocks
				// becomes 2200, which matches the per-visit sum of 2200 in the example above.
				totalReqTime -= (900 * (blockCount - 1));
				/*
				 * Assume that there is now just one slew and one centroid time
				 * for the entire proposal!
				 */
				if (Math.abs(blockTimesSum - totalReqTime) < tolerance) {
					if(!obsTimePerVisit) {
						System.out.println(proposalId.toString());
					}
				} else if(Math.abs(blockVisitsTimesSum - totalReqTime) < tolerance) {
					if(obsTimePerVisit) {
						System.out.println(proposalId.toString());
					}				
				} else {
					// The printed differences and total use the reduced totalReqTime, not the
					// stored value.
					System.err.println("Observing times mismatch for proposal id "
									+ proposalId);
					System.err.println("Sum over block obs times per visit: "
							+ blockTimesSum + " (difference to total requested time: "
							+ Math.abs(blockTimesSum - totalReqTime));
					System.err.println("Sum over block obs times for all visits: "
							+ blockVisitsTimesSum + " (difference to total requested time: "
							+ Math.abs(blockVisitsTimesSum - totalReqTime));
					System.err.println("Total requested time: " + totalReqTime);
				}
			}
		}
	}

	public static void main(String[] argv) throws Exception {
		new BlockObsTimeChecking(argv).check();
	}

}
