package test.za.ac.salt.pipt.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dbunit.Assertion;
import org.dbunit.DatabaseUnitException;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.NoSuchColumnException;
import org.dbunit.dataset.NoSuchTableException;
import org.dbunit.dataset.xml.FlatXmlDataSetBuilder;
import org.dbunit.ext.mysql.MySqlConnection;
import org.dbunit.operation.DatabaseOperation;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.internal.runners.InitializationError;
import org.junit.internal.runners.JUnit4ClassRunner;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;

import test.za.ac.salt.pipt.utilities.TestSdbConfiguration;

import za.ac.jaldelio.pipt.utilities.library.DatabaseConfiguration;

/**
 * Base class for test cases using the test database.
 * <p>
 * Be aware that all existing data in the configured database is irretrievably deleted!
 * </p>
 */

@RunWith(AbstractSdbTestCase.AbstractSdbTestRunner.class)
public class AbstractSdbTestCase {

	/**
	 * Runs every test method against a freshly reset database, so no test sees rows left behind by
	 * another test.
	 */
	public static class AbstractSdbTestRunner extends JUnit4ClassRunner {

		public AbstractSdbTestRunner(Class<?> c) throws InitializationError {
			super(c);
		}

		@Override
		protected void invokeTestMethod(Method method, RunNotifier notifier) {
			//reset the database
			closeDatabase();
			// Reconnecting before each method, not once per class, means any session state such as
			// disabled foreign key checks never carries over between tests.
			setupDatabase();

			// delete tables
			deleteTables();

			// set up the tables for the test
			setupTables(method);

			// set up the data for the test
			setupDataSet(method);

			// invoke the actual test method
			super.invokeTestMethod(method, notifier);

			// verify that the data set is as expected
			assertDataSet(method);
		}

		private void setupTables(Method method) {
			// get the annotation
			Tables tablesAnnotation = method.getAnnotation(Tables.class);
			if (tablesAnnotation == null) {
				return;
			}

			// create the tables
			try {
				// Tables are created in the order given in the annotation, so a table that others
				// reference must be listed before them.
				createTables(tablesAnnotation.create());
			} catch (Exception e) {
				Assert.fail("Couldn't create tables: " + e.getMessage());
			}

			// insert content into the tables
			try {
				// Rows are inserted with foreign key checks turned off, so the order of the insert
				// list does not matter.
				insertTableContents(tablesAnnotation.insert());
			} catch (Exception e) {
				Assert.fail("Couldn't insert table content: " + e.getMessage());
			}
		}

		private void setupDataSet(Method method) {
			// get the annotation
			DataSets dataSetsAnnotation = method.getAnnotation(DataSets.class);
			if (dataSetsAnnotation == null || dataSetsAnnotation.setupDataSet().isEmpty()) {
				return;
			}
			String path = dataSetsAnnotation.setupDataSet();

			// read in the data set from file
			try {
				InputStream in = AbstractSdbTestCase.class.getResourceAsStream(path);
				Assert.assertNotNull("Setup data set file doesn't exist in classpath: " + path, in);
				FlatXmlDataSetBuilder builder = new FlatXmlDataSetBuilder();
				// Column sensing lets a later row carry columns missing from the first row of a
				// table; without it, those columns would be dropped from the data set.
				builder.setColumnSensing(true);
				// CLEAN_INSERT empties every table named in the file before inserting its rows, so
				// the data set fully defines those tables' contents.
				DatabaseOperation.CLEAN_INSERT.execute(dbunitConnection, builder.build(in));
			} catch (NoSuchTableException nste) {
				Assert.fail("Table missing for setup: " + nste.getMessage());
			} catch (NoSuchColumnException nsce) {
				Assert.fail("Column missing for setup: " + nsce.getMessage());
			} catch (AssertionError ae) {
				// Catches the failed not-null assertion above so the message names the missing
				// file path.
				Assert.fail("Data set couldn't be read in from file: " + path + ": " + ae.getMessage());
			} catch (Exception e) {
				Assert.fail("Data set couldn't be read in from file " + path + ": " + e.getMessage());
			}
		}

