package za.ac.jaldelio.pipt.utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import za.ac.jaldelio.pipt.utilities.library.ConfigurationData;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.Table;

/**
* Command line tool for changing the proposal code of a proposal in the database.
* <p>
* Usage with parameters <em>oldCode</em> and everything thereafter:
* </p>
* <ul>
* <li><b>(1)</b> Change proposal code from <em>oldCode</em> to <em>newCode</em>.</li>
* <li><b>(2)</b> Change proposal code from <em>oldCode</em> using <em>newSemester</em> and <em>newYear</em>.</li>
* </ul>
* The code is changed in the science database (with the code in the stored proposal XML) and in
* the archive (SSDA) database, each in a transaction of its own; the science database is committed
* first, then the archive database.
*/
public class ProposalCodeChanger {

	/**
	 * Database connection used by the tables.
	 */
	Database database;

	/**
	 * Access to the table 'Proposal'.
	 */
	Table proposalTable;

	/**
	 * Access to the table 'ProposalXml'.
	 */
	Table xmlTable;

	/**
	 * Construct a class to be used to change the proposal code
	 * Connects to DB at start.
	 * 
	 * @throws Exception if the database connection cannot be set up
	 */
	public ProposalCodeChanger() throws Exception {
		// The connection and both table handles are created here, so constructing the tool fails
		// if the configuration or database is unavailable.
		connectDB();
	}
	
	
	/**
	 * Connect to database, initialize database, proposalTable and xmlTable.
	 * 
	 * @throws Exception There was a general error connection to the DB.
	 */
	private void connectDB() throws Exception {
		Map<String, String> pool = ConfigurationData.configurationData();
		
		String dbServer   = pool.get("mappingDatabaseServer");
		String dbUsername = pool.get("mappingUsername");
		String dbPassword = pool.get("mappingPassword");
		
		// All three settings are required; a missing one is reported before any connection
		// attempt.
		if (dbServer == null || dbUsername == null || dbPassword == null) {
			throw new NullPointerException("Missing data in the configuration file.");
		}
		
		database = new Database(dbServer, dbUsername, dbPassword);
		proposalTable = new Table(database, "Proposal");
		xmlTable      = new Table(database, "ProposalXml");
	}
	
	
	/**
	 * Changes the proposal code. Without a new code the new one has the new semester and year,
	 * the type of the old code and the next free number for these.
	 * 
	 * @param oldCode old proposal code
	 * @param newCode new proposal code (may be null)
	 * @param newSemester new semester (may be null)
	 * @param newYear new year (may be null)
	 * @return the new proposal code
	 */
	public String change(String oldCode, String newCode, String newSemester, String newYear) throws Exception {
		if (newCode == null) {
			newCode = codeForSemester(oldCode, newSemester, newYear);
		}
		Map<String, String> pool = ConfigurationData.configurationData();
		Database ssdaDatabase = new Database(pool.get("ssdaDatabaseServer"), pool.get("ssdaUsername"),
				pool.get("ssdaPassword"), Database.DatabaseType.POSTGRESQL);
		Connection sdb = database.getConnection();
		Connection ssda = ssdaDatabase.getConnection();
		// Nothing is committed unless the code has been changed in both databases.
		sdb.setAutoCommit(false);
		ssda.setAutoCommit(false);
		try {
			if (!select(sdb, "SELECT ProposalCode_Id FROM ProposalCode WHERE Proposal_Code=?", newCode).isEmpty()) {
				throw new IllegalArgumentException("The proposal code " + newCode + " exists already.");
			}
			if (update(sdb, "UPDATE ProposalCode SET Proposal_Code=? WHERE Proposal_Code=?", newCode, oldCode) != 1) {
				throw new IllegalArgumentException("There is no proposal with the code " + oldCode + ".");
			}
			// the code attribute of the proposal in the stored XML
			String oldAttribute = "code=\"" + oldCode + "\"";
			String newAttribute = "code=\"" + newCode + "\"";
			String proposalIds = "SELECT p.Proposal_Id FROM Proposal AS p JOIN ProposalCode AS pc"
					+ " ON (p.ProposalCode_Id=pc.ProposalCode_Id) WHERE pc.Proposal_Code=?";
			update(sdb, "UPDATE " + proposalTable.getName() + " SET Xml=REPLACE(Xml, ?, ?) WHERE ProposalCode_Id="
					+ "(SELECT ProposalCode_Id FROM ProposalCode WHERE Proposal_Code=?)", oldAttribute, newAttribute, newCode);
			update(sdb, "UPDATE " + xmlTable.getName() + " SET Xml=REPLACE(Xml, ?, ?) WHERE Proposal_Id IN (" + proposalIds + ")",
					oldAttribute, newAttribute, newCode);
			update(ssda, "UPDATE proposal SET proposal_code=? WHERE proposal_code=?", newCode, oldCode);
			sdb.commit();
			ssda.commit();
		} catch (Exception e) {
			sdb.rollback();
			ssda.rollback();
			throw e;
		} finally {
			ssdaDatabase.close();
		}
		return newCode;
	}

	/**
	 * The code with the given semester and year, the type of the old code (such as SCI) and the
	 * next number not used for these in the database.
	 */
	private String codeForSemester(String oldCode, String newSemester, String newYear) throws SQLException {
		Matcher matcher = Pattern.compile("\\d{4}-\\d-(.+)-\\d+").matcher(oldCode);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Not a proposal code: " + oldCode);
		}
		String prefix = Integer.parseInt(newYear) + "-" + Integer.parseInt(newSemester) + "-" + matcher.group(1) + "-";
		int max = 0;
		for (String code : select(database.getConnection(), "SELECT Proposal_Code FROM ProposalCode WHERE Proposal_Code LIKE ?", prefix + "%")) {
			if (code.substring(prefix.length()).matches("\\d+")) {
				max = Math.max(max, Integer.parseInt(code.substring(prefix.length())));
			}
		}
		return prefix + String.format("%03d", max + 1);
	}

	private static List<String> select(Connection connection, String sql, String... parameters) throws SQLException {
		List<String> values = new ArrayList<>();
		try (PreparedStatement statement = prepare(connection, sql, parameters); ResultSet results = statement.executeQuery()) {
			while (results.next()) {
				values.add(results.getString(1));
			}
		}
		return values;
	}

	private static int update(Connection connection, String sql, String... parameters) throws SQLException {
		try (PreparedStatement statement = prepare(connection, sql, parameters)) {
			return statement.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, String... parameters) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < parameters.length; i++) {
			statement.setString(i + 1, parameters[i]);
		}
		return statement;
	}
	
	/**
	 * Main routine for ProposalCodeChanger.
	 * 
	 * @param args the old code followed by either the new code or the new semester and new year
	 */
	public static void main(String[] args) {
		String newSemester = null;
		String newYear     = null;
		String newCode     = null;
		
		
		// Two arguments mean a new code; three mean a semester and year. The old code is always
		// the first argument.
		if (args.length == 2)
			newCode = args[1];
		else if (args.length == 3) {
			newSemester = args[1];
			newYear     = args[2];
		}
		else {
			System.err.println("Correct syntax: java ProposalCodeChanger oldCode newCode");
			System.err.println("            or: java ProposalCodeChanger oldCode newSemester newYear");
			// Exits with status zero even on wrong usage, so scripts cannot detect the syntax
			// error from the exit code.
			System.exit(0);
		}
		
		String oldCode = args[0];
		
		try {
			ProposalCodeChanger changer = new ProposalCodeChanger();
			newCode = changer.change(oldCode, newCode, newSemester, newYear);
			System.out.println("New code for proposal: " + newCode);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
