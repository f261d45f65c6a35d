/*
 * Recomputes the observing windows of a list of proposals and rewrites them in database tables,
 * run from the command line through main. The constructor fills the option fields with args4j,
 * checks the given files and opens the database from a properties file; update() then sorts the
 * proposal codes and walks them with ProposalIterator, which loads the latest submission of each
 * proposal from a zip under the base directory. Phase 1 proposals get one row set per observation
 * and phase 2 proposals one per block. In each set a window that ignores lunar constraints is
 * paired by observingWindowsDetails with a window that honours them. While update() runs, the PIPT
 * directory is pointed at the system temp directory and is restored in a finally block.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.Reference;
import za.ac.jaldelio.datamodel.Semester;
import za.ac.jaldelio.pipt.common.ColumnDataReader;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.visibility.Phase1ObservationFeasibility;
import za.ac.jaldelio.pipt.manager.visibility.Phase2ObservationFeasibility;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase1.xml.TimeRequest;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

/**
 * Constructing a CmdLineParser on this instance lets args4j write the parsed option values
 * straight into the annotated fields below.
 */
public class VisibilityWindowsUpdater {

    /**
     * Properties file that must hold the keys mappingDatabaseServer, mappingUsername and
     * mappingPassword.
     */
    @Option(name = "-a", aliases = {"--access"}, required = true, usage = "file containing the database access data")
    private File access;

    @Option(name = "-d", aliases = {"--base-dir"}, required = true, usage = "base directory containing the proposals")
    private File baseDir;

    /**
     * Not checked beyond being an int; it is bound as the Phase value when the iterator looks up
     * each code's latest submission.
     */
    @Option(name = "-p", aliases = {"--phase"}, required = true, usage = "proposal phase (1 or 2)")
    private int phase;

    /**
     * Only the first column is read, and each value is trimmed before use.
     */
    @Option(name = "-c", aliases = {"--codes"}, required = true, usage = "file containing the proposal codes")
    private File proposalCodesFile;

    /**
     * When set, no deletes or inserts run, and each proposal's loop stops after its first
     * observation or block has had its windows computed.
     */
    @Option(name = "--dry-run", usage = "simulate the conversions only")
    private boolean dryRun;

    @Option(name = "-v", aliases = {"--verbose"}, usage = "output what is being done")
    private boolean verbose;

    /**
     * Collects any positional arguments so that their presence can be rejected after parsing.
     */
    @Argument
    private List<String> remainingArgs = new ArrayList<>();

    /**
     * Created once in the constructor and shared by every query and by the iterator.
     */
    private Database database;


    /**
     * Any option error is rethrown as a CmdLineException whose message holds the original error,
     * the usage text and an example line, so main can print it all at once.
     */
    public VisibilityWindowsUpdater(String[] cmdLineArgs) throws Exception {

        CmdLineParser parser = new CmdLineParser(this);
        parser.setUsageWidth(100);

        try {
            parser.parseArgument(cmdLineArgs);
            if (remainingArgs.size() != 0) {
                throw new CmdLineException("The visibility windows updater takes no extra arguments.");
            }
        } catch (CmdLineException e) {
            ByteArrayOutputStream messageOut = new ByteArrayOutputStream();
            PrintStream messagePrintStream = new PrintStream(messageOut);
            messagePrintStream.println(e.getMessage());
            messagePrintStream.println("VisibilityWindowsUpdater options...");
            parser.printUsage(messagePrintStream);
            messagePrintStream.println();
            // ExampleMode.ALL puts every option, not just the required ones, into the example
            // line.
            messagePrintStream.println("  Example: VisibilityWindowsUpdater" + parser.printExample(ExampleMode.ALL));
            messagePrintStream.close();
            throw new CmdLineException(new String(messageOut.toByteArray()));
      }

      // The checks run in order and stop at the first failure, so only one problem is reported per
      // run.
      if (!access.exists()) {
          throw new FileNotFoundException("The database access file doesn't exist: " + access.getAbsolutePath());
      }
      if (!access.isFile()) {
          throw new IOException("No file: " + access.getAbsolutePath());
      }

      if (!baseDir.exists()) {
          throw new FileNotFoundException("The base directory doesn't exist: " + baseDir.getAbsolutePath());
      }
      if (!baseDir.isDirectory()) {
          throw new IOException("No directory: " + baseDir.getAbsolutePath());
      }

      if (!proposalCodesFile.exists()) {
          throw new IOException("The proposal codes file doesn't exist: " + proposalCodesFile.getAbsolutePath());
      }
      if (!proposalCodesFile.isFile()) {
          throw new IOException("No file: " + proposalCodesFile.getAbsolutePath());
      }

      // load DB
      InputStream dbAccessInfo = new FileInputStream(access);
      Properties configurationData = new Properties();
      configurationData.load(dbAccessInfo);
      // Properties.get returns null for a missing key, so an absent key ends here with a
      // NullPointerException before any database work starts.
      String databaseServer = configurationData.get("mappingDatabaseServer").toString();
      String username = configurationData.get("mappingUsername").toString();
      String password = configurationData.get("mappingPassword").toString();
      database = new Database(databaseServer, username, password);

    }

