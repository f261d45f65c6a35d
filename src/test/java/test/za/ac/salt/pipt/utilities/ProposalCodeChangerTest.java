package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.ProposalCodeChanger;

/**
 * ProposalCodeChanger changes the code of a mapped proposal in the science database (and in its
 * stored XML) and in the archive database named by the environment, first to a given code, then
 * to the next free code of a given semester and year; with a wrong number of arguments it prints
 * its syntax.
 */
public class ProposalCodeChangerTest {

    @Test
    public void testChange() throws Exception {
        // The exported proposal is mapped as 2027-1-SCI-001 into fresh science and archive
        // databases.
        MappingServiceTest.mapAndSave(MappingServiceTest.exportedZip(1), MappingServiceTest.freshDatabases(),
                Files.createTempDirectory("proposals").toFile());
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase2/Proposal.xml");
        // The UPDATE has no WHERE clause, so every Proposal row gets this XML, whose code
        // attribute is 2027-1-SCI-001.
        try (Connection connection = SdbTestDatabase.connect("sdb_test");
             PreparedStatement statement = connection.prepareStatement("UPDATE Proposal SET Xml=?")) {
            // the proposal XML as stored for the proposal
            statement.setString(1, xml);
            statement.executeUpdate();
        }
        try (Connection connection = DriverManager.getConnection(SdbTestDatabase.SSDA_SERVER + "ssda_test", "postgres", "");
             Statement statement = connection.createStatement()) {
            // The archive needs a row with the old code, or there is nothing to rename there.
            statement.executeUpdate("INSERT INTO proposal (proposal_code) VALUES ('2027-1-SCI-001')");
        }
        Map<String, String> environment = new HashMap<>();
        environment.put("MAPPING_TOOL_SDB_URL", SdbTestDatabase.url("sdb_test"));
        environment.put("MAPPING_TOOL_SDB_USERNAME", SdbTestDatabase.properties().getProperty("db_username"));
        environment.put("MAPPING_TOOL_SDB_PASSWORD", SdbTestDatabase.properties().getProperty("db_password"));
        // The archive URL is passed without its "jdbc:" prefix.
        environment.put("MAPPING_TOOL_SSDA_URL", SdbTestDatabase.SSDA_SERVER.replace("jdbc:", "") + "ssda_test");
        environment.put("MAPPING_TOOL_SSDA_USERNAME", "postgres");
        environment.put("MAPPING_TOOL_SSDA_PASSWORD", "");

        // With two arguments, the second is taken as the new code.
        SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalCodeChanger.class, environment, "2027-1-SCI-001", "2027-1-SCI-009");
        assertEquals(run.err, "New code for proposal: 2027-1-SCI-009\n", run.out);
        // The count of 1 shows that the code attribute in the stored XML was rewritten too.
        assertEquals("2027-1-SCI-009|1", codes());
        // With three arguments, the code becomes the next free number for semester 2 of 2027,
        // which is 001 here because none exists.
        run = SdbTestDatabase.run(ProposalCodeChanger.class, environment, "2027-1-SCI-009", "2", "2027");
        assertEquals(run.err, "New code for proposal: 2027-2-SCI-001\n", run.out);
        assertEquals("2027-2-SCI-001|1", codes());

        try (Connection connection = DriverManager.getConnection(SdbTestDatabase.SSDA_SERVER + "ssda_test", "postgres", "");
             Statement statement = connection.createStatement()) {
            // A single aggregated code shows the archive row was renamed, not copied.
            ResultSet results = statement.executeQuery("SELECT string_agg(proposal_code, ',') FROM proposal");
            results.next();
            assertEquals("2027-2-SCI-001", results.getString(1));
        }
    }

    /**
     * The proposal codes, and the number of stored proposal XMLs with the code.
     */
    private static String codes() throws Exception {
        // Columns come back joined by "|". The LIKE keeps the result to the codes this test
        // creates.
        return MappingServiceTest.row("SELECT Proposal_Code, (SELECT COUNT(*) FROM Proposal WHERE Xml LIKE CONCAT('%code=\"', Proposal_Code, '\"%'))"
                + " FROM ProposalCode WHERE Proposal_Code LIKE '2027-%'");
    }

    @Test
    public void testWrongSyntax() throws Exception {
        // One argument is neither of the accepted counts, so the syntax is printed to stderr.
        SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalCodeChanger.class, null, "2020-1-SCI-001");
        assertTrue(run.err, run.err.startsWith("Correct syntax: java ProposalCodeChanger oldCode newCode"));
    }
}
