package za.ac.jaldelio.pipt.utilities.library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class used in cases when we need a one entry table!
 * Handles cases when we use a from-file table (test) or the database.
 **/
public class VirtualTableData {
  private static Database database = null;
  private static Map<String, Map<String, Object>> tableDataMap = null;

  private String table = null;
  private String whereCondition = "";

  /**
   * Lookups of absent keys throw instead of returning null, so a missing field is told apart from
   * a NULL value.
   */
  public static class MapWithAccessError<T,V> extends HashMap<T,V>
  {
    @Override
    public V get(Object key)
    {
      if (!(this.containsKey(key)))
        throw new IllegalArgumentException("Field " + key + " does not exist.");
      else
        return super.get(key);
    }
  }

  public static void init(Database db){
    database = db;
    // Clearing the test data makes later instances query the database.
    tableDataMap = null;
  }

  /**
   * Initializes the data from the given stream.
   */
  public static void init(InputStream is) throws IOException {
    getTableDataFromInputStream(is);
    // Test data takes precedence in getTableData, so the database is cleared here as well.
    database = null;
  }

  private Map<String, Object> tableData;

  public VirtualTableData(String table, String where) throws IndexOutOfBoundsException, SQLException {
    this.table = table;
    this.whereCondition = where;
    tableData=getTableData();
  }

  // no where condition...not for the database option (connection)
  public VirtualTableData(String table) throws IOException, IndexOutOfBoundsException, SQLException {
    this.table = table;
    tableData=getTableData();
  }

  /**
   * Method invoked when testing mode is activated.
   * Save all variable names and their corresponding data
   **/
  private static void getTableDataFromInputStream(InputStream is)
          throws IOException {

    BufferedReader tableReader = new BufferedReader(new InputStreamReader(is));
    tableDataMap = new MapWithAccessError<String, Map<String, Object>>();

    String line;
    String currentTable = "";

    while ((line=tableReader.readLine())!=null){

      line = line.trim();

      // Splits at the first '='. The value may contain further '=' characters.
      Pattern linePattern = Pattern.compile("([^=]+)=(.*)");
      Matcher lineMatcher = linePattern.matcher(line);

      // "@name" starts a new table section and "#" marks a comment. Lines before any "@" go into
      // the table named by the empty string.
      if (line.startsWith("@")){
        currentTable = line.substring(1);
        continue;
      } else if (line.startsWith("#")){
        continue;
      }

      if (lineMatcher.matches()){
        String key = lineMatcher.group(1).trim();
        String value = lineMatcher.group(2).trim();

        // The literal text NULL stands for a null value.
        if (value.equals("NULL")) {
          value = null;
        }

        if (!tableDataMap.containsKey(currentTable)){
          tableDataMap.put(currentTable, new MapWithAccessError<String, Object>());
        }
        tableDataMap.get(currentTable).put(key, value);

      }

    }
    tableReader.close();
  }


  /**
   * Get the table as a map, database or not otherwise null.
   **/
  public Map<String, Object> getTableData() throws IndexOutOfBoundsException, SQLException {

    // Returns null when the table is absent, when neither source has been set up, or when the
    // database query returns other than exactly one row.
    Map<String, Object> data = null;

    //try for test mode
    if (tableDataMap!=null) {
      if (!tableDataMap.containsKey(table)){
        return null;
      }

      data = tableDataMap.get(table);

      return data;
    }

    //try for database
    if (database!=null){
      data = getTableDataFromDatabase();
    }

    return data;
  }

  private Map<String, Object> getTableDataFromDatabase()
          throws SQLException {

    if (database == null)
      throw new SQLException("No database connection available!");

    Table queryTable = new Table(database, table);

    Map<String, List<Object>> res = queryTable.select("*", this.whereCondition);

    // Every column has the same row count, so the first column gives the number of rows.
    List<Object> col = res.values().iterator().next();
    if (col.size()!=1) {            // only a single row is accepted
      return null;
    }

    MapWithAccessError<String, Object> data = new MapWithAccessError<String, Object>();

    for (String k : res.keySet()){
      data.put(k, res.get(k).get(0));
    }


    return data;
  }

  /**
   * Throws NullPointerException if no row data was found, and IllegalArgumentException for an
   * unknown field.
   */
  public Object get(String key){
    return tableData.get(key);
  }

}
