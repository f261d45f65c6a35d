/*
 * Exposes the host, port, username, password and database name for a database connection.
 */
package za.ac.jaldelio.pipt.utilities.library;

public interface DatabaseConfiguration {
	public String getHost();
	
	public String getUsername();
	
	public String getPassword();
	
	public int getPort();
	
	public String getDatabase();
}
