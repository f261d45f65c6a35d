/*
 * Maps the phase 1 sample twice into fresh databases, the second time with the value 7200 replaced
 * by 10800, stored under a temporary proposals directory. TimeRequestUpdate is built in this JVM
 * for both codes, every ReqTimeAmount is zeroed, and the generated SQL is run as one script. Each
 * code must get back its own time: 7200 for 2027-1-SCI-001 and 10800 for 2027-1-SCI-002.
 */
package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Test;

import test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest;
import za.ac.jaldelio.pipt.utilities.TimeRequestUpdate;

/**
 * TimeRequestUpdate writes the SQL that sets the requested times of the latest phase 1 submission
 * (stored as &lt;dir&gt;/&lt;code&gt;/&lt;submission&gt;/&lt;code&gt;.zip) into the science database: run
 * as one script, it restores the requested times of two mapped proposals.
 */
public class TimeRequestUpdateTest {

    @Test
    public void testSql() throws Exception {
        File access = MappingServiceTest.freshDatabases();
        File proposals = Files.createTempDirectory("proposals").toFile();
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml");
        MappingServiceTest.mapAndSave(MappingServiceTest.proposalZip(xml), access, proposals);
        // Distinct times show that each code gets its own value, not one shared value.
        MappingServiceTest.mapAndSave(MappingServiceTest.proposalZip(xml.replace("<s:Value>7200<", "<s:Value>10800<")), access, proposals);
        File codes = File.createTempFile("codes", ".txt");
        codes.deleteOnExit();
        Files.write(codes.toPath(), "2027-1-SCI-001\n2027-1-SCI-002\n".getBytes(StandardCharsets.UTF_8));

        // The tool runs in this JVM; sql() returns the whole script as one string.
        String sql = new TimeRequestUpdate(new String[] { "--proposal-codes", codes.getAbsolutePath(),
                "--proposals-dir", proposals.getAbsolutePath() }).sql();
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // Zeroing first means the expected times can only come from the script.
            statement.executeUpdate("UPDATE MultiPartner SET ReqTimeAmount=0");
            // A script of several statements runs in one execute call because connect sets
            // allowMultiQueries.
            statement.execute(sql);
        }
        // ROUND drops any fraction, so 7200 compares as "7200", and ORDER BY fixes the order of
        // the two pairs.
        assertEquals("2027-1-SCI-001 7200,2027-1-SCI-002 10800", MappingServiceTest.row(
                "SELECT GROUP_CONCAT(pc.Proposal_Code, ' ', ROUND(mp.ReqTimeAmount) ORDER BY pc.Proposal_Code) FROM MultiPartner AS mp"
                + " JOIN ProposalCode AS pc ON (mp.ProposalCode_Id=pc.ProposalCode_Id)"));
    }
}
