/*
 * Integration test of the phase 1 versus phase 2 consistency checks, run against a MySQL test
 * database seeded from a setup XML data set. Each helper loads or builds a phase 2 proposal and
 * makes a Phase1Phase2SdbConsistency for a phase 1 proposal code. It then calls one check and
 * asserts how many differences that check reports. Where differences are expected, insert writes
 * them to P1P2Diff under the given phase 1 and phase 2 proposal ids, and count verifies the rows
 * by diff type and value. All helpers run inside one test method, so they share the database and
 * the rows each insert has written, and new rows appear only after insert is called.
 */
package test.za.ac.salt.pipt.utilities;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;

import za.ac.jaldelio.datamodel.DetectorMode;
import za.ac.jaldelio.datamodel.InstrumentMode;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.Phase1Phase2SdbConsistency;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PhaseConstraint;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Pointing;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.ProposalSemester;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.generated.PayloadConfigType;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;

public class Phase1Phase2ChecksTest extends AbstractSdbTestCase {

    // The phase 2 semester of the 2011-3 proposals, for the phase 1 observing conditions.
    private static final ProposalSemester SEMESTER = XmlElement.newInstance(ProposalSemester.class);

    static {
        // Assigned in a static initializer, so every checkObservingConditions call in this class
        // receives the same year and semester object.
        SEMESTER.setYear(2011L);
        SEMESTER.setSemester(2L);
    }

    /**
     * Replaced before each test by init; count and every checker below use this connection.
     */
    private Database database = null;

    @Before
    public void init() throws Exception {

        // The access settings are loaded from the classpath relative to AbstractSdbTestCase; if
        // the resource is missing, the stream is null and load throws a NullPointerException.
        InputStream input = AbstractSdbTestCase.class
                .getResourceAsStream("/test/za/ac/salt/pipt/common/TestDbAccess.properties");
        Properties dbProperties = new Properties();
        dbProperties.load(input);

        String server = "jdbc:mysql://" + dbProperties.get("db_host") + ":" + dbProperties.get("db_port") + "/"
                + dbProperties.get("db_database");
        String username = dbProperties.get("db_username").toString();
        String password = dbProperties.get("db_password").toString();

        database = new Database(server, username, password);
    }

    /**
     * The checks run in the fixed order below within this single test, against one seeded
     * database; the annotations name the setup data set, the tables to create and the tables to
     * insert into.
     */
    @Test
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/resources/Phase1Phase2ChecksSetup.xml")
    @Tables(create = { "Proposal", "ProposalCode", "ProposalStatus", "Moon", "Transparency",
            "P1ObservingConditions", "P1ToO", "SalticamDetectorMode", "P1Salticam",
            "RssDetectorMode", "RssMode", "P1Rss", "P1Config", "MultiPartner", "PriorityAlloc",
            "P1ProposalTarget", "ProposalInvestigator", "P1P2DiffType", "P1P2Diff" }, insert = { "ProposalStatus",
            "Moon", "Transparency", "SalticamDetectorMode", "RssDetectorMode", "RssMode", "P1P2DiffType" }
    )
    public void testPhase1Phase2Checks() throws Exception {
        // Each check writes its own P1P2Diff type: 10 time allocation, 9 ToO, 8 time restrictions,
        // 1 to 3 moon, transparency and seeing, 7 investigators, 4 targets, 5 instrument types and
        // 6 instrument setups, so queries that filter only by type see no rows from the other
        // checks.
        testTimeAllocationsCheck();

        testToOCheck();

        testTimeRestrictionsCheck();

        testObservingConditionChecks();

        testInvestigatorsCheck();

        testTargetsCheck();

        testInstrumentTypesCheck();

        testInstrumentSetupsCheck();
    }

