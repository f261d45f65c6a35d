/*
 * Builds a Target by writing its XML as a string from single-row lookups and then unmarshalling
 * that string. build reads the Target row, resolves the type text through a TargetType join, and
 * branches on the MovingTable lookup: a moving target gets an empty coordinates table, and any
 * other gets coordinates with optional proper motion. Size, magnitude range and an optional
 * periodic ephemeris follow. Row lookups go through VirtualTableData, which must have been
 * initialised for a database or a test stream, while the type lookup always queries the Database
 * passed in.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * Builds a target from the database (or test) tables via VirtualTableData.
 */
public class TargetGenerator {

  private long targetId = 0;
  private Database database = null;

  /**
   * Only stores its arguments; nothing is queried until build.
   */
  public TargetGenerator(long targetId, Database database) {
    this.targetId = targetId;
    this.database = database;
  }

  private static final int PHASE_TWO = 2;

  /**
   * Element order in the string follows the sequence of appends, so moving an append changes the
   * structure handed to unmarshal.
   */
  public Target build() throws IndexOutOfBoundsException, IOException, SQLException {

    /**
     * The structure of the next line is :
     * new VirtualTableData("TABLE_NAME", "CONDITIONS");
     **/
    VirtualTableData tableTarget =
        new VirtualTableData("Target", "Target_Id="+this.targetId);


    /**
     * Making of the XML target, steps:
     * 1. collect all the parts of the target in one string
     *    using tables, methods, and functions.
     * 2. call XmlElement.unmarshal();
     **/

    String xml = "<Target>";

    xml += "<Name>" + escapeXml(tableTarget.get("Target_Name")) + "</Name>";
    xml += "<TargetInDatabase>false</TargetInDatabase>";    // only external targets

    // The subtype id is passed as text and spliced into the WHERE clause of getType.
    String targetType = getType(tableTarget.get("TargetSubType_Id").toString());
    xml += "<TargetType>" + targetType + "</TargetType>";

    // A moving target gets an empty path and no Coordinates element at all.
    if (isTargetMovingNonSiderial()) {
      xml += "<CoordinatesTable><Path></Path></CoordinatesTable>";

    } else {
      xml += "<Coordinates>";

        xml += "<RightAscension>";
          xml += "<Hours>" + tableTarget.get("RaH") + "</Hours>";
          xml += "<Minutes>" + tableTarget.get("RaM") + "</Minutes>";
          xml += "<Seconds>" + tableTarget.get("RaS") + "</Seconds>";
        xml += "</RightAscension>";

        xml += "<Declination>";
          xml += "<Sign>" + tableTarget.get("DecSign") + "</Sign>";
          xml += "<Degrees>" + tableTarget.get("DecD") + "</Degrees>";
          xml += "<Arcminutes>" + tableTarget.get("DecM") + "</Arcminutes>";
          xml += "<Arcseconds>" + tableTarget.get("DecS") + "</Arcseconds>";
        xml += "</Declination>";

        // Proper motion sits between Declination and Equinox, and is an empty string when the
        // MovingTarget lookup fails.
        xml += createProperMotion();

        xml += "<Equinox>" + tableTarget.get("Equinox") + "</Equinox>";

      xml += "</Coordinates>";
    }

    xml += "<TargetSize>";
      // A null size becomes unknown, and a size parsing to zero becomes unresolved; for example
      // "0.0" gives unresolved, while "2.5" is written as it stands.
      if (tableTarget.get("TargetSize")==null) {
        xml += "<Value>unknown</Value>";
      } else if (Float.parseFloat(tableTarget.get("TargetSize").toString())==0.0) {
        xml += "<Value>unresolved</Value>";
      } else {
        xml += "<Value>"+tableTarget.get("TargetSize")+"</Value>";
      }
      xml += "<Units>arcseconds</Units>";
    xml += "</TargetSize>";

    xml += "<VMagnitudeRange>";
      xml += "<Minimum>" + tableTarget.get("MinMag") + "</Minimum>";
      xml += "<Maximum>" + tableTarget.get("MaxMag") + "</Maximum>";
    xml += "</VMagnitudeRange>";

    xml += createPeriodicTargetEphemeris();

    xml += "</Target>";

    InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());

