/*
 * Tests Phase1Phase2SdbConsistency against a test database of phase 1 proposal rows. It checks how
 * phase 1 records are read and compared with phase 2 instruments, targets and investigators. A
 * @Before method builds the shared Database from a properties resource, and the single @Test
 * method then calls private helpers in a fixed order. The existence checks run first because they
 * decide whether a consistency object can be built at all. Most helpers build a fresh consistency
 * object per proposal code and compare its answers with the fixture's expected values, while
 * static helpers build phase 2 Salticam and RSS elements in memory.
 */
package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import test.za.ac.salt.pipt.common.AbstractSdbTestCase;
import test.za.ac.salt.pipt.common.DataSets;
import test.za.ac.salt.pipt.common.Tables;

import za.ac.jaldelio.datamodel.DetectorMode;
import za.ac.jaldelio.datamodel.Instrument;
import za.ac.jaldelio.datamodel.InstrumentMode;
import za.ac.jaldelio.datamodel.InstrumentMode.InstrumentType;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.utilities.Phase1Phase2SdbConsistency;
import za.ac.jaldelio.pipt.utilities.Phase1Phase2SdbConsistency.InstrumentSetup;
import za.ac.jaldelio.pipt.utilities.library.Database;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.ProposalSemester;
import za.ac.jaldelio.proposal.datamodel.shared.xml.SeeingValue;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Moon;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssMode;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;

public class Phase1Phase2SdbConsistencyTest extends AbstractSdbTestCase {

    // The phase 2 semester of the 2011-3 proposals, for the phase 1 observing conditions.
    private static final ProposalSemester SEMESTER = XmlElement.newInstance(ProposalSemester.class);

    static {
        SEMESTER.setYear(2011L);
        SEMESTER.setSemester(2L);
    }

    private Database database = null;

    @Before
    public void init() throws Exception {
        // The path starts with a slash, so it is resolved from the classpath root and the class
        // used to load it does not affect the lookup. If the resource is absent,
        // getResourceAsStream returns null and Properties.load then throws.
        InputStream input = AbstractSdbTestCase.class.getResourceAsStream("/test/za/ac/salt/pipt/common/TestDbAccess.properties");
        Properties dbProperties = new Properties();
        dbProperties.load(input);
        String server = "jdbc:mysql://" + dbProperties.get("db_host") + ":" + dbProperties.get("db_port") + "/" + dbProperties.get("db_database");
        String username = dbProperties.get("db_username").toString();
        String password = dbProperties.get("db_password").toString();
        database = new Database(server, username, password);
    }

    /**
     * Test the basic creation of a {@link Phase1Phase2SdbConsistency} objects. Since most of this class assumes
     * the existence of an accepted phase 1 proposal, this method tests the {@link Phase1Phase2SdbConsistency#existsAcceptedPhase1(String, Database)},
     * {@link Phase1Phase2SdbConsistency#existsPhase1(String, Database)} and {@link Phase1Phase2SdbConsistency#existsRejectedPhase1(String, Database)} methods as well.
     *
     * @throws Exception
     */

    @Test
    @DataSets(setupDataSet = "/test/za/ac/salt/pipt/utilities/resources/Phase1Phase2SdbConsistencySetup.xml")
    @Tables(create = {"Proposal", "ProposalCode", "ProposalStatus", "Moon", "Transparency", "P1ObservingConditions", "P1ToO", "SalticamDetectorMode", "P1Salticam", "RssDetectorMode", "RssMode", "P1Rss", "P1Config", "MultiPartner", "PriorityAlloc", "P1ProposalTarget", "ProposalInvestigator", "Block"},
            insert = {"ProposalStatus", "Moon", "Transparency", "SalticamDetectorMode", "RssDetectorMode", "RssMode"})

    public void testConsistency() throws Exception {
        // All helpers run inside one test method, so they share one fixture load; a failed
        // assertion stops the remaining helpers. The existence checks come before testConstructor
        // because the constructor needs an accepted phase 1 proposal.
        testExistsPhase1();
        testExistsAcceptedPhase1();
        testExistsRejectedPhase1();
        testConstructor();
        testTransparency();
        testMaximumSeeing();
        testPhase2InstrumentMode();
        testPhase1InstrumentMode();
        testPhase2DetectorMode();
        testPhase1DetectorMode();
        testPhase1InstrumentTypes();
        testPhase1InstrumentSetups();
        testPhase1TimeRestricted();
        testPhase1ToO();
        testInstrumentTypesMissingInPhase();
        testInstrumentSetupsMissingInPhase();
        testPhase1TargetIds();
        testTargetIdsMissingInPhase();
        testPhase1InvestigatorIds();
        testInvestigatorIdsMissingInPhase();
    }

