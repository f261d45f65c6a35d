/*
 * A command-line program that maps one zipped proposal into the databases, doing all its work in
 * the constructor. args4j fills the annotated fields from the arguments, and the single positional
 * argument becomes the key. The program then sets up Sentry, the update server and the ephemeris
 * URL, redirects or silences stderr, reads database settings from ConfigurationData and opens two
 * MySQL connections and one PostgreSQL connection. map checks the key and runs RecursiveInsertion,
 * while SubmissionLog records start, outcome and finish time through its own connection. On
 * success the proposal code is printed to stdout; on any failure the root cause's message is
 * printed there and the process exits with a nonzero code.
 */
package za.ac.jaldelio.pipt.utilities.mapper;

import io.sentry.Sentry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.astro.HorizonsEphemeridesQuery;
import za.ac.jaldelio.pipt.common.Server;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.PIPTManager;
import za.ac.jaldelio.pipt.utilities.library.ConfigurationData;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.RecursiveInsertion;
import za.ac.jaldelio.proposal.datamodel.shared.xml.Target;

/**
 * The class executed to map proposals.
 * It has the following options:
 * <dl>
 * <dt>-file <i>string</i> (required)</dt>
 * <dd>the name of the zip file to map</dd>
 * <dt>-user <i>string</i> (optional)</dt>
 * <dd>the name of the user submitting the proposal</dd>
 * <dt>-convert <i>string</i> (required)</dt>
 * <dd>The command to run for converting images.</dd>
 * <dt>-log <i>string</i> (optional)</dt>
 * <dd>The name of the file to write the log to. If this is not specified, the log is written to stderr.</dd>
 * <dt>-nolog (optional)</dt>
 * <dd>Write to no log file at all. This option overrides
 * <kbd>-log</kbd>.</dd>
 *
 * <dt>-proposalCode <i>string</i> (optional)</dt>
 * <dd>the proposal code to use.</dd>
 * <dt>-piptDir</dt>
 * <dd>the PIPT directory to use if none is defined</dd>
 * <dt>-access <i>string</i> (optional)</dt>
 * <dd>the name of the file to use as database access file.</dd>
 * <dt>-retainProposalStatus</dt>
 * <dd>Don't change the status of the proposal.</dd>
 * <dt>-python</dt>
 * <dd>the Python compiler to use</dd>
 * <dt>-findingChartGenerationScript</dt>
 * <dd>the Python script to use for generating finding charts</dd>
 * <dt>-sentryDSN</dt>
 * <dd>the DSN for recording exceptions and errors on Sentry</dd>
 * <dt>key (argument)</dt>
 * <dd>the key needed for the web service</dd>
 * </dl>
 */
public class MappingService {
    /*-------------------
     * Class variables
     */
    private static String KEY = "YOUR_MAPPING_SERVICE_KEY";


    /*-------------------
     * Instance variables
     */

    @Option(name = "-file", usage = "zip file containing proposal", required = true)
    private File cmdLineFile;

    /**
     * Passed to RecursiveInsertion for permission checks and also recorded in the submission log
     * and the Sentry DSN extra.
     */
    @Option(name = "-user", usage = "user to use for permission checks")
    private String cmdLineUser;

    /**
     * When set, it replaces the default database access file before the configuration is read.
     */
    @Option(name = "-access", usage = "file containing the database access data")
    private File access;

    /**
     * An empty value is treated like an absent one, and HOME from the environment is used instead.
     */
    @Option(name = "-home", usage = "HOME directory (if none is given, the value of the environment variable HOME is used)")
    private String home;

    @Option(name = "-convert", usage = "command for converting image files", required = true)
    private String convert;

    @Option(name = "-log", usage = "name of file to write log to (if none is given, log is written to stderr)")
    private String cmdLineLog;

    @Option(name = "-nolog", usage = "write no log file at all")
    private boolean cmdLineNoLog;

    /**
     * Forwarded to RecursiveInsertion through setSendEmails.
     */
    @Option(name = "-emails", usage = "send emails to investigators and SAs?")
    private boolean cmdLineEmails;