    // Transform the string into an XML object and return it
    return XmlElement.unmarshal(xmlStream, false, PHASE_TWO, Target.class);
  }

  // Escapes the characters which would otherwise break the generated XML
  private static String escapeXml(Object value) {
    // Replacing & first keeps the later &lt; and &gt; from being escaped a second time, and a null
    // value becomes the text null; for example A<B&C gives A&lt;B&amp;C.
    String text = String.valueOf(value);
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Any exception while reading the row, such as null table data from a missing row or a null
   * column, yields an empty string so the element is left out; an SQLException from the lookup
   * itself still propagates.
   */
  private String createPeriodicTargetEphemeris() throws IndexOutOfBoundsException, SQLException {
    VirtualTableData tablePeriodicTarget = new VirtualTableData("PeriodicTarget", "Target_Id="+this.targetId);

    try {

      String HJD0 = tablePeriodicTarget.get("HJD0").toString();
      String period = tablePeriodicTarget.get("Period").toString();
      String pDot = tablePeriodicTarget.get("Pdot").toString();

      String xml = "";
      xml += "<PeriodicTargetEphemeris>";
        xml += "<TimeZero>";
          xml += "<Value>" + HJD0 + "</Value>";
          xml += "<Units>HJD0</Units>";
        xml += "</TimeZero>";
        xml += "<Period>";
          xml += "<Value>" + period + "</Value>";
          xml += "<Units>days</Units>";
        xml += "</Period>";
        xml += "<Pdot>";
          xml += "<Value>" + pDot + "</Value>";
          xml += "<Units>days/day</Units>";
        xml += "</Pdot>";
      xml += "</PeriodicTargetEphemeris>";

      return xml;

    } catch (Exception e){
      return "";
    }

  }

  /**
   * Same pattern: without a usable MovingTarget row the method returns an empty string.
   */
  private String createProperMotion() throws IndexOutOfBoundsException, SQLException {
    VirtualTableData tableMovingTarget =
            new VirtualTableData("MovingTarget", "Target_Id="+this.targetId);


    try {

      String raDot = tableMovingTarget.get("RaDot").toString();
      String decDot = tableMovingTarget.get("DecDot").toString();

      String epoch = tableMovingTarget.get("Epoch").toString();
      // A timestamp string with a space between date and time becomes the T-separated xs:dateTime
      // form.
      epoch = epoch.replace(' ', 'T');

      String xml = "";

      xml += "<ProperMotionAndEpoch>";
        xml += "<RightAscensionDot>";
          xml += "<Value>" + raDot + "</Value>";
          xml += "<Units>arcseconds/year</Units>";
        xml += "</RightAscensionDot>";
        xml += "<DeclinationDot>";
          xml += "<Value>" + decDot + "</Value>";
          xml += "<Units>arcseconds/year</Units>";
        xml += "</DeclinationDot>";
        xml += "<Epoch>" + epoch + "</Epoch>";
      xml += "</ProperMotionAndEpoch>";

      return xml;

    } catch (Exception e) {
      return "";
    }

  }

  /**
   * True only when the lookup yields data holding Target_Id; null data, as from zero or several
   * database rows, throws inside the try and gives false. In test mode the where condition is
   * ignored, so any MovingTable section counts.
   */
  private boolean isTargetMovingNonSiderial() throws IndexOutOfBoundsException, SQLException {
    VirtualTableData tableMovingTable =
            new VirtualTableData("MovingTable", "Target_Id="+this.targetId);

    try {
      tableMovingTable.get("Target_Id");  // See if there is a return value
      return true;

    } catch (Exception e) {

      return false;
    }

  }

  /**
   * Joins the subtype to its type and returns both names joined by ': ', so type A with subtype B
   * gives "A: B".
   */
  private String getType(String targetSubTypeId) throws SQLException {

    Table tableTargetSubType = new Table(this.database, "TargetSubType");
    Table tableTargetType = new Table(this.database, "TargetType");

    String targetTypeConcat = "CONCAT_WS(': ', TargetType.TargetType, TargetSubType.TargetSubType)";
    Map<String, List<Object>> result =
        tableTargetSubType.select(
            targetTypeConcat,
            "TargetSubType.TargetType_Id=TargetType.TargetType_Id AND TargetSubType_Id="+targetSubTypeId,
            tableTargetType);

    List<Object> types = result.get(targetTypeConcat);
    if (types.size() != 1)
      throw new SQLException("Invalid number of target types found.");


    return types.get(0).toString();
  }

}
