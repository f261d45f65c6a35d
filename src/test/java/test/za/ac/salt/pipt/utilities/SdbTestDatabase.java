package test.za.ac.salt.pipt.utilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Assert;

import za.ac.jaldelio.pipt.manager.WhereAmI;

/**
 * Creates fresh science databases from the schema shipped with the main code
 * (/sdb/sdb.sql) and runs the command-line tools in a separate JVM against them. The server and
 * credentials are those of TestDbAccess.properties (MariaDB on this machine).
 */
public class SdbTestDatabase {

    /**
     * Loaded on first use by properties() and shared by every test in this JVM.
     */
    private static Properties properties;

    /**
     * The PostgreSQL server for the SSDA database.
     */
    public static final String SSDA_SERVER = "jdbc:postgresql://127.0.0.1:5432/";

    /**
     * Synchronized so concurrent callers load the file only once. A missing or unreadable file
     * fails the calling test.
     */
    public static synchronized Properties properties() {
        if (properties == null) {
            properties = new Properties();
            try (InputStream in = SdbTestDatabase.class.getResourceAsStream("/test/za/ac/salt/pipt/common/TestDbAccess.properties")) {
                Assert.assertNotNull("The database access properties file doesn't exist.", in);
                properties.load(in);
            } catch (IOException e) {
                Assert.fail("The database access properties couldn't be loaded: " + e.getMessage());
            }
        }
        return properties;
    }

    /**
     * A null database gives the server URL ending in "/", which create() needs before the database
     * exists. The port defaults to 3306.
     */
    public static String url(String database) {
        return "jdbc:mysql://" + properties().getProperty("db_host") + ":" + properties().getProperty("db_port", "3306") + "/"
                + (database != null ? database : "");
    }

    public static Connection connect(String database) throws SQLException {
        // allowMultiQueries lets one statement carry several ";"-separated statements. Whole SQL
        // files in create() and the tests' multi-row inserts rely on it.
        return DriverManager.getConnection(url(database) + "?allowMultiQueries=true",
                properties().getProperty("db_username"), properties().getProperty("db_password"));
    }

    /**
     * The first row of the query's result in the database, its columns joined by "|".
     */
    public static String row(String database, String sql) throws SQLException {
        try (Connection connection = connect(database); Statement statement = connection.createStatement();
             ResultSet results = statement.executeQuery(sql)) {
            // The query must return a row: on an empty result getString throws.
            results.next();
            StringBuilder row = new StringBuilder();
            for (int i = 1; i <= results.getMetaData().getColumnCount(); i++) {
                // Columns 0, 2 and 4 give "0|2|4". An SQL NULL shows as "null".
                row.append(i > 1 ? "|" : "").append(results.getString(i));
            }
            return row.toString();
        }
    }

    /**
     * Drops the database (if it exists), creates it anew from the schema and loads the given SQL
     * resources into it.
     */
    public static void create(String database, String... sqlResources) throws Exception {
        // The connection has no database, since the one to create may not exist yet.
        try (Connection connection = connect(null); Statement statement = connection.createStatement()) {
            // The name is put into the SQL as it is, inside backticks, so it must be a plain
            // identifier.
            statement.executeUpdate("DROP DATABASE IF EXISTS `" + database + "`");
            statement.executeUpdate("CREATE DATABASE `" + database + "` CHARACTER SET utf8mb4");
        }
        List<String> resources = new ArrayList<>();
        // The schema always loads first, so the given resources can fill its tables.
        resources.add("/sdb/sdb.sql");
        for (String sqlResource : sqlResources) {
            resources.add(sqlResource);
        }
        try (Connection connection = connect(database); Statement statement = connection.createStatement()) {
            for (String resource : resources) {
                // Each resource runs whole in a single call, which needs allowMultiQueries.
                statement.execute(resource(resource));
            }
        }
    }

    /**
     * Drops the PostgreSQL database (if it exists) and creates it anew from the SSDA schema
     * (/sdb/ssda.sql), on the PostgreSQL server of this machine.
     */
    public static void createSsda(String database) throws Exception {
        // Connects to the "postgres" database, because PostgreSQL won't drop the database a
        // session is connected to.
        try (Connection connection = DriverManager.getConnection(SSDA_SERVER + "postgres", "postgres", "");
             Statement statement = connection.createStatement()) {
            statement.executeUpdate("DROP DATABASE IF EXISTS " + database);
            statement.executeUpdate("CREATE DATABASE " + database);
        }
        // A second connection, to the new database, loads the schema into it.
        try (Connection connection = DriverManager.getConnection(SSDA_SERVER + database, "postgres", "");
             Statement statement = connection.createStatement()) {
            statement.execute(resource("/sdb/ssda.sql"));
        }
    }

