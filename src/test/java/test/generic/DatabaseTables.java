/*
 * Creates a chosen set of HSQLDB test tables from a shared map of CREATE TABLE statements, then
 * fills them through DbUnit. The constructor fixes the table list and the connection. setDataset
 * can replace a table's XML dataset and has to be called before create to take effect. create runs
 * each table's DDL, merges the row elements of every table's dataset (an override or the classpath
 * resource datasets/<table>.xml) into one flat XML document, and loads it with CLEAN_INSERT. An
 * instance creates its tables only once.
 */
package test.generic;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dbunit.dataset.xml.FlatXmlDataSet;
import org.dbunit.ext.hsqldb.HsqldbConnection;
import org.dbunit.operation.DatabaseOperation;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class DatabaseTables
{
  /**
   * Shared by all instances and keyed by table name; create rejects any table without an entry
   * here, so a new test table needs its DDL added here.
   */
  private static Map<String, String> createStatements = new HashMap<String, String>();

  private List<String> tables;
  private HsqldbConnection dbUnitConnection;
  private boolean tablesCreated = false;
  /**
   * Per-instance overrides of the classpath dataset, keyed by table name; a second setDataset for
   * the same table replaces the earlier stream.
   */
  private Map<String, InputStream> nonDefaultDatasets = new HashMap<String, InputStream>();
  public DatabaseTables(List<String> tables, HsqldbConnection dbUnitConnection)
  {
    this.tables = tables;
    this.dbUnitConnection = dbUnitConnection;
  }
  static
  {
    // initialize the map of create statements
    createStatements.put("ArcBible", "CREATE TABLE ArcBible ( ArcBible_Id INTEGER, RssGrating_Id INTEGER, RssArtStation_Number INTEGER, GratingAngle DOUBLE, Wavelength_start DOUBLE, Wavelength_end DOUBLE, NLampsOK INTEGER, OriginalPreferredLamp_Id INTEGER, PreferredLamp_Id INTEGER, PreferredBy_Id INTEGER)");
    createStatements.put("ArcExposure", "CREATE TABLE ArcExposure ( ArcBible_Id INTEGER, Lamp_Id Integer, Exptime DOUBLE, OrigExptime DOUBLE, Nlines INTEGER, Comment VARCHAR(256) )");
    createStatements.put("Lamp", "CREATE TABLE Lamp ( Lamp_Id INTEGER, Lamp VARCHAR(15) )");
    createStatements.put("RssFabryPerotCalibration", "CREATE TABLE RssFabryPerotCalibration ( RssFabryPerotCalibration_Id INTEGER, Lamp_Id INTEGER, Wline DOUBLE, Wobs DOUBLE, Exptime DOUBLE )");
    createStatements.put("RssGrating", "CREATE TABLE RssGrating ( RssGrating_Id INTEGER, Grating VARCHAR(6) )");
  }

  public void setDataset(String table, InputStream dataset)
  {
    this.nonDefaultDatasets.put(table, dataset);
  }

  public void create() throws Exception
  {
    // The flag is set only after every CREATE TABLE has run and before any data is loaded, so a
    // second call is refused even if the data loading failed.
    if (this.tablesCreated)
    {
      throw new IllegalStateException("The tables have been created already.");
    }
    for (String table : this.tables)
    {
      // Checked inside the loop, so tables earlier in the list already exist when an unknown name
      // is reached.
      if (!createStatements.containsKey(table))
        throw new IllegalArgumentException("No create statement found for table: " + table);

      // create the table
      Statement createStatement = this.dbUnitConnection.getConnection().createStatement();
      try
      {
        createStatement.execute(createStatements.get(table));
      } finally
      {
        // Closing in finally releases the statement even when the DDL throws.
        createStatement.close();
      }
    }
    this.tablesCreated = true;
    // create the dataset
    Document document = DocumentHelper.createDocument();
    Element dataset = document.addElement("dataset");
    for (String table : this.tables)
    {
      // find the dataset for this table or use the default one.
      InputStream tableDataset = null;
      if (!this.nonDefaultDatasets.containsKey(table))
        tableDataset = DatabaseTables.class.getResourceAsStream("datasets/" + table + ".xml");
      else
        tableDataset = this.nonDefaultDatasets.get(table);
      // A table with neither an override nor a resource is still created but gets no rows.
      if (tableDataset == null)
      {
        // no dataset found for that table
        continue;
      }
      addDatasetContent(dataset, tableDataset);
    }
    // The merged document is serialized and parsed again as flat XML, where each child element
    // name is a table and its attributes are column values.
    InputStream datasetIn = new ByteArrayInputStream(document.asXML().getBytes("UTF-8"));
    Reader reader = new InputStreamReader(datasetIn);
    FlatXmlDataSet flatXmlDataSet = new FlatXmlDataSet(reader);
    // CLEAN_INSERT first deletes all rows from the dataset's tables and then inserts the dataset
    // rows.
    DatabaseOperation.CLEAN_INSERT.execute(this.dbUnitConnection, flatXmlDataSet);
  }

  /**
   * Copies every top-level element of one dataset file under the merged root, whatever the source
   * root is called; clones are added because a dom4j element already has a parent in its own
   * document.
   */
  private void addDatasetContent(Element dataset, InputStream datasetContent) throws Exception {
    SAXReader saxReader = new SAXReader();
    // don't resolve external entities
    saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    Document content = saxReader.read(datasetContent);
    for (Object o : content.getRootElement().elements()) {
      dataset.elements().add((Element) ((Element) o).clone());
    }
  }
}
