package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.ProposalXmlChanger;

/**
 * ProposalXmlChanger reads the proposal XML of the given id from the database given by the
 * environment, and stops with its own message for an id the database doesn't have.
 */
public class ProposalXmlChangerTest {

    @Test
    public void testUnknownProposalId() throws Exception {
        // A bare schema with no proposals, so proposal id 9 can't be found.
        SdbTestDatabase.create("sdb_proposal_xml_changer");
        Map<String, String> environment = new HashMap<>();
        environment.put("MAPPING_TOOL_SDB_URL", SdbTestDatabase.url("sdb_proposal_xml_changer"));
        environment.put("MAPPING_TOOL_SDB_USERNAME", SdbTestDatabase.properties().getProperty("db_username"));
        environment.put("MAPPING_TOOL_SDB_PASSWORD", SdbTestDatabase.properties().getProperty("db_password"));
        environment.put("MAPPING_TOOL_SSDA_URL", "postgresql://127.0.0.1:5432/ssda");
        SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalXmlChanger.class, environment, "-id", "9", "-type", "Target", "-key", "Name",
                "-value", "PKS 0312-770");
        // Exit code 1 with the tool's own message, not an option-parser error, shows the lookup
        // itself failed.
        assertEquals(1, run.exitCode);
        assertTrue(run.err, run.err.contains("IllegalArgumentException: Specified proposal Id does not exist in SDB."));
    }
}
