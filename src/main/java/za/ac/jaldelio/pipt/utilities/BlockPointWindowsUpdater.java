/*
 * Recomputes the pointing windows stored in BlockPointWindow for every block that already has rows
 * there, all inside one database transaction. The constructor parses the options, loads server and
 * credentials from a properties file and opens the Database. updateWindows() walks the block ids,
 * and for each one updateWindows(int) deletes the old rows, reads the block's target coordinates
 * and reduced observing time, and asks PointingWindows for new intervals to insert. If any block
 * ends up with a different number of windows, or any step fails, the whole transaction is rolled
 * back.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.astro.Declination;
import za.ac.jaldelio.astro.RightAscension;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.visibility.PointingWindows;
import za.ac.jaldelio.pipt.utilities.library.Database;

public class BlockPointWindowsUpdater {

	@Option(name = "-a", aliases = "--access", required = true, usage = "file containing the database access data")
	private File access;
	
	@Option(name = "-s", aliases = "--server", required = true, usage = "server")
	private String server;
		
	@Option(name = "--verbose", usage = "be verbose")
	private boolean verbose;

	@Argument
	private List<String> remainingArgs = new ArrayList<String>();
	
	private Database database;
	
	public BlockPointWindowsUpdater(String[] cmdLineArgs) throws Exception {
		CmdLineParser parser = new CmdLineParser(this);
		parser.setUsageWidth(100);

		try {
			parser.parseArgument(cmdLineArgs);

			// No positional arguments are accepted.
			if (remainingArgs.size() != 0) {
				throw new CmdLineException("The resubmission tool takes no extra arguments.");
			}
		} catch (CmdLineException e) {
			// The usage text is built into the message of a new CmdLineException instead of being
			// printed, so it reaches the caller with the exception.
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
		
		if (!access.exists()) {
			throw new FileNotFoundException("The database access file doesn't exist: " + access.getAbsolutePath());
		} else if (!access.isFile()) {
			throw new IOException("No file: " + access.getAbsolutePath());
		} else {
			InputStream dbAccessInfo = new FileInputStream(access);
			Properties configurationData = new Properties();
			configurationData.load(dbAccessInfo);
			// Properties.get returns null for an absent key, so a missing entry makes toString
			// throw a NullPointerException.
			String databaseServer = configurationData.get("updatingDatabaseServer").toString();
			String username = configurationData.get("updatingUsername").toString();
			String password = configurationData.get("updatingPassword").toString();
			
			database = new Database(databaseServer, username, password);
		}
	}
	
	private void updateWindows() throws Exception {
		if (verbose) {
			System.out.println("Updating pointing windows for block id:");
			System.out.flush();
		}
		
		// endTransaction is reached only when every block succeeded; any exception first rolls
		// back all deletes and inserts and is then rethrown.
		database.beginTransaction();
		try {			
			// Without DISTINCT, a block with n windows appears n times and is recomputed on each
			// occurrence.
			String sql = "SELECT Block_Id FROM BlockPointWindow ORDER BY Block_Id";
			List<Object> blockIds = database.select(sql).get("Block_Id");
			for (Object blockId : blockIds) {
				updateWindows(Integer.parseInt(blockId.toString()));
			}			
		} catch (Exception e) {
			database.rollback();
			throw e;
		}
		database.endTransaction();				
	}

	private void updateWindows(int blockId) throws Exception {
		if (verbose) {
			System.out.println(blockId + " ");
		}
			
		String sql = String.format("SELECT COUNT(*) AS Window_Count FROM BlockPointWindow WHERE Block_Id=%d", blockId);
		// The old window count is kept so it can be compared with the regenerated count at the
		// end.
		Long count = (Long)database.select(sql).get("Window_Count").get(0);
			
		sql = String.format("DELETE FROM BlockPointWindow WHERE Block_Id=%d", blockId);
		// The delete and inserts go through statements made on the database's connection rather
		// than through select.
		Statement statement = database.getConnection().createStatement();
		statement.executeUpdate(sql);
		
		String sqlFormat = "SELECT tc.RaH, tc.RaM, tc.RaS, tc.DecSign, tc.DecD, tc.DecM, tc.DecS " +
			"FROM TargetCoordinates AS tc " +
			"JOIN Target AS t USING (TargetCoordinates_Id) " +
			"JOIN Observation a USING (Target_Id) JOIN Pointing AS p USING (Pointing_Id) " +
			"JOIN Block AS b USING (Block_Id) WHERE b.Block_Id=%d"; 
		sql = String.format(Locale.US, sqlFormat, blockId);
		Map<String,List<Object>> results = database.select(sql);
		// Only the first result row is used, and the casts assume integer columns arrive as Long
		// and seconds as BigDecimal; any other type throws ClassCastException.
		int raH = ((Long)results.get("RaH").get(0)).intValue();
		int raM = ((Long)results.get("RaM").get(0)).intValue();
		double raS = ((BigDecimal)results.get("RaS").get(0)).doubleValue();
		RightAscension ra = new RightAscension(raH, raM, raS);
		// Only the first character of DecSign is passed on as the sign.
		char decSign = ((String)results.get("DecSign").get(0)).charAt(0);
		int decD = ((Long)results.get("DecD").get(0)).intValue();
		int decM = ((Long)results.get("DecM").get(0)).intValue();
		double decS = ((BigDecimal)results.get("DecS").get(0)).doubleValue();
		Declination dec = new Declination(decSign, decD, decM, decS);
		
		sql = String.format(Locale.US, "SELECT ReducedObsTime FROM Block WHERE Block_Id=%d", blockId);
		// ReducedObsTime is read as a Long and widened to double for the window calculation.
		double reducedObsTime = ((Long)database.select(sql).get("ReducedObsTime").get(0)).doubleValue();

		List<Interval<Double>> pointingWindows = PointingWindows.pointingWindows(ra, dec, reducedObsTime);
		for (Interval<Double> pointingWindow : pointingWindows) {
			// Locale.US makes %f write a dot as the decimal separator whatever the default locale
			// is; the bounds are written with six decimals.
			sql = String.format(Locale.US, "INSERT INTO BlockPointWindow(Block_Id, PointingStart, PointingEnd) VALUES(%d, %f, %f)", 
					blockId, pointingWindow.getFrom(), pointingWindow.getTo());			
			statement = database.getConnection().createStatement();
			statement.executeUpdate(sql);
		}
		
		sql = String.format("SELECT COUNT(*) AS Window_Count FROM BlockPointWindow WHERE Block_Id=%d", blockId);
		Long newCount = (Long)database.select(sql).get("Window_Count").get(0);
		
		// A changed count aborts the run, and the exception reaches the rollback in
		// updateWindows().
		if (!count.equals(newCount)) {
			throw new Exception("Number of block point windows changed");
		}
	}
	
	/**
	 * Every exception is printed as a stack trace and main returns normally, with no System.exit
	 * call.
	 */
	public static void main(String[] argv)  {
    	try {
			BlockPointWindowsUpdater bpwu = new BlockPointWindowsUpdater(argv);
			bpwu.updateWindows();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
