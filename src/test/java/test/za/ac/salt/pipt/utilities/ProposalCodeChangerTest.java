package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.ProposalCodeChanger;

/**
 * ProposalCodeChanger connects to the database given by the environment and refuses the change,
 * which it doesn't support; with a wrong number of arguments it prints its syntax.
 */
public class ProposalCodeChangerTest {

    @Test
    public void testChange() throws Exception {
        SdbTestDatabase.create("sdb_test", "/sdb/sample.sql");
        Map<String, String> environment = new HashMap<>();
        environment.put("MAPPING_TOOL_SDB_URL", SdbTestDatabase.url("sdb_test"));
        environment.put("MAPPING_TOOL_SDB_USERNAME", SdbTestDatabase.properties().getProperty("db_username"));
        environment.put("MAPPING_TOOL_SDB_PASSWORD", SdbTestDatabase.properties().getProperty("db_password"));
        environment.put("MAPPING_TOOL_SSDA_URL", "postgresql://127.0.0.1:5432/ssda");
        SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalCodeChanger.class, environment, "2020-1-SCI-001", "2020-1-SCI-009");
        assertTrue(run.err, run.err.contains("UnsupportedOperationException: Change not supported"));
        assertEquals("", run.out);
    }

    @Test
    public void testWrongSyntax() throws Exception {
        SdbTestDatabase.Run run = SdbTestDatabase.run(ProposalCodeChanger.class, null, "2020-1-SCI-001");
        assertTrue(run.err, run.err.startsWith("Correct syntax: java ProposalCodeChanger oldCode newCode"));
    }
}
