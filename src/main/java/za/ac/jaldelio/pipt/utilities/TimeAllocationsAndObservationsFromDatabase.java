/*
 * Loads allocation and observation data for a proposal from the database through two independent
 * queries. allocatedTime sums the time allocated for one proposal code, priority, moon, year and
 * semester. blockVisits turns every block visit of the proposal into a BlockVisit element. Both
 * run a prepared statement through selectColumns, which copies the chosen columns of all rows into
 * lists keyed by column alias, so values at the same index belong to the same row.
 */
package za.ac.jaldelio.pipt.utilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.BlockVisit;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.BlockVisitStatus;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

public class TimeAllocationsAndObservationsFromDatabase {
    private Database database;

    public TimeAllocationsAndObservationsFromDatabase(Database database) {
        this.database = database;
    }

    public int allocatedTime(String proposalCode, int priority, Moon moon, long year, long semester)
            throws IllegalArgumentException,
            SQLException {

        // Priorities outside 0 to 4 are rejected before any query runs.
        if (priority >= 0 && priority <= 4) {
            String priorityTimeColumn = "allocated_time";
            String sql = String.format(
                    "SELECT SUM(pa.TimeAlloc) AS %s"
                            + " FROM PriorityAlloc AS pa"
                            + " JOIN MultiPartner AS mp ON (pa.MultiPartner_Id=mp.MultiPartner_Id)"
                            + " JOIN Semester AS s ON (mp.Semester_Id=s.Semester_Id)"
                            + " JOIN Moon AS m ON (pa.Moon_Id=m.Moon_Id)"
                            + " JOIN ProposalCode AS pc ON (mp.ProposalCode_Id=pc.ProposalCode_Id)"
                            + "WHERE Proposal_Code=?"
                            + " AND pa.Priority=?"
                            + " AND m.Moon=?"
                            + "       AND s.Year=?"
                            + " AND s.Semester=?",
                    priorityTimeColumn);

            Connection connection = database.getConnection();
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setString(1, proposalCode);
                statement.setInt(2, priority);
                statement.setString(3, moon.value());
                statement.setLong(4, year);
                statement.setLong(5, semester);
                // SUM over no matching rows yields one row holding NULL, which maps to 0. Parsing
                // the string form accepts whatever numeric object the driver returns for SUM, as
                // long as it prints as a whole number.
                List<Object> results = selectColumns(statement, priorityTimeColumn).get(priorityTimeColumn);
                if (!results.isEmpty() && results.get(0) != null)
                    return Integer.parseInt(results.get(0).toString());
                return 0;
            }
        }
        else
            throw new IllegalArgumentException("No such priority: " + priority);
    }

    /**
     * Returns one BlockVisit per row, so a block linked to several pools through BlockPool appears
     * once per pool. The left joins keep visits with no block code or no pool, leaving those
     * columns null.
     */
    public List<BlockVisit> blockVisits(String proposalCode)
            throws SQLException {
        String blockCodeColumn = "piptblockcode";
        String blockNameColumn = "blockname";
        String blockVisitStatusColumn = "blockvisitstatus";
        String priorityColumn = "priority";
        String moonColumn = "moon";
        String obsTimeColumn = "obstime";
        String overheadColumn = "overhead";
        String poolCodeColumn = "poolcode";
        String yearColumn = "year";
        String semesterColumn = "semester";

        // Every column is aliased to a lower-case name so selectColumns can fetch it by the same
        // string it is given.
        String sql = String.format(
                "SELECT bc.BlockCode AS %s, b.Block_Name AS %s, bvs.BlockVisitStatus AS %s, b.Priority AS %s, m.Moon AS %s,"
                        + " b.ObsTime AS %s, b.OverheadTime AS %s, pool.PoolCode AS %s, s.Year AS %s, s.Semester AS %s"
                        + " FROM BlockVisit AS bv"
                        + " JOIN Block AS b ON (bv.Block_Id=b.Block_Id)"
                        + " JOIN Moon AS m ON (b.Moon_Id=m.Moon_Id)"
                        + " JOIN Proposal AS p ON (b.Proposal_Id=p.Proposal_Id)"
                        + " JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id)"
                        + " JOIN Semester AS s ON (p.Semester_Id=s.Semester_Id)"
                        + " JOIN BlockVisitStatus AS bvs ON (bv.BlockVisitStatus_Id=bvs.BlockVisitStatus_Id)"
                        + " LEFT JOIN BlockCode AS bc ON (b.BlockCode_Id=bc.BlockCode_Id)"
                        + " LEFT JOIN BlockPool AS bp ON (b.Block_Id=bp.Block_Id)"
                        + " LEFT JOIN Pool AS pool ON (bp.Pool_Id=pool.Pool_Id)"
                        + " WHERE pc.Proposal_Code=?",
                blockCodeColumn,
                blockNameColumn,
                blockVisitStatusColumn,
                priorityColumn,
                moonColumn,
                obsTimeColumn,
                overheadColumn,
                poolCodeColumn,
                yearColumn,
                semesterColumn);

        Map<String, List<Object>> results;
        Connection connection = database.getConnection();
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            statement.setString(1, proposalCode);
            results = selectColumns(statement,
                                    blockCodeColumn,
                                    blockNameColumn,
                                    blockVisitStatusColumn,
                                    priorityColumn,
                                    moonColumn,
                                    obsTimeColumn,
                                    overheadColumn,
                                    poolCodeColumn,
                                    yearColumn,
                                    semesterColumn);
        }
        List<BlockVisit> blockVisits = new ArrayList<>();
        // All column lists have the same length, so the block code list's size is the row count.
        for (int i = 0; i < results.get(blockCodeColumn).size(); i++) {
            BlockVisit blockVisit = XmlElement.newInstance(BlockVisit.class);

            String blockCode = (String) results.get(blockCodeColumn).get(i);
            String blockName = (String) results.get(blockNameColumn).get(i);
            // A null block code, produced by the left join, falls back to the block name.
            blockVisit.setBlockCode(blockCode != null ? blockCode : blockName);
            blockVisit.setBlockVisitStatus(BlockVisitStatus.fromValue((String) results.get(blockVisitStatusColumn).get(i)));

            // Values are read through toString so whatever numeric type the driver returns for
            // these columns can be parsed.
            int priority = Integer.parseInt(results.get(priorityColumn).get(i).toString());
            blockVisit.setPriority(priority);

            String moonString = results.get(moonColumn).get(i).toString();
            // Any moon text containing Gray is reduced to exactly Gray before Moon.fromValue, so
            // variants of that name map to one constant.
            if (moonString.contains("Gray"))
                moonString = "Gray";
            Moon moon = Moon.fromValue(moonString);
            blockVisit.setMoon(moon);

            double totalTime = Double.parseDouble(results.get(obsTimeColumn).get(i).toString());
            blockVisit.getTotalTime(true).setValue(totalTime);

            double overheadTime = Double.parseDouble(results.get(overheadColumn).get(i).toString());
            blockVisit.getOverheadTime(true).setValue(overheadTime);

            // Null when the visit's block belongs to no pool.
            blockVisit.setPoolCode((String) results.get(poolCodeColumn).get(i));

            blockVisit.setYear(Long.parseLong(results.get(yearColumn).get(i).toString()));
            blockVisit.setSemester(Long.parseLong(results.get(semesterColumn).get(i).toString()));

            blockVisits.add(blockVisit);
        }

        return blockVisits;
    }

    /**
     * Executes the statement and, for each row, appends the value of every requested column to
     * that column's list, so the lists always grow together. With no rows each list is present but
     * empty. The result set is closed here, while the statement stays owned by the caller.
     */
    private static Map<String, List<Object>> selectColumns(PreparedStatement statement, String... columns)
            throws SQLException {
        Map<String, List<Object>> results = new HashMap<>();
        for (String column : columns)
            results.put(column, new ArrayList<>());
        try (ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                for (String column : columns)
                    results.get(column).add(resultSet.getObject(column));
            }
        }
        return results;
    }
}