    public void update() throws Exception {

        // Saved so the finally block can put back the directory that was in use before the
        // imports.
        File currentPiptDir = LocalDataStorage.getPiptDirectory();

        if (dryRun) {
            System.out.println("This is a dry run. NO DATABASE CHANGES WILL BE MADE.");
            System.out.println();
        }

        try {

            // Imported proposals are unpacked below the system temp directory rather than the
            // user's PIPT directory.
            File piptDir = new File(System.getProperty("java.io.tmpdir"));
            LocalDataStorage.setOverridingPiptDirectory(piptDir);

            // read proposal codes file
            ColumnDataReader.ColumnValueParser<String> columnValueParser = new ColumnDataReader.ColumnValueParser<String>() {
                @Override
                public String parseValue(int column, String value) {
                    return value.trim();
                }
            };
            ColumnDataReader<String> columnReader = new ColumnDataReader<String>(columnValueParser);
            // The reader is asked for one column and the first list it returns is taken as the
            // codes; blank-padded values come out trimmed by the parser above.
            List<String> proposalCodes = columnReader.readData(new FileInputStream(proposalCodesFile), 1).get(0);

            // We use a sorted list of codes to have a deterministic behaviour
            Collections.sort(proposalCodes);

            // The sorted codes fix the order in which proposals are loaded and updated, so
            // repeated runs touch the database in the same sequence.
            ProposalIterator proposalIterator = new ProposalIterator(phase, proposalCodes.toArray(new String[proposalCodes.size()]), database, baseDir, piptDir);
            while (proposalIterator.hasNext()) {

                Proposal proposal;
                // next() wraps any load failure in a RuntimeException and still advances its
                // counter, so a failing code is reported and skipped instead of being retried
                // forever.
                try {
                    proposal = proposalIterator.next();
                } catch (Exception e) {
                    System.err.println("Skipping proposal because of error: " + e.getMessage());
                    continue;
                }

                if (verbose) {
                    String dryRunText = (dryRun ? " [dry run]" : "");
                    String message = "Updating the observing windows for " + proposal.getCode() + " "+ dryRunText + "...";
                    System.out.println(message);
                }

                // Errors thrown by the two update overloads are not caught here, so one failing
                // proposal ends the whole run after the finally block has restored the PIPT
                // directory.
                if (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) {
                    update((za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal) proposal);
                } else if (proposal instanceof za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) {
                    update((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal) proposal);
                }

            }

        } finally {
            LocalDataStorage.setOverridingPiptDirectory(currentPiptDir);
        }

        if (dryRun) {
            System.out.println();
            System.out.println("This was a dry run. NO DATABASE CHANGES HAVE BEEN MADE.");
        }

    }