    /**
     * Forwarded to RecursiveInsertion through saveZipAsFileDir, possibly as null.
     */
    @Option(name = "-save", usage = "save proposals to the given directory")
    private String cmdLineSaveFile;

    @Option(name = "-checkonly", usage = "only check proposal without mapping?")
    private boolean cmdLineCheckOnly;

    @Option(name = "-asyncCode", usage = "code from asynchronous submission that needs to be written to the SDB")
    private String cmdLineAsyncCode;

    @Option(name = "-proposalCode", usage = "proposal code")
    private String proposalCode;

    @Option(name = "-submissionIdentifier", usage = "submission identifier")
    private String cmdLineSubmissionIdentifier;

    /**
     * Also passed into RecursiveInsertion, besides overriding the directory in LocalDataStorage.
     */
    @Option(name = "-piptDir", usage = "PIPT directory to use if none is defined")
    private File cmdLinePiptDir;

    @Option(name = "-retainProposalStatus", usage = "don't change the proposal status?", required = false)
    private boolean retainProposalStatus = false;

    @Option(name = "-server", usage = "server used for submitting and updating database info", required = false)
    private String server;

    @Option(name = "-ephemerisUrl", usage = "non-default URL for an ephemeris query", required = false)
    private String ephemerisUrl;

    @Option(name = "-python", usage = "Python compiler to use")
    private File python;

    /**
     * Required by the parser even though the class comment lists it without a marker; parsing
     * fails if it is missing.
     */
    @Option(name = "-findingChartGenerationScript", usage = "Python script for generating finding charts", required = true)
    private File findingChartGenerationScript;

    @Option(name = "-noValidation", usage = "map without prior validation", required = false)
    private boolean noValidation;

    @Option(name = "-anySemester", usage = "allow submission for any semester")
    private boolean anySemester;

    /**
     * When given, it enables Sentry, and exceptions caught in the constructor are captured there
     * as well.
     */
    @Option(name = "-sentryDSN", usage = "DSN for recording exceoptions with Sentry")
    private String sentryDSN;

    /**
     * args4j collects positional arguments here; exactly one is accepted, and it is the key
     * compared in map.
     */
    @Argument
    private List<String> cmdLineArguments = new ArrayList<>();

    /**
     * Key taken from the command line; map rejects the run unless it equals KEY.
     */
    private String authKey;
    /**
     * Built from the configuration data and passed into RecursiveInsertion.
     */
    private MailchimpDetails mailchimpDetails;


    /*-----------------
     * Class methods
     */

    public static void main(String[] argv) {
        // The instance is not kept, because all of the work happens inside the constructor.
        new MappingService(argv);
    }


    /*-----------------
     * Constructors
     */

