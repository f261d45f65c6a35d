package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.Phase1Phase2SdbConsistency;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode;

/**
 * Phase1Phase2SdbConsistency on a few rows written by the test itself (the data sets of
 * Phase1Phase2SdbConsistencyTest aren't in the first commit): a phase 1 proposal 2020-1-SCI-001
 * whose target "Wrap" lies at RA 23:59:59, and a target of the same name at RA 00:00:01 (both of
 * the schema's target subtype 1, Unknown). The proposal requests no instruments in phase 1.
 */
public class Phase1Phase2SdbConsistencyRowsTest {

    private Database database;

    @Before
    public void setUp() throws Exception {
        SdbTestDatabase.create("sdb_test");
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            statement.execute("INSERT INTO ProposalCode (ProposalCode_Id, Proposal_Code) VALUES (1, '2020-1-SCI-001');"
                    + "INSERT INTO Proposal (Proposal_Id, ProposalCode_Id, Phase) VALUES (1, 1, 1);"
                    + "INSERT INTO TargetCoordinates (TargetCoordinates_Id, RaH, RaM, RaS, DecSign, DecD, DecM, DecS, Equinox) VALUES"
                    + " (1, 23, 59, 59, '-', 30, 0, 0, 2000), (2, 0, 0, 1, '-', 30, 0, 0, 2000);"
                    + "INSERT INTO Target (Target_Id, Target_Name, TargetCoordinates_Id, TargetSubType_Id) VALUES"
                    + " (1, 'Wrap', 1, 1), (2, 'Wrap', 2, 1);"
                    + "INSERT INTO P1ProposalTarget (ProposalCode_Id, Target_Id) VALUES (1, 1);");
        }
        database = new Database(SdbTestDatabase.url("sdb_test"), SdbTestDatabase.properties().getProperty("db_username"),
                SdbTestDatabase.properties().getProperty("db_password"));
    }

    @Test
    public void testTargetsStraddlingRaZeroMatch() throws Exception {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2020-1-SCI-001", database);
        // 23:59:59 and 00:00:01 are 2 seconds (0.008 degrees) apart, within the 1 arcminute accuracy
        assertEquals(Collections.emptySet(), p1p2.targetIdsMissingInPhase(1, Arrays.asList("2")));
        assertEquals(Collections.emptySet(), p1p2.targetIdsMissingInPhase(2, Arrays.asList("2")));
    }

    @Test
    public void testRssSetupWithoutSlitMaskIsSkipped() throws Exception {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2020-1-SCI-001", database);
        Rss rss = XmlElement.newInstance(Rss.class);
        rss.getRssConfig(true).getMode(true).getSpectroscopy(true);
        rss.getRssDetector(true).setDetMode(DetMode.NORMAL);
        List<Instrument> instruments = Arrays.<Instrument>asList(rss);
        assertEquals(Collections.emptySet(), p1p2.instrumentTypesMissingInPhase(1, instruments));
        assertEquals(Collections.emptySet(), p1p2.instrumentSetupsMissingInPhase(1, instruments));
    }
}
