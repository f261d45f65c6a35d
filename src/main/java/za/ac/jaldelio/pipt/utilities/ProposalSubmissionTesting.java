/*
 * Copies selected proposals out of a source directory and resubmits them to a given server, one
 * phase at a time. run checks the options, reads database credentials from a properties file and
 * queries the database for the matching proposal codes. It aborts if the target directory for any
 * proposal's next version already exists. Otherwise each current version directory is mirrored
 * into the target tree and its zip staged in a fresh temporary directory, then the tool
 * authenticates once and submits every staged zip, collecting failures per code for a closing
 * summary.
 */
package za.ac.jaldelio.pipt.utilities;

import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.JCommander;
import com.beust.jcommander.Parameter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

import za.ac.jaldelio.pipt.common.Server;
import za.ac.jaldelio.pipt.manager.DefaultAuthentication;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.manager.Submission;
import za.ac.jaldelio.pipt.utilities.library.Database;

public class ProposalSubmissionTesting {
    /**
     * Lets JCommander turn the path strings of the file and directory options into File objects;
     * no existence check happens here, run does that.
     */
    private static class FileConverter implements IStringConverter<File> {
        public File convert(String value) {
            return new File(value);
        }
    }

    @Parameter(
            names = "--database-access",
            description = "File with the database access details",
            converter = FileConverter.class,
            required = true)
    private File databaseAccess;

    @Parameter(
            names = "--dry-run",
            description = "Don't copy or resubmit proposals"
    )
    private boolean dryRun = false;

    /**
     * Each value is bound as a NOT LIKE pattern in submittedProposalCodes, so % and _ act as SQL
     * wildcards; the option can be repeated.
     */
    @Parameter(
            names = "--exclude",
            description = "SQL expression for proposal codes whose proposals should not be submitted (e.g., `2017-1-%` or `%-DDT-%`)"
    )
    private List<String> excludedProposalCodes = new ArrayList<>();

    /**
     * Repeatable; the patterns are ORed together, so a code matching any one of them is selected.
     */
    @Parameter(
            names = "--include",
            description = "SQL expression for proposal codes whose proposals should be submitted (e.g., `2017-1-%` or `%-DDT-%`)",
            required = true
    )
    private List<String> proposalCodeFilters = new ArrayList<>();

    @Parameter(
            names = "--password",
            description = "Password for submitting a proposal",
            required = true
    )
    private String password;

    /**
     * Checked in run to be 1 or 2; it decides which version is copied and which code a submission
     * is sent under.
     */
    @Parameter(
            names = "--phase",
            description = "Phase to submit (1 or 2)",
            required = true
    )
    private int phase;

    /**
     * Read as code/version/ directories, each holding code.zip, by copyProposalContent.
     */
    @Parameter(
            names = "--proposals-source",
            description = "Path of the directory containing the proposal files to submit",
            converter = FileConverter.class,
            required = true
    )
    private File proposalsSource;

    /**
     * Receives copies of each proposal's version directory in the same code/version layout; it
     * must already exist.
     */
    @Parameter(
            names = "--proposals-target",
            description = "Path of the directory containing the proposal files on the server",
            converter = FileConverter.class,
            required = true)
    private File proposalsTarget;

    @Parameter(
            names = "--server-url",
            description = "URL of the server, including the protocol (such as http://).",
            required = true)
    private String server;

    @Parameter(
            names = "--silent",
            description = "Don't output any progress messages"
    )
    private boolean silent = false;

    @Parameter(
            names = "--username",
            description = "Username for submitting a proposal",
            required = true
    )
    private String username;

    private Database database;
    private File tmp;

    /**
     * Counts only successful submissions, so it stays 0 in a dry run.
     */
    private int resubmissionCount;
    /**
     * Maps each failed proposal code to its exception message; being a HashMap, the summary lists
     * failures in no fixed order.
     */
    private Map<String, String> submissionFailures;

