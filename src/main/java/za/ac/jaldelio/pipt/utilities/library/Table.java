package za.ac.jaldelio.pipt.utilities.library;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Wraps one database table and builds SELECT, INSERT, REPLACE, UPDATE and DELETE statements for
 * it; table and column names are concatenated into the SQL text, while values go through statement
 * parameters.
 */
public class Table
{
	private Database	database;
	
	private boolean		logging	= true;
	
	/**
	 * The database table name.
	 */
	private String		name;
	
	/**
	 * The values for the insert pattern method calls.
	 */
	private ArrayList<TableEntry[]>	insertPatternValues;
	
	/**
	 * The id column name for the insert pattern method calls.
	 */
	private String					insertPatternIdColumn;
	
	/**
	 * The id table for the insert pattern method calls.
	 */
	private String					insertPatternIdTable;
	

	/**
	 * Contructor for Table class. This is in fact an encapsulation of a database table.
	 * 
	 * @param database
	 *            The database that has the table.
	 * @param name
	 *            The table name.
	 */
	public Table(Database database, String name)
	{
		this.database = database;
		this.name = name;
	}
	
	
	public void setLogging(boolean logging)
	{
		this.logging = logging;
	}
	
	
	private void log(String text)
	{
		if (logging)
		{
			System.err.println(text);
		}
	}
	
	
	/**
	 * Renders a value as SQL literal text: null becomes NULL, booleans become 1 or 0, timestamps
	 * are shifted by the local raw offset and cut to whole seconds, and anything else uses
	 * toString.
	 */
	public static String valueSqlString(Object value)
	{
		if (value == null)
		{
			return "NULL";
		}
		else
		{
			if (value instanceof Boolean)
			{
				// The comparison is by reference to Boolean.TRUE, so a Boolean created with new
				// Boolean(true) would render as "0".
				return ((Boolean) value == Boolean.TRUE ? "1" : "0");
			}
			else if (value instanceof java.sql.Timestamp)
			{
				// Subtract the local time zone offset from the timestamp and drop the fractional seconds.
				int offset = TimeZone.getDefault().getRawOffset();
				long timestamp = ((java.sql.Timestamp) value).getTime();
				// The raw offset ignores daylight saving, so in a zone with summer time the shift
				// is off by the DST amount for part of the year. For example, with a +2 hour
				// offset, 14:00 local becomes "12:00:00".
				timestamp -= offset;
				String timestampString = (new java.sql.Timestamp(timestamp)).toString();
				int dotIndex = timestampString.lastIndexOf(".");
				// Timestamp.toString always writes at least ".0", so this strips the fraction and
				// leaves "yyyy-mm-dd hh:mm:ss".
				if (dotIndex >= 0)
					timestampString = timestampString.substring(0, dotIndex);
				return timestampString;
			}
			else
			{
				return value.toString();
			}
		}
	}
	
	
	/**
	 * This method is used to select data from the table of this object (and any other given tables).
	 */
	public Map<String, List<Object>> select(String selectionExpression, String whereConditions, Table... otherTables) throws SQLException
	{
		return select(selectionExpression, whereConditions, new ArrayList<Object>(), otherTables);
	}
	
	
	/**
	 * Parameters are bound in list order to the ? placeholders in whereConditions. The result maps
	 * each column label to its values in row order, so index i across all lists is row i.
	 */
	private Map<String, List<Object>> select(String selectionExpression, String whereConditions, List<Object> parameters, Table... otherTables)
			throws SQLException
	{
		String fromExpression = name;
		for (Table otherTable : otherTables)
		{
			fromExpression = fromExpression + ", " + otherTable.name;
		}
		
		String query = "SELECT " + selectionExpression + " FROM " + fromExpression;
		// whereConditions must not be null; an empty string means no WHERE clause.
		if (!whereConditions.equals(""))
		{
			query += " WHERE " + whereConditions;
		}
		
		log("SELECT query: " + query);
		PreparedStatement statement = database.getConnection().prepareStatement(
				query,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
		for (int i = 0; i < parameters.size(); i++)
		{
			statement.setObject(i + 1, parameters.get(i));
		}
		ResultSet resultSet = statement.executeQuery();
		
		Hashtable<String, List<Object>> resultMap = new Hashtable<String, List<Object>>();
		
		List<String> columns = new ArrayList<String>();
		// The map keys are the column names reported by the driver, which can differ in case from
		// the selection expression. Callers that look a key up by the name they passed depend on
		// the two matching.
		for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++)
		{
			String column = resultSet.getMetaData().getColumnLabel(i);
			columns.add(column);
			resultMap.put(column, new ArrayList<Object>());
		}
		
		while (resultSet.next())
		{
			for (String column : columns)
			{
				Object entry = resultSet.getObject(column);
				
				if (entry instanceof String)
				{
					// This result is discarded; only the second getBytes call on the next line is
					// used.
					resultSet.getBytes(column);
					try
					{
						// The raw bytes are re-decoded as UTF-8 so that text does not depend on
						// the driver's character set handling.
						entry = new String(resultSet.getBytes(column), "UTF-8");
					}
					catch (UnsupportedEncodingException uee)
					{
						throw new SQLException("The UTF-8 encoding is not supported.");
					}
				}
				else if (entry instanceof Timestamp)
				{
					int offset = TimeZone.getDefault().getRawOffset();
					log("offset: " + offset);
					long timestamp = ((java.sql.Timestamp) entry).getTime();
					// This is the inverse of the shift in valueSqlString: the stored time is
					// treated as GMT and moved back to local time using the raw offset.
					timestamp += offset;
					entry = new java.sql.Timestamp(timestamp);
				}
				
				resultMap.get(column).add(entry);
			}
		}
		
		// The result set is not closed explicitly; closing the statement releases it.
		statement.close();
		return resultMap;
	}
	
	
	/**
	 * Columns whose value is null are left out, so the database default applies to them instead of
	 * an explicit NULL. Returns LAST_INSERT_ID on the same connection, which is only meaningful
	 * for tables with an auto-increment key.
	 */
	public int insert(TableEntry... entries) throws SQLException
	{
		log("In insert method");
		StringBuffer buffer = new StringBuffer();
		
		boolean firstSetElement = true;
		for (int i = 0; i < entries.length; i++)
		{
			// Only add the column=? if the element is not NULL.
			if (entries[i].value != null)
			{
				if (!firstSetElement)
				{
					buffer.append(", ");
				}
				else
				{
					firstSetElement = false;
				}
				buffer.append(entries[i].column + "=?");
			}
		}
		
		String query = "insert into " + name;
		if (buffer.length() > 0)
			query += " set " + buffer;
		else
			query += " () VALUES()";
		int col = 0;
		PreparedStatement statement = database.getConnection().prepareStatement(query);
		// This loop must skip the same null entries as the loop that built the SET list, otherwise
		// the parameter indexes would not line up with the placeholders.
		for (int i = 0; i < entries.length; i++)
		{
			if (entries[i].value != null)
			{
				if (entries[i].value.getClass().equals(Timestamp.class))
				{
					// Timestamps are formatted as GMT wall-clock text rather than bound as
					// Timestamp objects, so the driver does not apply its own time zone
					// conversion.
					SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					sdt.setTimeZone(TimeZone.getTimeZone("GMT"));
					statement.setString(++col, sdt.format(entries[i].value));
				}
				else if (Enum.class.isAssignableFrom(entries[i].value.getClass()))
				{
					// Enums are bound as their toString text.
					statement.setString(++col, valueSqlString(entries[i].value));
				}
				else
				{
					statement.setObject(++col, entries[i].value);
				}
			}
		}
		
		log("INSERT query: " + statement.toString());
		
		statement.executeUpdate();
		
		int id = lastInsertId();
		
		statement.close();
		
		return id;
	}
	
	
	/**
	 * Same as insert, but issued as REPLACE INTO, so a row with a matching unique key is deleted
	 * and reinserted, which can give it a new auto-increment id.
	 */
	public int replace(TableEntry... entries) throws SQLException
	{
		log("In replace method");
		StringBuffer buffer = new StringBuffer();
		
		boolean firstSetElement = true;
		for (int i = 0; i < entries.length; i++)
		{
			// Only add the column=? if the element is not NULL.
			if (entries[i].value != null)
			{
				if (!firstSetElement)
				{
					buffer.append(", ");
				}
				else
				{
					firstSetElement = false;
				}
				buffer.append(entries[i].column + "=?");
			}
		}
		
		String query = "REPLACE INTO " + name;
		if (buffer.length() > 0)
			query += " set " + buffer;
		else
			query += " () VALUES()";
		int col = 0;
		PreparedStatement statement = database.getConnection().prepareStatement(query);
		for (int i = 0; i < entries.length; i++)
		{
			if (entries[i].value != null)
			{
				if (entries[i].value.getClass().equals(Timestamp.class))
				{
					SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					sdt.setTimeZone(TimeZone.getTimeZone("GMT"));
					statement.setString(++col, sdt.format(entries[i].value));
				}
				else if (Enum.class.isAssignableFrom(entries[i].value.getClass()))
				{
					statement.setString(++col, valueSqlString(entries[i].value));
				}
				else
				{
					statement.setObject(++col, entries[i].value);
				}
			}
		}
		
		log("REPLACE query: " + statement.toString());
		
		statement.executeUpdate();
		
		int id = lastInsertId();
		
		statement.close();
		
		return id;
	}
	
	
	/**
	 * Sets a binary column on the rows where idColumn equals idValue. A null blob leaves the row
	 * untouched.
	 */
	public void insertBlob(String columnName, byte[] blobContent, String idColumn, String idValue) throws SQLException
	{
		if (blobContent == null)
			return;
		
		PreparedStatement statement = database.getConnection().prepareStatement(
				"UPDATE " + name + " SET " + columnName +
				"=? WHERE " + idColumn + "=?");
		InputStream input = new ByteArrayInputStream(blobContent);
		statement.setBinaryStream(1, input, blobContent.length);
		statement.setString(2, idValue);
		statement.execute();
		statement.close();
	}
	
	
	/**
	 * length must not exceed the number of bytes the stream can supply. The stream is read by the
	 * driver and is not closed here.
	 */
	public void insertBlob(String columnName, InputStream blobContent, int length, String idColumn, String idValue) throws SQLException
	{
		if (blobContent == null)
			return;
		
		PreparedStatement statement = database.getConnection().prepareStatement(
				"UPDATE " + name + " SET " + columnName +
				"=? WHERE " + idColumn + "=?");
		statement.setBinaryStream(1, blobContent, length);
		statement.setString(2, idValue);
		statement.execute();
		statement.close();
	}
	
	
	/**
	 * whereCondition is appended verbatim, so it must include the WHERE keyword itself. Unlike
	 * insert, null values are bound and written as NULL.
	 */
	public void update(String whereCondition, TableEntry... entries) throws SQLException
	{
		StringBuffer buffer = new StringBuffer();
		
		boolean firstSetElement = true;
		for (int i = 0; i < entries.length; i++)
		{
			if (!firstSetElement)
			{
				buffer.append(", ");
			}
			else
			{
				firstSetElement = false;
			}
			buffer.append(entries[i].column + "=?");
		}
		
		String query = "update " + name;
		// With no entries the statement has no SET clause and will not be valid SQL.
		if (entries.length > 0)
			query += " set " + buffer;
		query += " " + whereCondition;
		int col = 0;
		PreparedStatement statement = database.getConnection().prepareStatement(query);
		for (int i = 0; i < entries.length; i++)
		{
			statement.setObject(++col, entries[i].value);
		}
		
		log("update statement: " + statement.toString());
		
		statement.executeUpdate();
		statement.close();
	}
	
	
	/**
	 * Deletes every row whose ProposalCode_Id matches the code's id. Tables that also have a
	 * Proposal_Id column are refused, because deleting only by code would leave them inconsistent.
	 */
	public void deleteAll(Table proposalCodeTable, String proposalCode) throws SQLException
	{
		// We must first ensure that the table doesn't contain a "Proposal_Id" column, as this method only deletes by ProposalCode_Id.
		String query = String.format(Locale.US, "SELECT COUNT(*) FROM information_schema.COLUMNS    " +
				"WHERE TABLE_SCHEMA='%s' AND TABLE_NAME='%s' AND COLUMN_NAME='Proposal_Id'",
				database.getName(), name);
		PreparedStatement statement = database.getConnection().prepareStatement(query);
		ResultSet results = statement.executeQuery();
		// COUNT(*) always returns exactly one row, so next() needs no check.
		results.next();
		if (results.getInt(1) > 0)
		{
			throw new SQLException("The deleteAll method must not be used for tables which have a Proposal_Id column.");
		}
		// Throws if the proposal code matches zero rows or more than one.
		int proposalCodeId = Integer.parseInt(proposalCodeTable.getFieldValue("ProposalCode_Id", "Proposal_Code", proposalCode).toString());
		
		delete("ProposalCode_Id=" + proposalCodeId);
	}
	
	
	public void delete(String whereCondition) throws SQLException
	{
		String query = "DELETE FROM " + name + " WHERE " + whereCondition;
		PreparedStatement statement = database.getConnection().prepareStatement(query);
		
		log("delete statement: " + statement.toString());
		
		statement.executeUpdate();
		statement.close();
	}
	
	
	/**
	 * Inserts one row per element of manyValues, each paired with oneValue. Returns the id of the
	 * last insert; with an empty list no row is inserted and the id comes from whatever insert ran
	 * last on the connection.
	 */
	public int insertOneToMany(String oneValueColumn, String oneValue, String manyValuesColumn, List<String> manyValues) throws SQLException
	{
		TableEntry oneValueEntry = new TableEntry(oneValueColumn, oneValue);
		for (String manyValuesValue : manyValues)
		{
			insert(oneValueEntry, new TableEntry(manyValuesColumn, manyValuesValue));
		}
		return lastInsertId();
	}
	
	
	/**
	 * 
	 * @param column
	 *            The column for which you would like to obtain all the corresponding values.
	 * @param matchingValueColumn
	 *            The column of the value used to match against.
	 * @param value
	 *            The value of the match column used to match against.
	 */
	public List<Object> getFieldValues(String column, String matchingValueColumn, String value) throws SQLException
	{
		return getFieldValues(column, new TableEntry(matchingValueColumn, value));
	}
	
	
	/**
	 * 
	 * @param column
	 *            The column for which you would like to obtain all the corresponding values.
	 * @param entries
	 *            TableEntry objects which are joined using 'AND' to form the WHERE condition.
	 */
	public List<Object> getFieldValues(String column, TableEntry... entries) throws SQLException
	{
		List<Object> parameters = new ArrayList<Object>();
		String whereConditions = whereConditions(entries, parameters);
		
		Map<String, List<Object>> fieldMap = select(column, whereConditions, parameters);
		// This fails when the driver reports a column name that differs from the requested
		// expression, such as an alias or a change of case.
		if (!fieldMap.containsKey(column))
		{
			throw new SQLException("The column '" + column + "' doesn't exist in the table '" + name + "'.");
		}
		
		return fieldMap.get(column);
	}
	
	
	/**
	 * Joins the entries with AND and appends the bound values to parameters in the same order as
	 * the placeholders. Null values become IS NULL and take no parameter. With no entries the
	 * result is "", which means no WHERE clause.
	 */
	private static String whereConditions(TableEntry[] entries, List<Object> parameters)
	{
		String whereConditions = "";
		for (int i = 0; i < entries.length; i++)
		{
			whereConditions += entries[i].column;
			if (entries[i].value == null)
			{
				whereConditions += " IS NULL";
			}
			else if (entries[i].value instanceof BigDecimal)
			{
				whereConditions += "=?";
				parameters.add(entries[i].value);
			}
			else
			{
				whereConditions += "=?";
				parameters.add(valueSqlString(entries[i].value));
			}
			if (i < entries.length - 1)
			{
				whereConditions += " AND ";
			}
		}
		return whereConditions;
	}
	
	
	public String getName()
	{
		return name;
	}
	
	
	/**
	 * 
	 * @param column
	 *            The column for which you would like to obtain the corresponding value. Note that there must be a WHERE clause that reduces the set of values
	 *            of this column to a single element (i.e. is a kind of primary key).
	 * @param matchingValueColumn
	 *            The column of the value used to match against.
	 * @param value
	 *            The value of the match column used to match against.
	 */
	public Object getFieldValue(String column, String matchingValueColumn, String value) throws SQLException
	{
		return getFieldValue(column, new TableEntry(matchingValueColumn, value));
	}
	
	
	/**
	 * 
	 * @param column
	 *            The column for which you would like to obtain the corresponding value. Note that there must be a WHERE clause that reduces the set of values
	 *            of this column to a single element (i.e. is a kind of primary key).
	 * @param entries
	 *            TableEntry objects which are joined using 'AND' to form the WHERE condition. These must reduct the column values to a single value.
	 */
	public Object getFieldValue(String column, TableEntry... entries) throws SQLException
	{
		List<Object> fieldValues = getFieldValues(column, entries);
		
		// Exactly one value is required; the exception message lists the entries that were
		// searched for.
		if (fieldValues.size() == 0 || fieldValues.size() > 1)
		{
			String tableEntryList = "(";
			for (int i = 0; i < entries.length; i++)
			{
				tableEntryList += "(" + entries[i].column + ", " + entries[i].value + ")";
				if (i < entries.length - 1)
				{
					tableEntryList += ", ";
				}
			}
			tableEntryList += ")";
			
			if (fieldValues.size() == 0)
			{
				throw new SQLException("There exists no primary key value for the following list of table entries: " + tableEntryList);
			}
			else if (fieldValues.size() > 1)
			{
				throw new SQLException("There exist two or more primary key values for the following list of table entries: " + tableEntryList);
			}
		}
		
		return fieldValues.get(0);
	}
	
	
	public Object getIdValue(String column, Object value) throws SQLException
	{
		return getIdValue(new TableEntry(column, value));
	}
	
	
	/**
	 * Assumes the table's id column is named "<table name>_Id".
	 */
	public Object getIdValue(TableEntry... entries) throws SQLException
	{
		return getFieldValue(name + "_Id", entries);
	}
	
	
	public Database getDatabase()
	{
		return database;
	}
	
	
	public List<String> primaryKeyColumns() throws SQLException
	{
		// Reads the primary key columns from the information_schema columns table for this schema
		// and table. The column order follows the result, which the query does not sort.
		Map<String, List<Object>> primaryKey = database.getColumnsTable().select(
				"COLUMN_NAME",
				"table_schema = '" + database.getName() + "' and table_name = '" + name + "' and column_key = 'PRI'");
		List<String> primaryKeyColumns = new ArrayList<String>();
		for (Object primaryKeyColumn : primaryKey.get("COLUMN_NAME"))
		{
			primaryKeyColumns.add(primaryKeyColumn.toString());
		}
		return primaryKeyColumns;
	}
	
	
	/**
	 * @param entries
	 *            The conditions used to find table row entries in the table of this object.
	 * @return The primary keys of the table of this object for the entries that conform with the given conditions.
	 */
	public List<List<TableEntry>> primaryKeys(TableEntry... entries) throws SQLException
	{
		List<String> primaryKeyColumns = primaryKeyColumns();
		if (primaryKeyColumns.size() == 0)
		{
			throw new SQLException("There exists no primary key for the " + name + " table.");
		}
		
		// Create the selection expression we will use in order to select all the primary key column values in the following query.
		String selectionExpression = "";
		for (int i = 0; i < primaryKeyColumns.size(); i++)
		{
			selectionExpression += primaryKeyColumns.get(i);
			if (i < primaryKeyColumns.size() - 1)
			{
				selectionExpression += ", ";
			}
		}
		
		// Create the WHERE conditions based on the parameters supplied to this method.
		List<Object> parameters = new ArrayList<Object>();
		String whereConditions = whereConditions(entries, parameters);
		
		log(selectionExpression + " <---> " + whereConditions);
		Map<String, List<Object>> result = select(selectionExpression, whereConditions, parameters);
		List<List<TableEntry>> primaryKeys = new ArrayList<List<TableEntry>>();
		// A result with no columns can only happen on an empty selection, which is excluded above.
		// An empty row set still yields keys, so this early return applies only when the map
		// itself is empty.
		if (result.size() == 0)
		{
			return primaryKeys;
		}
		
		int numberOfRows = result.get(primaryKeyColumns.get(0)).size();
		for (int row = 0; row < numberOfRows; row++)
		{
			List<TableEntry> primaryKey = new ArrayList<TableEntry>();
			for (String primaryKeyColumn : primaryKeyColumns)
			{
				// Each row becomes one list of column-to-value pairs, in the same order as
				// primaryKeyColumns.
				primaryKey.add(new TableEntry(primaryKeyColumn, result.get(primaryKeyColumn).get(row)));
			}
			primaryKeys.add(primaryKey);
		}
		return primaryKeys;
	}
	
	
	/**
	 * This method obtains the primary key for a particular entry in the table of this object.
	 * 
	 * @param entries
	 *            TableEntry object for every column (and a value in that column) that has been set for this particular table entry.
	 * @return A list of TableEntry objects, which specify the name of the primary key columns and the value of this particular entry.
	 */
	public List<TableEntry> primaryKey(TableEntry... entries) throws SQLException
	{
		List<List<TableEntry>> primaryKeys = primaryKeys(entries);
		
		if (primaryKeys.size() == 0)
		{
			throw new SQLException("There exists no primary key for the given table entries in table " + name + ".");
		}
		else if (primaryKeys.size() > 1)
		{
			throw new SQLException("There exists more than one primary key for the given table entries in table " + name + ".");
		}
		return primaryKeys.get(0);
	}
	
	
	/**
	 * This method obtains the value of the single column primary key for a particular entry in the table of this object. This works only when there's a
	 * single column primary key in the table of this object and exactly one entry matches.
	 * 
	 * @param column
	 *            The column used as search condition.
	 * @param value
	 *            The value the column must have.
	 * @return The single primary key value of an entry in the table of this object that matches the given search condition.
	 */
	public Object primaryKeyValue(String column, Object value) throws SQLException
	{
		// The value is converted to its SQL text first, so a Date or Timestamp passed here is
		// matched as text with the local offset already subtracted.
		return primaryKeyValue(new TableEntry(column, valueSqlString(value)));
	}
	
	
	/**
	 * This method obtains the primary key for a particular entry in the table of this object. This works only when there's a single column primary key
	 * in the table of this object and exactly one entry matches.
	 * 
	 * @param entries
	 *            TableEntry objects for all columns for which values have been set for this particular table entry.
	 * @return The single primary key value of an entry in the table of this object that matches the given search conditions.
	 */
	public Object primaryKeyValue(TableEntry... entries) throws SQLException
	{
		List<TableEntry> primaryKey = primaryKey(entries);
		
		if (primaryKey.size() == 0)
		{
			throw new SQLException("There exists no primary key column.");
		}
		else if (primaryKey.size() > 1)
		{
			throw new SQLException("The primary key consists of more than one column.");
		}
		return primaryKey.get(0).value;
	}
	
	
	/**
	 * This method behaves like the method primaryKeyValue(TableEntry... entries), except that in the case where no primary key result set is found, the entry will
	 * first be inserted and then the primary key value for that (newly inserted) entry will be obtained. This means that it is only safe to use this method for a
	 * table with one and only one primary key column.
	 * 
	 * @param entries
	 *            The column -> value mapping for the insert statement that would be run whenever there's a miss when searching for a particular primary key entry.
	 *            Note that this same column -> value mapping is also used to find primary keys for existing elements (the insert statement is only executed in the
	 *            case where no primary key value could be found).
	 * @return The primary key value in the table of this object that matches the given entries.
	 */
	public Object primaryKeyValueWithInsert(TableEntry... entries) throws SQLException
	{
		return primaryKeyValueWithInsert(true, entries);
	}
	
	
	/**
	 * This method behaves like the method primaryKeyValue(TableEntry... entries), except that in the case where no primary key result set is found, the entry will
	 * first be inserted and then the primary key value for that (newly inserted) entry will be obtained. This means that it is only safe to use this method for a
	 * table with one and only one primary key column.
	 * 
	 * @param enforceUniqueness
	 *            Whether an exception is thrown if more than one primary key matches the given entries.
	 * @param entries
	 *            The column -> value mapping for the insert statement that would be run whenever there's a miss when searching for a particular primary key entry.
	 *            Note that this same column -> value mapping is also used to find primary keys for existing elements (the insert statement is only executed in the
	 *            case where no primary key value could be found).
	 * @return The primary key value in the table of this object that matches the given entries.
	 */
	public Object primaryKeyValueWithInsert(boolean enforceUniqueness, TableEntry... entries) throws SQLException
	{
		List<List<TableEntry>> primaryKeys = primaryKeys(entries);
		
		log((entries.length > 0 ? entries[0].column : "<no column> --- " + primaryKeys.size()));
		
		// Without enforceUniqueness, when several rows match, the first one returned by the query
		// is used.
		if (enforceUniqueness && primaryKeys.size() > 1)
		{
			throw new SQLException("There exists more than one primary key for the given table entries.");
		}
		else if (primaryKeys.size() == 0)
		{
			// Null entries are skipped by insert but matched as IS NULL on the lookup, so the row
			// inserted here is found again only if those columns default to NULL.
			insert(entries);
			primaryKeys = primaryKeys(entries);
		}
		
		if (primaryKeys.size() == 0)
		{
			throw new SQLException("No primary key could be obtained for the inserted row.");
		}
		List<TableEntry> primaryKey = primaryKeys.get(0);
		if (primaryKey.size() == 0)
		{
			throw new SQLException("There exists no primary key column.");
		}
		else if (primaryKey.size() > 1)
		{
			throw new SQLException("The primary key consists of more than one column.");
		}
		return primaryKey.get(0).value;
	}
	
	
	public Object primaryKeyValueWithInsert(String column, String value) throws SQLException
	{
		return primaryKeyValueWithInsert(new TableEntry[] { new TableEntry(column, value) });
	}
	
	
	/**
	 * Tell the table object that it should expect set of methods insertPatternElement and to eventually return the ID of the inserted pattern.
	 */
	public void insertPatternStart(String patternIdColumn, String patternIdTable) throws SQLException
	{
		insertPatternIdColumn = patternIdColumn;
		insertPatternIdTable = patternIdTable;
		insertPatternValues = new ArrayList<TableEntry[]>();
	}
	
	
	/**
	 * Add another insert pattern element to the table object for future pattern insertion.
	 */
	public void insertPatternElement(TableEntry... entries) throws SQLException
	{
		insertPatternValues.add(entries);
	}
	
	
	/**
	 * This is a convenience method overloading. It returns the ID of the collected pattern, inserting the pattern if it doesn't exist yet.
	 */
	public Object insertPatternEnd() throws SQLException
	{
		// Uses the column name "Dummy" with a value of 0 for the row inserted into the pattern id
		// table.
		return insertPatternEnd("Dummy", 0);
	}
	
	
	/**
	 * This method returns the Id of an existing pattern matching the collected pattern elements. If no such pattern exists, a new pattern Id is inserted
	 * into the pattern id table and the pattern elements are inserted with that Id.
	 * 
	 * @param patternNameColumn
	 *            The name of the column of the pattern name table.
	 * @param patternName
	 *            The name of the pattern.
	 * @return The Id of the pattern.
	 */
	public Object insertPatternEnd(String patternNameColumn, Object patternName) throws SQLException
	{
		log("patterns: " + insertPatternValues.size());
		// The returned value is -1 when no existing pattern id matches every element.
		int patternId = patternId();
		
		if (patternId != -1)
		{
			log("pattern exists in database already with id " + patternId);
		}
		else
		{
			Table patternIdTable = new Table(database, insertPatternIdTable);
			// The new pattern id comes from LAST_INSERT_ID, so the id table must have an
			// auto-increment key.
			patternId = patternIdTable.insert(new TableEntry(patternNameColumn, patternName));
			log("New pattern Id: " + patternId);
			
			for (int i = 0; i < insertPatternValues.size(); i++)
			{
				TableEntry[] e = new TableEntry[insertPatternValues.get(i).length + 1];
				// The pattern id is placed first, followed by the element's own entries.
				e[0] = new TableEntry(insertPatternIdColumn, patternId);
				for (int a = 0; a < insertPatternValues.get(i).length; a++)
				{
					e[a + 1] = insertPatternValues.get(i)[a];
					
					log(e[a + 1].column + ": " + e[a + 1].value);
				}
				
				insert(e);
			}
			
			log("Didn't find existing pattern and inserted new one with Id=" + patternId);
		}
		
		return patternId;
	}
	
	
	/**
	 * Intersects the candidate ids found for each chunk of at most 10 elements. For example, 25
	 * elements are checked as [0,10), [10,20) and [20,25). With no elements the set stays empty
	 * and the result is -1.
	 */
	private int patternId() throws SQLException
	{
		/*
		 * The search is split up into subpatterns so that the SQL join queries don't become too big. A pattern Id must be found for all subpatterns.
		 */
		Set<Integer> existingPatterns = new HashSet<Integer>();
		int subPatternLength = 10;
		for (int subPatternStart = 0; subPatternStart < insertPatternValues.size(); subPatternStart += subPatternLength)
		{
			int subPatternEnd =
					(subPatternStart + subPatternLength <= insertPatternValues.size() ? subPatternStart + subPatternLength :
							insertPatternValues.size());
			Set<Integer> existingSubPatterns = subPatternIds(subPatternStart, subPatternEnd);
			
			if (subPatternStart == 0)
			{
				existingPatterns.addAll(existingSubPatterns);
			}
			else
			{
				// An id survives only if every chunk matched it. If several survive, the one
				// returned is arbitrary.
				existingPatterns.retainAll(existingSubPatterns);
			}
		}
		
		return (existingPatterns.size() > 0 ? existingPatterns.iterator().next() : -1);
	}
	
	
	private Set<Integer> subPatternIds(int subPatternStart, int subPatternEnd) throws SQLException
	{
		log("searching subpatterns for [" + subPatternStart + ", " + subPatternEnd + ")");
		// One alias p(i+1) per element, all joined on the pattern id, so each alias must match a
		// different element of the same pattern.
		String query =
				"SELECT DISTINCT p" + (subPatternStart + 1) + "." + insertPatternIdColumn + " FROM " + name + " p" + (subPatternStart + 1) + " ";
		for (int i = subPatternStart + 1; i < subPatternEnd; i++)
		{
			query += "JOIN " + name + " p" + (i + 1) + " USING (" + insertPatternIdColumn + ") ";
		}
		// The count condition requires the pattern to have exactly as many rows as there are
		// elements in total, not just in this chunk, so larger patterns that contain these
		// elements are excluded. Duplicate elements are not distinguished, however, because two
		// aliases can match the same row.
		query += "WHERE (SELECT COUNT(" + insertPatternIdColumn + ") FROM " + name + " WHERE " + insertPatternIdColumn + "=p" + (subPatternStart + 1) + "."
				+ insertPatternIdColumn + ")=" + insertPatternValues.size() + " ";
		for (int i = subPatternStart; i < subPatternEnd; i++)
		{
			for (int c = 0; c < insertPatternValues.get(i).length; c++)
			{
				query += "AND p" + (i + 1) + "." + insertPatternValues.get(i)[c].column + "=? ";
			}
		}
		
		log("insertPatternEnd query: " + query);
		
		PreparedStatement statement = database.getConnection().prepareStatement(query);
		int col = 0;
		for (int i = subPatternStart; i < subPatternEnd; i++)
		{
			for (int c = 0; c < insertPatternValues.get(i).length; c++)
			{
				// Values are bound raw here, unlike whereConditions, which binds them as
				// valueSqlString text.
				statement.setObject(++col, insertPatternValues.get(i)[c].value);
			}
		}
		
		log("select statement: " + statement.toString());
		
		ResultSet resultSet = statement.executeQuery();
		int patternId = 0;
		Set<Integer> existingSubPatterns = new HashSet<Integer>();
		while (resultSet.next())
		{
			patternId = resultSet.getInt(1);
			log("Found existing subpattern with Id=" + patternId);
			existingSubPatterns.add(patternId);
		}
		
		return existingSubPatterns;
	}
	
	
	/**
	 * Returns LAST_INSERT_ID for this connection, which is 0 if nothing has been inserted on it
	 * yet, or -1 if the value cannot be parsed as an int.
	 */
	public int lastInsertId() throws SQLException
	{
		Statement statement = database.getConnection().createStatement(
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_UPDATABLE);
		
		String query = "SELECT LAST_INSERT_ID()";
		
		ResultSet resultSet = statement.executeQuery(query);
		resultSet.next();
		Object result = resultSet.getObject(resultSet.getMetaData().getColumnName(1));
		
		try
		{
			Integer id = Integer.parseInt(result.toString());
			return id;
		}
		catch (NumberFormatException nfe)
		{
			return -1;
		}
		finally
		{
			statement.close();
		}
	}
}
