/*
 * Writes a slit mask, with slitlets and reference stars added in reverse position order, in two
 * forms: as an .rsmt file packed into the submission zip as Included/mask.rsmt, and as P000001.xml
 * in the submission's Included directory. The same items are stored in the database under mask 7
 * with barcode P000001. MosMaskCorrection then runs against the proposals base directory with an
 * SQL output file. The test checks the tool's report and that the XML and the added .rsmt both
 * give the mask's cut string. After running the generated SQL, it checks that ids 1 belong to the
 * first items of the ordered file and that the mask's encoded content is stored.
 */
package test.za.ac.salt.pipt.utilities.mapper;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import dalnetra.Coosys;
import dalnetra.Dalnetra;
import dalnetra.GRefstar;
import dalnetra.GSlit;
import dalnetra.RsmtFile;
import test.za.ac.salt.pipt.utilities.SdbTestDatabase;
import za.ac.jaldelio.pipt.utilities.mapper.MosMaskCorrection;

/**
 * MosMaskCorrection on a submission with a slit mask (an .rsmt file in the proposal zip and its
 * XML in the Included directory, both written by the slit mask tool's own classes, with the items
 * out of order): the .rsmt file is added to Included, the XML is ordered and the SQL file renumbers
 * the mask's reference stars and slitlets in the database in that order.
 */
public class MosMaskCorrectionTest {

    @Test
    public void testCorrection() throws Exception {
        SdbTestDatabase.create("sdb_test");
        // The submission directory is <temp>/2027-1-SCI-001/1, and two levels up is the base
        // directory passed with -b.
        File submission = Files.createTempDirectory("proposals").resolve("2027-1-SCI-001/1").toFile();
        File included = new File(submission, "Included");
        included.mkdirs();

        RsmtFile rsmt = new RsmtFile(null, null);
        Dalnetra mask = rsmt.getDalnetra();
        mask.setCoosys(Coosys.RADEC);
        mask.setCenterRA(150.0);
        mask.setCenterDec(-30.0);
        mask.addSlit(new GSlit(1, "b", 150.002, -30.001, 1.5, 10, 0, 1, 18.5, mask));
        mask.addSlit(new GSlit(2, "a", 149.998, -29.999, 1.5, 10, 0, 1, 19.0, mask));
        mask.addRefstar(new GRefstar(1, "r", 150.004, -30.003, 0, 15.0, mask));
        mask.addRefstar(new GRefstar(2, "s", 149.996, -29.997, 0, 15.5, mask));
        // The temporary file is deleted at once, so only its unique path is used for the save
        // below.
        File rsmtFile = File.createTempFile("mask", ".rsmt");
        rsmtFile.delete();
        rsmt.setFile(rsmtFile);
        rsmt.save();
        try (PrintStream out = new PrintStream(new File(included, "P000001.xml"), "UTF-8")) {
            mask.toXML(out);
        }
        // The zip is named after the proposal code and holds the .rsmt under a name that differs
        // from the barcode. The tool adds it to Included as P000001.rsmt.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(submission, "2027-1-SCI-001.zip")))) {
            out.putNextEntry(new ZipEntry("Included/mask.rsmt"));
            out.write(Files.readAllBytes(rsmtFile.toPath()));
            out.closeEntry();
        }
        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // The database ids follow the order in which the items were added: slitlet 1 is at
            // 150.002 and reference star 1 at 150.004, not ordered by position.
            statement.executeUpdate("INSERT INTO RssMask (RssMask_Id, Barcode) VALUES (7, 'P000001');"
                    + " INSERT INTO RssMosMaskDetails (RssMask_Id) VALUES (7);"
                    + " INSERT INTO RssMosReferenceStar (RssMask_Id, RefStar_Id, RaD, DecD) VALUES (7, 1, 150.004, -30.003), (7, 2, 149.996, -29.997);"
                    + " INSERT INTO RssMosSlitlet (RssMask_Id, Slitlet_Id, RaD, DecD, Width, Height, Tilt, Priority)"
                    + " VALUES (7, 1, 150.002, -30.001, 1.5, 10, 0, 1), (7, 2, 149.998, -29.999, 1.5, 10, 0, 1)");
        }
        File sql = File.createTempFile("corrections", ".sql");
        sql.deleteOnExit();

        SdbTestDatabase.Run run = SdbTestDatabase.run(MosMaskCorrection.class, null, "-a",
                SdbTestDatabase.accessFile("sdb_test").getAbsolutePath(), "-b", submission.getParentFile().getParent(), "-s", sql.getAbsolutePath());
        // Expected report lines: the added .rsmt, the rewritten XML, and the number of distinct
        // updates per table. The assertion compares the exact text, so any change in wording or
        // counts breaks it.
        assertEquals(run.err, "Added: " + new File(included, "P000001.rsmt") + "\nUpdated: " + new File(included, "P000001.xml").getAbsolutePath()
                + "\nRssMosMaskDetails: 1 distinct updates\nRssMosReferenceStar: 4 distinct updates\nRssMosSlitlets: 4 distinct updates\n", run.out);
        Dalnetra ordered = new Dalnetra(new File(included, "P000001.xml"));
        assertEquals(mask.cutMaskString(), ordered.cutMaskString());
        // The mask extracted from the added .rsmt must give the same cut string as the mask built
        // in memory.
        assertEquals(mask.cutMaskString(), RsmtFile.extractDalnetra(new File(included, "P000001.rsmt")).cutMaskString());

        try (Connection connection = SdbTestDatabase.connect("sdb_test"); Statement statement = connection.createStatement()) {
            // The whole SQL file is executed as a single multi-statement batch.
            statement.execute(new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8));
        }
        assertEquals(ordered.getSlits().get(0).getXce() + "|" + ordered.getRefstars().get(0).getXce(),
                MappingServiceTest.row("SELECT s.RaD, r.RaD FROM RssMosSlitlet AS s JOIN RssMosReferenceStar AS r USING (RssMask_Id)"
                        + " WHERE s.Slitlet_Id=1 AND r.RefStar_Id=1"));
        // '\\n' in the Java string reaches SQL as the escape \n, so newlines in EncodedContent
        // turn into spaces, as they do in the expected string, and both compare as one line.
        assertEquals(mask.cutMaskString().replace("\n", " "), MappingServiceTest.row("SELECT REPLACE(EncodedContent, '\\n', ' ') FROM RssMosMaskDetails"));
    }
}