    /**
     * All paths and the phase are validated before the database is touched, so a bad option fails
     * with nothing copied.
     */
    private void run() throws Exception {
        if (!databaseAccess.exists()) {
            throw new IOException(databaseAccess.getAbsolutePath() + " does not exist.");
        }
        if (!databaseAccess.isFile()) {
            throw new IOException(databaseAccess.getAbsolutePath() + " is not a file.");
        }
        if (!proposalsSource.exists()) {
            throw new IOException(proposalsSource.getAbsolutePath() + " does not exist");
        }
        if (!proposalsSource.isDirectory()) {
            throw new IOException(proposalsSource.getAbsolutePath() + " is not a directory");
        }
        if (!proposalsTarget.exists()) {
            throw new IOException(proposalsTarget.getAbsolutePath() + " does not exist");
        }
        if (!proposalsTarget.isDirectory()) {
            throw new IOException(proposalsTarget.getAbsolutePath() + " is not a directory");
        }
        if (phase != 1 && phase != 2) {
            throw new IllegalArgumentException("The phase must be 1 or 2");
        }

        // Prepare access to the mapping tool's database
        InputStream dbAccessInfo = new FileInputStream(databaseAccess);
        Properties configurationData = new Properties();
        configurationData.load(dbAccessInfo);

        // A key missing from the properties file makes get return null and toString throw
        // NullPointerException, which main reports before exiting.
        String databaseServer = configurationData.get("mappingDatabaseServer").toString();
        String mappingToolUsername = configurationData.get("mappingUsername").toString();
        String mappingToolPassword = configurationData.get("mappingPassword").toString();

        database = new Database(databaseServer, mappingToolUsername, mappingToolPassword);

        // The conflict check covers the whole code list before the temporary directory is made or
        // anything is copied, so a conflict ends the run with nothing written to disk.
        List<String> proposalCodes = submittedProposalCodes();
        List<java.nio.file.Path> existingDirs = existingTargetDirectories(proposalCodes);
        if (existingDirs.size() > 0 ) {
            StringBuilder message = new StringBuilder();
            if (existingDirs.size() > 1) {
                    message.append("The following directories exist on the server already and need to be removed:");
            } else {
                    message.append("The following directory exists on the server already and needs to be removed:");
            }
            message.append("\n\n");
            for (java.nio.file.Path dir : existingDirs) {
                message.append(dir.toAbsolutePath()).append("\n");
            }
            message.append("\n").
                    append("You also have to remove directories which would conflict with submissions of proposals " +
                    "without a proposal code");
            throw new Exception(message.toString());
        }
        // A fresh, uniquely named directory, so the staged zips cannot collide with files from an
        // earlier run.
        tmp = Files.createTempDirectory("Proposals").toFile();

        // All copying finishes before any submission, so a missing source zip stops the run before
        // the server is contacted.
        for (String proposalCode : proposalCodes) {
            copyProposalContent(proposalCode);
        }

        resubmissionCount = 0;
        submissionFailures = new HashMap<>();

        // Authenticate the proposal submitter user
        PIPTManager.getInstance().setServer(new Server("Command Line", server, true, true), false);
        // Server selection and login happen once, before the loop, so every resubmit call below
        // runs as this user; failures inside that loop are caught per proposal and do not stop the
        // rest.
        DefaultAuthentication.getInstance().authenticate(username, password.toCharArray(), false);

        for (String proposalCode : proposalCodes) {
            resubmit(proposalCode);
        }

        if (!silent) {
            outputSubmissionSummary();
        }
    }