    public MappingService(String[] args) {
        CmdLineParser parser = new CmdLineParser(this);
        // Usage text is wrapped at 100 columns.
        parser.setUsageWidth(100);

        try {
            parser.parseArgument(args);

            if (cmdLineArguments.size() != 1) {
                // Raised as CmdLineException so that a wrong argument count gets the same usage
                // output as a parse error, for example when no key or two keys are given.
                throw new CmdLineException("The mapping service takes exactly one argument, i.e. the key.");
            }
        } catch (CmdLineException e) {
            // Error parsing the command line arguments
            System.err.println(e.getMessage());
            System.err.println("java -jar MappingService.jar [options...] key");
            parser.printUsage(System.err);
            System.err.println();
            System.err.println("  Example: java -jar MappingService.jar" + parser.printExample(ExampleMode.ALL));
            // Bad arguments end the process with exit status 244, before any logging or database
            // work.
            System.exit(244);
        }

        if (sentryDSN != null) {
            // The user is appended as an extra DSN parameter; when -user is absent, string
            // concatenation appends the text null.
            Sentry.init(sentryDSN + "?extra=user:" + cmdLineUser);
        }
        if (server != null) {
            PIPTManager.getInstance().setServer(new Server("Update Server", server, true, false), false);
        }
        if (ephemerisUrl != null) {
            PIPTManager.getInstance().setHorizonsUrl(ephemerisUrl);
            // The manager and the Target class are both pointed at the same ephemeris URL.
            Target.setEphemeridesQuery(new HorizonsEphemeridesQuery(ephemerisUrl));
        }

        // Safe to read index 0, because the size was checked to be exactly one.
        this.authKey = cmdLineArguments.get(0);

        if (home == null || home.isEmpty()) {
            home = System.getenv("HOME");
            if (home == null) {
                // This exception is thrown outside the try block, so it skips the submission log
                // and the error exit below.
                throw new RuntimeException(
                        "The HOME environment variable has not been set and you have passed no -home command line argument.");
            }
        }

        try {
            if (cmdLineLog != null) {
                // FileOutputStream truncates an existing log file instead of appending to it.
                FileOutputStream stream = new FileOutputStream(cmdLineLog);
                PrintStream printStream = new PrintStream(stream);
                System.setErr(printStream);
            }
            if (cmdLineNoLog) {
                // An OutputStream whose write ignores every byte, so all later stderr output is
                // dropped.
                PrintStream printStream = new PrintStream(new OutputStream() {
                    public void write(int b) {
                    }
                });
                System.setErr(printStream);
            }

            if (cmdLinePiptDir != null) {
                LocalDataStorage.setOverridingPiptDirectory(cmdLinePiptDir);
            }

            // Open the access data file (i.e. the file with the username and password of the database)
            if (access != null) {
                ConfigurationData.setDatabaseAccessFile(access);
            }

            // Read only after the access file and PIPT directory overrides have been applied
            // above.
            Map<String, String> configurationData = ConfigurationData.configurationData();

            String databaseServer = configurationData.get("mappingDatabaseServer");
            String username = configurationData.get("mappingUsername");
            String password = configurationData.get("mappingPassword");
            // A missing entry raises NullPointerException, which the outer catch turns into exit
            // status 144 with this message on stdout.
            if (databaseServer == null || username == null || password == null) {
                throw new NullPointerException("Missing data in the configuration file.");
            }

            // Open the database connections:
            String ssdaDatabaseServer = configurationData.get("ssdaDatabaseServer");
            String ssdaUsername = configurationData.get("ssdaUsername");
            String ssdaPassword = configurationData.get("ssdaPassword");

            if (ssdaDatabaseServer == null || ssdaUsername == null || ssdaPassword == null) {
                throw new NullPointerException("Missing data in the configuration file.");
            }

            Database database = new Database(databaseServer, username, password, Database.DatabaseType.MYSQL);
            // Same server and credentials as database, but a separate Database object, so the log
            // does not share the connection that is rolled back on failure.
            Database submissionLogDatabase = new Database(databaseServer, username, password, Database.DatabaseType.MYSQL);
            Database ssdaDatabase = new Database(ssdaDatabaseServer, ssdaUsername, ssdaPassword, Database.DatabaseType.POSTGRESQL);

            String mailchimpAPIKey = configurationData.get("mailchimpAPIKey");
            String mailchimpListID = configurationData.get("mailchimpListID");
            // The API key must contain a hyphen; a null key or one without a hyphen makes the
            // constructor throw before the submission log is initialised.
            mailchimpDetails = new MailchimpDetails(mailchimpAPIKey, mailchimpListID);

            try {
                // init must run before any other SubmissionLog call, since every later entry
                // relies on the identifier, user and connection given here.
                SubmissionLog.getSubmissionLog().init(cmdLineSubmissionIdentifier, cmdLineUser, submissionLogDatabase);
                SubmissionLog.getSubmissionLog().createLogEntry("Starting submission.", "Info");

                String proposalCode = map(database, ssdaDatabase);
                SubmissionLog.getSubmissionLog().createLogEntry("The submission finished successfully", "Info");
                SubmissionLog.getSubmissionLog().updateProposalCode(proposalCode);
                // The proposal code and the Successful status are written only after map returns
                // without throwing.
                SubmissionLog.getSubmissionLog().updateSubmissionStatus("Successful");
            } catch (InvocationTargetException ite) {
                database.rollback();
                database.close();
                SubmissionLog.getSubmissionLog().createLogEntry(
                        (ite.getTargetException() != null && ite.getTargetException().getMessage() != null) ? ite.getTargetException().getMessage() : "null", "Error");
                SubmissionLog.getSubmissionLog().updateSubmissionStatus("Failed");
                // Rethrown so that the outer catch can print traces, report to Sentry and exit
                // with an error status.
                throw ite;
            } catch (Exception e) {
                database.rollback();
                database.close();
                SubmissionLog.getSubmissionLog().createLogEntry((e.getMessage() != null) ? e.getMessage() : "null", "Error");
                SubmissionLog.getSubmissionLog().updateSubmissionStatus("Failed");
                throw e;
            } finally {
                // This runs on success and failure alike; the finish time is written before the
                // log's own connection is closed.
                database.close();
                ssdaDatabase.close();
                SubmissionLog.getSubmissionLog().updateSubmissionFinishedAt();
                submissionLogDatabase.close();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            if (exception.getCause() != null) {
                exception.getCause().printStackTrace();
            }
            // Follows the cause chain to its end, so the message printed on stdout comes from the
            // innermost exception.
            Throwable cause = exception;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            if (sentryDSN != null) {
                Sentry.capture(exception);
            }
            // 400 minus 256 gives exit status 144.
            error(cause.getMessage(), 400);
        }
    }


    /*-------------------
     * Private methods
     */

    private String map(Database database, Database ssdaDatabase) throws Exception {
        System.err.println("Filename: " + cmdLineFile);
        System.err.println("User: " + cmdLineUser);

        // The key is checked before anything is inserted; a mismatch throws, and the submission is
        // logged as Failed.
        if (!KEY.equals(authKey)) {
            throw new IllegalArgumentException("The password is invalid.");
        }

        // Most command-line options flow into RecursiveInsertion either through this constructor
        // or through the setters below.
        RecursiveInsertion insertProposal = new RecursiveInsertion(
                database, ssdaDatabase, mailchimpDetails, cmdLineFile.toPath(), this.proposalCode, cmdLinePiptDir, retainProposalStatus, python,
                findingChartGenerationScript, convert, noValidation, anySemester, home);
        insertProposal.setUserForMapping(cmdLineUser);
        insertProposal.setSendEmails(cmdLineEmails);
        insertProposal.saveZipAsFileDir(cmdLineSaveFile);
        insertProposal.setOnlyCheckProposal(cmdLineCheckOnly);
        insertProposal.setAsyncCode(cmdLineAsyncCode);

        System.err.println("Starting to insert into database");
        // All reading and inserting of the proposal happens inside insertIntoDatabase.
        String proposalCode = insertProposal.insertIntoDatabase();

        // Printed with no newline; on success stdout carries only this code, while diagnostics go
        // to stderr.
        System.out.print(proposalCode);
        System.out.flush();

        return proposalCode;
    }


    /**
     * Prints the message to stdout, waits ten seconds and then exits the JVM; it never returns.
     */
    private void error(String message, int errorCode) {
        System.out.println(message);
        System.out.flush();
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e) {
        }
        // Shifts the code down by 256, so the call with 400 gives exit status 144.
        System.exit(errorCode - 256);
    }

    /**
     * Holds the API key and list ID read from the configuration, plus the data-centre part taken
     * from the key.
     */
    public static class MailchimpDetails {

        private String apiKey;
        private String listID;
        private String dataCenter;

        public MailchimpDetails(String apiKey, String listID) {
            this.apiKey = apiKey;
            this.listID = listID;
            // The second hyphen-separated segment becomes the data centre, so a key of "abc-us5"
            // gives "us5".
            this.dataCenter = apiKey.split("-")[1];
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getListID() {
            return listID;
        }

        public String getDataCenter() {
            return dataCenter;
        }
    }
}
