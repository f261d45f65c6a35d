package za.ac.jaldelio.pipt.utilities;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import za.ac.jaldelio.bvit.datamodel.phase2.xml.Bvit;
import za.ac.jaldelio.bvit.datamodel.phase2.xml.generated.BvitMode;
import za.ac.jaldelio.datamodel.DetectorMode;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.InstrumentMode;
import za.ac.jaldelio.datamodel.InstrumentMode.InstrumentType;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.hrs.datamodel.phase2.xml.Hrs;
import za.ac.jaldelio.hrs.datamodel.shared.xml.generated.Mode;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.pipt.utilities.library.TargetFromDatabase;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.ProposalSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeTransfer;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssConfig;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.ElementReference;

/**
 * Phase 1 to phase 2 consistency checks using the SDB.
 */
public class Phase1Phase2SdbConsistency {
    private String proposalCode;

    private final Set<String> phase1TargetIds;
    private final Set<InstrumentType> phase1InstrumentTypes;
    private final Set<InstrumentSetup> phase1InstrumentSetups;

    private Database database;
    private TimeAllocationsAndObservationsFromDatabase timeAllocationsAndObservationsFromDatabase;

    private List<P1P2Difference> p1p2Differences = new ArrayList<>();

    /**
     * Ordered from the most lenient to the strictest condition. isTransparencyStricter compares
     * list positions, so this order must be kept.
     */
    private static final List<Transparency> TRANSPARENCY_CONDITIONS = Arrays.asList(Transparency.ANY, Transparency.THICK_CLOUD, Transparency.THIN_CLOUD, Transparency.CLEAR);

    public static class P1P2Difference {
        private P1P2DiffType p1P2DiffType;
        private String p1Value, p2Value;

        public P1P2Difference(P1P2DiffType p1P2DiffType, String p1Value, String p2Value) {
            this.p1P2DiffType = p1P2DiffType;
            this.p1Value = p1Value;
            this.p2Value = p2Value;
        }

        public P1P2DiffType getP1P2DiffType() {
            return p1P2DiffType;
        }

        public String getP1Value() {
            return p1Value;
        }

        public String getP2Value() {
            return p2Value;
        }
    }

    /**
     * An enum class for difference types between Phase 1 and Phase 2
     */
    public enum P1P2DiffType {
        // These are stored as string keys in the database table P1P2DiffType, so the values should match!
        TIME_ALLOCATION("Time Allocation"),
        MOON("Moon"),
        TRANSPARENCY("Transparency"),
        SEEING("Seeing"),
        TARGET("Target"),
        TARGET_OF_OPPORTUNITY("ToO"),
        TIME_RESTRICTION("Time Restriction"),
        INSTRUMENT_TYPE("Instrument"),
        INSTRUMENT_SETUP("Instrument Setup"),
        INVESTIGATOR("Investigator"),

        ;


        private String value;

        P1P2DiffType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }


    /**
     * An instrument setup includes both the instrument mode and the detector mode.
     */
    public static class InstrumentSetup {
        private final InstrumentMode instrumentMode;
        private final DetectorMode detectorMode;

        public InstrumentSetup(InstrumentMode instrumentMode, DetectorMode detectorMode) {
            // Both parts are required, because equals and hashCode dereference them without null
            // checks.
            if(instrumentMode == null) {
                throw new NullPointerException("The instrument mode must not be null.");
            }
            if(detectorMode == null) {
                throw new NullPointerException("The detector mode must not be null.");
            }
            this.instrumentMode = instrumentMode;
            this.detectorMode = detectorMode;
        }

        public InstrumentMode getInstrumentMode() {
            return instrumentMode;
        }

        public DetectorMode getDetectorMode() {
            return detectorMode;
        }

        @Override
        public boolean equals(Object o) {
            if(!(o instanceof InstrumentSetup)) {
                return false;
            }

            InstrumentSetup other = (InstrumentSetup) o;
            return instrumentMode.equals(other.instrumentMode) && detectorMode.equals(other.detectorMode);
        }

        @Override
        public int hashCode() {
            // This sum is consistent with equals, because equal setups have equal parts. Swapped
            // pairs can share a hash but will still differ under equals.
            return instrumentMode.hashCode() + detectorMode.hashCode();
        }

        @Override
        public String toString() {
            return "(" + instrumentMode + ", " + detectorMode + ")";
        }
    }

    /**
     * c'tor
     *
     * @param proposalCode The phase 1 proposal code.
     * @param database     The database connection to the phase 1 database.
     * @throws IllegalArgumentException if there is no phase 1 proposal
     * @throws SQLException
     */
    public Phase1Phase2SdbConsistency(String proposalCode, Database database) throws IllegalArgumentException, SQLException {
        this.proposalCode = proposalCode;
        this.database = database;
        timeAllocationsAndObservationsFromDatabase = new TimeAllocationsAndObservationsFromDatabase(database);

        // The existence check runs before the phase 1 sets are loaded, so a code with no phase 1
        // proposal fails fast with IllegalArgumentException.
        if (!existsPhase1(proposalCode, database)) {
            String message = "There exists no Phase 1 proposal for the code: " + proposalCode;
            throw new IllegalArgumentException(message);
        }

        // The phase 1 data is read once here. Later changes in the database are not seen by the
        // checks.
        phase1TargetIds = phase1TargetIds();
        phase1InstrumentTypes = phase1InstrumentTypes();
        phase1InstrumentSetups = phase1InstrumentSetups();
    }

    /**
     * Checks if there exists a Phase 1 proposal for proposal code in the SDB.
     *
     * @param proposalCode The proposal code.
     * @param database     The database connection.
     * @return True only if there is a phase 1 proposal with the code.
     * @throws SQLException
     */
    public static boolean existsPhase1(String proposalCode, Database database) throws SQLException {
        String phase1CountColumn = "Phase1_Count";
        String sql = "SELECT COUNT(*) AS %s\n"
                + "FROM Proposal AS p\n"
                + "JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id)\n"
                + "WHERE pc.Proposal_Code=? AND p.Phase=1";
        sql = String.format(sql, phase1CountColumn);
        List<Object> results = selectColumn(database, sql, phase1CountColumn, proposalCode);

        // COUNT(*) always returns exactly one row, so get(0) is present.
        return Integer.parseInt(results.get(0).toString()) > 0;
    }

    /**
     * Checks if there exists an accepted Phase 1 proposal for the proposal code in the SDB.
     */
    public static boolean existsAcceptedPhase1(String proposalCode, Database database) throws SQLException {
        return existsPhase1WithStatus(proposalCode, "Accepted", database);
    }

    /**
     * Checks if there exists a rejected Phase 1 proposal for the proposal code in the SDB.
     */
    public static boolean existsRejectedPhase1(String proposalCode, Database database) throws SQLException {
        return existsPhase1WithStatus(proposalCode, "Rejected", database);
    }

    private static boolean existsPhase1WithStatus(String proposalCode, String status, Database database) throws SQLException {
        String countColumn = "Phase1_Count";
        String sql = "SELECT COUNT(*) AS " + countColumn + "\n"
                + "FROM Proposal AS p\n"
                + "JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id)\n"
                + "JOIN ProposalStatus AS ps ON (p.ProposalStatus_Id=ps.ProposalStatus_Id)\n"
                + "WHERE pc.Proposal_Code=? AND p.Phase=1 AND ps.Status=?";
        List<Object> results = selectColumn(database, sql, countColumn, proposalCode, status);
        return Integer.parseInt(results.get(0).toString()) > 0;
    }