    /**
     * Return the submission number (e.g. revision number) of the latest submission of a particular
     * phase 1 or phase 2 proposal.
     *
     * @param proposalCode      The proposal code.
     * @param phase             The proposal phase.
     * @return                  The latest submission with the specified proposal code and phase.
     * @throws Exception If no such proposal exists.
     */
    public int latestSubmission(String proposalCode, long phase) throws Exception {

        String submissionColumn = "submission";
        String sql = String.format("SELECT MAX(p.Submission) AS %s " +
                "FROM Proposal AS p JOIN ProposalCode AS pc USING (ProposalCode_Id) " +
                "WHERE p.Phase = ? AND pc.Proposal_Code = ?",
                submissionColumn);

        Connection connection = database.getConnection();
        PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        statement.setLong(1, phase);
        statement.setString(2, proposalCode);
        ResultSet resultSet = statement.executeQuery();
        boolean hasRows = resultSet.next();

        if (!hasRows) {
            throw new Exception("There exists no phase " + phase + " proposal with proposal code " + proposalCode + ".");
        }

        return resultSet.getInt(submissionColumn);

    }


    /**
     * Finds the single proposal id of the latest submission, deletes its existing
     * P1ObservingWindow rows and then, per observation, computes relaxed and strict windows over
     * the span of the requested semesters and inserts one row per relaxed window.
     */
    public void update(za.ac.jaldelio.proposal.datamodel.phase1.xml.Proposal proposal) throws Exception {

        String proposalIdColumn = "proposal_id";
        // The phase comes from the proposal itself, not from the command-line option.
        int latestSubmission = latestSubmission(proposal.getCode(), proposal.getPhase());
        String sql = String.format(Locale.US,
                "SELECT p.Proposal_Id AS %s FROM Proposal AS p JOIN ProposalCode AS pc USING (ProposalCode_Id) WHERE p.Submission=? AND pc.Proposal_Code=?",
                proposalIdColumn);
        Connection connection = database.getConnection();
        PreparedStatement proposalIdStatement = connection.prepareStatement(sql);
        proposalIdStatement.setInt(1, latestSubmission);
        proposalIdStatement.setString(2, proposal.getCode());
        ResultSet proposalIdResultSet = proposalIdStatement.executeQuery();
        List<Integer> proposalIds = new ArrayList<>();
        while (proposalIdResultSet.next()) {
            proposalIds.add(proposalIdResultSet.getInt(proposalIdColumn));
        }
        // Exactly one id is required; zero or several matches throw before anything is deleted.
        if (proposalIds.size() == 0) {
            String message = "No proposal id found for submission: " + proposal.getCode() + ", submission " + latestSubmission;
            throw new Exception(message);
        } else if (proposalIds.size() > 1) {
            String message = "Multiple proposal ids found for proposal submission: " + proposal.getCode() + ", submission " + latestSubmission;
            throw new Exception(message);
        }
        int proposalId = proposalIds.get(0);

        // delete existing observing windows
        sql = String.format(Locale.US, "DELETE FROM P1ObservingWindow WHERE Proposal_Id=%d", proposalId);
        if (!dryRun) {
            database.delete(sql);
        }

        // determine time span to consider
        List<Date> earliestDates = new ArrayList<>();
        List<Date> latestDates = new ArrayList<>();
        for (TimeRequest timeRequest : proposal.getTimeRequest()) {
            Semester semester = new Semester(timeRequest.getYear(), timeRequest.getSemester());
            earliestDates.add(semester.getSemesterStart());
            latestDates.add(semester.getSemesterEnd());
        }
        Collections.sort(earliestDates);
        Collections.sort(latestDates);
        Date startDate = earliestDates.get(0);
        Date endDate = latestDates.get(latestDates.size() - 1);

        // A new list is iterated, so the loop works on a snapshot of the observations.
        List<Observation> observations = new ArrayList<>(proposal.getObservations(true).getObservation());
        for (Observation observation : observations) {

            // get observation feasibility window
            Interval<Date> period = new Interval<Date>(startDate, endDate);

            Reference targetRef = observation.getTarget();
            Target target = observation.referenceHandler().get(Target.class, targetRef);

            String targetIdColumn = "target_id";
            // The target id is matched by target name within the latest submission's
            // P1ProposalTarget rows, so two targets sharing a name give several ids and make the
            // lookup below throw.
            sql = String.format(Locale.US,
                    "SELECT t.Target_id AS %s " +
                    "FROM ProposalCode AS pc JOIN Proposal AS p USING (ProposalCode_Id) " +
                    "JOIN P1ProposalTarget AS o ON (p.Proposal_Id=o.Proposal_Id) " +
                    "JOIN Target AS t USING (Target_Id) WHERE p.Submission=? AND pc.Proposal_Code=?" +
                    "       AND t.Target_Name=?",
                    targetIdColumn);
            PreparedStatement targetIdStatement = connection.prepareStatement(sql);
            targetIdStatement.setInt(1, latestSubmission);
            targetIdStatement.setString(2, proposal.getCode());
            targetIdStatement.setString(3, target.getName());
            ResultSet targetIdResultSet = targetIdStatement.executeQuery();
            List<Integer> targetIds = new ArrayList<>();
            while (targetIdResultSet.next()) {
                targetIds.add(targetIdResultSet.getInt(targetIdColumn));
            }
            if (targetIds.size() == 0) {
                String message = "No target id found for proposal submission and target: " + proposal.getCode()
                        + " (submission " + latestSubmission +"), " + target.getName();
                throw new Exception(message);
            } else if (targetIds.size() > 1) {
                String message = "Multiple target ids found for proposal submission and target: " + proposal.getCode()
                        + "(submission " + latestSubmission +"), " + target.getName();
                throw new Exception(message);
            }
            int targetId = targetIds.get(0);


            // We consider two different sets of observing windows:
            //      - a set where we take the moon restraints into account    (the strict case)
            //      - a set where we don't take the moon restraints into account (the relaxed case).
            //
            // For each phase 1 observation, there can be more than one observing window. Each
            // window can have more than one sub-set of strict windows.

            StringBuilder noIntervalReason = new StringBuilder();
            // Moon.ANY with a maximum lunar phase of 100.0 removes the lunar restriction, giving
            // the relaxed windows for the observation's requested observing time over the whole
            // semester span.
            IntervalList<Date> relaxedObservingWindows = Phase1ObservationFeasibility.availableTimeIntervals(
                    target, observation.getObservingTime().getValue().longValue(), Moon.ANY, 100.0,  period, noIntervalReason);

            if (verbose) {
                System.out.println("... updating windows for target " + target.getName());
            }

            List<Interval<Date>> strictWindows = new ArrayList<>();
            for (Interval<Date> relaxedWindow : relaxedObservingWindows.getIntervals()) {

                // Each relaxed window is searched again with the observation's own maximum lunar
                // phase. One strict interval is kept as found; several collapse to the whole
                // relaxed window; none adds nothing, leaving that relaxed window without a strict
                // partner later. For example, a relaxed window of days 1 to 10 that splits into
                // days 1 to 3 and 6 to 10 yields a strict window of days 1 to 10.
                IntervalList<Date> strictWindowsForRelaxedWindow = Phase1ObservationFeasibility.availableTimeIntervals(
                        target, observation.getObservingTime().getValue().longValue(), Moon.ANY, observation.getMaximumLunarPhase().getValue(),
                        relaxedWindow, noIntervalReason);
                if (strictWindowsForRelaxedWindow.getIntervals().size() == 1) {
                    strictWindows.add(strictWindowsForRelaxedWindow.getIntervals().get(0));
                }
                if (strictWindowsForRelaxedWindow.getIntervals().size() > 1) {
                    strictWindows.add(relaxedWindow);
                }
            }
            IntervalList<Date> strictObservingWindows = new IntervalList<>(strictWindows);


            // In a dry run the loop ends here, so only the first observation's windows are
            // computed.
            if (dryRun) {
                break;
            }

            // Insert the new observing windows.
            // We consider the two different sets of windows at the same time, and output one record
            // per relaxed window. If a strict window can be found that fits to a relaxed window, store
            // the details in the record. Otherwise, leave the strict window details as null values.

            List<ObservingWindowDetails> windowsDetails = observingWindowsDetails(relaxedObservingWindows, strictObservingWindows, target);
            // The table writes one row per relaxed window, with null strict bounds where no strict
            // window matched.
            Table table = new Table(database, "P1ObservingWindow");
            table.setLogging(false);
            for (ObservingWindowDetails windowDetails : windowsDetails) {
                table.insert(new TableEntry("Proposal_Id", proposalId),
                        new TableEntry("Target_Id", targetId),
                        new TableEntry("RelaxedWindowStart", windowDetails.getRelaxedWindowStart()),
                        new TableEntry("RelaxedWindowEnd", windowDetails.getRelaxedWindowEnd()),
                        new TableEntry("StrictWindowStart", windowDetails.getStrictWindowStart()),
                        new TableEntry("StrictWindowEnd", windowDetails.getStrictWindowEnd()),
                        new TableEntry("LunarPhase", windowDetails.getLunarPhase()),
                        new TableEntry("LunarAngularDistance", windowDetails.getLunarAngularDistance())
                );
            }

        }

    }


