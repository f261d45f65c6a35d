package test.za.ac.salt.pipt.utilities.mapper;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import test.za.ac.salt.pipt.utilities.SdbTestDatabase;

/**
 * MappingService maps a phase 1 proposal zip into a fresh science database: the proposal gets a
 * new code and its rows appear; a second version of the proposal, submitted under that code, is
 * mapped as the second submission and updates the proposal text.
 */
public class MappingServicePhase1Test {

    /**
     * The key is shared with MappingServiceTest, so both test classes pass the same value.
     */
    private static final String KEY = MappingServiceTest.KEY;

    @Test
    public void testMapping() throws Exception {
        SdbTestDatabase.create("sdb_test", "/sdb/sample.sql");
        SdbTestDatabase.createSsda("ssda_test");
        File access = SdbTestDatabase.accessFile("sdb_test", "ssda_test");
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml");

        SdbTestDatabase.Run run = MappingServiceTest.map(MappingServiceTest.proposalZip(xml), access, KEY);
        // The error output is the assertion message, so a non-zero exit shows why.
        assertEquals(run.err, 0, run.exitCode);
        // On success the service prints only the proposal code, and here the unsubmitted proposal
        // gets 2027-1-SCI-001.
        assertEquals("2027-1-SCI-001", run.out);
        assertEquals("1|1|Variability of faint quasars|PKS 0312-770",
                     MappingServiceTest.row("SELECT p.Phase, p.Submission, pt.Title, t.Target_Name FROM Proposal AS p"
                         + " JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id)"
                         + " JOIN ProposalText AS pt ON (pt.ProposalCode_Id=pc.ProposalCode_Id)"
                         + " JOIN P1ProposalTarget AS p1pt ON (p1pt.ProposalCode_Id=pc.ProposalCode_Id)"
                         + " JOIN Target AS t ON (t.Target_Id=p1pt.Target_Id) WHERE pc.Proposal_Code='2027-1-SCI-001'"));

        // The second version carries the code from the first mapping in place of Unsubmitted-001,
        // so it maps as another submission of the same proposal.
        String secondVersion = xml.replace("code=\"Unsubmitted-001\"", "code=\"2027-1-SCI-001\"")
                .replace("Variability of faint quasars", "Variability of very faint quasars");
        run = MappingServiceTest.map(MappingServiceTest.proposalZip(secondVersion), access, KEY);
        assertEquals(run.err, 0, run.exitCode);
        assertEquals("2027-1-SCI-001", run.out);
        // Expected values: submission 2, the changed title, and still only one 2027 proposal code.
        assertEquals("2|Variability of very faint quasars|1",
                     MappingServiceTest.row("SELECT MAX(p.Submission), MAX(pt.Title), (SELECT COUNT(*) FROM ProposalCode WHERE Proposal_Code LIKE '2027-%')"
                         + " FROM Proposal AS p JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id)"
                         + " JOIN ProposalText AS pt ON (pt.ProposalCode_Id=pc.ProposalCode_Id) WHERE pc.Proposal_Code='2027-1-SCI-001'"));
        // the new version replaces the phase 1 rows kept per proposal code instead of adding to them
        assertEquals("1|1", MappingServiceTest.row("SELECT (SELECT COUNT(*) FROM P1Thesis), (SELECT COUNT(*) FROM P1ExternalFunding)"));
    }

}