    /**
     * 2011-3-UKSC-256 is the code with no phase 1 record, and every existence check below expects
     * false for it.
     */
    private void testExistsPhase1() throws Exception {
        assertTrue(Phase1Phase2SdbConsistency.existsPhase1("2011-3-RSA-002", database));
        assertTrue(Phase1Phase2SdbConsistency.existsPhase1("2011-3-UNC_GU-001", database));
        assertTrue(Phase1Phase2SdbConsistency.existsPhase1("2011-3-UW-010", database));
        assertTrue(Phase1Phase2SdbConsistency.existsPhase1("2011-3-UW-007", database));
        assertFalse(Phase1Phase2SdbConsistency.existsPhase1("2011-3-UKSC-256", database));
    }

    /**
     * 2011-3-UW-010 exists in phase 1 but is neither accepted here nor rejected in the next
     * helper, so the fixture has a phase 1 proposal in neither state. An accepted check alone
     * cannot tell "absent" from "pending".
     */
    private void testExistsAcceptedPhase1() throws Exception {
        assertTrue(Phase1Phase2SdbConsistency.existsAcceptedPhase1("2011-3-RSA-002", database));
        assertTrue(Phase1Phase2SdbConsistency.existsAcceptedPhase1("2011-3-UNC_GU-001", database));
        assertFalse(Phase1Phase2SdbConsistency.existsAcceptedPhase1("2011-3-UW-010", database));
        assertFalse(Phase1Phase2SdbConsistency.existsAcceptedPhase1("2011-3-UW-007", database));
        assertFalse(Phase1Phase2SdbConsistency.existsAcceptedPhase1("2011-3-UKSC-256", database));
    }

    /**
     * 2011-3-RSA-038 is only checked here; it shows a rejected proposal that the other existence
     * helpers do not list.
     */
    private void testExistsRejectedPhase1() throws Exception {
        assertTrue(Phase1Phase2SdbConsistency.existsRejectedPhase1("2011-3-UW-007", database));
        assertTrue(Phase1Phase2SdbConsistency.existsRejectedPhase1("2011-3-RSA-038", database));
        assertFalse(Phase1Phase2SdbConsistency.existsRejectedPhase1("2011-3-UW-010", database));
        assertFalse(Phase1Phase2SdbConsistency.existsRejectedPhase1("2011-3-RSA-002", database));
        assertFalse(Phase1Phase2SdbConsistency.existsRejectedPhase1("2011-3-UKSC-256", database));
    }

    private void testConstructor() throws Exception {
        // Acts as a flag: it is set only when the expected IllegalArgumentException is caught. If
        // the constructor returns normally, the flag stays false and the assertion fails, and any
        // other exception type propagates out of the test.
        boolean failed = false;

        // proposal code without accepted phase 1 proposal should throw an IllegalArgumentException
        String code = "2011-3-RSA_GU-042";
        try {
            new Phase1Phase2SdbConsistency(code, database);
        } catch (IllegalArgumentException iae) {
            failed = true;
        }
        assertTrue(failed);

        // proposal code without accepted phase 1 proposal should throw an IllegalArgumentException
        failed = false;
        code = "2011-3-RSA-037";
        try {
            new Phase1Phase2SdbConsistency(code, database);
        } catch (IllegalArgumentException iae) {
            failed = true;
        }
        assertTrue(failed);

        // testing correct setup as baseline
        failed = false;
        code = "2011-3-RSA-002";
        try {
            new Phase1Phase2SdbConsistency(code, database);
        } catch (IllegalArgumentException iae) {
            failed = true;
        }
        assertFalse(failed);

    }

    /**
     * For each proposal the phase 1 transparency is read first, then each phase 2 value is tested.
     * The expected order runs from CLEAR through THIN_CLOUD and THICK_CLOUD to ANY, and a phase 2
     * value counts as stricter only when it comes before the phase 1 value.
     */
    private void testTransparency() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        assertEquals(Transparency.CLEAR, p1p2.getTransparencyInPhase1(SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.CLEAR, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.THIN_CLOUD, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.THICK_CLOUD, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.ANY, SEMESTER));