    /**
     * Maps the latest submission's PIPT block codes to database block ids, then, for each
     * observable block, computes relaxed windows on a constraint-free temporary copy and strict
     * windows on the block itself, deletes the block's ObservingWindow rows and inserts the new
     * ones.
     */
    public void update(za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal proposal) throws Exception {

        String blockCodeColumn = "Block_Code";
        String blockIdColumn = "Block_Id";
        String sql = String.format(Locale.US,
                "SELECT bc.PiptBlockCode AS %s, b.Block_Id AS %s FROM BlockCode AS bc JOIN Block AS b USING (BlockCode_Id) " +
                "JOIN Proposal AS p USING (Proposal_Id) JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id) " +
                "WHERE p.Submission=? AND pc.Proposal_Code=?",
                blockCodeColumn, blockIdColumn);
        // Unlike phase 1, this path has no check for zero or several proposal rows; it relies on
        // the block code lookup instead.
        int latestSubmission = latestSubmission(proposal.getCode(), proposal.getPhase().longValue());
        Connection connection = database.getConnection();
        PreparedStatement blockStatement = connection.prepareStatement(sql);
        blockStatement.setInt(1, latestSubmission);
        blockStatement.setString(2, proposal.getCode());
        ResultSet blockResultSet = blockStatement.executeQuery();

        // If a block code appears in several rows, put keeps the id from the last row read.
        Map<String,Integer> blockCodesAndIds = new HashMap<>();
        while (blockResultSet.next()) {
            blockCodesAndIds.put(blockResultSet.getString(blockCodeColumn),
                    blockResultSet.getInt(blockIdColumn));
        }

        List<Block> blocks = new ArrayList<>(proposal.getBlocks().getBlock());
        for (Block block : blocks) {

            // Blocks flagged as not for observing keep whatever windows they already have.
            if (block.isNotForObserving()) {
                continue;
            }

            // get observation feasibility window
            Date semesterStart = proposal.getSemesterStart();

            StringBuilder noIntervalReason = new StringBuilder();

            // add a temporary block without lunar constraints for computing the relaxed windows
            Block blockCopy = (Block)block.copy(false);
            proposal.getBlocks().getBlock().add(blockCopy);

            // Any moon, full lunar phase and zero angular distance lift all lunar constraints from
            // the copy.
            blockCopy.setMoon(Moon.ANY);
            blockCopy.getMaximumLunarPhase(true).setValue(100.0);
            blockCopy.getMinimumLunarAngularDistance(true).setValue(0.0);
            // The same feasibility object is reused for the strict search, so both searches work
            // within the proposal's semester interval.
            Phase2ObservationFeasibility p2of = new Phase2ObservationFeasibility(proposal.semesterInterval());
            IntervalList<Date> relaxedObservingWindows = p2of.availableTimeIntervals(
                    blockCopy, Collections.singletonList(Moon.ANY), 1.0, semesterStart, noIntervalReason);

            // remove the block copy again
            proposal.getBlocks().getBlock().remove(blockCopy);

            if (verbose) {
                System.out.println("... updating windows for block " + block.getName());
            }

            List<Interval<Date>> strictWindows = new ArrayList<>();
            for (Interval<Date> relaxedWindow : relaxedObservingWindows.getIntervals()) {
                // The strict search uses the original block with its lunar constraints, limited to
                // the relaxed window's start and end; the one-, many- and no-interval cases are
                // handled as in the phase 1 path.
                IntervalList<Date> strictWindowsForRelaxedWindow = p2of.availableTimeIntervals(
                        block, Collections.singletonList(Moon.ANY), 1.0, relaxedWindow.getFrom(), relaxedWindow.getTo(),
                        noIntervalReason);
                if (strictWindowsForRelaxedWindow.getIntervals().size() == 1) {
                    strictWindows.add(strictWindowsForRelaxedWindow.getIntervals().get(0));
                }
                if (strictWindowsForRelaxedWindow.getIntervals().size() > 1) {
                    strictWindows.add(relaxedWindow);
                }
            }
            IntervalList<Date> strictObservingWindows = new IntervalList<>(strictWindows);

            // delete existing observing windows
            Integer blockId = blockCodesAndIds.get(block.getBlockCode());
            sql = String.format(Locale.US, "DELETE FROM ObservingWindow WHERE Block_Id=%d", blockId);
            if (!dryRun) {
                database.update(sql);
            }

            // In a dry run only the first observable block is processed before the loop ends.
            if (dryRun) {
                break;
            }

            // insert the new observing windows
            List<ObservingWindowDetails> windowsDetails = observingWindowsDetails(relaxedObservingWindows, strictObservingWindows, block.target());
            Table table = new Table(database, "ObservingWindow");
            table.setLogging(false);
            for (ObservingWindowDetails windowDetails : windowsDetails) {
                table.insert(new TableEntry("Block_Id", blockId),
                        new TableEntry("RelaxedWindowStart", windowDetails.getRelaxedWindowStart()),
                        new TableEntry("RelaxedWindowEnd", windowDetails.getRelaxedWindowEnd()),
                        new TableEntry("StrictWindowStart", windowDetails.getStrictWindowStart()),
                        new TableEntry("StrictWindowEnd", windowDetails.getStrictWindowEnd()),
                        new TableEntry("LunarPhase", windowDetails.getLunarPhase()),
                        new TableEntry("LunarAngularDistance", windowDetails.getLunarAngularDistance())
                );
            }

        }

    }


