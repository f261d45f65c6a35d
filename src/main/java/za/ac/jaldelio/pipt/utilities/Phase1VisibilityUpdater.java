/*
 * Generates a SQL script that sets TrackCount, NightCount and MaxTrackLength on P1ProposalTarget
 * rows for a range of proposal ids. The constructor parses the command line into the annotated
 * fields and opens a Database on the resulting MySQL URL. generateVisibilityUpdateSQL then walks
 * the id range and writes one UPDATE per target of each proposal. For each proposal, target ids
 * and names are read from the database and the submitted proposal XML is unzipped from the
 * proposals folder and unmarshalled. The two target lists are matched by name, and feasibility
 * counts are summed over the proposal's semesters. The parsed options and the open database are
 * the state all methods share.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.manager.visibility.Phase1ObservationFeasibility;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * This class will create the SQL required to update the visibility info
 * columns in P1ProposalTarget.
 * <p/>
 * This is only possible for proposals that have been submitted.
 */

public class Phase1VisibilityUpdater {

    @Option(name = "-u", aliases = {"--user"}, usage = "Username for the database", required = true)
    private String username;

    @Option(name = "-p", aliases = {"--password"}, usage = "Password for the database", required = true)
    private String password;

    @Option(name = "-h", aliases = {"--host"}, usage = "Database host", required = true)
    private String host;

    /**
     * Optional; when --port is absent the field keeps 3306, which goes into the JDBC URL.
     */
    @Option(name = "--port", required = false)
    private int port = 3306;

    @Option(name = "-d", aliases = {"--database"}, usage = "Database name", required = true)
    private String db;

    @Option(name = "-f", aliases = {"--proposalsfolder"}, usage = "Proposals directory", required = true)
    private File proposalsDir;

    /**
     * Inclusive bounds of the id loop; if startId exceeds endId no proposal is processed and only
     * the USE line is written.
     */
    @Option(name = "-s", aliases = {"--start"}, usage = "First proposal id to update", required = true)
    private int startId;

    @Option(name = "-e", aliases = {"--end"}, usage = "Last proposal id to update", required = true)
    private int endId;

    /**
     * The parser does not require this, but generateVisibilityUpdateSQL throws before writing
     * anything if it is null.
     */
    @Option(name = "-o", aliases = {"--output"}, usage = "Output file for the SQL", required = false)
    private File outputFile;

    private Database database;

    public Phase1VisibilityUpdater(String[] args) throws Exception {
        CmdLineParser parser = new CmdLineParser(this);
        try {
            parser.parseArgument(args);
        } catch (CmdLineException e) {
            System.err.println(e.getMessage());
            parser.printUsage(System.err);
        }

        String server = "jdbc:mysql://" + host + ":" + port + "/" + db;

        database = new Database(server, username, password);
    }

    /**
     * Returns the UPDATE statements for every target of one proposal, each followed by a newline,
     * or an empty string when the database lists no targets for it; in that case the proposal file
     * is never read.
     */
    private String updateVisibilityInfoSQL(int proposalId) throws Exception {
        String targetIdColumn = "targetid";
        String targetNameColumn = "targetname";

        String sql = String.format(
                "SELECT t.Target_Id AS %s, t.Target_Name AS %s " +
                        "FROM Target AS t " +
                        "JOIN P1ProposalTarget AS p1pt ON (t.Target_Id=p1pt.Target_Id) " +
                        "WHERE p1pt.Proposal_Id=%d",
                targetIdColumn, targetNameColumn, proposalId);

        Map<String, List<Object>> results = database.select(sql);

        List<Object> targetIds = results.get(targetIdColumn);
        List<Object> targetNames = results.get(targetNameColumn);

        // Maps target name to id; a name that appears in two rows keeps the id of the later row,
        // so the checks below compare distinct names.
        Map<String, Integer> targetIdMap = new HashMap<String, Integer>();

        // The two column lists are indexed in parallel, so row i of the select supplies both the
        // name and the id.
        for (int i = 0; i < targetNames.size(); i++) {
            targetIdMap.put(targetNames.get(i).toString(), Integer.parseInt(targetIds.get(i).toString()));
        }

        if (targetIds.size() == 0) {
            return "";
        }

        Proposal proposal = proposalFromId(proposalId);

        List<Target> targets = proposal.getTargets().getTarget();
        Map<String, Target> targetMap = new HashMap<String, Target>();

        // Keyed by name like the database map, so repeated names in the file also collapse to the
        // last target with that name.
        for (Target target : targets) {
            targetMap.put(target.getName(), target);
        }

        // Equal sizes plus every database name being found in the file means both sides hold
        // exactly the same set of names; any mismatch aborts the whole run.
        if (targetIdMap.size() != targetMap.size()) {
            throw new Exception("Inconsistent number of names in the proposal file and in the database");
        }

        for (String targetName : targetIdMap.keySet()) {
            if (!targetMap.containsKey(targetName)) {
                throw new Exception("The target name \"" + targetName + "\" doesn't exist in the proposal file");
            }
        }

        StringBuilder visibilitySQL = new StringBuilder();

        // Fetched once and reused for every target of the proposal.
        List<Interval<Date>> semesters = proposal.semesters();

        for (String targetName : targetIdMap.keySet()) {
            int targetId = targetIdMap.get(targetName);
            Target target = targetMap.get(targetName);
            visibilitySQL.append(updateVisibilityInfoSQL(proposalId, targetId, target, semesters)).append("\n");
        }

        return visibilitySQL.toString();
    }