    private void testTimeAllocationsCheck() throws SQLException {
        // The phase 2 proposal for this check is read from an XML resource next to this class
        // rather than built in code.
        InputStream xml = Phase1Phase2ChecksTest.class.getResourceAsStream("resources/PriorityTimesProposal.xml");
        Proposal phase2 = XmlElement.unmarshal(xml, false, 2, Proposal.class);

        // The code names the phase 1 proposal being compared; insert's two arguments later become
        // P1Proposal_Id and P2Proposal_Id of every row written.
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-043", database);
        int d = p1p2.checkTimeAllocation(phase2);
        // Three time entries differ; each is stored as a|b with the same first part on both sides
        // and a different second part, for example P1Value 0|1300 against P2Value 0|1343.
        Assert.assertEquals(3, d);
        // The checks record the differences; insert writes them to P1P2Diff.
        p1p2.insert("171", "93");

        // Filtering by type 10 and P2Proposal_Id 93 picks out exactly the rows just inserted for
        // the pair 171 and 93.
        Assert.assertEquals(3, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=10 AND P2Proposal_Id=93"));
        String queryTemplate = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=10 AND P1Proposal_Id=171 " +
                "AND P2Proposal_Id=93 AND P1Value='%d|%d' AND P2Value='%d|%d'";

        String query = String.format(queryTemplate, 0, 1300, 0, 1343);
        Assert.assertEquals(1, count(query));
        query = String.format(queryTemplate, 2, 0, 2, 1143);
        Assert.assertEquals(1, count(query));
        query = String.format(queryTemplate, 3, 0, 3, 983);
        Assert.assertEquals(1, count(query));


    }

    private void testToOCheck() throws SQLException {
        // Requesting the ToO element with true makes phase 2 report a target of opportunity; phase
        // 1 of 2011-3-RSA-043 has one too, so no difference is found.
        Proposal phase2 = proposal1();
        phase2.getTargetOfOpportunity(true);
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-043", database);
        int d = p1p2.checkToO(phase2);
        // With no difference found and no insert called, no type 9 row exists for proposal 93 yet.
        Assert.assertEquals(0, d);
        Assert.assertEquals(0, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=9 AND P2Proposal_Id=93"));
        String query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=9 AND P1Proposal_Id=171 " +
                "AND P2Proposal_Id=93 AND P1Value='true' AND P2Value='false'";
        Assert.assertEquals(0, count(query));

        // Clearing the element makes phase 2 read as false, so the check reports one difference,
        // stored as P1Value true and P2Value false.
        phase2.setTargetOfOpportunity(null);
        d = p1p2.checkToO(phase2);
        Assert.assertEquals(1, d);
        p1p2.insert("171", "93");
        Assert.assertEquals(1, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=9 AND P2Proposal_Id=93"));
        Assert.assertEquals(1, count(query));

        // A fresh proposal and checker for 2011-3-RSA-044, whose phase 1 flag is false: the case
        // is mirrored, with no ToO element matching and an added one giving P1Value false against
        // P2Value true.
        phase2 = proposal1();
        phase2.setTargetOfOpportunity(null);
        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-044", database);
        d = p1p2.checkToO(phase2);
        Assert.assertEquals(0, d);
        Assert.assertEquals(0, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=9 AND P2Proposal_Id=94"));
        query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=9 AND P1Proposal_Id=172 " +
                "AND P2Proposal_Id=94 AND P1Value='false' AND P2Value='true'";
        Assert.assertEquals(0, count(query));

        phase2.getTargetOfOpportunity(true);
        d = p1p2.checkToO(phase2);
        Assert.assertEquals(1, d);
        p1p2.insert("172", "94");
        Assert.assertEquals(1, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=9 AND P2Proposal_Id=94"));
        Assert.assertEquals(1, count(query));

    }

    private void testTimeRestrictionsCheck() throws SQLException {
        // A bare pointing holding one observation is enough; the string 217 passed with it is
        // prefixed to the stored phase 2 value, as in 217|true.
        Pointing pointing = XmlElement.newInstance(Pointing.class);
        Observation observation = XmlElement.newInstance(Observation.class);
        pointing.getObservation().addAsReference(observation);
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-043", database);
        int d = p1p2.checkTimeRestrictions(pointing, "217");
        Assert.assertEquals(0, d);
        Assert.assertEquals(0, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=8 AND P2Proposal_Id=93"));
        String query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=8 AND P1Proposal_Id=171 " +
                "AND P2Proposal_Id=93 AND P1Value='false' AND P2Value='217|true'";
        Assert.assertEquals(0, count(query));

        // Adding any time restriction makes phase 2 restricted while phase 1 of 043 is not, giving
        // one difference.
        observation.getTimeRestriction().add(XmlElement.newInstance(TimeRestriction.class));
        d = p1p2.checkTimeRestrictions(pointing, "217");
        Assert.assertEquals(1, d);
        p1p2.insert("171", "93");
        Assert.assertEquals(1, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=8 AND P2Proposal_Id=93"));
        Assert.assertEquals(1, count(query));

        // The same observation is reused, so its time restriction is cleared first; otherwise
        // phase 2 would still count as restricted.
        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-044", database);
        observation.getTimeRestriction().clear();
        // For 044 phase 1 is restricted, and a phase constraint alone lets phase 2 match, so there
        // are zero differences; removing it yields 217|false.
        observation.getPhaseConstraint().add(XmlElement.newInstance(PhaseConstraint.class));
        d = p1p2.checkTimeRestrictions(pointing, "217");
        Assert.assertEquals(0, d);
        Assert.assertEquals(0, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=8 AND P2Proposal_Id=94"));
        query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=8 AND P1Proposal_Id=172 " +
                "AND P2Proposal_Id=94 AND P1Value='true' AND P2Value='217|false'";
        Assert.assertEquals(0, count(query));
        observation.getPhaseConstraint().clear();
        d = p1p2.checkTimeRestrictions(pointing, "217");
        Assert.assertEquals(1, d);
        p1p2.insert("172", "94");
        Assert.assertEquals(1, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=8 AND P2Proposal_Id=94"));
        Assert.assertEquals(1, count(query));


    }

    private void testObservingConditionChecks() throws SQLException {

        Proposal phase2 = proposal1();
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-042", database);
        // Each block id is paired with the block at the same index and prefixed to the stored
        // phase 2 value, as in 13|Dark.
        String[] blockIds = new String[]{"13", "1245", "67"};
        for (int i = 0; i < blockIds.length; i++) {
            // Phase 1 of 042 asks for Bright-Gray moon, Thin Cloud and seeing 1.8: block 13 (Dark,
            // Clear, 1.6) differs in all three, block 1245 (Gray, Thin Cloud, 1.7) in moon and
            // seeing, and block 67 is expected to differ in seeing only.
            int d = p1p2.checkObservingConditions(phase2.getBlocks().getBlock().get(i), blockIds[i], SEMESTER);
            if (i == 0) {
                Assert.assertEquals(3, d);
            } else if (i == 1) {
                Assert.assertEquals(2, d);
            } else if (i == 2) {
                Assert.assertEquals(1, d);
            }
        }
        // Rows from all the block checks above are written in this one call under phase 1 id 17
        // and phase 2 id 314.
        p1p2.insert("17", "314");

        Assert.assertEquals(2, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=1"));
        String ocQueryTemplate = "SELECT * FROM P1P2Diff WHERE P1Proposal_Id=%d AND P2Proposal_Id=%d" +
                " AND P1P2DiffType_Id=%d AND P1Value='%s' AND P2Value='%s'";
        // Stored moon names differ from the enum names, DARK appearing as Dark here and GRAY as
        // Dark-Gray in the next query.
        String ocQuery = String.format(ocQueryTemplate, 17, 314, 1, "Bright-Gray", "13|Dark");
        Assert.assertEquals(1, count(ocQuery));
        ocQuery = String.format(ocQueryTemplate, 17, 314, 1, "Bright-Gray", "1245|Dark-Gray");
        Assert.assertEquals(1, count(ocQuery));

        Assert.assertEquals(1, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=2"));
        // Block 13's CLEAR transparency is stored as Photometric.
        ocQuery = String.format(ocQueryTemplate, 17, 314, 2, "Thin Cloud", "13|Photometric");
        Assert.assertEquals(1, count(ocQuery));


        Assert.assertEquals(3, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=3"));
        // Seeing is stored as a plain decimal: the phase 1 limit on one side and the block's
        // maximum on the other.
        ocQuery = String.format(ocQueryTemplate, 17, 314, 3, "1.8", "13|1.6");
        Assert.assertEquals(1, count(ocQuery));
        ocQuery = String.format(ocQueryTemplate, 17, 314, 3, "1.8", "1245|1.7");
        Assert.assertEquals(1, count(ocQuery));
        ocQuery = String.format(ocQueryTemplate, 17, 314, 3, "1.8", "67|0.9");
        Assert.assertEquals(1, count(ocQuery));

        // proposal2 asks for Bright moon, any transparency and equal or larger seeing limits,
        // which the assertions expect to give no differences; insert is not called, so the counts
        // stay 2, 1 and 3.
        phase2 = proposal2();
        for (int i = 0; i < blockIds.length; i++) {
            int d = p1p2.checkObservingConditions(phase2.getBlocks().getBlock().get(i), blockIds[i], SEMESTER);
            Assert.assertEquals(0, d);
        }

        Assert.assertEquals(2, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=1"));
        Assert.assertEquals(1, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=2"));
        Assert.assertEquals(3, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=3"));

    }

    private void testInvestigatorsCheck() throws SQLException {
        // Of these ids, 26 and 360 are expected only in phase 2; 217 is matched by none of the
        // queries below.
        Set<String> phase2InvestigatorIds = new HashSet<>(Arrays.asList("26", "217", "360"));
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-042", database);
        int d = p1p2.checkInvestigators(phase2InvestigatorIds);
        Assert.assertEquals(4, d);
        p1p2.insert("17", "314");
        Assert.assertEquals(4, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=7"));
        // A value present on one side only is stored with the other side null, for example phase 1
        // investigator 134 with a null P2Value.
        String query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=7 AND P1Value='134' AND P2Value IS NULL";
        Assert.assertEquals(1, count(query));
        query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=7 AND P1Value='134' AND P2Value IS NULL";
        Assert.assertEquals(1, count(query));
        query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=7 AND P1Value IS NULL AND P2Value ='26'";
        Assert.assertEquals(1, count(query));
        query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=7 AND P1Value IS NULL AND P2Value ='360'";
        Assert.assertEquals(1, count(query));
    }


    private void testTargetsCheck() throws Exception {
        // The return value is not checked; the two inserted rows show 234 and 42 as phase 2 only,
        // while 87 and 103 produce no row.
        Set<String> phase2TargetIds = new HashSet<>(Arrays.asList("87", "103", "234", "42"));
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-042", database);
        p1p2.checkTargets(phase2TargetIds);
        p1p2.insert("17", "314");
        Assert.assertEquals(2, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=4"));
        String query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=4 AND P1Value IS NULL AND P2Value='234'";
        Assert.assertEquals(1, count(query));
        query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=4 AND P1Value IS NULL AND P2Value='42'";
        Assert.assertEquals(1, count(query));
    }

    private void testInstrumentTypesCheck() throws SQLException {
        Proposal phase2 = proposal1();
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-044", database);
        // proposal1 uses only Salticam while phase 1 of 044 uses RSS, so each instrument appears
        // on one side only, giving two differences.
        int d = p1p2.checkInstrumentTypes(phase2);
        Assert.assertEquals(2, d);
        p1p2.insert("172", "94");
        Assert.assertEquals(2, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=5"));
        // P2VALUE matches the P2Value column because MySQL column names are case-insensitive.
        String query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=5 AND P1Value='RSS' AND P2VALUE IS NULL";
        Assert.assertEquals(1, count(query));
        query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=5 AND P1Value IS NULL AND P2Value='Salticam'";
        Assert.assertEquals(1, count(query));
        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-043", database);
        // For 043 the types agree, and since insert is not called, the Salticam row from 044
        // remains the only one.
        d = p1p2.checkInstrumentTypes(phase2);
        Assert.assertEquals(0, d);
        query = "SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=5 AND P1Value IS NULL AND P2Value='Salticam'";
        Assert.assertEquals(1, count(query));
    }

    private void testInstrumentSetupsCheck() throws SQLException {
        Proposal phase2 = proposal1();
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-042", database);
        // Setups are compared as instrument mode plus detector mode: phase 1 of 042 has Salticam
        // drift scan and RSS spectroscopy with frame transfer, neither found in phase 2, while
        // phase 2's Salticam slot mode is absent from phase 1.
        int d = p1p2.checkInstrumentSetups(phase2);
        Assert.assertEquals(3, d);
        p1p2.insert("17", "314");
        Assert.assertEquals(3, count("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=6"));

        String query = String.format("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=6 AND P1Value='%s|%s' AND P2Value IS NULL",
                InstrumentMode.SALTICAM.value(), DetectorMode.DRIFT_SCAN.value());
        Assert.assertEquals(1, count(query));
        query = String.format("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=6 AND P1Value='%s|%s' AND P2Value IS NULL",
                InstrumentMode.RSS_SPECTROSCOPY.value(), DetectorMode.FRAME_TRANSFER.value());
        Assert.assertEquals(1, count(query));
        // Slot mode appears in two science setups on every loop pass of proposal1 yet yields one
        // row, so duplicate setups count once.
        query = String.format("SELECT * FROM P1P2Diff WHERE P1P2DiffType_Id=6 AND P1Value IS NULL AND P2Value='%s|%s'",
                InstrumentMode.SALTICAM.value(), DetectorMode.SLOT_MODE.value());
        Assert.assertEquals(1, count(query));
    }


    private int count(String sql) throws SQLException {
        // count takes the size of the first column's value list as the number of rows in the
        // result.
        Map<String, List<Object>> results = database.select(sql);
        Iterator<String> iterator = results.keySet().iterator();
        // A zero count relies on the result still listing its columns with empty lists; a map with
        // no columns raises SQLException instead of returning 0.
        if(iterator.hasNext()) {
            return results.get(iterator.next()).size();
        } else {
            throw new SQLException("Nothing found");
        }
    }

    /**
     * Builds an in-memory phase 2 proposal: block i takes element i of the moon, transparency and
     * seeing arrays, and each loop pass also adds an acquisition configuration with a normal-mode
     * Salticam setup plus a science configuration with one frame-transfer and two slot-mode
     * Salticam setups.
     */
    private static Proposal proposal1() {
        Proposal proposal = XmlElement.newInstance(Proposal.class);
        Moon[] moonConditions = new Moon[]{Moon.DARK, Moon.GRAY};
        Transparency[] transparencies = new Transparency[]{Transparency.CLEAR, Transparency.THIN_CLOUD, Transparency.THICK_CLOUD};
        double[] maximumSeeings = new double[]{1.6d, 1.7d, 0.9d};

        for (int i = 0; i < moonConditions.length; i++) {
            Block block = XmlElement.newInstance(Block.class);
            block.setMoon(moonConditions[i]);
            block.setTransparency(transparencies[i]);
            block.getSeeingConstraint(true).getMaximum(true).setValue(maximumSeeings[i]);
            proposal.getBlocks(true).getBlock().add(block);

            Salticam acquisitionSetup = XmlElement.newInstance(Salticam.class);
            acquisitionSetup.getSalticamDetector(true).setDetMode(DetMode.NORMAL);
            Salticam scienceSetup1 = XmlElement.newInstance(Salticam.class);
            scienceSetup1.getSalticamDetector(true).setDetMode(DetMode.FRAME_TRANSFER);
            Salticam scienceSetup2 = XmlElement.newInstance(Salticam.class);
            scienceSetup2.getSalticamDetector(true).setDetMode(DetMode.SLOT_MODE);
            Salticam scienceSetup3 = XmlElement.newInstance(Salticam.class);
            scienceSetup3.getSalticamDetector(true).setDetMode(DetMode.SLOT_MODE);

            PayloadConfig acquisition = XmlElement.newInstance(PayloadConfig.class);
            acquisition.setType(PayloadConfigType.ACQUISITION);
            acquisition.getInstrument().addAsReference(acquisitionSetup);
            PayloadConfig science = XmlElement.newInstance(PayloadConfig.class);
            science.setType(PayloadConfigType.SCIENCE);
            science.getInstrument().addAsReference(scienceSetup1);
            science.getInstrument().addAsReference(scienceSetup2);
            science.getInstrument().addAsReference(scienceSetup3);

            proposal.getPayloadConfigurations(true).getPayloadConfig().add(acquisition);
            proposal.getPayloadConfigurations(true).getPayloadConfig().add(science);
        }
        return proposal;
    }

    /**
     * Builds a proposal with blocks only and no payload configurations; its moon, transparency and
     * seeing limits are those the observing-condition check is expected to accept without
     * differences.
     */
    private static Proposal proposal2() {
        Proposal proposal = XmlElement.newInstance(Proposal.class);

        Moon[] moonConditions = new Moon[]{Moon.BRIGHT, Moon.GRAY};
        Transparency[] transparencies = new Transparency[]{Transparency.ANY, Transparency.THIN_CLOUD, Transparency.THICK_CLOUD};
        double[] maximumSeeings = new double[]{1.8d, 1.9d, 2.9d};


        for (int i=0; i < moonConditions.length; i++) {
            Block block = XmlElement.newInstance(Block.class);
            block.setMoon(moonConditions[i]);
            block.setTransparency(transparencies[i]);
            block.getSeeingConstraint(true).getMaximum(true).setValue(maximumSeeings[i]);
            proposal.getBlocks(true).getBlock().add(block);
        }
        return proposal;
    }

}