    /**
     * Extract the necessary details of a proposal observation from the relaxed and strict observing windows.
     * We consider the two different sets of windows at the same time, and output one record
     * per relaxed window. If a strict window can be found that fits into the time interval of a relaxed window,
     * store the details in the record. Otherwise, leave the strict window details as null values.
     *
     * This code relies on the fact that the available time intervals are returned in chronological order.
     *
     * @param relaxedObservingWindows   The observing windows that ignore lunar phase and lunar-target distance restraints.
     * @param strictObservingWindows    The observing windows that take lunar phase and lunar-target distance restraints into account.
     * @param target                    The target to be observed.
     * @return                          The details of the observing windows.
     */
    private List<ObservingWindowDetails> observingWindowsDetails(IntervalList<Date> relaxedObservingWindows, IntervalList<Date> strictObservingWindows, Target target) {

        List<ObservingWindowDetails> windowsDetails = new ArrayList<>();

        // A copy is consumed so that the caller's interval list is left unchanged.
        List<Interval<Date>> strictWindows = new ArrayList<>(strictObservingWindows.getIntervals());
        Interval<Date> strictWindow = null;
        for (Interval<Date> relaxedWindow : relaxedObservingWindows.getIntervals()) {
            // A new strict window is taken only after the previous one has been matched, so an
            // unmatched strict window waits for the next relaxed window.
            if (strictWindow == null && strictWindows.size() > 0) {
                strictWindow = strictWindows.remove(0);
            }
            Interval<Date> currentStrictWindow = null;
            if (strictWindow != null) {
                // The strict window matches if it starts no more than 10 s before the relaxed
                // start and ends no more than 10 s after the relaxed end; a relaxed window from
                // 00:00:00 to 06:00:00 accepts a strict window from 23:59:55 the day before to
                // 03:00:00.
                if (relaxedWindow.getFrom().getTime() <= strictWindow.getFrom().getTime() + 10000 &&     // +10 seconds
                        strictWindow.getTo().getTime() <= relaxedWindow.getTo().getTime() + 10000) {       // +10 seconds
                    currentStrictWindow = strictWindow;
                    strictWindow = null;
                }
            }

            // The midpoint of the relaxed window: from 1000 ms to 5000 ms gives 3000 ms, where the
            // lunar values are sampled.
            Date middle = new Date((relaxedWindow.getFrom().getTime() + relaxedWindow.getTo().getTime()) / 2);
            // The illuminated fraction is turned into a percentage, so 0.25 is stored as 25.0.
            double lunarPhase = 100.0 * za.ac.jaldelio.astro.Moon.getInstance().illuminatedFraction(middle);
            double lunarAngularDistance = za.ac.jaldelio.astro.Moon.getInstance().lunarAngularDistance(target.position(middle), middle);
            windowsDetails.add(new ObservingWindowDetails(relaxedWindow, currentStrictWindow, lunarPhase, lunarAngularDistance));
        }
        // Any strict window still pending or unread after all relaxed windows have been visited
        // means the lists could not be paired in order.
        if (strictWindows.size() > 0 || strictWindow != null) {
            // Something strange happened. The strict windows should be fully contained in the relaxed windows.
            throw new IllegalArgumentException("The strict windows aren't fully contained in the relaxed windows.");
        }

        return windowsDetails;
    }