    /**
     * Executes a parameterised query and returns the values of the given column.
     */
    private static List<Object> selectColumn(Database database, String sql, String column, Object... parameters) throws SQLException {
        try (PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                preparedStatement.setObject(i + 1, parameters[i]);
            }
            List<Object> values = new ArrayList<>();
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                while (resultSet.next()) {
                    values.add(resultSet.getObject(column));
                }
            }
            return values;
        }
    }

    /**
     * The phase 1 instrument types requested by the proposal.
     *
     * @return A set of instrument types requested in phase 1.
     */
    public Set<InstrumentType> phase1InstrumentTypes() throws SQLException {
        // Types are derived from the setups, so this runs the same setup queries again.
        Set<InstrumentSetup> instrumentSetups = phase1InstrumentSetups();

        Set<InstrumentType> instruments = new HashSet<InstrumentType>();
        for (InstrumentSetup instrumentSetup : instrumentSetups) {
            instruments.add(instrumentSetup.getInstrumentMode().instrumentType());
        }

        return instruments;
    }

    /**
     * The phase 1 instrument setups requested by the proposal.
     *
     * @return A set of instrument set up requested in phase 1.
     */
    public Set<InstrumentSetup> phase1InstrumentSetups() throws SQLException {
        Set<InstrumentSetup> setups = new HashSet<InstrumentSetup>();
        setups.addAll(phase1InstrumentSetups("P1Salticam"));
        setups.addAll(phase1InstrumentSetups("P1Rss"));
        setups.addAll(phase1InstrumentSetups("P1Hrs"));
        setups.addAll(phase1InstrumentSetups("P1Bvit"));

        return setups;
    }

    /**
     * The phase 1 instrument set up for an instrument table.
     *
     * @param instrumentTable One of {P1Salticam, P1Rss, P1Hrs, P1Bvit}.
     * @return The instrument set up requested in phase 1 for the instrument table passed in.
     */
    public Set<InstrumentSetup> phase1InstrumentSetups(String instrumentTable) throws SQLException {
        String instrumentIdColumn = "instrument_id";
        String sql
                = "SELECT c.%s_Id AS %s\n"
                + "FROM P1Config AS c\n"
                + "JOIN ProposalCode AS pc ON (c.ProposalCode_Id=pc.ProposalCode_Id)\n"
                + "WHERE pc.Proposal_Code=? AND c.%s_Id IS NOT NULL";
        // instrumentTable is formatted straight into the SQL, so only the four known table names
        // may be passed in.
        sql = String.format(sql, instrumentTable, instrumentIdColumn, instrumentTable);
        List<Object> results = selectColumn(database, sql, instrumentIdColumn, proposalCode);

        Set<InstrumentSetup> setups = new HashSet<InstrumentSetup>();
        for (Object o : results) {
            String instrumentId = o.toString();
            InstrumentMode instrumentMode = instrumentMode(instrumentTable, instrumentId);
            DetectorMode detectorMode = detectorMode(instrumentTable, instrumentId);
            setups.add(new InstrumentSetup(instrumentMode, detectorMode));
        }

        return setups;
    }

    /**
     * Indicates if the maximum acceptable transparency condition in phase 2 is stricter than phase 1.
     * @param transparency THe phase 2 transparency to check.
     * @param semester The phase 2 semester.
     * @return true only if the phase 2 transparency is 'stricter' than the phase 1 transparency condition.
     */
    public boolean isTransparencyStricter(Transparency transparency, ProposalSemester semester) throws SQLException {
        // The order of TRANSPARENCY_CONDITIONS runs from least to most strict, so a higher index
        // is stricter. A value that is not in the list gives -1 and is never stricter.
        int index = TRANSPARENCY_CONDITIONS.indexOf(transparency);
        Transparency transparencyPhase1 = getTransparencyInPhase1(semester);
        int indexPhase1 = TRANSPARENCY_CONDITIONS.indexOf(transparencyPhase1);

        return index > indexPhase1;
    }


    /**
     * The phase 1 transparency condition for the proposal at or below the semester.
     * In this case the condition for the semester is found, or the first previous condition.
     *
     * @param semester The semester.
     * @return The phase 1 transparency condition.
     */
    public Transparency getTransparencyInPhase1(ProposalSemester semester) throws SQLException {
        String transparencyColumn = "transparency";
        String sql = "SELECT t.Transparency AS %s\n"
                + "FROM P1ObservingConditions AS oc\n"
                + "JOIN Transparency AS t ON (oc.Transparency_Id=t.Transparency_Id)\n"
                + "JOIN ProposalCode AS pc ON (oc.ProposalCode_Id=pc.ProposalCode_Id)\n"
                + "JOIN Semester AS s ON (oc.Semester_Id=s.Semester_Id)\n"
                + "WHERE pc.Proposal_Code=? AND (10*s.Year+s.Semester)<=?\n"
                + "ORDER BY s.Year DESC, s.Semester DESC\n"
                + "LIMIT 1";
        sql = String.format(sql, transparencyColumn);
        // A semester is encoded as 10 * year + semester, so year 2020 semester 2 gives 20202.
        // Together with the descending order and LIMIT 1, this picks the latest phase 1 condition
        // at or before that semester.
        List<Object> results = selectColumn(database, sql, transparencyColumn, proposalCode, 10 * semester.getYear() + semester.getSemester());

        if (results.size() == 0) {
            throw new SQLException("No transparency condition found for proposal code: " + proposalCode);
        }

        return Transparency.fromValue(results.get(0).toString());
    }

    /**
     * Indicates if the maximum acceptable seeing in phase 2 is stricter than phase 1.
     * @param maximumSeeing The phase 2 maximum seeing condition to check.
     * @param semester The phase 2 semester.
     * @return true only if the phase 2 requested maximum seeing condition is 'stricter' than the phase 1 maximum seeing.
     */
    public boolean isMaximumSeeingStricter(SeeingValue maximumSeeing, ProposalSemester semester) throws SQLException {
        // Seeing is stored as decimal(3,2) in the SDB
        BigDecimal seeing = new BigDecimal(maximumSeeing.getValue().doubleValue());
        // The value is rounded to two decimals to match the stored precision, so 1.995 becomes
        // 2.00. Without rounding, binary noise in the double could make equal seeing values
        // compare as stricter.
        seeing = seeing.setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal seeingPhase1 = getMaximumSeeingInPhase1(semester);

        // A smaller maximum seeing demands better seeing, so a phase 2 value below the phase 1
        // value is the stricter one.
        return seeing.compareTo(seeingPhase1) < 0;
    }

    /**
     * The phase 1 maximum acceptable seeing for the proposal at or below the semester.
     * In this case the seeing for the semester is found, or the first previous seeing.
     *
     * @param semester The semester.
     * @return The phase 1 seeing condition..
     */
    public BigDecimal getMaximumSeeingInPhase1(ProposalSemester semester) throws SQLException {
        String maximumSeeingColumn = "maximumSeeingColumn";
        String sql = "SELECT oc.MaxSeeing AS %s\n"
                + "FROM P1ObservingConditions AS oc\n"
                + "JOIN ProposalCode AS pc ON (oc.ProposalCode_Id=pc.ProposalCode_Id)\n"
                + "JOIN Semester AS s ON (oc.Semester_Id=s.Semester_Id)\n"
                + "WHERE pc.Proposal_Code=? AND (10*s.Year+s.Semester)<=?\n"
                + "ORDER BY s.Year DESC, s.Semester DESC\n"
                + "LIMIT 1";
        sql = String.format(sql, maximumSeeingColumn);
        List<Object> results = selectColumn(database, sql, maximumSeeingColumn, proposalCode, 10 * semester.getYear() + semester.getSemester());

        if (results.size() == 0) {
            throw new IllegalArgumentException("No maximum seeing found for proposal code: " + proposalCode);
        }

        if (results.size() > 1) {
            throw new IllegalArgumentException("Multiple maximum seeing values found for proposal id: " + proposalCode);
        }

        return (BigDecimal) results.get(0);
    }

    /**
     * Indicates if the proposal has Target of Opportunity (ToO) in phase 1.
     * @return True only if the proposal has phase 1 Target of Opportunity.
     */
    public boolean isToOInPhase1() throws SQLException {
        String tooCountColumn = "too_count";
        String sql = "SELECT COUNT(*) AS %s\n"
                + "FROM P1ToO\n"
                + "JOIN ProposalCode USING (ProposalCode_Id)\n"
                + "WHERE Proposal_Code=?";
        sql = String.format(sql, tooCountColumn);

        List<Object> results = selectColumn(database, sql, tooCountColumn, proposalCode);

        if (results.size() > 1) {
            throw new SQLException("Multiple P1ToO entries found for proposal id: " + proposalCode);
        }

        // COUNT(*) yields a single row, so the size check above never triggers and get(0) is
        // always present.
        return Integer.parseInt(results.get(0).toString()) > 0;
    }

    /**
     * @return The target ids of the observable targets requested in phase 1.
     * @throws SQLException
     */
    public Set<String> phase1TargetIds() throws SQLException {
        String targetIdColumn = "target_id";
        String sql
                = "SELECT Target_Id AS %s\n"
                + "FROM P1ProposalTarget\n"
                + "JOIN ProposalCode USING (ProposalCode_Id)\n"
                + "WHERE Proposal_Code=?";
        sql = String.format(sql, targetIdColumn);

        List<Object> results = selectColumn(database, sql, targetIdColumn, proposalCode);
        Set<String> targetIds = new HashSet<String>();
        for (Object id : results) {
            targetIds.add(id.toString());
        }

        return targetIds;
    }


    /**
     * @return The ids of the investigators of the proposal in the SDB.
     * @throws SQLException
     */
    public Set<String> phase1InvestigatorIds() throws SQLException {
        String sql = "SELECT Investigator_Id AS investigator_id\n"
                + "FROM ProposalInvestigator\n"
                + "JOIN ProposalCode USING (ProposalCode_Id)\n"
                + "WHERE Proposal_Code=?";
        Set<String> investigatorIds = new HashSet<String>();
        for (Object id : selectColumn(database, sql, "investigator_id", proposalCode)) {
            investigatorIds.add(id.toString());
        }
        return investigatorIds;
    }

    /**
     * Indicates if the proposal was declared time restricted (time critical) in phase 1.
     */
    public boolean isTimeRestrictedInPhase1() throws SQLException {
        String sql = "SELECT COUNT(*) AS restricted_count\n"
                + "FROM ProposalGeneralInfo\n"
                + "JOIN ProposalCode USING (ProposalCode_Id)\n"
                + "WHERE Proposal_Code=? AND TimeRestricted=1";
        return Integer.parseInt(selectColumn(database, sql, "restricted_count", proposalCode).get(0).toString()) > 0;
    }

    /**
     * Accessor for the times requested for the combination of priority and moon.
     */
    interface TimeRequestAccessor {
        double requestedTime(int priority, Moon moon);
    }

    /**
     * Check time allocations between phase 1 (allocated) and phase 2 (requested).
     *
     * @param phase2 The phase 2 proposal to check.
     * @param tra Accessor for the requested times.
     * @return The number of differences found.
     */
    public int checkTimeAllocation(Proposal phase2, TimeRequestAccessor tra) throws SQLException {
        long year = phase2.getYear();
        long semester = phase2.getSemester();
        int discrepancies = 0;

        // Priorities 0 to 4 are checked for every moon value, giving 5 * Moon.values().length
        // comparisons, each of which may record one difference.
        for (int priority = 0; priority <= 4; priority++) {
            for (Moon moon : Moon.values()) {
                long allocatedTime = Math.round(timeAllocationsAndObservationsFromDatabase.allocatedTime(phase2.getCode(), priority, moon, year, semester));
                
                // Transfers move allocated time between priority and moon buckets before the
                // comparison. The result is truncated toward zero rather than rounded, so a net
                // transfer of -0.6 turns 100 into 99.
                allocatedTime = (long) (allocatedTime + timeTransfersDelta(phase2.getTimeTransfer(), priority, moon));

                long requestedTime = Math.round(tra.requestedTime(priority, moon));

                // Only a request above the allocation counts as a difference. Asking for less than
                // was allocated is not recorded.
                if (requestedTime > allocatedTime) {
                    discrepancies++;
                    // The values are stored as "priority-moon|seconds", for example "2-Any|3600"
                    // (the moon text comes from Moon.value()).
                    recordDifference(P1P2DiffType.TIME_ALLOCATION, priority + "-" + moon.value() + "|" + allocatedTime, priority + "-" + moon.value() + "|" + requestedTime);
                }
            }
        }

        return discrepancies;
    }

    /**
     * Check time allocations between phase 1 (allocated) and phase 2 (requested).
     *
     * @param phase2 The phase 2 proposal to check.
     * @return The number of differences found.
     */
    public int checkTimeAllocation(Proposal phase2) throws SQLException {
        return checkTimeAllocation(phase2, (priority, moon) -> phase2.priorityTime(priority, moon).getTotalTime().getValue());
    }

    /**
     * Check time allocations between phase 1 (allocated) and phase 2 (requested) for blocksOnly mode.
     * In this mode, all the blocks are submitted so the time request must be calculated from the blocks.
     *
     * @param phase2 The phase 2 proposal to check.
     * @return The number of differences found.
     */
    public int checkTimeAllocation(Proposal phase2, List<Block> submittedBlocks) throws Exception {
        long year = phase2.getYear();
        long semester = phase2.getSemester();

        Map<Integer, Double> requestedTimes = blocksOnlyObsTimes(submittedBlocks, new Semester(year, semester));
        // Blocks carry no moon in this tally, so the whole time per priority is charged to
        // Moon.ANY and every other moon is requested as zero.
        return checkTimeAllocation(phase2, (priority, moon) -> (moon == Moon.ANY) ? requestedTimes.get(priority) : 0);
    }

    /**
     * Net change for one priority and moon bucket: time transferred out is subtracted and time
     * transferred in is added. A transfer whose source and target are the same bucket cancels out
     * to zero.
     */
    private static double timeTransfersDelta(List<TimeTransfer> timeTransfers, int priority, Moon moon) {
        double delta = 0;
        for (TimeTransfer timeTransfer : timeTransfers) {
            double amount = timeTransfer.getAmount().getValue();
            TimeTransfer.From from = timeTransfer.getFrom();
            TimeTransfer.To to = timeTransfer.getTo();

            if (from.getPriority() == priority && from.getMoon() == moon) {
                delta -= amount;
            }

            if (to.getPriority() == priority && to.getMoon() == moon) {
                delta += amount;
            }
        }

        return delta;
    }


    private static boolean blockCodeExists(List<Block> blocks, String blockCode) {
        return blocks.stream().anyMatch(b -> blockCode.equals(b.getBlockCode()));
    }

    private static class PriorityObsTime {
        public String blockCode;
        public int priority;
        public double obsTime;

        PriorityObsTime(String blockCode, int priority, double obsTime) {
            this.blockCode = blockCode;
            this.priority = priority;
            this.obsTime = obsTime;
        }
    }

    private Map<Integer, Double> blocksOnlyObsTimes(List<Block> submittedBlocks, Semester semester) throws SQLException {
        // Stored planned time is visits times the time per visit. A block with NVisits 3 and
        // ObsTime 600 contributes 1800. Superseded and deleted blocks do not count.
        String sql = "SELECT BlockCode.BlockCode AS BlockCode, Block.Priority AS Priority, Block.NVisits * Block.ObsTime AS ObsTime\n" +
                "FROM Block\n" +
                "     JOIN BlockCode ON Block.BlockCode_Id = BlockCode.BlockCode_Id\n" +
                "     JOIN BlockStatus ON Block.BlockStatus_Id = BlockStatus.BlockStatus_Id\n" +
                "     JOIN Proposal ON Block.Proposal_Id = Proposal.Proposal_Id\n" +
                "     JOIN Semester ON Proposal.Semester_Id = Semester.Semester_Id\n" +
                "     JOIN ProposalCode ON Block.ProposalCode_Id = ProposalCode.ProposalCode_Id\n" +
                "WHERE ProposalCode.Proposal_Code=?\n" +
                "      AND Semester.Year=?\n" +
                "      AND Semester.Semester=?\n" +
                "      AND BlockStatus.BlockStatus NOT IN ('Superseded', 'Deleted')";

        PreparedStatement preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, proposalCode);
        preparedStatement.setLong(2, semester.getYear());
        preparedStatement.setLong(3, semester.getSemester());
        ResultSet results = preparedStatement.executeQuery();

        List<PriorityObsTime> existingBlockObsTimes = new ArrayList<>();

        while (results.next()) {
            String blockCode = results.getString("BlockCode");
            // Blocks that are also submitted are skipped here, so the submitted version alone
            // supplies their planned time and the same block is not counted twice.
            if (blockCodeExists(submittedBlocks, blockCode)) {
                continue;
            }

            int priority = results.getInt("Priority");
            double obsTime = results.getDouble("ObsTime");

            existingBlockObsTimes.add(new PriorityObsTime(blockCode, priority, obsTime));
        }

        List<PriorityObsTime> submittedObsTimes = new ArrayList<>();
        for (Block submittedBlock : submittedBlocks) {
            submittedObsTimes.add(new PriorityObsTime(
                    submittedBlock.getBlockCode(),
                    submittedBlock.getPriority(),
                    submittedBlock.getVisits() * submittedBlock.getObsTime().getTotalTime().getValue()));
        }

        // Done time sums the block's ObsTime once per visit with an accepted or queued status,
        // grouped by block code and priority. Three accepted visits of a 600 s block give 1800.
        sql = "SELECT BlockCode.BlockCode AS BlockCode, Block.Priority AS Priority, SUM(Block.ObsTime) AS ObsTime\n" +
                "FROM BlockVisit\n" +
                "     JOIN BlockVisitStatus ON BlockVisit.BlockVisitStatus_Id = BlockVisitStatus.BlockVisitStatus_Id\n" +
                "     JOIN Block ON BlockVisit.Block_Id = Block.Block_Id\n" +
                "     JOIN BlockCode ON Block.BlockCode_Id = BlockCode.BlockCode_Id\n" +
                "     JOIN Proposal ON Block.Proposal_Id = Proposal.Proposal_Id\n" +
                "     JOIN Semester ON Proposal.Semester_Id = Semester.Semester_Id\n" +
                "     JOIN ProposalCode ON Block.ProposalCode_Id = ProposalCode.ProposalCode_Id\n" +
                "WHERE ProposalCode.Proposal_Code = ?\n" +
                "      AND Semester.Year = ?\n" +
                "      AND Semester.Semester = ?\n" +
                "      AND BlockVisitStatus IN ('Accepted', 'In queue')\n" +
                "GROUP BY Block.ProposalCode_Id, Block.BlockCode_Id, Block.Priority";

        preparedStatement = database.getConnection().prepareStatement(sql);
        preparedStatement.setString(1, proposalCode);
        preparedStatement.setLong(2, semester.getYear());
        preparedStatement.setLong(3, semester.getSemester());
        System.err.println(preparedStatement);
        results = preparedStatement.executeQuery();

        List<PriorityObsTime> doneObsTimes = new ArrayList<>();

        while (results.next()) {
            String blockCode = results.getString("BlockCode");
            int priority = results.getInt("Priority");
            double obsTime = results.getDouble("ObsTime");

            doneObsTimes.add(new PriorityObsTime(blockCode, priority, obsTime));
        }

        Map<String, Map<Integer, Double>> existingMap = collectObsTimes(existingBlockObsTimes);
        Map<String, Map<Integer, Double>> submittedMap = collectObsTimes(submittedObsTimes);
        Map<String, Map<Integer, Double>> doneMap = collectObsTimes(doneObsTimes);

        Set<String> blockCodes = new HashSet<String>(existingMap.keySet());
        blockCodes.addAll(submittedMap.keySet());
        blockCodes.addAll(doneMap.keySet());

        Map<Integer, Double> requestedTimes = new HashMap<>();
        requestedTimes.put(0, 0.0);
        requestedTimes.put(1, 0.0);
        requestedTimes.put(2, 0.0);
        requestedTimes.put(3, 0.0);
        requestedTimes.put(4, 0.0);

        for (String blockCode : blockCodes) {
            for (int priority = 0; priority <= 4; ++priority) {
                double existingTime = existingMap.containsKey(blockCode)
                        ? existingMap.get(blockCode).get(priority)
                        : 0;
                double submittedTime = submittedMap.containsKey(blockCode)
                        ? submittedMap.get(blockCode).get(priority)
                        : 0;
                double doneTime = doneMap.containsKey(blockCode)
                        ? doneMap.get(blockCode).get(priority)
                        : 0;

                // Per block and priority the requested time is the larger of the time already done
                // and the planned time. A submitted block's time replaces the stored time for the
                // same code, and the stored time is used only when nothing was submitted. Example:
                // done 1200, submitted 900, existing 1500 gives max(1200, 900) = 1200 and the
                // existing 1500 is ignored.
                double time = Math.max(doneTime, submittedTime > 0 ? submittedTime : existingTime);
                requestedTimes.put(priority, requestedTimes.get(priority) + time);
            }
        }

        return requestedTimes;
    }

    private Map<String, Map<Integer, Double>> collectObsTimes(List<PriorityObsTime> obsTimes) {
        Map<String, Map<Integer, Double>> allObsTimes = new HashMap<>();

        // Every block code is seeded with zeros for priorities 0 to 4, so lookups by priority
        // later never return null, provided priorities stay within 0 to 4.
        Set<String> blockCodes = obsTimes.stream().map(p -> p.blockCode).collect(Collectors.toSet());

        for (String blockCode : blockCodes) {
            Map<Integer, Double> times = new HashMap<>();
            times.put(0, 0.0);
            times.put(1, 0.0);
            times.put(2, 0.0);
            times.put(3, 0.0);
            times.put(4, 0.0);
            allObsTimes.put(blockCode, times);
        }

        for (PriorityObsTime t : obsTimes) {
            allObsTimes.get(t.blockCode).put(t.priority, allObsTimes.get(t.blockCode).get(t.priority) + t.obsTime);
        }

        return allObsTimes;
    }


    /**
     * Check if the proposal has Target of Opportunity.
     *
     * @param phase2 The phase 2 proposal to check.
     * @return the number of discrepancies found.
     */
    public int checkToO(Proposal phase2) throws SQLException {
        boolean phase1ToO = isToOInPhase1();
        boolean phase2ToO = phase2.getTargetOfOpportunity() != null;

        int discrepancies = 0;
        if (phase1ToO != phase2ToO) {
            discrepancies++;
            // Each value is written as the text "true" or "false".
            recordDifference(P1P2DiffType.TARGET_OF_OPPORTUNITY, phase1ToO ? "true" : "false", phase2ToO ? "true" : "false");
        }

        return discrepancies;
    }

    /**
     * Checks the transparency and seeing observing condition for a block against phase 1.
     * @param block The block to check.
     * @param blockId The block id.
     * @param semester The phase 2 semester.
     * @return The number of differences.
     */
    public int checkObservingConditions(Block block, String blockId, ProposalSemester semester) throws SQLException {
        int discrepancies = 0;

        if (block.getTransparency() != null) {
            if (isTransparencyStricter(block.getTransparency(), semester)) {
                discrepancies++;
                // The phase 2 value is written as "blockId|transparency".
                recordDifference(P1P2DiffType.TRANSPARENCY, getTransparencyInPhase1(semester).value(), blockId + "|" + block.getTransparency());
            }
        }

        SeeingValue maxSeeing = (block.getSeeingConstraint() != null)?block.getSeeingConstraint().getMaximum():null;
        if (maxSeeing != null && maxSeeing.getValue() != null) {
            // This repeats the rounding in isMaximumSeeingStricter and must stay in step with it.
            BigDecimal maxSeeingBD = new BigDecimal(maxSeeing.getValue().doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP);
            if (maxSeeingBD.compareTo(getMaximumSeeingInPhase1(semester)) < 0) {
                discrepancies++;
                recordDifference(P1P2DiffType.SEEING, String.valueOf(getMaximumSeeingInPhase1(semester).doubleValue()), blockId + "|" + maxSeeing.getValue());
            }
        }

        return discrepancies;
    }



    /**
     * Check targets between phase1 and phase 2.
     *
     * @param phase2TargetIds The target ids found in the phase 2 proposal..
     * @return The number of discrepancies.
     * @throws SQLException
     */
    public int checkTargets(Set<String> phase2TargetIds) throws Exception {
        Set<String> missingInPhase1 = targetIdsMissingInPhase(1, phase2TargetIds);
        for (String missing : missingInPhase1) {
            // Only phase 2 targets that are absent from phase 1 are reported here. Unused phase 1
            // targets are not.
            recordDifference(P1P2DiffType.TARGET, null, missing);
        }

        return missingInPhase1.size();
    }

    /**
     * Check whether the observations of a pointing are time restricted (time restrictions or phase
     * constraints) as declared in phase 1.
     *
     * @param pointing The phase 2 pointing.
     * @param pointingId The pointing id.
     * @return The number of discrepancies.
     */
    public int checkTimeRestrictions(Pointing pointing, String pointingId) throws SQLException {
        boolean phase1TimeRestricted = isTimeRestrictedInPhase1();
        boolean phase2TimeRestricted = false;
        for (ElementReference observationRef : pointing.getObservation()) {
            Observation observation = pointing.referenceHandler().get(Observation.class, observationRef);
            if (!observation.getTimeRestriction().isEmpty() || !observation.getPhaseConstraint().isEmpty()) {
                phase2TimeRestricted = true;
            }
        }
        if (phase1TimeRestricted == phase2TimeRestricted) {
            return 0;
        }
        recordDifference(P1P2DiffType.TIME_RESTRICTION, String.valueOf(phase1TimeRestricted), pointingId + "|" + phase2TimeRestricted);
        return 1;
    }

    /**
     * Check investigators between phase 1 and phase 2, both ways.
     *
     * @param phase2InvestigatorIds The investigator ids of the phase 2 proposal.
     * @return The number of discrepancies.
     */
    public int checkInvestigators(Set<String> phase2InvestigatorIds) throws SQLException {
        Set<String> missingInPhase1 = investigatorIdsMissingInPhase(1, phase2InvestigatorIds);
        for (String missing : missingInPhase1) {
            recordDifference(P1P2DiffType.INVESTIGATOR, null, missing);
        }
        Set<String> missingInPhase2 = investigatorIdsMissingInPhase(2, phase2InvestigatorIds);
        for (String missing : missingInPhase2) {
            recordDifference(P1P2DiffType.INVESTIGATOR, missing, null);
        }
        return missingInPhase1.size() + missingInPhase2.size();
    }

    /**
     * @param phase 1 or 2
     * @param phase2InvestigatorIds The phase 2 investigator ids.
     * @return The investigator ids of the other phase that are missing in the phase checked.
     */
    public Set<String> investigatorIdsMissingInPhase(int phase, Collection<String> phase2InvestigatorIds) throws SQLException {
        Set<String> phase1InvestigatorIds = phase1InvestigatorIds();
        Collection<String> checkedIds = (phase == 1) ? phase1InvestigatorIds : phase2InvestigatorIds;
        Collection<String> checkedAgainstIds = (phase == 1) ? phase2InvestigatorIds : phase1InvestigatorIds;
        Set<String> missingIds = new HashSet<>();
        for (String id : checkedAgainstIds) {
            if (!checkedIds.contains(id)) {
                missingIds.add(id);
            }
        }
        return missingIds;
    }

    /**
     * Instead of searching for exact matching target ids,
     * use a looser method of (1) looking for matching names and (2) checking
     * that the RA and dec are within a tolerable match (the Skycalc coordinate accuracy of 1 arc minute).
     *
     * @param phase               1 or 2.
     * @param phase2TargetIds
     * @return A set of target ids.
     * @throws SQLException
     */
    public Set<String> targetIdsMissingInPhase(int phase, Collection<String> phase2TargetIds) throws Exception {
        // 1/60 of a degree is about 0.0167. Both RA and Dec must differ by less than this for two
        // targets with the same name to count as a match.
        double coordinateAccuracy = 1.0/60.0; // SkyCalc accuracy is 1 arc minute, in degrees

        Set<String> missingTargetIds = new HashSet<>();

        // With phase 1, phase 2 ids that are absent from phase 1 are reported. With any other
        // value, phase 1 ids that are absent from phase 2 are reported.
        Collection<String> checkedTargetIds = (phase == 1) ? phase1TargetIds : phase2TargetIds;
        Collection<String> checkedAgainstTargetIds = (phase == 1) ? phase2TargetIds : phase1TargetIds;

        // To speed up, simply search for exact ids
        for (String targetId : checkedAgainstTargetIds) { // these are just IDs
            if(!checkedTargetIds.contains(targetId)) {
                missingTargetIds.add(targetId);
            }
        }

        if(missingTargetIds.size() == 0) {
            // All found
            return missingTargetIds;
        }

        // Look in the database for names and coordinates
        TargetFromDatabase tfd = new TargetFromDatabase(database);
        Map<String, Target> checkedTargets = new HashMap<>();
        for (String targetId : checkedTargetIds) {
            Target target = tfd.target(targetId);
            // Targets are keyed by name, so when two checked targets share a name, only the last
            // one read is kept for the comparison.
            checkedTargets.put(target.getName(), target);
        }

        Collection<String> targetIds = new ArrayList<>(missingTargetIds);
        for (String missingTargetId : targetIds) {
            Target target = tfd.target(missingTargetId);

            Target checkedTarget = checkedTargets.get(target.getName());
            if(checkedTarget == null) {
                // No target found with the same name
                continue;
            }

            // In order to check coordinates, each target must be a coordinate-only target
            if(target.getCoordinatesTable() != null || checkedTarget.getCoordinatesTable() != null) {
                continue;
            }

            double ra = target.getCoordinates().getRightAscension().toAngle();
            double checkedAgainstRA = checkedTarget.getCoordinates().getRightAscension().toAngle();
            // Target near RA 0
            if(ra > 359 && checkedAgainstRA < 1) {
                checkedAgainstRA += 360; // Wrap around so that the difference is small
            }
            // Target near RA 360
            if(ra < 1 && checkedAgainstRA > 359) {
                checkedAgainstRA -= 360;
            }
            double dec = target.getCoordinates().getDeclination().toAngle();
            double checkedAgainstDec = checkedTarget.getCoordinates().getDeclination().toAngle();// Check if diffs are within tolerance
            if(Math.abs(ra - checkedAgainstRA) < coordinateAccuracy && Math.abs(dec - checkedAgainstDec) < coordinateAccuracy) {
                // Match found, so remove from missing
                missingTargetIds.remove(missingTargetId);
            }
        }
        return missingTargetIds;
    }

    /**
     * @param phase 1 or 2
     * @param phase2Instruments The instrument types to check against target the phase
     * @return The instrument types in the phase checked that are missing in the target phase.
     */
    public Set<InstrumentType> instrumentTypesMissingInPhase(int phase, Collection<Instrument> phase2Instruments) {
        Set<InstrumentType> phase2InstrumentTypes = new HashSet<InstrumentType>();

        for (Instrument instrument : phase2Instruments) {
            InstrumentMode instrumentMode = instrumentMode(instrument);
            // A null mode means the setup can't be validated (for example an RSS spectroscopy
            // setup without a slit mask), so it is skipped.
            if (instrumentMode == null) {
                continue;
            }
            phase2InstrumentTypes.add(instrumentMode.instrumentType());
        }

        Set<InstrumentType> missingTypes = new HashSet<InstrumentType>();
        Set<InstrumentType> checkedTypes = (phase == 1) ? phase1InstrumentTypes : phase2InstrumentTypes;
        Set<InstrumentType> checkedAgainstTypes = (phase == 1) ? phase2InstrumentTypes : phase1InstrumentTypes;

        for (InstrumentType instrumentType : checkedAgainstTypes) {
            if (!checkedTypes.contains(instrumentType)) {
                missingTypes.add(instrumentType);
            }
        }

        return missingTypes;
    }

    /**
     * @param phase 1 or 2
     * @param phase2Instruments The instrument setups to check.
     * @return The instrument setups in the phase checked that are missing in the other phase.
     */
    public Set<InstrumentSetup> instrumentSetupsMissingInPhase(int phase, Collection<Instrument> phase2Instruments) {
        Set<InstrumentSetup> phase2InstrumentSetups = new HashSet<InstrumentSetup>();
        for (Instrument instrument : phase2Instruments) {
            // A setup without a valid instrument mode (for example an RSS config without a slit
            // mask) can't be validated and is skipped. The InstrumentSetup constructor throws
            // NullPointerException when detectorMode returns null.
            InstrumentMode instrumentMode = instrumentMode(instrument);
            if (instrumentMode == null) {
                continue;
            }
            InstrumentSetup instrumentSetup = new InstrumentSetup(instrumentMode, detectorMode(instrument));
            phase2InstrumentSetups.add(instrumentSetup);
        }

        Set<InstrumentSetup> missingSetups = new HashSet<InstrumentSetup>();
        Set<InstrumentSetup> checkedSetups = (phase == 1) ? phase1InstrumentSetups : phase2InstrumentSetups;
        Set<InstrumentSetup> checkedAgainstSetups = (phase == 1) ? phase2InstrumentSetups : phase1InstrumentSetups;

        for (InstrumentSetup instrumentSetup : checkedAgainstSetups) {
            if (!checkedSetups.contains(instrumentSetup)) {
                missingSetups.add(instrumentSetup);
            }
        }

        return missingSetups;
    }

    /**
     * @param instrument An instrument of type Salticam, Rss, HRS or BVIT.
     * @return The instrument mode of the instrument. If null is returned, then there is no valid instrument mode.
     */
    public static InstrumentMode instrumentMode(Instrument instrument) {
        // A null result also comes back for an RSS mode with none of imaging, spectroscopy or
        // Fabry-Perot, and for a BVIT mode other than the two handled here.
        InstrumentMode instrumentMode = null;
        if (instrument instanceof Salticam) {
            instrumentMode = InstrumentMode.SALTICAM;
        } else if (instrument instanceof Rss) {
            Rss rss = (Rss) instrument;
            RssConfig rssConfig = rss.getRssConfig();
            if (rssConfig == null) {
                return null; // Empty RSS config
            }
            RssMode mode = rssConfig.getMode();
            if (mode == null) {
                return null;
            }
            final boolean isPolarimetric = rssConfig.getPolarimetry() != null;
            if (mode.getImaging() != null) {
                instrumentMode = (isPolarimetric)?InstrumentMode.RSS_IMAGING_POLARIMETRY:InstrumentMode.RSS_IMAGING;
            } else if (mode.getSpectroscopy() != null) {
                if (rssConfig.getDalneTra() == null) {
                    return null; // Missing slit mask, so can't validate
                } else if (rssConfig.getDalneTra().getMOS() != null) {
                    instrumentMode = (isPolarimetric)?InstrumentMode.RSS_MOS_POLARIMETRY:InstrumentMode.RSS_MOS;
                } else {
                    instrumentMode = (isPolarimetric)?InstrumentMode.RSS_SPECTROPOLARIMETRY:InstrumentMode.RSS_SPECTROSCOPY;
                }
            } else if (mode.getFabryPerot() != null) {
                instrumentMode = (isPolarimetric)?InstrumentMode.RSS_FABRY_PEROT_POLARIMETRY:InstrumentMode.RSS_FABRY_PEROT;
            }
        } else if (instrument instanceof Hrs) {
            Mode mode = ((Hrs) instrument).getHrsConfig().getMode();
            switch (mode) {
                case LOW_RESOLUTION:
                    instrumentMode = InstrumentMode.HRS_LOW_RESOLUTION;
                    break;
                case MEDIUM_RESOLUTION:
                    instrumentMode = InstrumentMode.HRS_MEDIUM_RESOLUTION;
                    break;
                case HIGH_RESOLUTION:
                    instrumentMode = InstrumentMode.HRS_HIGH_RESOLUTION;
                    break;

                case HIGH_STABILITY:
                    instrumentMode = InstrumentMode.HRS_HIGH_RADIAL_VELOCITY_PRECISION;
                    break;

                default:
                    throw new UnsupportedOperationException("Unsupported HRS Mode: " + mode);
            }
        } else if (instrument instanceof Bvit) {
            BvitMode mode = ((Bvit) instrument).getMode();
            if (mode == BvitMode.IMAGING) {
                instrumentMode = InstrumentMode.BVIT_IMAGING;
            } else if (mode == BvitMode.STREAMING) {
                instrumentMode = InstrumentMode.BVIT_STREAMING;
            }
        } else {
            String message = "Unsupported instrument type: " + instrument.getClass().getSimpleName();
            throw new UnsupportedOperationException(message);
        }

        return instrumentMode;
    }

    /**
     * @param table        One of {P1Salticam, P1Rss, P1Hrs, P1Bvit}.
     * @param instrumentId The SDB key for the instrument.
     * @return The InstrumentMode.
     */
    public InstrumentMode instrumentMode(String table, String instrumentId) throws SQLException {
        if (table.equals("P1Salticam")) {
            return salticamInstrumentMode(instrumentId);
        } else if (table.equals("P1Rss")) {
            return rssInstrumentMode(instrumentId);
        } else if (table.equals("P1Hrs")) {
            return hrsInstrumentMode(instrumentId);
        } else if (table.equals("P1Bvit")) {
            // Every phase 1 BVIT entry is treated as streaming. No mode is read from the database
            // for it.
            return InstrumentMode.BVIT_STREAMING;
        } else {
            throw new UnsupportedOperationException("Unsupported table: " + table);
        }
    }

    public InstrumentMode salticamInstrumentMode(String salticamId) {
        return InstrumentMode.SALTICAM;
    }

    public InstrumentMode rssInstrumentMode(String rssId) throws SQLException {
        String modeColumn = "mode";
        String sql
                = "SELECT m.Mode AS %s\n"
                + "FROM P1Rss AS r\n"
                + "JOIN RssMode AS m ON (r.RssMode_Id=m.RssMode_Id)\n"
                + "WHERE r.P1Rss_Id=?";
        sql = String.format(sql, modeColumn);
        List<Object> results = selectColumn(database, sql, modeColumn, rssId);

        if (results.size() == 0) {
            throw new IllegalArgumentException("No instrument found for RSS id: " + rssId);
        }
        if (results.size() > 1) {
            throw new IllegalArgumentException("More than one instrument mode found for RSS id: " + rssId);
        }

        String mode = results.get(0).toString();
        // RSS and HRS mode names share one lookup map, so a mode string that appears in both
        // tables would resolve to the same InstrumentMode.
        if (SDB_INSTRUMENT_MODES.containsKey(mode)) {
            return SDB_INSTRUMENT_MODES.get(mode);
        } else {
            throw new IllegalArgumentException("Unknown RSS mode: " + mode);
        }
    }

    public InstrumentMode hrsInstrumentMode(String hrsId) throws SQLException {
        String modeColumn = "mode";
        String sql
                = "SELECT m.ExposureMode AS %s\n"
                + "FROM P1Hrs AS h\n"
                + "JOIN HrsMode AS m ON (h.HrsMode_Id=m.HrsMode_Id)\n"
                + "WHERE h.P1Hrs_Id=?";
        sql = String.format(sql, modeColumn);
        List<Object> results = selectColumn(database, sql, modeColumn, hrsId);

        if (results.size() == 0) {
            throw new IllegalArgumentException("No instrument found for HRS id: " + hrsId);
        }
        if (results.size() > 1) {
            throw new IllegalArgumentException("More than one instrument mode found for HRS id: " + hrsId);
        }

        String mode = results.get(0).toString();
        if (SDB_INSTRUMENT_MODES.containsKey(mode)) {
            return SDB_INSTRUMENT_MODES.get(mode);
        } else {
            throw new IllegalArgumentException("Unknown HRS mode: " + mode);
        }
    }

    private static Map<String, InstrumentMode> SDB_INSTRUMENT_MODES = new HashMap<String, InstrumentMode>();

    static {
        SDB_INSTRUMENT_MODES.put("Imaging", InstrumentMode.RSS_IMAGING);
        SDB_INSTRUMENT_MODES.put("Spectroscopy", InstrumentMode.RSS_SPECTROSCOPY);
        SDB_INSTRUMENT_MODES.put("Fabry Perot", InstrumentMode.RSS_FABRY_PEROT);
        SDB_INSTRUMENT_MODES.put("Polarimetric imaging", InstrumentMode.RSS_IMAGING_POLARIMETRY);
        SDB_INSTRUMENT_MODES.put("Spectropolarimetry", InstrumentMode.RSS_SPECTROPOLARIMETRY);
        SDB_INSTRUMENT_MODES.put("FP polarimetry", InstrumentMode.RSS_FABRY_PEROT_POLARIMETRY);
        SDB_INSTRUMENT_MODES.put("MOS", InstrumentMode.RSS_MOS);
        SDB_INSTRUMENT_MODES.put("MOS polarimetry", InstrumentMode.RSS_MOS_POLARIMETRY);
        SDB_INSTRUMENT_MODES.put("LOW RESOLUTION", InstrumentMode.HRS_LOW_RESOLUTION);
        SDB_INSTRUMENT_MODES.put("MEDIUM RESOLUTION", InstrumentMode.HRS_MEDIUM_RESOLUTION);
        SDB_INSTRUMENT_MODES.put("HIGH RESOLUTION", InstrumentMode.HRS_HIGH_RESOLUTION);
        SDB_INSTRUMENT_MODES.put("HIGH STABILITY", InstrumentMode.HRS_HIGH_RADIAL_VELOCITY_PRECISION);
    }

    public static DetectorMode detectorMode(Instrument instrument) {
        if (instrument instanceof Salticam) {
            SalticamDetector detector = ((Salticam) instrument).getSalticamDetector();
            DetMode detMode = (detector != null) ? detector.getDetMode() : null;
            // Null is returned when there is no detector or no detector mode. The enum's value()
            // text is mapped to the shared DetectorMode.
            return (detMode != null) ? DetectorMode.fromValue(detMode.value()) : null;
        } else if (instrument instanceof Rss) {
            RssDetector detector = ((Rss) instrument).getRssDetector();
            za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode detMode = (detector != null) ? detector.getDetMode() : null;
            return (detMode != null) ? DetectorMode.fromValue(detMode.value()) : null;
        } else if (instrument instanceof Hrs) {
            return DetectorMode.HRS;
        } else if (instrument instanceof Bvit) {
            return DetectorMode.BVIT;
        } else {
            String message = "Unsupported instrument type: " + instrument.getClass().getSimpleName();
            throw new UnsupportedOperationException(message);
        }
    }

    public DetectorMode detectorMode(String table, String instrumentId) throws SQLException {
        if (table.equals("P1Salticam")) {
            return salticamDetectorMode(instrumentId);
        } else if (table.equals("P1Rss")) {
            return rssDetectorMode(instrumentId);
        } else if (table.equals("P1Hrs")) {
            return DetectorMode.HRS;
        } else if (table.equals("P1Bvit")) {
            return DetectorMode.BVIT;
        } else {
            throw new UnsupportedOperationException("Unsupported table: " + table);
        }
    }


    private DetectorMode salticamDetectorMode(String salticamId) throws SQLException {
        String detModeColumn = "det_mode";
        String sql = "SELECT d.XmlDetectorMode AS %s"
                + " FROM P1Salticam AS s JOIN SalticamDetectorMode AS d "
                + "     ON (s.SalticamDetectorMode_Id=d.SalticamDetectorMode_id)"
                + " WHERE s.P1Salticam_Id=?";
        sql = String.format(sql, detModeColumn);
        List<Object> results = selectColumn(database, sql, detModeColumn, salticamId);

        if (results.size() == 0) {
            throw new IllegalArgumentException("No detector mode found for Salticam id: " + salticamId);

        }
        if (results.size() > 1) {
            throw new IllegalArgumentException("More than one detector mode found for Salticam id: " + salticamId);
        }

        return DetectorMode.fromValue(results.get(0).toString());
    }

    private DetectorMode rssDetectorMode(String rssId) throws SQLException {
        String detModeColumn = "det_mode";
        String sql = "SELECT d.XmlDetectorMode AS %s"
                + " FROM P1Rss AS r JOIN RssDetectorMode AS d "
                + "     ON (r.RssDetectorMode_Id=d.RssDetectorMode_id)"
                + " WHERE r.P1Rss_Id=?";
        sql = String.format(sql, detModeColumn);
        List<Object> results = selectColumn(database, sql, detModeColumn, rssId);

        if (results.size() == 0) {
            throw new IllegalArgumentException("No detector mode found for RSS id: " + rssId);
        }
        if (results.size() > 1) {
            throw new IllegalArgumentException("More than one detector mode found for RSS id: " + rssId);
        }

        return DetectorMode.fromValue(results.get(0).toString());
    }


    /**
     * Check instrument types between phase 1 and phase 2.
     *
     * @param phase2 The phase 2 proposal to check.
     * @return The number of discrepancies.
     */
    public int checkInstrumentTypes(Proposal phase2) throws SQLException {
        Set<Instrument> phase2Instruments = phase2InstrumentSetups(phase2);

        // Phase 1 in this call lists types that are used in phase 2 but not requested in phase 1.
        // These are recorded with a null phase 1 value.
        Set<InstrumentType> missingInPhase1 = instrumentTypesMissingInPhase(1, phase2Instruments);
        for (InstrumentType instrumentType : missingInPhase1) {
            recordDifference(P1P2DiffType.INSTRUMENT_TYPE, null, instrumentType.value());
        }

        // Phase 2 in this call lists types that are requested in phase 1 but unused in phase 2.
        // These are recorded with a null phase 2 value.
        Set<InstrumentType> missingInPhase2 = instrumentTypesMissingInPhase(2, phase2Instruments);
        for (InstrumentType instrumentType : missingInPhase2) {
            recordDifference(P1P2DiffType.INSTRUMENT_TYPE, instrumentType.value(), null);
        }

        return missingInPhase1.size() + missingInPhase2.size();
    }

    /**
     * Check instrument setups between phase 1 and phase 2.
     *
     * @param phase2 The phase 2 proposal to check.
     * @return The number of discrepancies.
     */
    public int checkInstrumentSetups(Proposal phase2) throws SQLException {
        Set<Instrument> phase2InstrumentSetups = phase2InstrumentSetups(phase2);

        Set<InstrumentSetup> missingInPhase1 = instrumentSetupsMissingInPhase(1, phase2InstrumentSetups);
        for (InstrumentSetup instrumentSetup : missingInPhase1) {
            String description = instrumentSetup.getInstrumentMode().value() + "|" + instrumentSetup.getDetectorMode().value();
            recordDifference(P1P2DiffType.INSTRUMENT_SETUP, null, description);
        }

        Set<InstrumentSetup> missingInPhase2 = instrumentSetupsMissingInPhase(2, phase2InstrumentSetups);
        for (InstrumentSetup instrumentSetup : missingInPhase2) {
            String description = instrumentSetup.getInstrumentMode().value() + "|" + instrumentSetup.getDetectorMode().value();
            recordDifference(P1P2DiffType.INSTRUMENT_SETUP, description, null);
        }

        return missingInPhase1.size() + missingInPhase2.size();
    }

    /**
     * The instruments used in the non-acquisition payload configurations of the phase 2 proposal.
     */
    private Set<Instrument> phase2InstrumentSetups(Proposal phase2) {
        Set<Instrument> phase2InstrumentSetups = new HashSet<Instrument>();
        for (PayloadConfig payloadConfig : phase2.getPayloadConfigurations(true).getPayloadConfig()) {
            // Acquisition configurations are excluded, so their instruments never count as
            // requested setups.
            if (payloadConfig.getType() == PayloadConfigType.ACQUISITION) {
                continue;
            }
            for (ElementReference instrumentRef : payloadConfig.getInstrument()) {
                phase2InstrumentSetups.add((Instrument) payloadConfig.referenceHandler().get(instrumentRef));
            }
        }

        return phase2InstrumentSetups;
    }


    /**
     * Records a phase 1 to 2 difference in a list of differences so that it may be inserted into the database at a later stage.
     *
     * @param differenceType The difference type
     * @param phase1Value    The phase 1 value
     * @param phase2Value    The phase 2 value
     */
    public void recordDifference(P1P2DiffType differenceType, String phase1Value, String phase2Value) throws SQLException {
        // Differences accumulate until insert. Repeated checks add entries again, with no
        // de-duplication.
        p1p2Differences.add(new P1P2Difference(differenceType, phase1Value, phase2Value));
    }

    /**
     * Every recorded difference is written as one row. The type id is looked up by its display
     * string, so that string must exist in P1P2DiffType.
     */
    public void insert(String phase1Id, String phase2Id) throws SQLException {
        for (P1P2Difference p1p2Difference : p1p2Differences) {
            Table p1p2DiffTable = new Table(database, "P1P2Diff");
            Table p1p2DiffTypeTable = new Table(database, "P1P2DiffType");

            Object p1p2DiffTypeId = p1p2DiffTypeTable.primaryKeyValue(new TableEntry("DiffType", p1p2Difference.getP1P2DiffType().value()));

            p1p2DiffTable.insert(
                    new TableEntry("P1Proposal_Id", phase1Id),
                    new TableEntry("P2Proposal_Id", phase2Id),
                    new TableEntry("P1P2DiffType_Id", p1p2DiffTypeId),
                    new TableEntry("P1Value", p1p2Difference.getP1Value()),
                    new TableEntry("P2Value", p1p2Difference.getP2Value())
            );
        }
    }


}
