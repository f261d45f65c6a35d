/*
 * Checks the time allocations that TimeAllocations reads from a test database for year 2011,
 * semester 3, one proposal code at a time. The annotations on the test method name a setup data
 * set and the tables to create and fill before it runs. The helper connects using settings from a
 * properties resource, fetches the allocation map for one code, and compares the Moon.ANY values
 * for priorities 0 to 3 with an expected array.
 */
package test.za.ac.salt.pipt.utilities;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.junit.Assert;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;

import za.ac.jaldelio.pipt.utilities.TimeAllocations;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

public class PriorityTimeAllocationsTest extends AbstractSdbTestCase {

	
	@DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/resources/PriorityTimeAllocationsSetup.xml")
	@Tables(create = { "Proposal", "ProposalCode", "MultiPartner", 
				"PriorityAlloc", "ProposalStatus", "ProposalGeneralInfo", "Moon", "Semester" }, insert = { "ProposalStatus", "Moon" } )
			
	@Test
	public void testGetAllocations() throws Exception {
		// Each expected array is indexed by priority, so position 0 holds the Moon.ANY allocation
		// for priority 0 and position 3 the one for priority 3.
		testGetAllocations("2011-3-RSA-001", new int [] { 0, 0, 0, 0});
		testGetAllocations("2011-3-RSA-002", new int [] { 1200, 1500, 1600, 2000 });
		testGetAllocations("2011-3-RSA-003", new int [] { 0, 0, 0, 0});
		testGetAllocations("2011-3-RSA-004", new int [] { 0, 0, 0, 0});
		testGetAllocations("2011-3-RSA_GU-001", new int [] { 1700, 400, 1650, 1200});
		testGetAllocations("2011-3-IUCAA_UW_UNC-042", new int [] { 6300, 0, 0, 0});
	}

	
	/**
	 * A new Database is built from the properties on every call, so each proposal code is checked
	 * over its own connection.
	 */
	private void testGetAllocations(String proposalCode, int[] expected) throws Exception {
		InputStream input = AbstractSdbTestCase.class
			.getResourceAsStream("/test/za/ac/salt/pipt/common/TestDbAccess.properties");
		Properties dbProperties = new Properties();
		dbProperties.load(input);	
		String server = "jdbc:mysql://" + dbProperties.get("db_host")
	  			+ ":" + dbProperties.get("db_port")
	  			+ "/" + dbProperties.get("db_database");			
		// Unlike a port default, there is none here: a missing db_username or db_password key
		// makes toString throw NullPointerException.
		String username = dbProperties.get("db_username").toString();
		String password = dbProperties.get("db_password").toString();
		Database database = new Database(server, username, password);
		
		TimeAllocations pta = new TimeAllocations(database, 2011, 3);
		
		Map<Integer, Map<Moon, Integer>> timeAllocations = pta.getTimeAllocations(proposalCode);
		
		int[] values = new int[4];
	
		for (int priority = 0; priority <= 3; priority++){
			// The map must hold an entry for every priority from 0 to 3 and for Moon.ANY, even
			// where the value is zero, because a missing entry would make the unboxing here throw.
			values[priority] = timeAllocations.get(priority).get(Moon.ANY);
		}
		
		Assert.assertArrayEquals(expected, values);
	}
}