    /**
     * Builds one UPDATE for a single target: reads its Moon condition, sums track and night counts
     * over all semesters, and rounds the maximum track length to a whole number. Example: counts
     * of 3 and 2 in two semesters give TrackCount=5, and a length of 1234.6 is written as 1235.
     */
    private String updateVisibilityInfoSQL(int proposalId, int targetId, Target target, List<Interval<Date>> semesters) throws Exception {
        String moonColumn = "moon";

        String sql = String.format(
                "SELECT m.Moon AS %s " +
                        "FROM Moon AS m " +
                        "JOIN P1ProposalTarget AS p1pt ON (m.Moon_Id=p1pt.Moon_Id) " +
                        "WHERE p1pt.Proposal_Id=%d AND p1pt.Target_Id=%d",
                moonColumn, proposalId, targetId);

        Map<String, List<Object>> results = database.select(sql);

        List<Object> moonConditions = results.get(moonColumn);

        // Exactly one row must exist for the proposal and target pair; zero or several rows abort.
        if (moonConditions.size() != 1) {
            throw new Exception("One Moon condition was expected, but " +
                    moonConditions.size() + " were found");
        }

        // The stored text must match a Moon enum value for fromValue to succeed.
        Moon moon = Moon.fromValue(moonConditions.get(0).toString());

        int trackCount = 0;
        int nightCount = 0;

        for (Interval<Date> semester : semesters) {
            trackCount += Phase1ObservationFeasibility.trackCount(target, 1800, moon, semester);
            nightCount += Phase1ObservationFeasibility.nightCount(target, 1800, moon, semester);
        }

        double maxTrackLength = Phase1ObservationFeasibility.maximumTrackLength(target);

        return String.format("UPDATE P1ProposalTarget SET TrackCount=%d, NightCount=%d, MaxTrackLength=%d WHERE Proposal_Id=%d AND Target_Id=%s;",
                trackCount, nightCount, Math.round(maxTrackLength), proposalId, targetId);
    }

    /**
     * Writes a USE line, then for each id from startId to endId a SQL comment followed by that
     * proposal's statements. An exception stops the loop, but the finally block still closes the
     * writer, so statements for earlier proposals stay in the file.
     */
    public void generateVisibilityUpdateSQL() throws Exception {
        if (outputFile == null) {
            throw new Exception("No output file specified. Use --output to specify the file.");
        }

        PrintWriter out = new PrintWriter(outputFile);

        try {
            out.println("USE " + db + ";");

            for (int proposalId = startId; proposalId <= endId; proposalId++) {
                System.out.println("Creating SQL for proposal " + proposalId + "...");
                out.println("-- updating visibility information for proposal " + proposalId);
                out.print(updateVisibilityInfoSQL(proposalId));
            }
        } finally {
            out.close();
        }
    }

    /**
     * Uses the code and submission number from the database to locate the submitted proposal. The
     * path is proposalsDir/code/submission/code.zip, so code ABC with submission 2 gives
     * proposalsDir/ABC/2/ABC.zip. Only entries named Proposal.xml are read into memory; if there
     * is none, an empty byte stream is passed to unmarshal.
     */
    private Proposal proposalFromId(int proposalId) throws Exception {
        String proposalCodeColumn = "proposalcode";
        String submissionColumn = "submission";

        String sql = String.format(
                "SELECT pc.Proposal_Code AS %s, p.Submission AS %s " +
                        "FROM Proposal AS p " +
                        "JOIN ProposalCode AS pc USING (ProposalCode_Id) " +
                        "WHERE p.Proposal_Id=%d",
                proposalCodeColumn, submissionColumn, proposalId);

        Map<String, List<Object>> results = database.select(sql);

        // No row means the id is not in Proposal; otherwise only the first row is used.
        if (results.get("proposalcode").size() == 0) {
            throw new Exception("Non-existing proposal id: " + proposalId);
        }

        String proposalCode = results.get("proposalcode").get(0).toString();
        int submission = Integer.parseInt(String.valueOf(results.get("submission").get(0)));

        File proposalDir = new File(new File(proposalsDir, proposalCode), String.valueOf(submission));
        File proposalFile = new File(proposalDir, proposalCode + ".zip");

        InputStream in = new FileInputStream(proposalFile);
        ZipInputStream zip = new ZipInputStream(in);
        ByteArrayOutputStream xml = new ByteArrayOutputStream();

        try {

            ZipEntry zipEntry = null;
            // Every entry is visited, and the bytes of each entry named Proposal.xml are appended
            // to the same buffer.
            while ((zipEntry = zip.getNextEntry()) != null) {
                if (zipEntry.getName().equals("Proposal.xml")) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive.
                        int readBytes = zip.read(buffer);
                        if (readBytes == -1) {
                            break;
                        } else {
                            xml.write(buffer, 0, readBytes);
                        }
                    }
                }
            }

        } finally {
            zip.close();
            xml.close();
        }

        ByteArrayInputStream xmlIn = new ByteArrayInputStream(xml.toByteArray());
        return XmlElement.unmarshal(xmlIn, true, 1, Proposal.class);
    }

    public static void main(String[] argv) throws Exception {
        new Phase1VisibilityUpdater(argv).generateVisibilityUpdateSQL();
    }

}
