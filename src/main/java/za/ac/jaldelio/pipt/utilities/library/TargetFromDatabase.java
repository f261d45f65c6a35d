/*
 * Reads one target from the database by its numeric id and fills a Target with its name, its type,
 * and either equatorial coordinates with optional proper motion or, for non-sidereal targets, an
 * empty coordinates table. The constructor prepares four queries once on the given connection.
 * Each call to target binds the id into them in turn, so the connection must stay open, and calls
 * on one instance reuse the same statements.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;
import za.ac.jaldelio.shared.datamodel.xml.generated.Sign;
import za.ac.jaldelio.shared.datamodel.xml.generated.TargetType;

public class TargetFromDatabase {

    /**
     * Fetches the name together with right ascension as hours, minutes and seconds, signed
     * declination and equinox from the joined TargetCoordinates row.
     */
    private PreparedStatement generalTargetInfoStatement;
    private PreparedStatement classificationStatement;
    private PreparedStatement nonSiderealTargetStatement;
    private PreparedStatement movingTargetStatement;

    public TargetFromDatabase(Database database) throws Exception {

        Connection connection = database.getConnection();

        String generalInfoSql =
                "SELECT t.Target_Name, tc.RaH, tc.RaM, tc.RaS, tc.DecSign, tc.DecD, tc.DecM, tc.DecS, tc.Equinox" +
                        " FROM Target AS t" +
                        " JOIN TargetCoordinates AS tc" +
                        " USING (TargetCoordinates_Id)" +
                        " WHERE Target_Id=?";
        generalTargetInfoStatement = connection.prepareStatement(generalInfoSql);

        // Maps the target to the StandardName of its subtype; the three tables are linked in the
        // WHERE clause rather than by ON conditions.
        String classificationSql =
                "SELECT tst.StandardName" +
                        " FROM TargetType AS tt" +
                        " INNER JOIN TargetSubType AS tst" +
                        " INNER JOIN Target AS t" +
                        " WHERE tt.TargetType_Id=tst.TargetType_Id AND tst.TargetSubType_Id=t.TargetSubType_Id AND t.Target_Id=?";
        classificationStatement = connection.prepareStatement(classificationSql);

        // Any MovingTable row for the target marks it as non-sidereal.
        String nonSiderealTargetSql = "SELECT COUNT(*) AS movingTargetCount FROM MovingTable WHERE Target_id=?";
        nonSiderealTargetStatement = connection.prepareStatement(nonSiderealTargetSql);

        // Proper motion and its epoch, linked through the target's MovingTarget_Id; a target
        // without one yields no row.
        String movingTargetSql = "SELECT RaDot, DecDot, Epoch FROM MovingTarget JOIN Target USING (MovingTarget_Id) WHERE Target_Id=?";
        movingTargetStatement = connection.prepareStatement(movingTargetSql);
    }

    /**
     * A non-numeric id fails here with NumberFormatException, itself an IllegalArgumentException,
     * before any query runs.
     */
    public Target target(String targetId) throws IllegalArgumentException, SQLException {
        long id = Long.parseLong(targetId);

        Target target = XmlElement.newInstance(Target.class);

        generalTargetInfoStatement.setLong(1, id);
        ResultSet generalResultSet = generalTargetInfoStatement.executeQuery();

        // An id with no Target row is reported as unknown, and so is one with no TargetCoordinates
        // row, since the join is inner.
        if (!generalResultSet.next()) {
            throw new IllegalArgumentException("Unknown target id: " + id);
        }

        String name = generalResultSet.getString("Target_Name");
        target.setName(name);

        classificationStatement.setString(1,  targetId);
        ResultSet classificationResultSet = classificationStatement.executeQuery();
        classificationResultSet.next();
        String targetTypeString = classificationResultSet.getString("StandardName");

        TargetType targetType = TargetType.fromValue(targetTypeString);
        target.setTargetType(targetType);

        // Is the target non-sidereal?
        nonSiderealTargetStatement.setLong(1, id);
        ResultSet nonSiderealResultSet = nonSiderealTargetStatement.executeQuery();
        nonSiderealResultSet.next();   // always returns (scalar) results
        // For a non-sidereal target the call with true is made for its effect on target, and the
        // method returns early, so no coordinates or proper motion are set from the database.
        if (nonSiderealResultSet.getInt("MovingTargetCount") > 0) {
            target.getCoordinatesTable(true);   // non-sidereal target
            return target;
        }

        // Is not a non-sidereal taget. So, just retrieve coordinate information.
        Coordinates coordinates = target.getCoordinates(true);
        RightAscension rightAscension = coordinates.getRightAscension(true);
        // The coordinate columns come from generalResultSet, still on the row read at the start;
        // its statement has not been re-executed, so that row remains readable.
        rightAscension.setHours(generalResultSet.getLong("RaH"));
        rightAscension.setMinutes(generalResultSet.getLong("RaM"));
        rightAscension.setSeconds(generalResultSet.getDouble("RaS"));

        Declination declination = coordinates.getDeclination(true);
        declination.setSign(Sign.fromValue(generalResultSet.getString("DecSign")));
        declination.setDegrees(generalResultSet.getLong("DecD"));
        declination.setArcminutes(generalResultSet.getLong("DecM"));
        declination.setArcseconds(generalResultSet.getDouble("DecS"));

        coordinates.setEquinox(generalResultSet.getDouble("Equinox"));

        // There may or may not be proper motion information in the MovingTarget table
        movingTargetStatement.setLong(1, id);
        ResultSet movingTargetResultSet = movingTargetStatement.executeQuery();
        // Only the first matching row is used; with none, no proper-motion element is created.
        if (movingTargetResultSet.next()) {
            ProperMotionAndEpoch pmae = coordinates.getProperMotionAndEpoch(true);
            pmae.getRightAscensionDot(true).setValue(movingTargetResultSet.getDouble("RaDot"));
            pmae.getDeclinationDot(true).setValue(movingTargetResultSet.getDouble("DecDot"));
            pmae.setEpoch(movingTargetResultSet.getTimestamp("Epoch"));
        }

        return target;
    }

}