    /**
     * Builds one placeholder clause per include and exclude pattern and binds the patterns in the
     * same order. For example, --include 2017-1-% --include %-DDT-% --exclude 2017-1-SCI-001 with
     * phase 2 gives WHERE (Proposal_Code LIKE ? OR Proposal_Code LIKE ?) AND (Proposal_Code NOT
     * LIKE ?) AND Phase=2, with parameters 1 and 2 set to the includes and 3 to the exclusion.
     * GROUP BY makes each code appear once even when it has several proposal rows.
     */
    private List<String> submittedProposalCodes() throws SQLException {
        String proposalCodeColumn = "Proposal_Code";
        List<String> likes = proposalCodeFilters.stream().
                map(f -> proposalCodeColumn + " LIKE ?").collect(Collectors.toList());
        List<String> notLikes = excludedProposalCodes.stream().
                map(e -> proposalCodeColumn + " NOT LIKE ?").collect(Collectors.toList());
        String likesCondition = String.join(" OR ", likes);
        String notLikesCondition = String.join(" AND ", notLikes);
        // Only the phase, already limited to 1 or 2, is formatted into the SQL; the user-supplied
        // patterns go through parameters.
        String sql = String.format(Locale.US,
                "SELECT Proposal_Code AS %s    FROM ProposalCode    JOIN Proposal USING (ProposalCode_Id)    JOIN ProposalStatus USING (ProposalStatus_Id) " +
                "WHERE (%s)       %s       AND Phase=%d       AND Status NOT IN ('Deleted', 'Superseded')" +
                 "GROUP BY Proposal_Code", proposalCodeColumn, likesCondition,
                notLikesCondition.length() > 0 ? (" AND (" + notLikesCondition + ")") : "", phase);
        Connection connection = database.getConnection();
        PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_UPDATABLE);
        // Includes must be bound before excludes because their placeholders come first in the
        // WHERE clause.
        int parameterIndex = 1;
        for (String filter : proposalCodeFilters) {
            statement.setString(parameterIndex++, filter);
        }
        for (String excluded : excludedProposalCodes) {
            statement.setString(parameterIndex++, excluded);
        }
        ResultSet resultSet = statement.executeQuery();
        List <String> proposalCodes = new ArrayList<>();
        while (resultSet.next()) {
            String proposalCode = resultSet.getString(proposalCodeColumn);
            // An exact-string check on top of NOT LIKE: a code equal to an exclusion value is
            // dropped here too.
            if (!excludedProposalCodes.contains(proposalCode)) {
                proposalCodes.add(proposalCode);
            }
        }

