/*
 * Runs MappingService end to end against test databases built by SdbTestDatabase, then reads the
 * stored rows back with SQL. Input zips come from two builders. proposalZip wraps a proposal XML
 * together with a justification PDF. exportedZip imports a phase 2 proposal into LocalDataStorage,
 * adds blocks with a chosen instrument and exports the result as a zip. map assembles the
 * service's command line, with the key as its final argument, and returns the run's exit code and
 * output. row reads the first result row from sdb_test. On each call, exportedZip points
 * LocalDataStorage's overriding PIPT directory at a new temporary directory.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.datatype.DatatypeFactory;

import org.junit.Test;

import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.add.ElementAdditionHandlerFactory;
import za.ac.jaldelio.pipt.manager.tree.ElementFactory;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Acquisition;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Observation;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.PayloadConfig;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.TimeRestriction;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Ranking;
import za.ac.jaldelio.proposal.datamodel.shared.xml.generated.Transparency;
import za.ac.jaldelio.rss.datamodel.phase2.xml.Rss;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssCalibration;
import za.ac.jaldelio.rss.datamodel.phase2.xml.RssDetector;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.DetectorCalculation;
import za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ExposureType;
import za.ac.jaldelio.rss.datamodel.shared.xml.EtalonWavelength;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.FabryPerotMode;
import za.ac.jaldelio.rss.datamodel.shared.xml.generated.RssFilterId;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.Salticam;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamDetector;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.SalticamFilterArray;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.Gain;
import za.ac.jaldelio.salticam.datamodel.phase2.xml.generated.ReadoutSpeed;
import za.ac.jaldelio.salticam.datamodel.shared.xml.generated.DetMode;
import za.ac.jaldelio.shared.datamodel.xml.generated.SalticamFilterName;

import test.za.ac.salt.pipt.utilities.BlockComparisonTest;
import test.za.ac.salt.pipt.utilities.SdbTestDatabase;
import za.ac.jaldelio.pipt.utilities.mapper.MappingService;

/**
 * MappingService maps a phase 2 proposal zip (the test phase 1 proposal converted by
 * Phase1ToPhase2Converter) into a fresh science database, and a new version of it as the next
 * submission, which updates the proposal text, and a phase 2 proposal with two blocks exported by
 * the manager; a wrong key and a missing option are refused.
 */
public class MappingServiceTest {

    /**
     * Passed as the last argument of every run here that is expected to succeed; testWrongKey
     * shows that another value is refused with an invalid-password message.
     */
    public static final String KEY = "YOUR_MAPPING_SERVICE_KEY";

    @Test
    public void testPhase2Mapping() throws Exception {
        SdbTestDatabase.create("sdb_test", "/sdb/sample.sql");
        SdbTestDatabase.createSsda("ssda_test");
        File access = SdbTestDatabase.accessFile("sdb_test", "ssda_test");
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase2/Proposal.xml");

        // The service prints the mapped proposal code on standard output. run.err is the assertion
        // message, so a failing run shows its error output.
        SdbTestDatabase.Run run = map(proposalZip(xml), access, KEY);
        assertEquals(run.err, 0, run.exitCode);
        assertEquals("2027-1-SCI-001", run.out);
        // Ordered by Submission descending, so row() returns the latest submission: after the
        // first mapping the row is phase 2, submission 1.
        String query = "SELECT p.Phase, p.Submission, pt.Title, ps.Status FROM Proposal AS p"
                       + " JOIN ProposalCode AS pc ON (p.ProposalCode_Id=pc.ProposalCode_Id)"
                       + " JOIN ProposalText AS pt ON (pt.ProposalCode_Id=pc.ProposalCode_Id)"
                       + " JOIN ProposalGeneralInfo AS pgi ON (pgi.ProposalCode_Id=pc.ProposalCode_Id)"
                       + " JOIN ProposalStatus AS ps ON (pgi.ProposalStatus_Id=ps.ProposalStatus_Id)"
                       + " WHERE pc.Proposal_Code='2027-1-SCI-001' ORDER BY p.Submission DESC";
        assertEquals("2|1|Variability of faint quasars|Under technical review", row(query));

        // Mapping the same proposal again with a changed title adds submission 2. The query's
        // first row then carries the new title, and the status is unchanged.
        run = map(proposalZip(xml.replace("Variability of faint quasars", "Variability of very faint quasars")), access, KEY);
        assertEquals(run.err, 0, run.exitCode);
        assertEquals("2|2|Variability of very faint quasars|Under technical review", row(query));
    }

