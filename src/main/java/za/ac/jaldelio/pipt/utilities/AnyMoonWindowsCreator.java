/*
 * Records, for each observable block of the latest submission of every Phase 2 proposal whose
 * directory name starts with a given prefix, the time windows in which the block can be observed
 * with any moon condition, as rows of the BlockVisibilityWindow_AnyMoon table. The constructor
 * binds the command-line options to fields through args4j and opens the MySQL connection;
 * generateAnyMoonWindows then walks the proposal directories in sorted order. For each proposal
 * the submission zip is read through MappingInfo and each block's id is looked up in the database.
 * Blocks that already have any rows in the table are skipped, so a rerun inserts windows only for
 * blocks that still have none.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.datamodel.Proposal;
import za.ac.jaldelio.datamodel.ProposalDirectorySupplier;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.common.Interval;
import za.ac.jaldelio.pipt.common.IntervalList;
import za.ac.jaldelio.pipt.manager.visibility.ObservationFeasibility;
import za.ac.jaldelio.pipt.manager.visibility.Phase2ObservationFeasibility;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.MappingInfo;
import za.ac.jaldelio.pipt.utilities.library.RecursiveInsertion;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;

public class AnyMoonWindowsCreator {
    @Option(name = "-u", aliases = { "--user" }, usage = "Username for the database", required = true)
    private String username;

    @Option(name = "-p", aliases = { "--password" }, usage = "Password for the database", required = true)
    private String password;

    @Option(name = "-h", aliases = { "--host" }, usage = "Database host", required = true)
    private String host;

    /**
     * Used only in the JDBC URL; it stays 3306 unless --port is given.
     */
    @Option(name = "--port", required = false)
    private int port = 3306;

    @Option(name = "-d", aliases = { "--database" }, usage = "Database name", required = true)
    private String db;

    @Option(name = "-f", aliases = { "--proposalsfolder" }, usage = "Proposals directory", required = true)
    private File proposalsDir;

    /**
     * Matched as a name prefix with startsWith, not as a list: the value "ABC" accepts both "ABC"
     * and "ABC-1".
     */
    @Option(name = "-c", aliases = { "--code-filter" }, usage = "proposal codes to include", required = true)
    private String codes;

    @Option(name = "--db-offset", usage = "Offset of the database time (in seconds)", required = false)
    private int dbOffset = 0;

    @Option(name = "-o", aliases = { "--output" }, usage = "Output file for the SQL", required = false)
    private File outputFile;

    /**
     * Built in the constructor and used both for the block id and window count queries and by
     * MappingInfo.
     */
    private Database database;

    private Database ssdaDatabase;

    public AnyMoonWindowsCreator(String []args) throws Exception {
        CmdLineParser parser = new CmdLineParser(this);

        try {
            parser.parseArgument(args);
        } catch (CmdLineException e) {
            System.err.println(e.getMessage());
            parser.printUsage(System.err);
        }

        String server = "jdbc:mysql://" + host + ":" + port + "/" + db;
        database = new Database(server, username, password, Database.DatabaseType.MYSQL);
    }

    /**
     * Checks that the proposals folder exists and is a directory, then handles each matching
     * proposal; an exception for one proposal is printed to standard output and the loop goes on
     * with the next.
     */
    public void generateAnyMoonWindows() throws Exception {
        if (!proposalsDir.exists())
            throw new FileNotFoundException("No such file or directory: " + proposalsDir.getAbsolutePath());
        if (!proposalsDir.isDirectory())
            throw new IOException("File is not a directory: " + proposalsDir.getAbsolutePath());

        // The filter looks only at the name, so plain files whose name has the prefix are accepted
        // as well as directories.
        File [] proposalDirs = proposalsDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.startsWith(codes);
            }
        });

        List<String> proposalCodes = new ArrayList<String>();
        for (File f : proposalDirs)
            proposalCodes.add(f.getName());
        // Sorting is by string order, so the proposals are processed in alphabetical order of
        // their codes.
        Collections.sort(proposalCodes);

        for (String proposalCode : proposalCodes) {
            try {
                generateAnyMoonWindows(proposalCode);
            } catch (Exception e) {
                System.out.println("Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Reads the newest submission of one proposal, then inserts any-moon windows for each of its
     * blocks that is meant for observing and has none stored yet.
     */
    private void generateAnyMoonWindows(String proposalCode) throws Exception {
        System.out.println("Proposal " + proposalCode);

        // The zip opened here is the one in the highest-numbered submission folder, as chosen by
        // latestSubmission.
        MappingInfo mappingInfo = new MappingInfo(database, ssdaDatabase, latestSubmission(proposalCode).toPath());
        Proposal proposal;
        try {
            byte[] proposalBytes = mappingInfo.getSubmissionContent("Proposal.xml");
            proposal = (Proposal) RecursiveInsertion.createProposal(proposalBytes);
        } catch (Exception e) {
            throw new Exception("Your proposal couldn't be read in. Are you using the latest version of the PIPT?", e);
        }


        // The supplier is a static setting, replaced for every proposal, so that XmlElement
        // resolves files against this submission's extracted content directory.
        XmlElement.setProposalDirectorySupplier(new ProposalDirectorySupplier() {
            @Override
            public File proposalDirectory(Proposal proposal) {
                return mappingInfo.getTmpFileContentDir();
            }
        });

        // Non-Phase 2 proposals are reported and left without any database changes.
        if (proposal.getPhase() != 2) {
            System.out.println("- This isn't a Phase 2 proposal");
            return;
        }


        Table unconstrainedMoonVisibilityWindowTable = mappingInfo.getTables().get("BlockVisibilityWindow_AnyMoon");

        // The phase is 2 here, so the proposal is read as the phase 2 model to reach its blocks.
        for (za.ac.jaldelio.proposal.datamodel.phase2.xml.Block block : ((za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal)proposal).getBlocks().getBlock()) {

            System.out.println("- Block " + block.getName());

            // Placeholder blocks are not for observing and get no windows.
            if (block.isNotForObserving()) {
                System.out.println("  [placeholder block]");
                continue;
            }

            String blockIdColumn = "block_id";
            String blockName = block.getName();
            // Block names with an apostrophe are rejected before any SQL text is built from them,
            // and this ends the whole proposal.
            if (blockName.contains("'"))
                throw new Exception("Block name contains an apostrophe: " + blockName);

            // The same code and block name can occur under several Proposal rows; the descending
            // Proposal_Id order with LIMIT 1 picks the row with the highest id.
            String sql = String.format(Locale.US, "SELECT b.Block_Id AS %s FROM Block AS b " +
                    "JOIN Proposal AS p USING (Proposal_Id) " +
                    "JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id) " +
                    "WHERE b.Block_Name='%s' AND pc.Proposal_Code='%s' ORDER BY p.Proposal_Id DESC LIMIT 1",
                    blockIdColumn, sqlStringContent(blockName), sqlStringContent(proposalCode));

            String blockId = database.select(sql).get(blockIdColumn).get(0).toString();

            String countColumn = "window_count";
            sql = String.format(Locale.US, "SELECT COUNT(*) AS %s FROM BlockVisibilityWindow_AnyMoon WHERE Block_Id=%s", countColumn, blockId);
            // The count decides whether the block is handled at all, and a count of 1 or more
            // skips it.
            int windowCount = Integer.parseInt(database.select(sql).get(countColumn).get(0).toString());

            if (windowCount > 0) {
                System.out.println("  [windows for this block exist already]");
                continue;
            }



            // set up for creating the ObservationParameters for the block
            StringBuilder noIntervalReason = new StringBuilder();
            // Feasibility is evaluated over the proposal's semester interval.
            Phase2ObservationFeasibility p2of = new Phase2ObservationFeasibility(proposal.semesterInterval());


            // get the observation parameters of the block, allowing any moon
            ObservationFeasibility.ObservationParameters observationParameters =  p2of.observationParameters(block, Arrays.asList(Moon.ANY), (proposal.getSemesterStart()));

            // get the intervals when the block can be observed
            //  Here we only want to obtain the unconstrained windows
            ObservationFeasibility of = new ObservationFeasibility();
            IntervalList<Date> unconstrainedMoonWindows = of.availableTimeIntervals(observationParameters, 1.0, proposal.getSemesterStart(), proposal.getSemesterEnd(), noIntervalReason, true);

            // Each interval becomes one row holding the block id and the interval's start and end
            // dates.
            for (Interval<Date> window : unconstrainedMoonWindows.getIntervals()) {
                unconstrainedMoonVisibilityWindowTable.insert(
                        new TableEntry("Block_Id", blockId),
                        new TableEntry("VisibilityStart", window.getFrom()),
                        new TableEntry("VisibilityEnd", window.getTo())
                );
            }
        }

    }

    /**
     * Backslashes are doubled and single quotes are doubled, so the input a\b'c becomes a\\b''c
     * inside a quoted SQL literal.
     */
    private static String sqlStringContent(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Every entry in the proposal's folder must have an integer name, or parseInt throws. For
     * entries 1, 3 and 2 the result is <proposalsDir>/<code>/3/<code>.zip, and with no entries it
     * points into folder 0.
     */
    private File latestSubmission(String proposalCode) {
        int latestSubmission = 0;

        File proposalCodeDir = new File(proposalsDir, proposalCode);
        for (File file : proposalCodeDir.listFiles()) {
            int submission = Integer.parseInt(file.getName());
            if (submission > latestSubmission)
                latestSubmission = submission;
        }

        File submissionDir = new File(proposalCodeDir, String.valueOf(latestSubmission));

        return new File(submissionDir, proposalCode + ".zip");
    }


    /**
     * Standard error is replaced by a stream that drops every byte, so nothing written there,
     * args4j usage text included, is shown. Exceptions go to standard output, and "All done!" is
     * printed whether or not one occurred.
     */
    public static void main(String[] argv) throws Exception {
        System.setErr(new PrintStream(new OutputStream() {
            public void write(int b) {
            }
        }));

        try {
            AnyMoonWindowsCreator amwc = new AnyMoonWindowsCreator(argv);
            amwc.generateAnyMoonWindows();
        } catch (Exception e) {
            System.out.println("Exception: " + e.getMessage());
        }
        System.out.println("All done!");
    }
}
