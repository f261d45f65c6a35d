/*
 * Supplies database connection settings to tests by reading the TestDbAccess.properties resource
 * once in the constructor, then answering each getter from the loaded properties.
 */
package test.za.ac.salt.pipt.utilities;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Assert;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;

import za.ac.jaldelio.pipt.utilities.library.DatabaseConfiguration;

public class TestSdbConfiguration implements DatabaseConfiguration {

	private Properties dbProperties = null;
	
	public TestSdbConfiguration() {
		
		InputStream input = AbstractSdbTestCase.class
			.getResourceAsStream("/test/za/ac/salt/pipt/common/TestDbAccess.properties");
		
		// A missing resource or a failed load fails the running test through JUnit assertions
		// instead of throwing a checked exception out of the constructor.
		Assert.assertNotNull("The database access properties file doesn't exist.", input);
		
		dbProperties = new Properties();
		try {
			dbProperties.load(input);
		} catch (Exception e) {
			Assert.fail("The database access properties couldn't be loaded.");
		}
	}
	
	@Override
	public String getHost() {
		return dbProperties.getProperty("db_host");
	}

	@Override
	public String getUsername() {
		return dbProperties.getProperty("db_username");
	}

	@Override
	public String getPassword() {
		return dbProperties.getProperty("db_password");
	}

	@Override
	public int getPort() {
		// The port falls back to 3306 when db_port is absent, and a non-numeric value throws
		// NumberFormatException.
		return Integer.parseInt(dbProperties.getProperty("db_port", "3306"));
	}

	@Override
	public String getDatabase() {
		return dbProperties.getProperty("db_database");
	}

}