    public static String resource(String path) throws IOException {
        try (InputStream in = SdbTestDatabase.class.getResourceAsStream(path)) {
            Assert.assertNotNull("Missing resource: " + path, in);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            // Resources are read as UTF-8.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    /**
     * A database access file as read by ConfigurationData, for the given science database. The
     * SSDA database is a PostgreSQL database on this machine.
     */
    public static File accessFile(String database) throws IOException {
        return accessFile(database, "ssda");
    }

    public static File accessFile(String database, String ssdaDatabase) throws IOException {
        // Removed when the test JVM exits, after the tool runs that read it have finished.
        File file = File.createTempFile("DatabaseAccess", ".conf");
        file.deleteOnExit();
        try (PrintWriter writer = new PrintWriter(file, "UTF-8")) {
            writer.println("mappingDatabaseServer=" + url(database));
            writer.println("mappingUsername=" + properties().getProperty("db_username"));
            writer.println("mappingPassword=" + properties().getProperty("db_password"));
            // The SSDA credentials match those createSsda() uses.
            writer.println("ssdaDatabaseServer=" + SSDA_SERVER + ssdaDatabase);
            writer.println("ssdaUsername=postgres");
            writer.println("ssdaPassword=");
            writer.println("mailchimpAPIKey=none-local");
            writer.println("mailchimpListID=none");
        }
        return file;
    }

    /**
     * A hosts file for the JVM (jdk.net.hosts.file) mapping the observatory's database host
     * names, which some tools have in their code, to this machine.
     */
    public static File hostsFile() throws IOException {
        File file = File.createTempFile("hosts", ".txt");
        file.deleteOnExit();
        // With jdk.net.hosts.file set, the JVM resolves names from this file alone, so localhost
        // has to be listed too.
        Files.write(file.toPath(), ("127.0.0.1 localhost database.example\n").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * The JVM option that makes the given directory the PIPT directory of a tool run (the user
     * preference the manager's installation sets).
     */
    public static String piptDirectoryOption(File piptDir) throws IOException {
        // A fresh preferences root for each call, so tool runs don't share a PIPT directory.
        File prefsDir = Files.createTempDirectory("prefs").toFile();
        // The file-based preferences store keeps the user root's entries in
        // <root>/.java/.userPrefs/prefs.xml.
        new File(prefsDir, ".java/.userPrefs").mkdirs();
        Files.write(new File(prefsDir, ".java/.userPrefs/prefs.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE map SYSTEM \"http://java.sun.com/dtd/preferences.dtd\">\n<map MAP_XML_VERSION=\"1.0\"><entry key=\""
                + WhereAmI.ROOT_DIRECTORY_PREFERENCE + "\" value=\"" + piptDir + "\"/></map>\n").getBytes(StandardCharsets.UTF_8));
        // Only the child JVM gets this option, so the test JVM's own preferences stay as they are.
        return "-Djava.util.prefs.userRoot=" + prefsDir;
    }

    /**
     * The result of a tool run: exit code, standard output and standard error.
     */
    public static class Run {
        public final int exitCode;
        public final String out;
        public final String err;

        Run(int exitCode, String out, String err) {
            this.exitCode = exitCode;
            this.out = out;
            this.err = err;
        }
    }

    /**
     * Runs the main method of the given class in a new JVM with the test class path, the given
     * environment variables and the jdk.net.hosts.file of {@link #hostsFile()}.
     */
    public static Run run(Class<?> mainClass, Map<String, String> environment, String... arguments) throws Exception {
        return run(mainClass, environment, new ArrayList<String>(), arguments);
    }

    /**
     * As {@link #run(Class, Map, String...)}, with further options for the JVM (such as system
     * properties).
     */
    public static Run run(Class<?> mainClass, Map<String, String> environment, List<String> jvmOptions, String... arguments)
            throws Exception {
        List<String> command = new ArrayList<>();
        // The child runs on the same Java installation as the tests.
        command.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getAbsolutePath());
        // Headless, so tools that touch AWT need no display.
        command.add("-Djava.awt.headless=true");
        command.add("-Djdk.net.hosts.file=" + hostsFile().getAbsolutePath());
        command.addAll(jvmOptions);
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(mainClass.getName());
        for (String argument : arguments) {
            command.add(argument);
        }
        ProcessBuilder builder = new ProcessBuilder(command);
        if (environment != null) {
            // Added to the inherited environment, not replacing it.
            builder.environment().putAll(environment);
        }
        // Output goes to files, not pipes, so a tool that writes a lot can't block on a full pipe
        // while this thread waits.
        File out = File.createTempFile("out", ".txt");
        File err = File.createTempFile("err", ".txt");
        builder.redirectOutput(out);
        builder.redirectError(err);
        Process process = builder.start();
        // After 120 seconds the process is killed and the test fails. exitValue() would throw on a
        // process that is still running.
        if (!process.waitFor(120, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            Assert.fail(mainClass.getSimpleName() + " didn't finish within two minutes.");
        }
        // The files are read only after the process has exited, so they hold all of its output.
        Run run = new Run(process.exitValue(), new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8),
                          new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8));
        out.delete();
        err.delete();
        return run;
    }
}