        return proposalCodes;
    }

    /**
     * Phase 1 always uses version 1; phase 2 uses the highest Submission number recorded for the
     * code in that phase, e.g. 3 when submissions 1 to 3 exist.
     */
    private int versionToDownload(String proposalCode) throws SQLException {
        if (phase == 1) {
            return 1;
        } else {
            String versionColumn = "Version";
            String sql = String.format(Locale.US,
                    "SELECT MAX(Submission) AS %s     FROM Proposal     JOIN ProposalCode USING (ProposalCode_Id) " +
                    "WHERE Proposal_Code=? AND Phase=%d", versionColumn,
                    phase);
            Connection connection = database.getConnection();
            PreparedStatement statement = connection.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_UPDATABLE);
            statement.setString(1, proposalCode);
            ResultSet resultSet = statement.executeQuery();
            if (resultSet.next()) {
                return resultSet.getInt(versionColumn);
            } else {
                throw new SQLException("The proposal code " + proposalCode + " does not exist in the database for " +
                "phase " + phase);
            }
        }
    }

    /**
     * Mirrors source/code/version into target/code/version unless that directory already exists or
     * this is a dry run, then stages code.zip from the source version directory into tmp, even in
     * a dry run. Files.copy throws if the staged zip already exists; codes arrive grouped, so each
     * is staged once in the fresh tmp.
     */
    private void copyProposalContent(String proposalCode) throws Exception {
        int version = versionToDownload(proposalCode);

        File srcDir = new File(new File(proposalsSource, proposalCode), String.valueOf(version));
        File currentVersionTargetDir = versionTargetDirectory(proposalCode, version).toFile();
        if (!dryRun && !currentVersionTargetDir.exists()) {
            // mkdir creates one level only, which is enough because run has verified the target
            // root, so only the code directory can be missing.
            if (!currentVersionTargetDir.getParentFile().exists()) {
                currentVersionTargetDir.getParentFile().mkdir();
            }
            if (!silent) {
                System.out.println("Copying " + srcDir + " to " + currentVersionTargetDir);
            }
            FileUtils.copyDirectory(srcDir, currentVersionTargetDir);
        }

        File srcZip = new File(srcDir, proposalCode + ".zip");
        File tmpZip = new File(tmp, proposalCode + ".zip");
        if (!silent) {
            System.out.println("Copying " + srcZip + " to " + tmpZip);
        }
        Files.copy(srcZip.toPath(), tmpZip.toPath());
    }

    /**
     * For each code, checks the directory one version past the one being copied: a phase 2
     * proposal whose latest submission is 3 is checked at target/code/4, a phase 1 proposal always
     * at target/code/2. run aborts if the returned list is non-empty.
     */
    private List<java.nio.file.Path> existingTargetDirectories(List<String> proposalCodes) throws SQLException {
        List<java.nio.file.Path> existingDirs = new ArrayList<>();
        for (String proposalCode : proposalCodes) {
            int version = versionToDownload(proposalCode);
            File nextVersionTargetDir = versionTargetDirectory(proposalCode, version + 1).toFile();
            if (nextVersionTargetDir.exists()) {
                existingDirs.add(nextVersionTargetDir.toPath());
            }
        }
        return existingDirs;
    }

    private java.nio.file.Path versionTargetDirectory(String proposalCode, int version) {
        return new File(new File(proposalsTarget, proposalCode), String.valueOf(version)).toPath();
    }

    /**
     * Submits the staged zip for one code and records the outcome. Phase 1 zips are sent under the
     * code Unsubmitted-001, phase 2 zips under the proposal code itself. Any exception is stored
     * against the proposal code instead of being rethrown.
     */
    private void resubmit(String proposalCode) throws Exception {
        File proposalFile = new File(tmp, proposalCode + ".zip");
        if (!silent) {
            String resubmissionMessage = (dryRun ? "[dry run] " : "") + "Resubmitting " + proposalFile.getAbsolutePath()
                    + "...";
            System.out.println(resubmissionMessage);
        }
        if (!dryRun) {
            try  {
                resubmit(proposalFile, phase == 1 ? "Unsubmitted-001" : proposalCode);
                resubmissionCount++;
            } catch (Exception e) {
                if (!silent) {
                    System.out.println("Submission failure: " + e.getMessage());
                }
                submissionFailures.put(proposalCode, e.getMessage());
            }
        }
    }

    private void resubmit(File proposalFile, String proposalCode) throws Exception {
        Submission.submit(proposalFile, proposalCode, server, false, true, false, false,
                    true);
    }

    private void outputSubmissionSummary() {
        System.out.println();
        System.out.println("-------------");
        System.out.println("   SUMMARY");
        System.out.println("-------------");
        System.out.println();
        System.out.println("Resubmitted: " + resubmissionCount + " proposals.");
        System.out.println("Failed: " + submissionFailures.size() + " proposals");
        System.out.println();
        System.out.println("--------------");
        System.out.println("   FAILURES");
        System.out.println("--------------");
        System.out.println();
        if (submissionFailures.size() > 0) {
            for (String proposalCode : submissionFailures.keySet()) {
                System.out.println("Proposal code: " + proposalCode);
                System.out.println("Error: " + submissionFailures.get(proposalCode));
                System.out.println();
            }
        } else {
            System.out.println("There have been no submission failures.");
            System.out.println();
        }
        if (dryRun) {
            System.out.println("\nThis was a dry run. NO PROPOSALS HAVE BEEN SUBMITTED.");
        }

    }

    /**
     * Any exception, including JCommander's for a missing required option or a non-integer phase,
     * is reduced to its message on standard error and exit code -1.
     */
    public static void main(String[] argv) {
        ProposalSubmissionTesting pst = new ProposalSubmissionTesting();
        JCommander jCmdParser;

        try {
            jCmdParser = JCommander.newBuilder().addObject(pst).build();
            jCmdParser.parse(argv);
            pst.run();
        } catch (Exception e) {
            System.err.println(e.getMessage());
            System.exit(-1);
        }
    }
}
