/*
 * Command-line tool that dumps database tables into flat XML dataset files named <table>.xml, the
 * form DatabaseTables loads as default datasets. main lets the constructor parse and check the
 * options. createDatasets then reads the connection properties from the access file and the table
 * names from the tables file, and writes each table's rows through createDataset. With --dry-run
 * no query runs and no file is written, and -v prints each table name.
 */
package test.generic;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.utilities.library.Database;

public class DatasetCreation
{
  /**
   * Properties file that has to hold mappingDatabaseServer, mappingUsername and mappingPassword; a
   * missing key makes createDatasets throw a NullPointerException at toString.
   */
  @Option(name = "-a", aliases = "--access", required = true, usage = "file containing the database access data")
  private File access;

  /**
   * Only the first list returned by ColumnDataReader.readData is used as the table names.
   */
  @Option(name = "-t", aliases = "--tables", required = true, usage = "file containing the table names")
  private File tablesFile;

  @Option(name = "-o", aliases = "--out-dir", required = true, usage = "output directory")
  private File outDir;

  @Option(name = "--dry-run", usage = "simulate the conversions only")
  private boolean dryRun;

  @Option(name = "-v", aliases = "--verbose", usage = "output what is being done")
  private boolean verbose;

  /**
   * Collects positional arguments only so the constructor can reject them.
   */
  @Argument
  private List<String> remainingArgs = new ArrayList<String>();

  /**
   * Fills the annotated fields from the arguments, then checks that both input paths are existing
   * regular files and the output path an existing directory; any failure throws before the
   * database is touched.
   */
  public DatasetCreation(String[] cmdLineArgs) throws Exception
  {
    CmdLineParser parser = new CmdLineParser(this);
    parser.setUsageWidth(100);
    try
    {
      parser.parseArgument(cmdLineArgs);
      if (this.remainingArgs.size() != 0)
        throw new CmdLineException("No extra arguments are allowed.");
    } catch(CmdLineException e)
    {
      // handling of wrong arguments
      ByteArrayOutputStream messageOut = new ByteArrayOutputStream();
      PrintStream messagePrintStream = new PrintStream(messageOut);
      messagePrintStream.println(e.getMessage());
      messagePrintStream.println("ProposalResubmissionTool options...");
      parser.printUsage(messagePrintStream);
      messagePrintStream.println();
      messagePrintStream.println("  Example: ProposalResubmissionTool" + parser.printExample(ExampleMode.ALL));
      messagePrintStream.close();
      throw new CmdLineException(new String(messageOut.toByteArray()));
    }
    if (!this.access.exists())
    {
      throw new FileNotFoundException("The database access file doesn't exist: " + this.access.getAbsolutePath());
    }
    if (!this.access.isFile())
    {
      throw new IOException("No file: " + this.access.getAbsolutePath());
    }
    if (!this.tablesFile.exists())
    {
      throw new FileNotFoundException("The tables file doesn't exist: " + this.tablesFile.getAbsolutePath());
    }
    if (!this.tablesFile.isFile())
    {
      throw new IOException("No file: " + this.tablesFile.getAbsolutePath());
    }
    if (!this.outDir.exists())
    {
      throw new FileNotFoundException("The output directory doesn't exist: " + this.outDir.getAbsolutePath());
    }
    if (!this.outDir.isDirectory())
    {
      throw new IOException("No directory: " + this.outDir.getAbsolutePath());
    }
  }

  /**
   * One connection is opened and reused for every table.
   */
  private void createDatasets() throws Exception
  {
    // retrieve connection
    InputStream dbAccessInfo = new FileInputStream(access);
    Properties configurationData = new Properties();
    configurationData.load(dbAccessInfo);
    String databaseServer = configurationData.get("mappingDatabaseServer").toString();
    String username = configurationData.get("mappingUsername").toString();
    String password = configurationData.get("mappingPassword").toString();
    Connection connection = new Database(databaseServer, username ,password).getConnection();

    // retrieve tables
    ColumnDataReader.ColumnValueParser<String> columnParser = new ColumnDataReader.ColumnValueParser<String>() {
      @Override
      public String parseValue(int column, String value) { return value; }
    };
    ColumnDataReader<String> columnReader = new ColumnDataReader<String>(columnParser);
    List<String> tables = columnReader.readData(new FileInputStream(this.tablesFile), 1).get(0);
    for (String table : tables) {
      if (this.verbose) {
        System.out.println("Creating dataset for " + table);
      }
      // A dry run still opens the connection and reads the table list, but skips the query and
      // file creation.
      if (!this.dryRun) {
        // FileOutputStream overwrites an existing file of that name.
        File outFile = new File(this.outDir, table + ".xml");
        OutputStream out = new FileOutputStream(outFile);
        createDataset(table, out, connection);
      }
    }
  }

  /**
   * Writes every row as an element named after the table, with one attribute per non-null column.
   * Null columns are left out, which DbUnit reads back as null. Values are written with XML
   * escaping.
   */
  private void createDataset(String table, OutputStream out, Connection connection) throws SQLException {
    // The table name is used verbatim, both as the SQL table and as the row element name.
    PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table);
    ResultSet resultSet = statement.executeQuery();
    ResultSetMetaData metaData = resultSet.getMetaData();
    PrintWriter writer = new PrintWriter(out);
    writer.println("<?xml version=\"1.0\"?>");
    writer.println("<dataset>");
    while (resultSet.next()) {
      writer.print("<" + table);
      // JDBC columns are numbered from 1, so the loop runs from 1 to getColumnCount inclusive.
      for (int column = 1; column <= metaData.getColumnCount(); column++) {
        // For example, a Lamp row with Lamp_Id 3 and a null Lamp column is written as a Lamp
        // element with only the Lamp_Id attribute.
        if (resultSet.getObject(column) != null) {
          writer.print(" " + metaData.getColumnName(column) + "=\"" + escapeXml(resultSet.getObject(column).toString()) + "\"");
        }
      }
      writer.println(" />");
    }
    writer.println("</dataset>");
    // Closing the writer flushes it and also closes the file stream passed in.
    writer.close();
  }

  /**
   * The ampersand is replaced first so the entities added by the later replacements are not
   * escaped again; for example a<b&c becomes a&lt;b&amp;c. Apostrophes are kept, which is enough
   * inside double-quoted attributes.
   */
  private static String escapeXml(String value) {
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }

  public static void main(String[] argv) throws Exception
  {
    DatasetCreation dc = new DatasetCreation(argv);
    dc.createDatasets();
  }
}
