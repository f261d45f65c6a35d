/*
 * Checks the target names stored in a MySQL Target table against a catalogue name resolver; main
 * builds the checker from command-line options and passes the Sesame resolver to check. check
 * reads the names in alphabetical order, optionally limited, and asks the resolver about each one.
 * It writes a numbered report block per target to both standard output and a UTF-8 output file,
 * then a statistics section. The database connection is opened in the constructor and used by
 * check.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.pipt.common.catalog.CatalogTargetInfo;
import za.ac.jaldelio.pipt.common.catalog.CatalogTargetNameResolver;
import za.ac.jaldelio.pipt.common.catalog.SesameTargetNameResolver;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.DatabaseConfigurationImpl;

public class SesameConsistencyChecker {
    @Option(name = "-host", usage = "database host", required = false)
    private String host;

    @Option(name = "-username", usage = "database username", required = true)
    private String username;

    @Option(name = "-password", usage = "database password", required = true)
    private String password;

    @Option(name = "-database", usage = "database name", required = true)
    private String databaseName;

    @Option(name = "-port", usage = "database port", required = false)
    private Integer port;

    /**
     * When set, appended to the query as a LIMIT clause so only that many names are checked.
     */
    @Option(name = "-limit", usage = "number of database entries", required = false)
    private Integer limit;

    /**
     * Opened through FileOutputStream, which truncates an existing file, so each run replaces the
     * previous report.
     */
    @Option(name = "-out", usage = "output file", required = true)
    private File outputFile;

    private Database database;

    @Argument
    private List<String> cmdLineArguments = new ArrayList<>();

    public static void main(String[] argv) throws Exception {
        SesameConsistencyChecker sesameConsistencyChecker = new SesameConsistencyChecker(argv);

        sesameConsistencyChecker.check(SesameTargetNameResolver.getInstance());
    }

    /**
     * On a parse error the message and usage go to standard error and the JVM exits with status 0,
     * so a missing required option ends the program before any database work.
     */
    private SesameConsistencyChecker(String[] arguments) throws SQLException {
        CmdLineParser parser = new CmdLineParser(this);
        parser.setUsageWidth(100);
        try {
            parser.parseArgument(arguments);
        }
        catch (CmdLineException e) {
            // if there's a problem in the command line,
            // you'll get this exception. this will report
            // an error message.
            System.err.println(e.getMessage());
            System.err.println("java -jar MappingService.jar [options...] key");
            // print the list of available options
            parser.printUsage(System.err);
            System.err.println();

            // print option sample. This is useful some time
            System.err.println("  Example: java -jar SesameConsistencyChecker.jar" + parser.printExample(ExampleMode.ALL));
            System.exit(0);
        }

        // 3306 is the default MySQL port, and localhost is the default host.
        if (port == null)
            port = 3306;
        if (host == null)
            host = "localhost";

        String uri = "jdbc:mysql://" + host + ":" + port + "/" + databaseName;
        database = new Database(uri, username, password);
    }

    private void check(CatalogTargetNameResolver targetNameResolver) throws Exception {
        String sql =
                "SELECT Target_Name FROM Target ORDER BY Target_Name";
        if (limit != null)
            sql += " LIMIT " + limit;
        // limit is a parsed Integer, so only a number is appended to the SQL text.
        ResultSet resultSet = database.getConnection().prepareStatement(sql).executeQuery();

        // Starts at 1 because it labels the next target; after the loop targetCounter - 1 is the
        // number of rows read, e.g. 3 rows leave it at 4.
        int targetCounter = 1;
        int notInCatalogueCounter = 0;
        int consistentTargetCounter = 0;
        int inconsistentTargetCounter = 0;

        new DatabaseConfigurationImpl(host, username,
                password, port, databaseName);

        PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(outputFile), "UTF-8"));

        while (resultSet.next()) {
            StringBuilder out = new StringBuilder();
            String name = resultSet.getString("Target_Name");
            out.append("------------------------------------------------\n");
            out.append("Target #" + targetCounter + ": " + name + "\n");
            targetCounter++;

            try {
                CatalogTargetInfo catalogTargetInfo = targetNameResolver.resolveName(name);
                // A null result counts as not in catalogue, while an exception is written into the
                // text but counted in no statistic.
                if (catalogTargetInfo == null) {
                    out.append("target not in catalogue\n");
                    notInCatalogueCounter++;
                }
            }
            catch (Exception e) {
                out.append("Checking failed: " + e.getMessage());
            }

            System.out.print(out.toString());
            // Each block goes to both outputs so the console and the file hold the same report.
            writer.print(out.toString());
        }

        StringBuilder out = new StringBuilder();

        out.append("------------------------------------------------\n");
        out.append("------------------------------------------------\n");
        out.append("Statistics:");
        out.append("Targets consistent with catalogue data: " + consistentTargetCounter + " / " + (targetCounter - 1)
                + "\n");

        out.append("Targets inconsistent with catalogue data: " + inconsistentTargetCounter + " / " + (targetCounter - 1)
                + "\n");
        out.append("Targets not included in catalogues: " + notInCatalogueCounter + " / " + (targetCounter - 1) + "\n");
        out.append("------------------------------------------------\n");

        System.out.print(out.toString());
        writer.print(out.toString());

        // Closing flushes the buffered writer; without it the file could be left empty or cut
        // short.
        writer.close();
    }
}