		private void assertDataSet(Method method) {
			// get the annotation
			DataSets dataSetAnnotation = method.getAnnotation(DataSets.class);
			if (dataSetAnnotation == null || dataSetAnnotation.assertionDataSet().isEmpty()) {
				return;
			}
			String path = dataSetAnnotation.assertionDataSet();

			// read in the expected data set from the flat XML data set
			try {
				InputStream in = AbstractSdbTestCase.class.getResourceAsStream(path);
				Assert.assertNotNull("Assertion data set doesn't exist in classpath: " + path, in);
				FlatXmlDataSetBuilder builder = new FlatXmlDataSetBuilder();
				builder.setColumnSensing(true);
				IDataSet expectedDataSet = builder.build(in);

				// read in the actual data set from the database
				Set<String> tables = new HashSet<String>();
				in = AbstractSdbTestCase.class.getResourceAsStream(path);
				SAXReader reader = new SAXReader();
				Document document = reader.read(in);
				Element dataSetElement = document.getRootElement();
				Iterator<Element> iterator = dataSetElement.elements().iterator();
				while (iterator.hasNext()) {
					// Each child element of the flat XML root is named after a table, so only
					// tables that appear in the expected file are read back from the database.
					tables.add(iterator.next().getName());
				}
				IDataSet actualDataSet = dbunitConnection.createDataSet(tables.toArray(new String[tables.size()]));

				// compare the data sets
				Assertion.assertEquals(expectedDataSet, actualDataSet);
			} catch (NoSuchTableException nste) {
				Assert.fail("Table missing for assertion: " + nste.getMessage());
			} catch (NoSuchColumnException nsce) {
				Assert.fail("Column missing for assertion: " + nsce.getMessage());
			} catch (Exception e) {
				Assert.fail("Data set couldn't be asserted: " + e.getMessage());
			}
		}
	}

	private static Properties dbProperties = null;
	protected static Connection connection;
	protected static MySqlConnection dbunitConnection;
	private static File sql;
	/**
	 * Group 1 captures the backquoted name, so a statement is found only if it starts on one line
	 * with that name in backquotes.
	 */
	private static Pattern CREATE_TABLE_PATTERN = Pattern.compile("^\\s*CREATE\\s+(?:TABLE|VIEW)\\s+`([^`]+)`", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
	/**
	 * Group 1 is the backquoted table name; an insert whose name is not backquoted is never
	 * matched.
	 */
	private static Pattern INSERT_TABLE_CONTENT_PATTERN = Pattern.compile("^\\s*INSERT\\s+INTO\\s+`([^`]+)`", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

	/**
	 * Create the given tables in a test.
	 *
	 * @param names names of the tables to be created
	 */
	public static void createTables(String... names) throws IOException {
		// A create statement ends at the first line that contains a semicolon.
		executeSqlForTables(CREATE_TABLE_PATTERN, ";", names);
	}

	public static void insertTableContents(String... names) throws Exception {
		connection.createStatement().executeUpdate("SET FOREIGN_KEY_CHECKS = 0");
		// Inserts end at ");" rather than ";" because semicolons may appear inside quoted values;
		// a value containing ");" would still cut the statement short.
		executeSqlForTables(INSERT_TABLE_CONTENT_PATTERN, ");", names);
		// This is skipped if an insert fails, but the next test reconnects, which starts a new
		// session with the default check setting.
		connection.createStatement().executeUpdate("SET FOREIGN_KEY_CHECKS = 1");
	}

	private static void deleteTables() {
		try {
			// Dropping and recreating the whole database deletes every table and view, not only
			// the ones the test uses.
			connection.createStatement().executeUpdate("DROP DATABASE " + dbProperties.get("db_database"));
			connection.createStatement().executeUpdate("CREATE DATABASE " + dbProperties.get("db_database"));
			connection.createStatement().executeUpdate("USE " + dbProperties.get("db_database"));
			connection.createStatement().executeUpdate("FLUSH TABLES");
		} catch (SQLException se) {
			Assert.fail("Database tables couldn't be flushed: " + se.getMessage());
		}
	}

	/**
	 * Execute the statements for the given tables.
	 * <p>
	 * This method looks for the statements for the given tables in the SQL file, and executes them. When a table
	 * isn't found, a failure is issued.
	 * </p>
	 *
	 * @param firstLineStartPattern pattern matching the first line of a statement, with the table name as first group
	 * @param delimiter string marking the end of a statement
	 * @param names table names
	 * @throws IOException if the SQL file can't be read
	 */
	public static void executeSqlForTables(Pattern firstLineStartPattern, String delimiter, String... names) throws IOException {

		// open the test sql file
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(sql), "UTF-8"));

		// look through the file for the statements
		List<String> tableNames = new ArrayList<String>();
		// Duplicate names are kept; each occurrence runs that table's statements again.
		tableNames.addAll(Arrays.asList(names));
		Map<String, List<String>> statements = new HashMap<String, List<String>>();
		String line;
		String name;
		StringBuilder statement;
		try {
			while ((line = reader.readLine()) != null) {
				Matcher matcher = firstLineStartPattern.matcher(line);
				if (matcher.find()) {
					// Only lines whose first line matches a requested table are read; all other
					// statements in the file are skipped line by line.
					if (tableNames.contains(matcher.group(1))) {
						statement = new StringBuilder();
						name = matcher.group(1);
						// read in the whole statement
						while (line != null && !line.contains(delimiter)) {
							statement.append(line).append("\n");
							line = reader.readLine();
						}
						if (line != null) {
							// Anything after the delimiter on the closing line is discarded, so a
							// second statement that starts on the same line is lost.
							statement.append(line.substring(0, line.indexOf(delimiter) + delimiter.length()));
						} else {
							Assert.fail("incomplete statement: " + statement);
						}

						// store the statement
						if (!statements.containsKey(name)) {
							statements.put(name, new ArrayList<String>());
						}
						// A table may have several matching statements, for example many insert
						// blocks, and they run in file order.
						statements.get(name).add(statement.toString());
					}
				}
			}
		} finally {
			// close the reader
			reader.close();
		}

		// assert that we found statements for all tables
		List<String> missingTables = new ArrayList<String>();
		for (String table : tableNames) {
			if (!statements.keySet().contains(table)) {
				missingTables.add(table);
			}
		}
		if (missingTables.size() > 0) {
			StringBuilder error = new StringBuilder("No statement in SQL for table");
			if (missingTables.size() > 1) {
				error.append("s");
			}
			error.append(": ");
			for (int i = 0; i < missingTables.size(); i++) {
				if (i > 0) {
					error.append(", ");
				}
				error.append(missingTables.get(i));
			}
			Assert.fail(error.toString());
		}

		// actually run the statements
		for (String n : names) {
			// This cannot fail, because missing tables have already caused a failure above, but it
			// protects the loop below if that check changes.
			Assert.assertNotNull("No statement in SQL for table: " + n, statements.get(n));
			for (String stmt : statements.get(n)) {
				try {
					connection.createStatement().executeUpdate(stmt);
				} catch (SQLException se) {
					Assert.fail("Couldn't execute statement \"" + stmt + "\": " + se.getMessage());
				}
			}
		}
	}

