package za.ac.jaldelio.pipt.utilities;

import java.util.Map;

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
* Changing is currently not supported.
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
		// if the configuration or database is unavailable, even though change never uses them.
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
	 * Changes the proposal code.
	 * Not supported; always throws an UnsupportedOperationException.
	 * 
	 * @param oldCode old proposal code
	 * @param newCode new proposal code (may be null)
	 * @param newSemester new semester (may be null)
	 * @param newYear new year (may be null)
	 * @return the new proposal code
	 */
	public String change(String oldCode, String newCode, String newSemester, String newYear) throws Exception {
		// Callers always reach this exception after a successful connection, so main prints its
		// stack trace rather than a new code.
		throw new UnsupportedOperationException("Change not supported");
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