    @Test
    public void testPhase2MappingWithBlocks() throws Exception {
        SdbTestDatabase.Run run = map(exportedZip(2), freshDatabases(), KEY);
        assertEquals(run.err, 0, run.exitCode);
        // exportedZip names its two blocks Quasar 1 and Quasar 2, and GROUP_CONCAT with ORDER BY
        // joins the stored names in that order with a comma.
        assertEquals("Quasar 1,Quasar 2", row("SELECT GROUP_CONCAT(b.Block_Name ORDER BY b.Block_Name) FROM Block AS b"
                + " JOIN BlockCode AS bc ON (b.BlockCode_Id=bc.BlockCode_Id)"));
    }

    @Test
    public void testWrongKey() throws Exception {
        SdbTestDatabase.create("sdb_test", "/sdb/sample.sql");
        SdbTestDatabase.createSsda("ssda_test");
        File access = SdbTestDatabase.accessFile("sdb_test", "ssda_test");
        String xml = SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase1/Proposal.xml");
        // The phase 1 proposal is mapped with a key other than KEY.
        SdbTestDatabase.Run run = map(proposalZip(xml), access, "wrong key");
        assertEquals("The password is invalid.\n", run.out);
        assertEquals(144, run.exitCode);
        // No proposal code of the 2027 semesters exists afterwards, so the refused run wrote
        // nothing to ProposalCode.
        assertEquals("0", row("SELECT COUNT(*) FROM ProposalCode WHERE Proposal_Code LIKE '2027-%'"));
    }

    @Test
    public void testMissingFile() throws Exception {
        // The service is called directly rather than through map so that -file is left out. The
        // test expects exit code 244 and the missing required option named on the error output.
        SdbTestDatabase.Run run = SdbTestDatabase.run(MappingService.class, null, "-convert", "convert",
                "-findingChartGenerationScript", "/bin/true", KEY);
        assertEquals(244, run.exitCode);
        assertTrue(run.err, run.err.contains("Option \"-file\" is required"));
    }

