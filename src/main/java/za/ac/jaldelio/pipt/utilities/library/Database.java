package za.ac.jaldelio.pipt.utilities.library;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//This class is pretty much a wrapper around java.sql.Connection. It also takes the responsibility of
//opening and closing the connection to the database server and it supports select, update and delete
//statements.
public class Database {
	
	public enum DatabaseType { MYSQL, POSTGRESQL };
	
	private Connection connection;
	private String url;
	private String username;
	private String password;
	private DatabaseType databaseType;
	private String serverAddress;
	private String name;
	private Table columnsTable;
	private boolean inTransaction = false;
	
	public Database(String url, String username, String password) throws SQLException {
		this(url, username, password, DatabaseType.MYSQL);
	}
	
	public Database(String url, String username, String password, DatabaseType databaseType) throws SQLException {
		this.username = username;
		this.password = password;
		this.databaseType = databaseType;
		// Appended before the name is parsed, so the stored url always carries these parameters
		// and the name below has to have the query part stripped.
		url = url + "?useUnicode=true&characterEncoding=UTF-8";
		this.url = url;
		//extract the database name and the server address from the url string; the database name
		//also happens to be the last segment of the URL, just before any "?"
		Pattern databasePattern = Pattern.compile("(.*:\\d+/)([^/]+)$");
		Matcher databaseMatcher = databasePattern.matcher(url);
		if (databaseMatcher.find()) {
			serverAddress = databaseMatcher.group(1);
			name = databaseMatcher.group(2).replaceFirst("\\?.*$", "");
		} else {
			throw new SQLException("Either the database server address or the database name couldn't be retrieved from the URL " + url + ".");
		}
	}
	
	private void open() throws SQLException {
		//refuse to open a connection which is open already
		if (connection != null && !connection.isClosed()) {
			throw new SQLException("You cannot open a connection which is " +
								   "open already.");
		} else {
			//load the JDBC driver
			try {
				switch (databaseType) {
				case MYSQL:
					Class.forName("com.mysql.jdbc.Driver");
					break;
				case POSTGRESQL:
					Class.forName("org.postgresql.Driver");
					break;
				}
				//establish the connection to the database server
				connection = DriverManager.getConnection(url, username, password);
				System.err.println("=====================================================================");
				System.err.println("Database connection opened: " + new Date());
				System.err.println("=====================================================================");
				//set the time zone to UTC (+00:00)
				setTimezone("+0:00");
			} catch (ClassNotFoundException cnfe) {
				throw new SQLException("The JDBC driver couldn't be found.");
			}
		}
	}
	
	public Connection getConnection() {
		try {
			//open a connection to the database server before returning it
			if (connection == null && !inTransaction) {
				open();
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return connection;
	}
	
	public void close() {
		//no need to close a connection which is not open
		if (connection == null) {
			return;
		}
		//if we are in the middle of a transaction, ignore the request to close the connection
		if (inTransaction) {
			return;
		}
		try {
			connection.close();
			connection = null;
			System.err.println("=====================================================================");
			System.err.println("Database connection closed: " + new Date());
			System.err.println("=====================================================================");
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public String getServerAddress() {
		return serverAddress;
	}

	public String getName() {
		return name;
	}
	
	public Table getColumnsTable() throws SQLException {
		//this table contains a list of all columns for all tables in all databases
		if (columnsTable == null) {
			// Built once and cached. The schema connection is always of type MYSQL, and its URL is
			// the server address plus "information_schema", with the parameters appended by the
			// constructor.
			Database infoSchema = new Database(serverAddress + "information_schema", username, password, DatabaseType.MYSQL);
			columnsTable = new Table(infoSchema, "columns");
		}
		return columnsTable;
	}
	
	public void beginTransaction() throws SQLException {
		Statement statement = getConnection().createStatement();
		// From here until endTransaction or rollback, getConnection opens no new connection and
		// close does nothing.
		inTransaction = true;
		switch (databaseType) {
		case MYSQL:
			statement.executeUpdate("set autocommit = 0");
			break;
		case POSTGRESQL:
			getConnection().setAutoCommit(false);
		}
		statement.close();
	}
	
	//this method is called when the transaction has to be committed (for lack of a better name)
	public void endTransaction() throws SQLException {
		// Cleared before the commit runs, so the flag is already off if the commit throws.
		inTransaction = false;
		Statement statement = getConnection().createStatement();
		statement.executeUpdate("commit");
		restoreAutocommit(statement);
		statement.close();
	}
	
	public void rollback() throws SQLException {
		inTransaction = false;
		Statement statement = getConnection().createStatement();
		statement.executeUpdate("rollback");
		restoreAutocommit(statement);
		statement.close();
	}
	
	/**
	 * Mirrors beginTransaction: MySQL switches autocommit with SQL, PostgreSQL through the JDBC
	 * connection.
	 */
	private void restoreAutocommit(Statement statement) throws SQLException {
		if (databaseType == DatabaseType.MYSQL) {
			statement.executeUpdate("set autocommit = 1");
		} else {
			getConnection().setAutoCommit(true);
		}
	}
	
	public void setTimezone(String tz) throws SQLException {
		Statement statement = getConnection().createStatement();
		switch (databaseType) {
		case MYSQL:
			statement.executeUpdate("SET time_zone='"+tz+"'");
			break;
		case POSTGRESQL:
			statement.executeUpdate("SET timezone TO '"+tz+"'");
		}

		statement.close();
	}
	
	/**
	 * Maps each column label to its values in row order, so all lists have the same length. An
	 * empty result gives every label an empty list.
	 */
	public Map<String, List<Object>> select(String selectionExpression) throws SQLException {
		Statement statement = getConnection().createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
		String query = selectionExpression;
		ResultSet resultSet = statement.executeQuery(query);
		Map<String, List<Object>> resultMap = new Hashtable<String, List<Object>>();
		List<String> columns = new ArrayList<String>();
		for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
			String column = resultSet.getMetaData().getColumnLabel(i);
			columns.add(column);
			resultMap.put(column, new ArrayList<Object>());
		}
		while (resultSet.next()) {
			for (String column : columns) {
				Object entry = resultSet.getObject(column);
				resultMap.get(column).add(entry);
			}
		}
		statement.close();
		return resultMap;
	}
	
	public void update(String updateExpression) throws SQLException {
		// No parameters are bound, so the expression must be complete SQL.
		PreparedStatement statement = getConnection().prepareStatement(updateExpression);
		statement.executeUpdate();
		statement.close();
	}
	
	public void delete(String deleteExpression) throws SQLException {
		PreparedStatement statement = getConnection().prepareStatement(deleteExpression);
		statement.executeUpdate();
		statement.close();
	}
	
	//checks whether the User table contains the given username and password
	public boolean isUser(String username, String password) throws SQLException{
		
		// The stored Password column is compared with the MD5 the server computes from the given
		// password.
		String query = "select Username from User where " +
		"Username=? and " +
		"Password = MD5(?)";
		PreparedStatement statement = getConnection().prepareStatement(query);
		statement.setString(1, username);
		statement.setString(2, password);
		ResultSet resultSet = statement.executeQuery();
		// True as soon as at least one row matches.
		boolean isUser = resultSet.next();
		statement.close();
		return isUser;
	}
}
