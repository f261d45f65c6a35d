/*
 * Stores one proposal target in the SDB tables and returns its Target_Id, either by inserting a
 * new row keyed on the target name or by checking an existing row against the XML. The insert path
 * writes rows to Target and, when the XML provides the data, to MovingTarget and PeriodicTarget.
 * The check path compares the target subtype, the magnitudes, the periodicity, the fixed
 * coordinates and the proper motion, and throws SQLException on the first mismatch. Both paths
 * then parse an attached moving-target coordinate table, if the XML names one, into MovingTable
 * rows and record its path in MovingTableFile, all under the same Target_Id and proposal id.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import za.ac.jaldelio.pipt.common.MovingTargetCoordinates;
import za.ac.jaldelio.pipt.common.MovingTargetDataParser;
import za.ac.jaldelio.proposal.datamodel.shared.xml.PeriodicTargetEphemeris;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.shared.datamodel.xml.Coordinates;
import za.ac.jaldelio.shared.datamodel.xml.Declination;
import za.ac.jaldelio.shared.datamodel.xml.ProperMotionAndEpoch;
import za.ac.jaldelio.shared.datamodel.xml.RightAscension;

public class XmlInsertion {

    /**
     * The database comes from mappingInfo and is shared by every Table created here. The returned
     * id is the string form of either the insert's return value or the first matching Target_Id.
     * The magnitude range is read unconditionally on both paths, so a target without one fails
     * before anything is compared.
     */
    public static String insertTarget(Target target, String proposalId, MappingInfo mappingInfo) throws Exception {

        String targetName = target.getName();
        System.err.println("targetName = " + targetName);
        String targetType = target.getTargetType().value();
        System.err.println("targetType = " + targetType);

        Database database = mappingInfo.getDatabase();

        Table tableTargetSubType = new Table(database, "TargetSubType");
        // The subtype key is kept as a string because it is later compared with the stored
        // TargetSubType_Id by string equality, not numerically.
        String targetSubTypeId = "" + tableTargetSubType.primaryKeyValue(new TableEntry("TargetSubType", targetType));
        System.err.println("targetSubTypeId = " + targetSubTypeId);

        //check what values the target has
        String targetId;

        // select returns a map from column name to a list of values, one per matching row. Only
        // the first row is used below, so two rows sharing a name would be treated as one.
        Table tableTarget = new Table(database, "Target");
        // backslashes and quotes in the name are escaped so that the name can't break out of the SQL string literal
        Map<String, List<Object>> dbTargets = tableTarget.select("Target_Id, TargetSubType_Id, Target_Name, RaH, RaM, RaS, DecSign, DecD, DecM, DecS, Equinox, MinMag, MaxMag, TargetSize",
                "Target_Name='"+escapeSqlLiteral(target.getName())+"'");
        // An empty Target_Id list means no row has this name, which sends control to the insert
        // path.
        if(dbTargets.get("Target_Id").size() == 0) {
            //target isn't in database yet, insert
            System.err.println("Target name isn't in database, yet.");

            //decide to whether we user coordinates, 2000 equinox or null, null, null...

            RightAscension ra = null;
            Declination dec = null;
            // A target without fixed coordinates is stored with null RA/Dec fields and the default
            // equinox of 2000. The check path later reads these null or zero fields as marking a
            // non-sidereal target.
            double equinox = 2000;
            if(target.getCoordinates() != null) {
                ra = target.getCoordinates().getRightAscension();
                dec = target.getCoordinates().getDeclination();
                equinox = target.getCoordinates().getEquinox();
            }

            // TargetSize is not written here, so it stays at whatever the table assigns by
            // default.
            targetId = ""+tableTarget.insert(new TableEntry("Target_Name", target.getName()),
                    new TableEntry("TargetSubType_Id", targetSubTypeId),
                    new TableEntry("RaH", (ra != null) ? ra.getHours() : null),
                    new TableEntry("RaM", (ra != null) ? ra.getMinutes() : null),
                    new TableEntry("RaS", (ra != null) ? ra.getSeconds() : null),
                    new TableEntry("DecSign", (dec != null) ? dec.getSign() : null),
                    new TableEntry("DecD", (dec != null) ? dec.getDegrees() : null),
                    new TableEntry("DecM", (dec != null) ? dec.getArcminutes() : null),
                    new TableEntry("DecS", (dec != null) ? dec.getArcseconds() : null),
                    new TableEntry("Equinox", equinox),
                    new TableEntry("MinMag", target.getMagnitudeRange().getMinimum()),
                    new TableEntry("MaxMag", target.getMagnitudeRange().getMaximum()));

            System.err.println("Inserted target " + targetId + " successfully.");

            //deal with possible proper motion stuff
            if(target.getCoordinates() != null && target.getCoordinates().getProperMotionAndEpoch() != null) {
                //we have proper motion parameters
                System.err.println("Inserting proper motion and epoch...");
                // The epoch is converted through a GMT calendar to epoch milliseconds. The check
                // path repeats the same conversion, so an unchanged XML epoch yields an identical
                // Timestamp there.
                Timestamp epoch = new Timestamp(
                        target.getCoordinates().getProperMotionAndEpoch().getEpoch().toGregorianCalendar(
                                TimeZone.getTimeZone("GMT"), null, null).getTimeInMillis());

                Table tableMovingTarget = new Table(database,"MovingTarget");
                tableMovingTarget.insert(new TableEntry("Target_Id", targetId),
                        new TableEntry("RaDot", target.getCoordinates().getProperMotionAndEpoch().getRightAscensionDot().getValue()),
                        new TableEntry("DecDot", target.getCoordinates().getProperMotionAndEpoch().getDeclinationDot().getValue()),
                        new TableEntry("Epoch", epoch));
            }

            //any periodic data?
            String whereCondition="Target_Id = '" + targetId + "'";
            Table tablePeriodicTarget = new Table(database,"PeriodicTarget");
            // The lookup uses the id just inserted, so it matches a PeriodicTarget row only if one
            // already exists for that id.
            Map<String, List<Object>> periodicTargetMap = tablePeriodicTarget.select("HJD0, Period, Pdot", whereCondition);
            List<Object> periodicTargetList = periodicTargetMap.get("HJD0");
            if(periodicTargetList.size() == 0) {
                //insert periodic data
                String HJD0=null, Period=null, Pdot=null;
                if(target.getPeriodicTargetEphemeris() != null) {
                    if(target.getPeriodicTargetEphemeris().getTimeZero() != null) HJD0 = target.getPeriodicTargetEphemeris().getTimeZero().getTimeValue().toString();
                    if(target.getPeriodicTargetEphemeris().getPeriod() != null) Period = target.getPeriodicTargetEphemeris().getPeriod().getValue().toString();
                    if(target.getPeriodicTargetEphemeris().getPdot() != null) Pdot = target.getPeriodicTargetEphemeris().getPdot().getValue().toString();
                }
                // A PeriodicTarget row is written only when at least one of the three values is
                // present. For example, an ephemeris with only a period gives a row whose HJD0 and
                // Pdot are null.
                if(Period != null || HJD0 != null || Pdot != null) {
                    tablePeriodicTarget.insert(new TableEntry("Target_Id", targetId), new TableEntry("HJD0", HJD0),
                            new TableEntry("Period", Period),
                            new TableEntry("Pdot", Pdot));
                }
            }

        } else {
            //target is already in database, compare everything to detect possible mismatches
            targetId = dbTargets.get("Target_Id").get(0).toString();

            boolean siderealTarget = target.getCoordinates() != null;
            // Nullable columns are read through toString and parsed, so a null column stays null
            // instead of throwing. The coordinate checks below rely on telling null apart from
            // zero.
            Long raH = (dbTargets.get("RaH").get(0) != null ? Long.parseLong(dbTargets.get("RaH").get(0).toString()) : null);
            Long raM = (dbTargets.get("RaM").get(0) != null ? Long.parseLong(dbTargets.get("RaM").get(0).toString()) : null);
            Double raS = (dbTargets.get("RaS").get(0) != null ? Double.parseDouble(dbTargets.get("RaS").get(0).toString()) : null);
            String decSign = (dbTargets.get("DecSign").get(0) != null ? dbTargets.get("DecSign").get(0).toString() : null);
            Long decD = (dbTargets.get("DecD").get(0) != null ? Long.parseLong(dbTargets.get("DecD").get(0).toString()) : null);
            Long decM = (dbTargets.get("DecM").get(0) != null ? Long.parseLong(dbTargets.get("DecM").get(0).toString()) : null);
            Double decS = (dbTargets.get("DecS").get(0) != null ? Double.parseDouble(dbTargets.get("DecS").get(0).toString()) : null);

            System.err.println("Target name is already in database, comparing...");
            Double minMag = target.getMagnitudeRange().getMinimum();
            Double maxMag = target.getMagnitudeRange().getMaximum();

            // These prints show the new and stored values side by side before the comparison that
            // may reject them.
            System.err.println(targetSubTypeId + ", " + dbTargets.get("TargetSubType_Id").get(0).toString());
            System.err.println(minMag + ", " + Double.parseDouble(dbTargets.get("MinMag").get(0).toString()));
            System.err.println(maxMag + ", " + Double.parseDouble(dbTargets.get("MaxMag").get(0).toString()));

            // A subtype that differs, or either magnitude off by 0.01 or more, means the XML
            // describes a different target under the same name.
            if(!dbTargets.get("TargetSubType_Id").get(0).toString().equals(targetSubTypeId) ||
                    !floatsEqual(minMag, Double.parseDouble(dbTargets.get("MinMag").get(0).toString())) ||
                    !floatsEqual(maxMag, Double.parseDouble(dbTargets.get("MaxMag").get(0).toString()))) {
                throw new SQLException("Target type or min/max magnitude for target " + target.getName() + " don't match.");
            }

            Double targetSizeDb = (dbTargets.get("TargetSize").get(0) != null ? Double.parseDouble(dbTargets.get("TargetSize").get(0).toString()) : null);

            //check periodicity data
            Table tablePeriodicTarget = new Table(database,"PeriodicTarget");
            // Unlike the Target lookup, the id is placed in the condition without quotes.
            Map<String, List<Object>> dbPeriodicTarget = tablePeriodicTarget.select("Target_Id, HJD0, Period, Pdot", "Target_Id="+dbTargets.get("Target_Id").get(0));

            //is target periodic in database, but the xml doesn't say that it is?
            if(dbPeriodicTarget.get("Target_Id").size() > 0 && target.getPeriodicTargetEphemeris() == null) {
                // Periodicity stored in the database cannot be dropped by a later submission under
                // the same name.
                throw new SQLException("Target " + target.getName() + " is a periodic in the SDB, but not in the XML!");
            } else if(target.getPeriodicTargetEphemeris() != null) {
                //target is periodic according to xml, is that true?
                System.err.println("XML claims that the target is periodic, checking...");
                if(dbPeriodicTarget.get("Target_Id").size() > 0) {
                    // HJD0 and Period are parsed without a null check, while Pdot may be null in
                    // the row.
                    Double HJD0 = Double.parseDouble(dbPeriodicTarget.get("HJD0").get(0).toString());
                    Double Period = Double.parseDouble(dbPeriodicTarget.get("Period").get(0).toString());
                    Double Pdot = (dbPeriodicTarget.get("Pdot").get(0) != null ? Double.parseDouble(dbPeriodicTarget.get("Pdot").get(0).toString()) : null);

                    PeriodicTargetEphemeris periodic = target.getPeriodicTargetEphemeris();
                    if (!floatsEqual(HJD0, periodic.getTimeZero().getTimeValue())) {
                        throw new SQLException("Periodicity of target " + target.getName() + " is different in XML and SDB.");
                    }
                    if (!floatsEqual(Period, periodic.getPeriod().getValue())) {
                        throw new SQLException("Periodicity of target " + target.getName() + " is different in XML and SDB.");
                    }
                    // Pdot is only checked when the XML supplies it. A database Pdot with no XML
                    // Pdot passes, but an XML Pdot against a null database Pdot fails.
                    if (periodic.getPdot() != null) {
                        //if in the database, pdot isn't null and in the xml it isn't defined, we're ok
                        if (Pdot == null || !floatsEqual(Pdot, periodic.getPdot().getValue())) {
                            throw new SQLException("Period change of target " + target.getName() + " is different in XML and SDB.");
                        }
                    }
                } else {
                    throw new SQLException("Target " + target.getName() + " is a periodic in the XML, but not in the SDB!");
                }
            }
            //check single set of coordinates, if the system provides them for the target
            if(target.getCoordinates() != null) {
                System.err.println("XML provides a single set of coordinates, checking...");
                Coordinates coords = target.getCoordinates();
                // Stored RA/Dec fields that are all null or zero, with no sign, mark the row as
                // non-sidereal, so an XML target that gives fixed coordinates conflicts with it.
                if ((raH == null || raH == 0) &&
                        (raM == null || raM == 0) &&
                        (raM == null || raM == 0) &&
                        decSign == null &&
                        (decD == null || decD == 0) &&
                        (decM == null || decM == 0) &&
                        (decS == null || decS == 0)) {
                    throw new SQLException("Target " + target.getName() + " is moving non-siderial in SDB but not in XML!");
                }

                //check if coordinates are the same, if not, throw an exception
                //check if coordinates of SDB match already existing coordinates
                if (!(raH.equals(coords.getRightAscension().getHours()) && raM.equals(coords.getRightAscension().getMinutes())) ||
                        !floatsEqual(raS, coords.getRightAscension().getSeconds()) ||
                        !decSign.equals(coords.getDeclination().getSign().value()) ||
                        !(decD.equals(coords.getDeclination().getDegrees()) && decM.equals(coords.getDeclination().getArcminutes())) ||
                        !floatsEqual(decS, coords.getDeclination().getArcseconds())) {
                    throw new SQLException("Target coordinates of XML and SDB for target " + target.getName() + " do not match!");
                }

                System.err.println("Target coordinates match!");

                //check proper motion
                Table tableMovingTarget = new Table(database,"MovingTarget");
                // Proper motion is checked in both directions, as periodicity is. A MovingTarget
                // row without XML proper motion fails, and so does XML proper motion without a
                // row.
                Map<String, List<Object>> dbMovingTarget = tableMovingTarget.select("Target_Id, RaDot, DecDot, Epoch",
                        "Target_Id="+dbTargets.get("Target_Id").get(0));

                //is target moving in database, but the xml doesn't say that it is?
                if(dbMovingTarget.get("Target_Id").size() > 0 && coords.getProperMotionAndEpoch() == null) {
                    throw new SQLException("Target " + target.getName() + " is a moving in the SDB, but not in the XML!");
                } else if(coords.getProperMotionAndEpoch() != null) {
                    //target is moving according to xml, is that true?
                    System.err.println("XML claims that the target is moving, checking...");
                    if(dbMovingTarget.get("Target_Id").size() > 0) {
                        Double raDot = Double.parseDouble(dbMovingTarget.get("RaDot").get(0).toString());
                        Double decDot = Double.parseDouble(dbMovingTarget.get("DecDot").get(0).toString());
                        // The epoch column value is cast straight to Timestamp and compared with
                        // the XML epoch, which is built through the same GMT conversion used when
                        // inserting.
                        Timestamp epoch = (Timestamp)dbMovingTarget.get("Epoch").get(0);
                        Timestamp epochXml = new Timestamp(
                                target.getCoordinates().getProperMotionAndEpoch().getEpoch().toGregorianCalendar(
                                        TimeZone.getTimeZone("GMT"),null, null).getTimeInMillis());
                        ProperMotionAndEpoch prop = coords.getProperMotionAndEpoch();
                        if(!floatsEqual(raDot, prop.getRightAscensionDot().getValue())) {
                            throw new SQLException("Rate of change differs for right ascension of target " + target.getName() +
                            " in XML (" + prop.getRightAscensionDot().getValue() + ") and SDB (" + raDot + ").");
                        }
                        if(!floatsEqual(decDot, prop.getDeclinationDot().getValue())) {
                            throw new SQLException("Rate of change differs for declination of target " + target.getName() +
                                    " in XML (" + prop.getDeclinationDot().getValue() + ") and SDB (" + decDot + ").");
                        }
                        // Unlike the rates, the epoch must match to the exact millisecond. The
                        // printed millisecond values help locate a time-zone or rounding
                        // difference.
                        if(!epoch.equals(epochXml)) {
                            System.out.println("Epoch time in XML: " + target.getCoordinates().getProperMotionAndEpoch().
                                    getEpoch().toGregorianCalendar(TimeZone.getTimeZone("GMT"), null, null).getTimeInMillis());
                            System.out.println("Epoch timestamp in XML: " + epochXml.getTime());
                            System.out.println("Epoch timestamp in SDB: " + epoch.getTime());
                            throw new SQLException("Epoch differs for proper motion of target " + target.getName() +
                                    " in XML (" + epochXml + ") and SDB (" + epoch + ").");
                        }
                    } else {
                        throw new SQLException("Target " + target.getName() + " is a moving in the XML, but not in the SDB!");
                    }
                }
               System.err.println("Using target fom SDB successfully!");
            } else {
                //XML claims that the target is moving non-siderial, if the target is that in the sdb, we're ok, if not,
                //throw an exception
                if(target.getCoordinatesTable() == null) {
                    // A target with neither fixed coordinates nor a coordinates table has no
                    // position at all and is rejected.
                    throw new SQLException("Target " + target.getName() + " in XML doesn't provide coordinates!");
                }
                System.err.println("XML provided a non-siderial moving target, checking...");
                // This is the reverse of the earlier coordinate test: the stored row must hold no
                // non-zero RA/Dec field. The sign is not part of this test.
                if(!((raH == null || raH == 0) && (raM == null || raM == 0) &&
                (raM == null || raM == 0) && (decD == null || decD == 0) &&
                (decM == null || decM == 0) && (decS == null || decS == 0))) {
                    throw new SQLException("Target " + target.getName() + " is moving non-siderial in XML but not in SDB!");
                }
                System.err.println("Target also non-siderial moving in SDB, continue.");
            }
        }

        // This step runs for new and already stored targets alike. Each call appends one set of
        // MovingTable rows, plus a MovingTableFile row, tagged with proposalId.
        if(target.getCoordinatesTable() != null) {
            System.err.print("Target is also moving non-siderial in SDB, inserting new coordinates...");

            // The table's bytes are looked up in the submission by the path named in the XML and
            // then parsed in memory.
            ByteArrayInputStream table = new ByteArrayInputStream(mappingInfo.getSubmissionContent(target.getCoordinatesTable().getPath()));
            System.err.println("Parsing moving tarbet table...");
            List<MovingTargetCoordinates> coords = new MovingTargetDataParser().parse(table);
            System.err.println("Inserting " + coords.size() + " sets of coordinates...");
            for(MovingTargetCoordinates coord : coords) {
                Timestamp epoch = new Timestamp(coord.getEpoch().toGregorianCalendar(
                        TimeZone.getTimeZone("GMT"), null, null).getTimeInMillis());

                // A new Table wrapper is built for each coordinate set. Every row repeats the same
                // Target_Id and Proposal_Id, together with its own epoch, position, rates and
                // equinox.
                Table tableMovingTable = new Table(database, "MovingTable");

                tableMovingTable.insert(new TableEntry("Target_Id", targetId),
                        new TableEntry("Proposal_Id",proposalId),
                        new TableEntry("Epoch", epoch),
                        new TableEntry("RaH", coord.getPosition().getRightAscension().getHours()),
                        new TableEntry("RaM", coord.getPosition().getRightAscension().getMinutes()),
                        new TableEntry("RaS", coord.getPosition().getRightAscension().getSeconds()),
                        new TableEntry("DecSign", coord.getPosition().getDeclination().getSign()),
                        new TableEntry("DecD", coord.getPosition().getDeclination().getDegrees()),
                        new TableEntry("DecM", coord.getPosition().getDeclination().getArcminutes()),
                        new TableEntry("DecS", coord.getPosition().getDeclination().getArcseconds()),
                        new TableEntry("RaDot", coord.getRightAscensionDot()),
                        new TableEntry("DecDot", coord.getDeclinationDot()),
                        new TableEntry("Equinox", coord.getEquinox()));
            }



            System.err.println("Setting filename: " + target.getCoordinatesTable().getPath());

            Table tableMovingTableFile = new Table(database, "MovingTableFile");
            // The path recorded here is the same one used to read the table's content.
            tableMovingTableFile.insert(new TableEntry("Target_Id",targetId),
                    new TableEntry("Proposal_Id", proposalId),
                    new TableEntry("Path", target.getCoordinatesTable().getPath()));

            System.err.println("Inserted non-siderial moving target coordinates successfully!");
        }

        // The id is the new Target_Id on the insert path and the stored one otherwise.
        return targetId;
    }

    /**
     * Backslashes are doubled first, then each single quote becomes two. For example, Barnard's
     * Star becomes Barnard''s Star, which stays inside one quoted literal.
     */
    private static String escapeSqlLiteral(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * The check is a strict test that the two values lie less than 0.01 apart. For example, 1.000
     * and 1.005 count as equal, while 1.000 and 1.02 do not.
     */
    private static boolean floatsEqual(double a, double b) {
        double EPSILON = 0.01d;
        return (a - EPSILON < b) && (a + EPSILON > b);
    }
}