    /**
     * Record to store the details of an observing window.
     */
    private static class ObservingWindowDetails {

        /**
         * Start and end are both null when no strict window matched; otherwise they are clamped
         * inside the relaxed window.
         */
        private Date relaxedWindowStart;
        private Date relaxedWindowEnd;
        private Date strictWindowStart;
        private Date strictWindowEnd;
        private double lunarPhase;
        private double lunarAngularDistance;

        /**
         * Clamping removes the up to 10 s overhang allowed by the matching test; a strict start 5
         * s before the relaxed start is set to the relaxed start, and an end past the relaxed end
         * is set to the relaxed end.
         */
        public ObservingWindowDetails(Interval<Date> relaxedWindow, Interval<Date> strictWindow, double lunarPhase, double lunarAngularDistance) {
            this.relaxedWindowStart = relaxedWindow.getFrom();
            this.relaxedWindowEnd = relaxedWindow.getTo();
            this.strictWindowStart = (strictWindow != null ? strictWindow.getFrom() : null);
            this.strictWindowEnd = (strictWindow != null ? strictWindow.getTo() : null);
            this.lunarPhase = lunarPhase;
            this.lunarAngularDistance = lunarAngularDistance;

            if (strictWindowStart != null) {
                if (strictWindowStart.getTime() < relaxedWindowStart.getTime()) {
                    strictWindowStart = relaxedWindowStart;
                }
                if (strictWindowEnd.getTime() > relaxedWindowEnd.getTime()) {
                    strictWindowEnd = relaxedWindowEnd;
                }
            }
        }