	/**
	 * Read in the database credentials and connect to the database.
	 * <p>
	 * The path of the SQL file is defined in TestDbAccess.properties, the database credentials are taken from the
	 * test database configuration.
	 * </p>
	 */
	@BeforeClass
	public static void setupDatabase()  {
		// load the properties from the data access properties file
		InputStream input = AbstractSdbTestCase.class.getResourceAsStream("/test/za/ac/salt/pipt/common/TestDbAccess.properties");
		Assert.assertNotNull("The database access properties file doesn't exist.", input);
		dbProperties = new Properties();
		try {
			dbProperties.load(input);
		} catch (Exception e) {
			Assert.fail("The database access properties couldn't be loaded.");
		}

		// the path of the SQL file, where the database table definitions are held
		String sqlPath = dbProperties.getProperty("db_sql");
		Assert.assertNotNull("SQL file not defined", sqlPath);
		sql = new File(sqlPath);
		Assert.assertTrue("No file: " + sqlPath, sql.isFile());

		// load the database driver
		try {
			Class.forName("com.mysql.jdbc.Driver");
		} catch (Exception e) {
			Assert.fail("The MySQL driver couldn't be found or instantiated.");
		}

		// get the database credentials
		DatabaseConfiguration configuration = new TestSdbConfiguration();
		String host = configuration.getHost();
		Assert.assertNotNull("host not defined", host);
		String username = configuration.getUsername();
		Assert.assertNotNull("username not defined", username);
		String password = configuration.getPassword();
		Assert.assertNotNull("password not defined", password);
		String database = configuration.getDatabase();
		Assert.assertNotNull("database not defined", database);
		int port = configuration.getPort();
		// Autoboxing an int never gives null, so this assertion always passes.
		Assert.assertNotNull("port not defined", port);

		// create the database connection
		String url = String.format("jdbc:mysql://%s:%s/%s?useUnicode=true&characterEncoding=UTF-8",
				host, port, database);
		try {
			connection = DriverManager.getConnection(url, username, password);
		} catch (SQLException se) {
			Assert.fail("Couldn't connect to database: " + se.getMessage());
		}
		try {
			// The database name as schema limits DbUnit to the database that the connection URL
			// selects; other databases on the server may hold tables of the same names.
			dbunitConnection = new MySqlConnection(connection, database);
		} catch (DatabaseUnitException due) {
			Assert.fail("Couldn't create DbUnit connection to database");
		}
	}

	/**
	 * Close the database.
	 * <p>
	 * The database is closed after every test case.
	 * </p>
	 */
	@AfterClass
	public static void closeDatabase() {
		// Also called before every test method, so it must tolerate a connection that is already
		// null.
		try {
			if (connection != null) {
				connection.close();
				connection = null;
			}
			if (dbunitConnection != null) {
				dbunitConnection.close();
				dbunitConnection = null;
			}
		} catch (SQLException se) {
			Assert.fail("Couldn't close database");
		}
	}

}