        // With THIN_CLOUD in phase 1, only CLEAR is stricter; THIN_CLOUD itself is equal rather
        // than stricter, and the two looser values are not stricter.
        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);
        assertEquals(Transparency.THIN_CLOUD, p1p2.getTransparencyInPhase1(SEMESTER));
        assertTrue(p1p2.isTransparencyStricter(Transparency.CLEAR, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.THIN_CLOUD, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.THICK_CLOUD, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.ANY, SEMESTER));

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-001", database);
        assertEquals(Transparency.THICK_CLOUD, p1p2.getTransparencyInPhase1(SEMESTER));
        assertTrue(p1p2.isTransparencyStricter(Transparency.CLEAR, SEMESTER));
        assertTrue(p1p2.isTransparencyStricter(Transparency.THIN_CLOUD, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.THICK_CLOUD, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.ANY, SEMESTER));

        // ANY in phase 1 is the loosest case, so all three named values are stricter and only ANY
        // is not.
        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-002", database);
        assertEquals(Transparency.ANY, p1p2.getTransparencyInPhase1(SEMESTER));
        assertTrue(p1p2.isTransparencyStricter(Transparency.CLEAR, SEMESTER));
        assertTrue(p1p2.isTransparencyStricter(Transparency.THIN_CLOUD, SEMESTER));
        assertTrue(p1p2.isTransparencyStricter(Transparency.THICK_CLOUD, SEMESTER));
        assertFalse(p1p2.isTransparencyStricter(Transparency.ANY, SEMESTER));

        boolean failed = false;
        try {
            // Both the construction and the call sit in the same try, so the assertion passes
            // whichever of the two throws IllegalArgumentException for this code.
            p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-242", database);
            p1p2.isTransparencyStricter(Transparency.ANY, SEMESTER);
        } catch (IllegalArgumentException iae) {
            failed = true;
        }

        assertTrue(failed);
    }

    /**
     * The expected results put the boundary between 0.89 and 0.899 for a phase 1 maximum of 0.9. A
     * phase 2 value 0.01 below counts as stricter, but 0.001 below does not, and equal or larger
     * values are never stricter.
     */
    private void testMaximumSeeing() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        SeeingValue seeingValue = XmlElement.newInstance(SeeingValue.class);
        seeingValue.setValue(0.4);
        assertEquals(0.9, p1p2.getMaximumSeeingInPhase1(SEMESTER).doubleValue(), 1E-7);
        assertTrue(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(0.89);
        assertTrue(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(0.899);
        assertFalse(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(0.9);
        assertFalse(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(1.8);
        assertFalse(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));

        // The same boundary holds at 3.7: 3.69 is stricter, while 3.7 and every larger value are
        // not.
        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);
        assertEquals(3.7, p1p2.getMaximumSeeingInPhase1(SEMESTER).doubleValue(), 1E-7);
        seeingValue.setValue(1.0);
        assertTrue(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(3.69);
        assertTrue(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(3.7);
        assertFalse(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(3.71);
        assertFalse(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(3.9);
        assertFalse(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
        seeingValue.setValue(5.8);
        assertFalse(p1p2.isMaximumSeeingStricter(seeingValue, SEMESTER));
    }

    /**
     * The static instrumentMode works on in-memory phase 2 elements and needs no database. Calling
     * a getter with true gives a non-null child even on a new element, which is what lets these
     * chains build a configuration step by step.
     */
    private void testPhase2InstrumentMode() {

        // simple Salticam
        Salticam salticam = XmlElement.newInstance(Salticam.class);
        assertEquals(InstrumentMode.SALTICAM, Phase1Phase2SdbConsistency.instrumentMode(salticam));

        // instrument modes for RSS
        Rss rss = XmlElement.newInstance(Rss.class);
        rss.getRssConfig(true).getDalneTra(true);
        // This single mode object stays attached to the config for the whole method. Each block
        // sets one of imaging, spectroscopy or Fabry-Perot and clears it again, so at most one of
        // them is present at each assertion.
        RssMode mode = XmlElement.newInstance(RssMode.class);
        rss.getRssConfig(true).setMode(mode);

        // RSS imaging
        mode.getImaging(true);
        assertEquals(InstrumentMode.RSS_IMAGING, Phase1Phase2SdbConsistency.instrumentMode(rss));
        mode.setImaging(null);

        // RSS spectroscopy
        mode.getSpectroscopy(true);
        assertEquals(InstrumentMode.RSS_SPECTROSCOPY, Phase1Phase2SdbConsistency.instrumentMode(rss));

        // RSS MOS
        rss.getRssConfig(true).getDalneTra(true).getMOS(true);
        // Spectroscopy stays set here, and adding a MOS element under DalneTra changes the result
        // from RSS_SPECTROSCOPY to RSS_MOS.
        assertEquals(InstrumentMode.RSS_MOS, Phase1Phase2SdbConsistency.instrumentMode(rss));
        rss.getRssConfig(true).getDalneTra(true).setMOS(null);
        mode.setSpectroscopy(null);

        // RSS Fabry-Perot
        mode.getFabryPerot(true);
        assertEquals(InstrumentMode.RSS_FABRY_PEROT, Phase1Phase2SdbConsistency.instrumentMode(rss));

        // RSS polarimetric modes
        rss.getRssConfig().getPolarimetry(true);
        mode.setFabryPerot(null);

        // RSS imaging polarimetry
        mode.getImaging(true);
        assertEquals(InstrumentMode.RSS_IMAGING_POLARIMETRY, Phase1Phase2SdbConsistency.instrumentMode(rss));
        mode.setImaging(null);

        // RSS spectro polarimetry
        mode.getSpectroscopy(true);
        assertEquals(InstrumentMode.RSS_SPECTROPOLARIMETRY, Phase1Phase2SdbConsistency.instrumentMode(rss));
        mode.setSpectroscopy(null);

        // RSS FP polarimetry
        mode.getFabryPerot(true);
        assertEquals(InstrumentMode.RSS_FABRY_PEROT_POLARIMETRY, Phase1Phase2SdbConsistency.instrumentMode(rss));
        // With the mode removed, the result is null even though polarimetry and DalneTra remain.
        // Removing DalneTra and then the whole config still gives null.
        rss.getRssConfig().setMode(null);

        // illegal
        assertNull(Phase1Phase2SdbConsistency.instrumentMode(rss));
        rss.getRssConfig().setDalneTra(null);

        assertNull(Phase1Phase2SdbConsistency.instrumentMode(rss));
        rss.setRssConfig(null);
        assertNull(Phase1Phase2SdbConsistency.instrumentMode(rss));
    }

    /**
     * Phase 1 modes are looked up by table name and a row id given as a string, and the expected
     * values follow the fixture's rows. Every P1Salticam id gives SALTICAM, while the P1Rss ids
     * map to the eight RSS modes.
     */
    private void testPhase1InstrumentMode() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        assertEquals(InstrumentMode.SALTICAM, p1p2.instrumentMode("P1Salticam", "1"));
        assertEquals(InstrumentMode.SALTICAM, p1p2.instrumentMode("P1Salticam", "2"));
        assertEquals(InstrumentMode.SALTICAM, p1p2.instrumentMode("P1Salticam", "3"));
        assertEquals(InstrumentMode.SALTICAM, p1p2.instrumentMode("P1Salticam", "4"));

        assertEquals(InstrumentMode.RSS_IMAGING, p1p2.instrumentMode("P1Rss", "1"));
        assertEquals(InstrumentMode.RSS_SPECTROSCOPY, p1p2.instrumentMode("P1Rss", "2"));
        assertEquals(InstrumentMode.RSS_FABRY_PEROT, p1p2.instrumentMode("P1Rss", "3"));
        assertEquals(InstrumentMode.RSS_IMAGING_POLARIMETRY, p1p2.instrumentMode("P1Rss", "4"));
        assertEquals(InstrumentMode.RSS_SPECTROPOLARIMETRY, p1p2.instrumentMode("P1Rss", "5"));
        assertEquals(InstrumentMode.RSS_FABRY_PEROT_POLARIMETRY, p1p2.instrumentMode("P1Rss", "6"));
        assertEquals(InstrumentMode.RSS_MOS, p1p2.instrumentMode("P1Rss", "7"));
        assertEquals(InstrumentMode.RSS_MOS_POLARIMETRY, p1p2.instrumentMode("P1Rss", "8"));
    }

    /**
     * Salticam and RSS each have their own generated DetMode enum, and detectorMode maps both onto
     * the shared DetectorMode. A null mode or a missing detector element gives null rather than an
     * exception.
     */
    private void testPhase2DetectorMode() {

        // simple example
        Salticam salticam = XmlElement.newInstance(Salticam.class);
        salticam.getSalticamDetector(true).setDetMode(DetMode.NORMAL);
        assertEquals(DetectorMode.NORMAL, Phase1Phase2SdbConsistency.detectorMode(salticam));

        salticam.getSalticamDetector(true).setDetMode(DetMode.FRAME_TRANSFER);
        assertEquals(DetectorMode.FRAME_TRANSFER, Phase1Phase2SdbConsistency.detectorMode(salticam));

        salticam.getSalticamDetector(true).setDetMode(DetMode.SLOT_MODE);
        assertEquals(DetectorMode.SLOT_MODE, Phase1Phase2SdbConsistency.detectorMode(salticam));

        salticam.getSalticamDetector(true).setDetMode(null);
        assertNull(Phase1Phase2SdbConsistency.detectorMode(salticam));
        salticam.setSalticamDetector(null);
        assertNull(Phase1Phase2SdbConsistency.detectorMode(salticam));

        // RSS observations have different detector modes
        Rss rss = XmlElement.newInstance(Rss.class);

        // The RSS DetMode is written out in full because the imported DetMode name already refers
        // to the Salticam enum.
        rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.NORMAL);
        assertEquals(DetectorMode.NORMAL, Phase1Phase2SdbConsistency.detectorMode(rss));

        rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.FRAME_TRANSFER);
        assertEquals(DetectorMode.FRAME_TRANSFER, Phase1Phase2SdbConsistency.detectorMode(rss));

        rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.SHUFFLE);
        assertEquals(DetectorMode.SHUFFLE, Phase1Phase2SdbConsistency.detectorMode(rss));

        rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.DRIFT_SCAN);
        assertEquals(DetectorMode.DRIFT_SCAN, Phase1Phase2SdbConsistency.detectorMode(rss));

        rss.getRssDetector(true).setDetMode(null);
        assertNull(Phase1Phase2SdbConsistency.detectorMode(rss));
        rss._setRssDetector(null);
        assertNull(Phase1Phase2SdbConsistency.detectorMode(rss));
    }

    /**
     * These ids are the same rows that testPhase1InstrumentMode uses. For example, P1Rss id 5
     * gives SLOT_MODE here and RSS_SPECTROPOLARIMETRY there, and that pair reappears as a setup in
     * testPhase1InstrumentSetups.
     */
    private void testPhase1DetectorMode() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        assertEquals(DetectorMode.NORMAL, p1p2.detectorMode("P1Salticam", "1"));
        assertEquals(DetectorMode.SLOT_MODE, p1p2.detectorMode("P1Salticam", "2"));
        assertEquals(DetectorMode.DRIFT_SCAN, p1p2.detectorMode("P1Salticam", "3"));
        assertEquals(DetectorMode.FRAME_TRANSFER, p1p2.detectorMode("P1Salticam", "4"));

        assertEquals(DetectorMode.NORMAL, p1p2.detectorMode("P1Rss", "1"));
        assertEquals(DetectorMode.FRAME_TRANSFER, p1p2.detectorMode("P1Rss", "3"));
        assertEquals(DetectorMode.SLOT_MODE, p1p2.detectorMode("P1Rss", "5"));
        assertEquals(DetectorMode.SHUFFLE, p1p2.detectorMode("P1Rss", "6"));
        assertEquals(DetectorMode.DRIFT_SCAN, p1p2.detectorMode("P1Rss", "7"));
    }

    /**
     * The expected set is cleared and refilled between proposals, so each assertion compares
     * against exactly the types listed just before it.
     */
    private void testPhase1InstrumentTypes() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        Set<InstrumentType> instrumentTypes = new HashSet<>();
        instrumentTypes.addAll(Arrays.asList(InstrumentType.SALTICAM, InstrumentType.RSS));
        assertEquals(instrumentTypes, p1p2.phase1InstrumentTypes());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-001", database);
        assertEquals(instrumentTypes, p1p2.phase1InstrumentTypes());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-002", database);
        instrumentTypes.clear();
        instrumentTypes.add(InstrumentType.SALTICAM);
        assertEquals(instrumentTypes, p1p2.phase1InstrumentTypes());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);
        instrumentTypes.clear();
        instrumentTypes.add(InstrumentType.RSS);
        assertEquals(instrumentTypes, p1p2.phase1InstrumentTypes());

        // a repeated call on the same object must give the same result
        assertEquals(instrumentTypes, p1p2.phase1InstrumentTypes());
    }

    /**
     * Builds one of eight fixed phase 2 instruments, indexed 0 to 7, and any other index throws
     * IndexOutOfBoundsException. Each case sets both an instrument mode and a detector mode, so
     * the setup helpers always get a full mode and detector pair. Case 5 is MOS with drift scan,
     * case 6 adds polarimetry to that, and case 7 is Fabry-Perot polarimetry.
     */
    static private Instrument phase2Instrument(int i) {
        Salticam salticam = null;
        Rss rss = null;
        switch (i) {
            case 0: {
                salticam = XmlElement.newInstance(Salticam.class);
                salticam.getSalticamDetector(true).setDetMode(DetMode.NORMAL);
                return salticam;
            }
            case 1: {
                salticam = XmlElement.newInstance(Salticam.class);
                salticam.getSalticamDetector(true).setDetMode(DetMode.FRAME_TRANSFER);
                return salticam;
            }
            case 2: {
                rss = XmlElement.newInstance(Rss.class);
                rss.getRssConfig(true).getMode(true).getImaging(true);
                rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.NORMAL);
                return rss;
            }
            case 3: {
                rss = XmlElement.newInstance(Rss.class);
                rss.getRssConfig(true).getMode(true).getImaging(true);
                rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.SHUFFLE);
                return rss;
            }
            case 4: {
                rss = XmlElement.newInstance(Rss.class);
                rss.getRssConfig(true).getMode(true).getSpectroscopy(true);
                rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.NORMAL);
                return rss;
            }
            case 5: {
                rss = XmlElement.newInstance(Rss.class);
                rss.getRssConfig(true).getMode(true).getSpectroscopy(true);
                rss.getRssConfig(true).getDalneTra(true).getMOS(true);
                rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.DRIFT_SCAN);
                return rss;
            }
            case 6: {
                rss = XmlElement.newInstance(Rss.class);
                rss.getRssConfig(true).getMode(true).getSpectroscopy(true);
                rss.getRssConfig(true).getDalneTra(true).getMOS(true);
                rss.getRssConfig(true).getPolarimetry(true);
                rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.SLOT_MODE);
                return rss;
            }
            case 7: {
                rss = XmlElement.newInstance(Rss.class);
                rss.getRssConfig(true).getMode(true).getFabryPerot(true);
                rss.getRssConfig(true).getPolarimetry(true);
                rss.getRssDetector(true).setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.SLOT_MODE);
                return rss;
            }
            default:
                throw new IndexOutOfBoundsException("Illegal index: " + i);
        }
    }

    /**
     * The first argument names the phase whose side lacks the types. With phase 2, the helper asks
     * which phase 1 types are absent from the given phase 2 list; with phase 1, it asks the
     * reverse.
     */
    private void testInstrumentTypesMissingInPhase() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        List<Instrument> phase2Instruments = new ArrayList<Instrument>();
        phase2Instruments.add(phase2Instrument(0));
        Set<InstrumentType> missingTypes = new HashSet<>();
        missingTypes.add(InstrumentType.RSS);
        // 2011-3-RSA-002 has SALTICAM and RSS in phase 1, and a Salticam-only phase 2 list leaves
        // RSS missing in phase 2.
        assertEquals(missingTypes, p1p2.instrumentTypesMissingInPhase(2, phase2Instruments));

        phase2Instruments.clear();
        phase2Instruments.add(phase2Instrument(0));
        phase2Instruments.add(phase2Instrument(1));
        missingTypes.clear();
        missingTypes.add(InstrumentType.RSS);
        assertEquals(missingTypes, p1p2.instrumentTypesMissingInPhase(2, phase2Instruments));

        phase2Instruments.clear();
        phase2Instruments.add(phase2Instrument(0));
        phase2Instruments.add(phase2Instrument(1));
        // Instrument 4 is RSS spectroscopy, so with it added both phase 1 types are covered and
        // the expected set is empty.
        phase2Instruments.add(phase2Instrument(4));
        missingTypes.clear();
        assertEquals(missingTypes, p1p2.instrumentTypesMissingInPhase(2, phase2Instruments));

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);

        phase2Instruments.clear();
        missingTypes.clear();
        // 2011-3-RSA-005 has only RSS in phase 1; an empty phase 2 list has nothing that phase 1
        // could lack, so nothing is missing in phase 1.
        assertEquals(missingTypes, p1p2.instrumentTypesMissingInPhase(1, phase2Instruments));

        phase2Instruments.clear();
        phase2Instruments.add(phase2Instrument(0));
        missingTypes.clear();
        missingTypes.add(InstrumentType.SALTICAM);
        assertEquals(missingTypes, p1p2.instrumentTypesMissingInPhase(1, phase2Instruments));


        // Adding an RSS instrument does not remove SALTICAM from the result, because only the
        // phase 2 types that phase 1 lacks are reported.
        phase2Instruments.clear();
        phase2Instruments.add(phase2Instrument(0)); // Salticam
        phase2Instruments.add(phase2Instrument(3)); // RSS
        missingTypes.clear();
        missingTypes.add(InstrumentType.SALTICAM);
        assertEquals(missingTypes, p1p2.instrumentTypesMissingInPhase(1, phase2Instruments));

    }

    /**
     * A short factory that keeps the expected-set literals readable. The set assertions then
     * compare these values with the returned setups by equality.
     */
    static private InstrumentSetup is(final InstrumentMode instrumentMode, final DetectorMode detectorMode) {
        return new InstrumentSetup(instrumentMode, detectorMode);
    }

    private void testPhase1InstrumentSetups() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        Set<InstrumentSetup> salticamSetups = new HashSet<>();
        Set<InstrumentSetup> rssSetups = new HashSet<>();

        salticamSetups.add(is(InstrumentMode.SALTICAM, DetectorMode.NORMAL));
        salticamSetups.add(is(InstrumentMode.SALTICAM, DetectorMode.SLOT_MODE));
        salticamSetups.add(is(InstrumentMode.SALTICAM, DetectorMode.DRIFT_SCAN));
        salticamSetups.add(is(InstrumentMode.SALTICAM, DetectorMode.FRAME_TRANSFER));

        rssSetups.add(is(InstrumentMode.RSS_IMAGING, DetectorMode.NORMAL));
        rssSetups.add(is(InstrumentMode.RSS_SPECTROSCOPY, DetectorMode.NORMAL));
        rssSetups.add(is(InstrumentMode.RSS_FABRY_PEROT, DetectorMode.FRAME_TRANSFER));
        rssSetups.add(is(InstrumentMode.RSS_IMAGING_POLARIMETRY, DetectorMode.FRAME_TRANSFER));
        rssSetups.add(is(InstrumentMode.RSS_SPECTROPOLARIMETRY, DetectorMode.SLOT_MODE));
        rssSetups.add(is(InstrumentMode.RSS_FABRY_PEROT_POLARIMETRY, DetectorMode.SHUFFLE));
        rssSetups.add(is(InstrumentMode.RSS_MOS, DetectorMode.DRIFT_SCAN));
        rssSetups.add(is(InstrumentMode.RSS_MOS_POLARIMETRY, DetectorMode.DRIFT_SCAN));

        // The one-argument form limits setups to a single phase 1 table. For instance, the P1Rss
        // set pairs each row's mode with its detector mode, so id 3 gives RSS_FABRY_PEROT with
        // FRAME_TRANSFER.
        assertEquals(salticamSetups, p1p2.phase1InstrumentSetups("P1Salticam"));
        assertEquals(rssSetups, p1p2.phase1InstrumentSetups("P1Rss"));

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-001", database);
        Set<InstrumentSetup> setups = new HashSet<>();
        setups.add(is(InstrumentMode.SALTICAM, DetectorMode.SLOT_MODE));
        setups.add(is(InstrumentMode.SALTICAM, DetectorMode.FRAME_TRANSFER));
        setups.add(is(InstrumentMode.RSS_IMAGING, DetectorMode.NORMAL));
        setups.add(is(InstrumentMode.RSS_SPECTROPOLARIMETRY, DetectorMode.SLOT_MODE));
        setups.add(is(InstrumentMode.RSS_MOS_POLARIMETRY, DetectorMode.DRIFT_SCAN));

        // The no-argument form merges the setups of both tables, so this proposal's expected set
        // mixes Salticam and RSS entries.
        assertEquals(setups, p1p2.phase1InstrumentSetups());
    }

    /**
     * The expected flags come straight from the fixture for each proposal, and the four proposals
     * cover both true and false.
     */
    private void testPhase1TimeRestricted() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        assertTrue(p1p2.isTimeRestrictedInPhase1());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);
        assertFalse(p1p2.isTimeRestrictedInPhase1());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-001", database);
        assertFalse(p1p2.isTimeRestrictedInPhase1());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-002", database);
        assertTrue(p1p2.isTimeRestrictedInPhase1());
    }

    /**
     * ToO is independent of time restriction in these cases; for example, 2011-3-RSA-005 is not
     * time-restricted but is ToO.
     */
    private void testPhase1ToO() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        assertFalse(p1p2.isToOInPhase1());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);
        assertTrue(p1p2.isToOInPhase1());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-001", database);
        assertTrue(p1p2.isToOInPhase1());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-002", database);
        assertFalse(p1p2.isToOInPhase1());
    }

    private void testInstrumentSetupsMissingInPhase() throws SQLException {
        List<Instrument> instruments = new ArrayList<>();

        // The phase 2 setups here are SALTICAM/NORMAL, RSS_IMAGING/NORMAL and RSS_MOS/DRIFT_SCAN,
        // and the second Salticam shows that repeats in the phase 2 list do not change the result.
        // Phase 1 for 2011-3-UNC_GU-001 keeps RSS_IMAGING/NORMAL, so only the other four phase 1
        // setups are expected to be missing.
        instruments.add(phase2Instrument(0)); // Salticam
        instruments.add(phase2Instrument(2)); // RSS
        instruments.add(phase2Instrument(5)); // RSS MOS, no polarimetry
        instruments.add(phase2Instrument(0)); // Salticam again

        Set<InstrumentSetup> missingInPhase2 = new HashSet<>();
        missingInPhase2.add(is(InstrumentMode.SALTICAM, DetectorMode.SLOT_MODE));
        missingInPhase2.add(is(InstrumentMode.SALTICAM, DetectorMode.FRAME_TRANSFER));
        missingInPhase2.add(is(InstrumentMode.RSS_SPECTROPOLARIMETRY, DetectorMode.SLOT_MODE));
        // The phase 2 RSS_MOS/DRIFT_SCAN does not cover this phase 1
        // RSS_MOS_POLARIMETRY/DRIFT_SCAN setup, so a setup matches only when both the mode and the
        // detector mode are equal.
        missingInPhase2.add(is(InstrumentMode.RSS_MOS_POLARIMETRY, DetectorMode.DRIFT_SCAN));
        missingInPhase2.add(is(InstrumentMode.RSS_MOS_POLARIMETRY, DetectorMode.DRIFT_SCAN));
        missingInPhase2.add(is(InstrumentMode.RSS_MOS_POLARIMETRY, DetectorMode.DRIFT_SCAN));

        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-001", database);
        assertEquals(missingInPhase2, p1p2.instrumentSetupsMissingInPhase(2, instruments));

        // Now, make a super-set
        instruments = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            instruments.add(phase2Instrument(i));
        }

        // Instruments 0 to 7 give eight phase 2 setups. Of these, SALTICAM/FRAME_TRANSFER (1) and
        // RSS_IMAGING/NORMAL (2) also occur in phase 1, and the remaining six are expected as
        // missing in phase 1.
        Set<InstrumentSetup> missingInPhase1 = new HashSet<>();

        missingInPhase1.add(is(InstrumentMode.SALTICAM, DetectorMode.NORMAL));
        missingInPhase1.add(is(InstrumentMode.RSS_IMAGING, DetectorMode.SHUFFLE));
        missingInPhase1.add(is(InstrumentMode.RSS_SPECTROSCOPY, DetectorMode.NORMAL));
        missingInPhase1.add(is(InstrumentMode.RSS_MOS, DetectorMode.DRIFT_SCAN));
        missingInPhase1.add(is(InstrumentMode.RSS_MOS_POLARIMETRY, DetectorMode.SLOT_MODE));
        missingInPhase1.add(is(InstrumentMode.RSS_FABRY_PEROT_POLARIMETRY, DetectorMode.SLOT_MODE));

        assertEquals(missingInPhase1, p1p2.instrumentSetupsMissingInPhase(1, instruments));
    }

    /**
     * Target ids are compared as strings in sets, and 2011-3-RSA-002 is the proposal with no phase
     * 1 targets, giving an empty set.
     */
    private void testPhase1TargetIds() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);
        Set<String> ids = new HashSet<>();
        ids.addAll(Arrays.asList("1", "17", "51", "423", "2345"));
        assertEquals(ids, p1p2.phase1TargetIds());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-001", database);
        ids.clear();
        ids.addAll(Arrays.asList("56", "423"));
        assertEquals(ids, p1p2.phase1TargetIds());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-002", database);
        ids.clear();
        ids.add("77");
        assertEquals(ids, p1p2.phase1TargetIds());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        ids.clear();
        assertEquals(ids, p1p2.phase1TargetIds());
    }

    /**
     * Phase 1 for 2011-3-RSA-005 holds 1, 17, 51, 423 and 2345. Missing in phase 1 is the phase 2
     * ids minus these, giving 3, 33, 89 and 1000; missing in phase 2 is the reverse difference,
     * giving 1, 423 and 2345.
     */
    private void testTargetIdsMissingInPhase() throws Exception {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);

        List<String> phase2TargetIds = Arrays.asList("3", "17", "33", "51", "89", "1000");
        Set<String> missingPhase1 = new HashSet<>();
        missingPhase1.addAll(Arrays.asList("3", "33", "89", "1000"));
        assertEquals(missingPhase1, p1p2.targetIdsMissingInPhase(1, phase2TargetIds));

        Set<String> missingPhase2 = new HashSet<>();
        missingPhase2.addAll(Arrays.asList("1", "423", "2345"));
        assertEquals(missingPhase2, p1p2.targetIdsMissingInPhase(2, phase2TargetIds));
    }

    /**
     * As with targets, 2011-3-UNC_GU-002 has no phase 1 investigators and is expected to return an
     * empty set rather than null.
     */
    private void testPhase1InvestigatorIds() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        Set<String> ids = new HashSet<>();
        ids.addAll(Arrays.asList("13", "14", "67", "108", "216"));
        assertEquals(ids, p1p2.phase1InvestigatorIds());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-005", database);
        ids.clear();
        ids.addAll(Arrays.asList("55", "87"));
        assertEquals(ids, p1p2.phase1InvestigatorIds());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-001", database);
        ids.clear();
        ids.addAll(Arrays.asList("157"));
        assertEquals(ids, p1p2.phase1InvestigatorIds());

        p1p2 = new Phase1Phase2SdbConsistency("2011-3-UNC_GU-002", database);
        ids.clear();
        assertEquals(ids, p1p2.phase1InvestigatorIds());
    }

    /**
     * Phase 1 for 2011-3-RSA-002 holds 13, 14, 67, 108 and 216. Against phase 2's 2, 13, 14, 27
     * and 108, phase 1 lacks 2 and 27, and phase 2 lacks 67 and 216.
     */
    private void testInvestigatorIdsMissingInPhase() throws SQLException {
        Phase1Phase2SdbConsistency p1p2 = new Phase1Phase2SdbConsistency("2011-3-RSA-002", database);
        List<String> phase2InvestigatorIds = Arrays.asList("2", "13", "14", "27", "108");
        Set<String> missingPhase1 = new HashSet<>();
        missingPhase1.addAll(Arrays.asList("2", "27"));
        assertEquals(missingPhase1, p1p2.investigatorIdsMissingInPhase(1, phase2InvestigatorIds));

        Set<String> missingPhase2 = new HashSet<>();
        missingPhase2.addAll(Arrays.asList("67", "216"));
        assertEquals(missingPhase2, p1p2.investigatorIdsMissingInPhase(2, phase2InvestigatorIds));
    }

}
