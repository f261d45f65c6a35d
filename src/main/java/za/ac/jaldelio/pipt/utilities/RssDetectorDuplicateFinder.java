/*
 * Reports groups of RssDetector rows whose configuration columns hold the same values under
 * different ids. The constructor parses the options, loads the mapping user's credentials from the
 * access file and opens the database. findDuplicates then reads every row, passes its non-id
 * values to Table.primaryKeys and treats more than one returned key as a duplicate group, printing
 * each group once.
 */
package za.ac.jaldelio.pipt.utilities;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.ExampleMode;
import org.kohsuke.args4j.Option;

import za.ac.jaldelio.pipt.utilities.library.ConfigurationData;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.pipt.utilities.library.Table;
import za.ac.jaldelio.pipt.utilities.library.TableEntry;

public class RssDetectorDuplicateFinder {
    @Option(name = "-access", usage = "file containing the database access data", required = true)
    private File access;

    @Argument
    private List<String> cmdLineArguments = new ArrayList<>();

    private Database database;

    /**
     * Any positional argument is rejected. A CmdLineException prints usage and exits with -1,
     * while the NullPointerException for a missing credential is not caught here and propagates
     * out of main.
     */
    public RssDetectorDuplicateFinder(String[] argv) throws SQLException, IOException {
        // Process command line arguments
        CmdLineParser parser = new CmdLineParser(this);
        parser.setUsageWidth(100);
        try {
            parser.parseArgument(argv);

            if (cmdLineArguments.size() != 0) {
                throw new CmdLineException("The mapping service takes exactly one argument, i.e. the key.");
            }

            // Read configuration data
            ConfigurationData.setDatabaseAccessFile(access);
            // Reads from the file set on the line above, so the order of these two calls matters;
            // only the username and password come from it, the server URL is fixed.
            Map<String, String> configurationData = ConfigurationData.configurationData();
            String databaseServer = "jdbc:mysql://database.example:3306/sdb";
            String username = configurationData.get("mappingUsername");
            String password = configurationData.get("mappingPassword");
            if (username == null || password == null) {
                throw new NullPointerException("Missing data in the configuration file.");
            }

            // Initialize the database
            database = new Database(databaseServer, username, password);
        } catch (CmdLineException e) {
            System.err.println(e.getMessage());
            System.err.println("java -jar RssDetectorDuplicateFinder.jar -access dbAccess");
            parser.printUsage(System.err);
            System.err.println();
            System.err.println("  Example: java -jar RssDetectorDuplicateFinder.jar"
                    + parser.printExample(ExampleMode.ALL));
            System.exit(-1);
        }
    }

    /**
     * Each column is aliased to its own name so the result map is keyed by column name; rows are
     * ordered by id.
     */
    private void findDuplicates(String table, String idColumn, List<String> otherColumns) throws SQLException {
        String sql = "SELECT " + idColumn + " AS " + idColumn;
        for (String otherColumn : otherColumns) {
            sql += ", " + otherColumn + " AS " + otherColumn;
        }
        sql += " FROM " + table + " ORDER BY " + idColumn;

        Map<String, List<Object>> entries = database.select(sql);
        List<Object> ids = entries.get("RssDetector_Id");
        Set<Object> knownDuplicates = new HashSet<>();
        List<List<Integer>> duplicates = new ArrayList<>();
        // For each row, the values of every column except the id form the criteria passed to
        // primaryKeys.
        for (int row = 0; row < ids.size(); row++) {
            List<TableEntry> tableEntries = new ArrayList<>();
            for (String column : entries.keySet()) {
                if (!column.equals(idColumn)) {
                    tableEntries.add(new TableEntry(column, entries.get(column).get(row)));
                }
            }
            List<List<TableEntry>> primaryKeys =
                    new Table(database, table).primaryKeys(tableEntries.toArray(new TableEntry[tableEntries.size()]));
            if (primaryKeys.size() > 1) {
                List<Integer> duplicateIds = new ArrayList<>();
                for (List<TableEntry> key : primaryKeys) {
                    for (TableEntry keyEntry : key) {
                        if (keyEntry.column.equals(idColumn)) {
                            int value = Integer.parseInt(keyEntry.value.toString());
                            // knownDuplicates makes each id reported once: for identical rows 5, 9
                            // and 12, row 5 yields a group holding all three, while rows 9 and 12
                            // find every id already known, leave duplicateIds empty and add no
                            // group.
                            if (!knownDuplicates.contains(value)) {
                                duplicateIds.add(value);
                                knownDuplicates.add(value);
                            }
                        }
                    }
                }
                if (duplicateIds.size() > 0) {
                    duplicates.add(duplicateIds);
                }
            }
        }
        // Prints one line per group, with the ids joined by " -- ".
        for (List<Integer> duplicateIds : duplicates) {
            for (int i = 0; i < duplicateIds.size(); i++) {
                System.out.print((i > 0 ? " -- " : "") + duplicateIds.get(i));
            }
            System.out.println();
        }
    }

    /**
     * Fixed to the RssDetector table, its id column and the configuration columns being compared.
     */
    public static void main(String[] argv) throws IOException, SQLException {
        String idColumn = "RssDetector_Id";
        List<String> otherColumns = Arrays.asList("RssDetectorMode_Id", "PreShuffle", "PostShuffle", "PreBinRows",
                "PreBinCols", "ExposureTime", "RssGain_Id", "RssRoSpeed_Id", "RssDetectorWindow_Id", "Iterations",
                "RssExposureType_Id", "RssDetectorCalc_Id");
        RssDetectorDuplicateFinder rddf = new RssDetectorDuplicateFinder(argv);
        rddf.findDuplicates("RssDetector", idColumn, otherColumns);
    }
}
