/*
 * Supplies key/value settings for database, SMTP and MailChimp access, read either from a
 * key=value file set with setDatabaseAccessFile or, when no file is set, from environment
 * variables. All data sits in one static map that configurationData fills on first use and
 * setDatabaseAccessFile empties, so the next configurationData call reloads from the new source.
 * The instance getters implement DatabaseConfiguration by reading that map directly without
 * loading it, so configurationData must have run first or they return null.
 */
package za.ac.jaldelio.pipt.utilities.library;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigurationData implements DatabaseConfiguration {

    private static final String CONFIGURATION_FILE = "DatabaseAccess.conf";
    private static File databaseAccessFile = null;

    private static Map<String, String> configurationDataMap = new HashMap<String, String>();
    private static ConfigurationData configurationData;

    /**
     * Return the single instance of the class.
     *
     * @return the (singleton) instance of the class.
     */

    public static ConfigurationData getInstance() {
        // Created lazily on first call; the instance holds no state of its own, and every getter
        // reads the shared static map.
        if (configurationData == null) {
            configurationData = new ConfigurationData();
        }
        return configurationData;
    }

    /**
     * Private constructor: this is a singleton class.
     */

    private ConfigurationData() {
    }
    
    public static Map<String, String> configurationData() throws IOException {
    	// An empty map counts as not loaded, so a source that yields no entries, such as a file
    	// with only comment lines, is read again on every call.
    	if (configurationDataMap.size() == 0) {
    		readData();
    	}
    	
    	// Callers get a read-only view; the map behind it still changes when setDatabaseAccessFile
    	// clears it or a reload fills it.
    	return Collections.unmodifiableMap(configurationDataMap);
    }

    /**
     * Read the configuration data. This may come from a stream (i.e. a file) or from
     * the environment.
     *
     * @throws IOException
     */

    private static void readData() throws IOException {
        if (databaseAccessFile != null) {
            readConfigurationDataFromStream();
        } else {
            readConfigurationDataFromEnvironment();
        }
    }

    /**
     * Read the data from a configuration file.
     *
     * @throws IOException
     */

    private static void readConfigurationDataFromStream() throws IOException {

        if (databaseAccessFile == null) {
            throw new IOException("No database access file has been supplied.");
        }

        if (!databaseAccessFile.exists()) {
            throw new IOException("The database access file does not exist.");
        }

        InputStream configurationStream = new FileInputStream(databaseAccessFile);

        BufferedReader configurationReader = new BufferedReader(new InputStreamReader(configurationStream));

        String line;
        while ((line = configurationReader.readLine()) != null) {
            line = line.trim();
            // The key must not contain '=' characters, but the value may.
            Pattern linePattern = Pattern.compile("([^=]+)=(.*)");
            Matcher lineMatcher = linePattern.matcher(line);
            if (lineMatcher.matches()) {
                String key = lineMatcher.group(1).trim();
                String value = lineMatcher.group(2).trim();

                // If it is a comment, ignore it.

                if (!key.startsWith("#")) {
                    configurationDataMap.put(key, value);
                }
            }
        }
        configurationReader.close();
    }

    /**
     * Read the configuration data from the environment.
     */

    private static void readConfigurationDataFromEnvironment() {

        // Mapping database:

        configurationDataMap.put("mappingUsername", System.getenv("MAPPING_TOOL_SDB_USERNAME"));
        configurationDataMap.put("mappingPassword", System.getenv("MAPPING_TOOL_SDB_PASSWORD"));
        String sdb_server = System.getenv("MAPPING_TOOL_SDB_URL");
        // Prefixes the JDBC scheme only when it is missing, so a value already starting with
        // 'jdbc:' is kept as is.
        if (!sdb_server.startsWith("jdbc:")) {
            sdb_server = "jdbc:" + sdb_server;
        }
        configurationDataMap.put("mappingDatabaseServer", sdb_server);

        // SSDA database:

        configurationDataMap.put("ssdaUsername", System.getenv("MAPPING_TOOL_SSDA_USERNAME"));
        configurationDataMap.put("ssdaPassword", System.getenv("MAPPING_TOOL_SSDA_PASSWORD"));
        String ssda_server = System.getenv("MAPPING_TOOL_SSDA_URL");
        if (!ssda_server.startsWith("jdbc:")) {
            ssda_server = "jdbc:" + ssda_server;
        }
        configurationDataMap.put("ssdaDatabaseServer", ssda_server);

        // SMTP:

        configurationDataMap.put("smtpHost", System.getenv("MAPPING_TOOL_SMTP_SERVER"));
        configurationDataMap.put("smtpEmailFrom", System.getenv("MAPPING_TOOL_FROM_EMAIL"));

        // MailChimp:

        configurationDataMap.put("mailchimpAPIKey", System.getenv("MAPPING_TOOL_MAILCHIMP_API_KEY"));
        configurationDataMap.put("mailchimpListID", System.getenv("MAPPING_TOOL_MAILCHIMP_LIST_ID"));
    }

    @Override
    public String getHost() {
        return configurationDataMap.get("mappingDatabaseServer");
    }

    @Override
    public String getUsername() {
        return configurationDataMap.get("mappingUsername");
    }

    @Override
    public String getPassword() {
        return configurationDataMap.get("mappingPassword");
    }

    @Override
    public int getPort() {
        // Needs a 'mappingPort' entry, which only a configuration file can supply since the
        // environment path sets none; Integer.parseInt throws NumberFormatException for a missing
        // or non-numeric value.
        return Integer.parseInt(configurationDataMap.get("mappingPort"));
    }

    @Override
    public String getDatabase() {
        return configurationDataMap.get("mappingDatabase");
    }

    public static void setDatabaseAccessFile(File databaseAccessFile) {
		ConfigurationData.databaseAccessFile = databaseAccessFile;
		configurationDataMap.clear();
	}
}
