/*
 * Holds five connection settings fixed at construction and hands them back unchanged through the
 * DatabaseConfiguration getters. Nothing is read from a file or the environment, and no value is
 * checked, so a null or zero given here is returned as is.
 */
package za.ac.jaldelio.pipt.utilities.library;

/**
 * A database configuration with fixed values, such as those given on the command line.
 */
public class DatabaseConfigurationImpl implements DatabaseConfiguration {

	private String host;
	private String username;
	private String password;
	private int port;
	private String database;

	public DatabaseConfigurationImpl(String host, String username, String password, int port, String database) {
		this.host = host;
		this.username = username;
		this.password = password;
		this.port = port;
		this.database = database;
	}

	@Override
	public String getHost() {
		return host;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public int getPort() {
		return port;
	}

	@Override
	public String getDatabase() {
		return database;
	}
}