        public Date getRelaxedWindowStart() {
            return relaxedWindowStart;
        }

        public Date getRelaxedWindowEnd() {
            return relaxedWindowEnd;
        }

        public Date getStrictWindowStart() {
            return strictWindowStart;
        }

        public Date getStrictWindowEnd() {
            return strictWindowEnd;
        }

        public double getLunarPhase() {
            return lunarPhase;
        }

        public double getLunarAngularDistance() {
            return lunarAngularDistance;
        }

    }


    /**
     * Command-line entry point; any exception, including the usage message built for bad options,
     * propagates out of main.
     */
    public static void main(String[] argv) throws Exception {
        new VisibilityWindowsUpdater(argv).update();
    }


    /**
     * Iterates the given codes in array order, and each call to next() queries the code's highest
     * submission for the configured phase and imports that submission's zip through
     * LocalDataStorage. A failure still moves past the code and reaches the caller as a
     * RuntimeException.
     */
    public static class ProposalIterator implements Iterator<Proposal> {

        private String[] proposalCodes;

        private Database database;

        private File proposalsDir;

        /**
         * Only handed back by getPiptDirectory; next() doesn't use it.
         */
        private File piptDir;

        private int phase;

        /**
         * Index of the next code to load; it is advanced in next() even when loading fails.
         */
        private int counter = 0;