    /**
     * A Fabry-Perot scan with its calibration and ring, mapped where the ring details have been
     * fetched (their checksum is a preference) but the database holds no valid Fabry-Perot
     * calibration for the region: the calibration's procedure is stored without one.
     */
    @Test
    public void testPhase2MappingOfFabryPerotScan() throws Exception {
        // One block whose instrument is the Fabry-Perot scan built below.
        File zip = exportedZip(1, MappingServiceTest::fabryPerotScan);
        File access = freshDatabases();
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // Adds an imaging mask row with barcode P000000N00 to the science database before the
            // mapping runs.
            statement.executeUpdate("INSERT INTO RssMask (RssMaskType_Id, Barcode) SELECT RssMaskType_Id, 'P000000N00'"
                    + " FROM RssMaskType WHERE RssMaskType='Imaging'");
        }
        // The run reads its user preferences from this temporary tree. The file
        // .java/.userPrefs/prefs.xml under it holds the FPTablesChecksum entry with value 1, and
        // the java.util.prefs.userRoot option below points the run there.
        File prefs = Files.createTempDirectory("prefs").toFile();
        new File(prefs, ".java/.userPrefs").mkdirs();
        Files.write(new File(prefs, ".java/.userPrefs/prefs.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<!DOCTYPE map SYSTEM \"http://java.sun.com/dtd/preferences.dtd\">\n<map MAP_XML_VERSION=\"1.0\">"
                + "<entry key=\"PIPTManager.UserPreferences.FPTablesChecksum\" value=\"1\"/></map>\n").getBytes(StandardCharsets.UTF_8));
        File home = Files.createTempDirectory("home").toFile();
        // The argument list is built by hand, as map builds it, because this run also needs the
        // JVM option setting java.util.prefs.userRoot, which map cannot pass.
        SdbTestDatabase.Run run = SdbTestDatabase.run(MappingService.class, null,
                Collections.singletonList("-Djava.util.prefs.userRoot=" + prefs), "-file", zip.getAbsolutePath(), "-user", "jdoe",
                "-access", access.getAbsolutePath(), "-convert", "convert", "-findingChartGenerationScript", "/bin/true",
                "-home", home.getAbsolutePath(), "-piptDir", home.getAbsolutePath(), "-anySemester", KEY);
        assertEquals(run.err, 0, run.exitCode);
        // GROUP_CONCAT lists the three stored procedure types alphabetically. COUNT of
        // RssFabryPerotCalibration_Id counts only non-null values, so 0 means no procedure was
        // linked to a Fabry-Perot calibration.
        assertEquals("FABRY PEROT,FP CAL,FP RING|0", row("SELECT GROUP_CONCAT(t.RssProcedureType ORDER BY t.RssProcedureType),"
                + " COUNT(p.RssFabryPerotCalibration_Id) FROM RssProcedure AS p JOIN RssProcedureType AS t USING (RssProcedureType_Id)"));
    }

    /**
     * The phase 2 proposal of {@link BlockComparisonTest#phase2Xml()} imported into the manager
     * (in a temporary PIPT directory), with the given number of blocks added as the manager adds
     * them, each observing the target with Salticam in the first days of November 2017, exported as
     * the manager's Export as Zip does.
     */
    public static File exportedZip(int blocks) throws Exception {
        // Delegates with Salticam as the instrument of every block.
        return exportedZip(blocks, MappingServiceTest::salticam);
    }

    /**
     * As {@link #exportedZip(int)}, with the block's instrument made by the given call.
     */
    public static File exportedZip(int blocks, Callable<XmlElement> instrument) throws Exception {
        // Each call sets a new, empty temporary PIPT directory for LocalDataStorage before
        // importing.
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
        // The base proposal is a zip of BlockComparisonTest's phase 2 XML, imported so that it
        // overwrites any stored copy.
        Proposal proposal = (Proposal) LocalDataStorage.getInstance().importProposalZip(proposalZip(BlockComparisonTest.phase2Xml()), null,
                LocalDataStorage.OverwriteMode.ALWAYS_OVERWRITE);
        for (int i = 0; i < blocks; i++) {
            // The block is created for this proposal and added at index i through the addition
            // handler for the proposal's blocks, so block i follows the i blocks already added.
            Block block = ElementFactory.newElement(Block.class, proposal);
            ElementAdditionHandlerFactory.getInstance(proposal.getBlocks(true)).addElement(i, block);
            block.setName("Quasar " + (i + 1));
            // The block's first semester entry gets priority 1 and a high ranking. Its seeing
            // constraint runs from 0 to 2.
            block.getBlockSemester().get(0).setPriority(1);
            block.getBlockSemester().get(0).setRanking(Ranking.HIGH);
            block.setTransparency(Transparency.CLEAR);
            block.getSeeingConstraint(true).getMaximum(true).setValue(2.0);
            block.getSeeingConstraint(true).getMinimum(true).setValue(0.0);
            // The code takes the last acquisition, observation and payload configuration in each
            // list as the ones belonging to the block just added. The acquisition's target refers
            // to the proposal's first target by id.
            List<Acquisition> acquisitions = proposal.getAcquisitions().getAcquisition();
            acquisitions.get(acquisitions.size() - 1).getTarget(true).setRef(proposal.getTargets().getTarget().get(0).getId());
            TimeRestriction restriction = XmlElement.newInstance(TimeRestriction.class);
            // The time restriction spans two and a half days, from midnight UTC of its first day
            // to noon UTC two days later.
            restriction.setTimeStart(DatatypeFactory.newInstance().newXMLGregorianCalendar("2017-11-01T00:00:00Z"));
            restriction.setTimeEnd(DatatypeFactory.newInstance().newXMLGregorianCalendar("2017-11-03T12:00:00Z"));
            List<Observation> observations = proposal.getObservations().getObservation();
            observations.get(observations.size() - 1).getTimeRestriction().add(restriction);
            List<PayloadConfig> payloadConfigs = proposal.getPayloadConfigurations().getPayloadConfig();
            // instrument.call() builds a fresh instrument for each block, which is added to the
            // payload configuration's instrument list through addAsReference.
            payloadConfigs.get(payloadConfigs.size() - 1).getInstrument().addAsReference(instrument.call());
        }
        // deleteOnExit removes the zip when the JVM ends. The export then fills the empty
        // temporary file.
        File zip = File.createTempFile("Exported", ".zip");
        zip.deleteOnExit();
        LocalDataStorage.getInstance().exportProposalZip(proposal, zip);
        return zip;
    }

    /**
     * Salticam imaging through the Johnson V filter for 300 seconds. The detector runs in normal
     * mode with 2x2 pre-binning, faint gain, slow readout and one iteration.
     */
    private static Salticam salticam() throws Exception {
        Salticam salticam = XmlElement.newInstance(Salticam.class);
        SalticamFilterArray filterArray = XmlElement.newInstance(SalticamFilterArray.class);
        filterArray.setFilter(SalticamFilterName.JOHNSON_V);
        salticam.getSalticamProcedure(true).getSalticamFilterArray().add(filterArray);
        salticam.setExposureTime(300.0);
        SalticamDetector detector = salticam.getSalticamDetector(true);
        detector.setDetMode(DetMode.NORMAL);
        detector.setPreBinRows(2L);
        detector.setPreBinCols(2L);
        detector.setGain(Gain.FAINT);
        detector.setReadoutSpeed(ReadoutSpeed.SLOW);
        detector.setIterations(1L);
        return salticam;
    }

    /**
     * An RSS Fabry-Perot scan (LR mode at 6500 Angstrom, in the calibration region 6470-6540
     * Angstrom) with a Fabry-Perot calibration and a ring.
     */
    private static Rss fabryPerotScan() throws Exception {
        Rss rss = XmlElement.newInstance(Rss.class);
        rss.getRssConfig(true).getMode(true).getFabryPerot(true).setFabryPerotMode(FabryPerotMode.LR);
        rss.getRssConfig().setFilterId(RssFilterId.PI_06530);
        rss.getRssConfig().getFocusPosition(true).setValue(0L);
        RssDetector detector = rss.getRssDetector(true);
        detector.getExposureTime(true).setValue(60.0);
        // The RSS enums are fully qualified because DetMode, Gain and ReadoutSpeed are imported
        // from Salticam's packages.
        detector.setDetMode(za.ac.jaldelio.rss.datamodel.shared.xml.generated.DetMode.NORMAL);
        detector.setPreBinRows(2L);
        detector.setPreBinCols(2L);
        detector.setGain(za.ac.jaldelio.rss.datamodel.phase2.xml.generated.Gain.FAINT);
        detector.setReadoutSpeed(za.ac.jaldelio.rss.datamodel.phase2.xml.generated.ReadoutSpeed.SLOW);
        detector.setIterations(1L);
        detector.setDetectorCalculation(DetectorCalculation.NONE);
        detector.setExposureType(ExposureType.SCIENCE);
        EtalonWavelength wavelength = XmlElement.newInstance(EtalonWavelength.class);
        wavelength.setValue(6500.0);
        // The single etalon wavelength, 6500, lies inside the calibration region set next, which
        // runs from 6470 to 6540.
        rss.getRssProcedure(true).getEtalonPattern(true).getWavelength().add(wavelength);
        rss.getRssProcedure().getFabryPerotCalibrationRegion(true).getMinimumWavelength(true).setValue(6470.0);
        rss.getRssProcedure().getFabryPerotCalibrationRegion(true).getMaximumWavelength(true).setValue(6540.0);
        // Two calibrations follow, a Fabry-Perot calibration and a ring, each with betweenScans
        // false. Together with the scan they give the three procedure types the test expects.
        RssCalibration fabryPerotCalibration = XmlElement.newInstance(RssCalibration.class);
        fabryPerotCalibration.getRssFabryPerotCalibration(true).setBetweenScans(false);
        rss.getRssCalibration().add(fabryPerotCalibration);
        RssCalibration ring = XmlElement.newInstance(RssCalibration.class);
        ring.getRing(true).setBetweenScans(false);
        rss.getRssCalibration().add(ring);
        return rss;
    }

    public static SdbTestDatabase.Run map(File zip, File access, String key, String... options) throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        // The same home directory serves as both -home and -piptDir.
        List<String> arguments = new ArrayList<>(Arrays.asList("-file", zip.getAbsolutePath(), "-user", "jdoe",
                "-access", access.getAbsolutePath(), "-convert", "convert", "-findingChartGenerationScript", "/bin/true",
                "-home", home.getAbsolutePath(), "-piptDir", home.getAbsolutePath(), "-anySemester"));
        // Extra options go after the fixed arguments and before the key, so the key is always the
        // final argument.
        arguments.addAll(Arrays.asList(options));
        arguments.add(key);
        return SdbTestDatabase.run(MappingService.class, null, arguments.toArray(new String[0]));
    }

    /**
     * Fresh science (sdb_test, with the sample rows) and archive (ssda_test) databases; returns
     * the database access file for them.
     */
    public static File freshDatabases() throws Exception {
        // Returns the access file naming sdb_test and ssda_test, which callers pass as -access.
        SdbTestDatabase.create("sdb_test", "/sdb/sample.sql");
        SdbTestDatabase.createSsda("ssda_test");
        return SdbTestDatabase.accessFile("sdb_test", "ssda_test");
    }

    /**
     * Maps the proposal zip, which MappingService saves as
     * &lt;proposals&gt;/&lt;code&gt;/&lt;submission&gt;/&lt;code&gt;.zip, and returns its code.
     */
    public static String mapAndSave(File zip, File access, File proposals) throws Exception {
        // With -save the service stores the mapped zip under the given directory. run.out holds
        // the proposal code, as testPhase2Mapping shows.
        SdbTestDatabase.Run run = map(zip, access, KEY, "-save", proposals.getAbsolutePath());
        assertEquals(run.err, 0, run.exitCode);
        return run.out;
    }

    public static File proposalZip(String proposalXml) throws Exception {
        File zip = File.createTempFile("Proposal", ".zip");
        zip.deleteOnExit();
        // The zip gets two entries: Proposal.xml holding the XML in UTF-8, and
        // Included/ScientificJustification.pdf copied from the phase 1 test resources.
        // Try-with-resources closes the stream, finishing the zip before it is returned.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Proposal.xml"));
            out.write(proposalXml.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("Included/ScientificJustification.pdf"));
            out.write(Files.readAllBytes(new File(MappingServiceTest.class
                    .getResource("/test/za/ac/salt/pipt/utilities/mapper/phase1/ScientificJustification.pdf").toURI()).toPath()));
            out.closeEntry();
        }
        return zip;
    }

    /**
     * The first row of the query's result, its columns joined by "|".
     */
    public static String row(String sql) throws Exception {
        // Reads from sdb_test only, with columns joined by "|". A four-column row reads like
        // 2|1|title|status.
        return SdbTestDatabase.row("sdb_test", sql);
    }
}