        /**
         * Constructs a new ProposalIterator.
         *
         * @param phase             Proposal phase.
         * @param proposalCodes     List of proposal codes of stored proposals.
         * @param database          Database.
         * @param proposalsDir      Proposals directory.
         * @param piptDir           PIPT directory.
         */
        public ProposalIterator(int phase, String[] proposalCodes, Database database, File proposalsDir, File piptDir) {
            this.phase = phase;
            this.proposalCodes = proposalCodes;
            this.database = database;
            this.proposalsDir = proposalsDir;
            this.piptDir = piptDir;
            counter = 0;
        }

        @Override
        public boolean hasNext() {
            return (counter < proposalCodes.length);
        }

        @Override
        public Proposal next() {
            if (!hasNext()) {
                throw new NoSuchElementException("There are no more proposals");
            }
            try {
                String proposalCode = proposalCodes[counter];

                String submissionColumn = "submission";
                // The same query as latestSubmission, with the phase bound as an int.
                String sql = String.format("SELECT MAX(p.Submission) AS %s " +
                        "FROM Proposal AS p JOIN ProposalCode AS pc USING (ProposalCode_Id) " +
                        "WHERE p.Phase = ? AND pc.Proposal_Code = ?",
                        submissionColumn);

                Connection connection = database.getConnection();
                PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                statement.setInt(1, phase);
                statement.setString(2, proposalCode);
                ResultSet resultSet = statement.executeQuery();
                boolean hasRows = resultSet.next();

                if (!hasRows) {
                    throw new Exception("There exists no phase " + phase + " proposal with proposal code " + proposalCode + ".");
                }

                int submission = resultSet.getInt(submissionColumn);
                // Printed for every proposal, whether or not verbose output is on.
                System.out.println(proposalCode + ": " + submission);
                // The zip is expected at proposalsDir/code/submission/code.zip, so code P1 with
                // submission 3 is read from proposalsDir/P1/3/P1.zip.
                File proposalDir = new File(proposalsDir, proposalCode);
                File submissionDir = new File(proposalDir, String.valueOf(submission));
                File proposalFile = new File(submissionDir, proposalCode + ".zip");
                if (!proposalFile.isFile()) {
                    throw new IOException("Doesn't exist or no file: " + proposalFile.getAbsolutePath());
                }
                // The PIPT directory set before the import is put back in the finally block, even
                // if the import throws.
                File currentPiptDir = LocalDataStorage.getPiptDirectory();
                Proposal proposal;
                try {
                    // ALWAYS_OVERWRITE replaces any earlier import of the same proposal code in
                    // the local storage.
                    proposal = LocalDataStorage.getInstance().importProposalZip(
                        proposalFile, proposalCode, LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
                } finally {
                    LocalDataStorage.setOverridingPiptDirectory(currentPiptDir);
                }
                return proposal;
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                counter++;
            }
        }

        @Override
        public void remove() {
            // Removing proposals is not supported by this iterator.
            throw new UnsupportedOperationException("The remove method is not supported.");
        }

        public File getPiptDirectory() {
            return piptDir;
        }

    }

}
