package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import dalnetra.Coosys;
import dalnetra.Dalnetra;
import dalnetra.GSlit;
import dalnetra.RsmtFile;
import stub.piptserver.PiptServerStandIn;
import za.ac.jaldelio.pipt.utilities.MosTargetCorrection;

/**
 * MosTargetCorrection finds the target of an RSS observation with a MOS mask (the proposal of
 * BlockComparisonTest, downloaded from the proposal server stand-in, with a mask written by the
 * slit mask tool's own classes) away from the mask centre, moves it there and resubmits the
 * proposal to the stand-in with the log-in given on its command line.
 */
public class MosTargetCorrectionTest {

    @Test
    public void testCorrection() throws Exception {
        // The mask is built in memory; its centre RA of 150 degrees is 150 / 15 = 10 hours, which
        // the final assertion looks for.
        RsmtFile rsmt = new RsmtFile(null, null);
        Dalnetra mask = rsmt.getDalnetra();
        mask.setCoosys(Coosys.RADEC);
        mask.setCenterRA(150.0);
        mask.setCenterDec(-30.0);
        mask.addSlit(new GSlit(1, "a", 150.002, -30.001, 1.5, 10, 0, 1, 18.5, mask));
        File rsmtFile = File.createTempFile("mask", ".rsmt");
        // Only the unique temporary name is used; the empty file is removed before the mask is
        // saved to that path.
        rsmtFile.delete();
        rsmt.setFile(rsmtFile);
        rsmt.save();
        // The Path matches the zip entry name written below, so the proposal refers to the mask
        // stored inside the same zip.
        String rss = "<ns13:Rss id=\"Rss-1\"><ns13:RssConfig><ns13:DalneTra><ns13:MOS><ns13:DalneTraFile><ns13:Path>Included/mask.rsmt</ns13:Path>"
                + "</ns13:DalneTraFile></ns13:MOS></ns13:DalneTra></ns13:RssConfig></ns13:Rss>";
        // Replaces the Salticam element with the RSS one and repoints the payload's instrument
        // reference, so the observation uses the mask.
        String xml = BlockComparisonTest.proposalXml("1", "Clear").replace("<ns11:Salticam id=\"Salticam-1\"/>", rss)
                .replace("ref=\"Salticam-1\"", "ref=\"Rss-1\"");
        File serverDir = Files.createTempDirectory("PIPTServer_").toFile();
        new File(serverDir, "proposals").mkdirs();
        File zip = new File(serverDir, "proposals/2027-1-SCI-001.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("Proposal.xml"));
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("Included/mask.rsmt"));
            // The mask entry carries the extra JPEG preview; closing the stream at the end of the
            // try completes the zip.
            out.write(withPreview(rsmtFile));
            out.closeEntry();
        }
        Files.write(new File(serverDir, "proposals/2027-1-SCI-001.owner").toPath(), "investigator".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = PiptServerStandIn.start(0, serverDir);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wm";
            SdbTestDatabase.Run run = SdbTestDatabase.run(MosTargetCorrection.class, null,
                    Collections.singletonList(SdbTestDatabase.piptDirectoryOption(Files.createTempDirectory("PIPT_").toFile())),
                    "-u", "investigator", "-p", "secret", "-h", url, "-s", url, "-c", "2027-.*");
            assertEquals(run.out + run.err, 0, run.exitCode);
            // Only the start of the update line and the resubmission summary are fixed; the
            // coordinates printed between them aren't checked.
            assertTrue(run.out + run.err, run.out.startsWith("[2027-1-SCI-001] Updating target PKS 0312-770 (")
                    && run.out.endsWith("\nResubmitting 2027-1-SCI-001...\n\nThe following proposals have been updated:\n2027-1-SCI-001\n"));
        } finally {
            server.stop(0);
        }
        // the resubmitted target lies at the mask centre (10h, -30 degrees)
        try (ZipFile resubmitted = new ZipFile(zip)) {
            // Removes whitespace and every nsN: prefix, so the checks don't depend on formatting
            // or on which prefixes the written XML uses.
            String target = new String(resubmitted.getInputStream(resubmitted.getEntry("Proposal.xml")).readAllBytes(), StandardCharsets.UTF_8)
                    .replaceAll("\\s|ns\\d+:", "");
            // 10h 0m is RA 150 degrees and -30 degrees 0 arcminutes is the mask's declination, so
            // the target now sits at the mask centre.
            assertTrue(target, target.contains("<Hours>10</Hours><Minutes>0</Minutes>")
                       && target.contains("<Sign>-</Sign><Degrees>30</Degrees><Arcminutes>0</Arcminutes>"));
        }
    }

    @Test
    public void testPositionalCodePattern() throws Exception {
        // An empty server directory, so no stored proposal can match the pattern.
        HttpServer server = PiptServerStandIn.start(0, Files.createTempDirectory("PIPTServer_").toFile());
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/wm";
            // The pattern follows -d instead of -c and matches no code; only a zero exit code is
            // required.
            SdbTestDatabase.Run run = SdbTestDatabase.run(MosTargetCorrection.class, null,
                    Collections.singletonList(SdbTestDatabase.piptDirectoryOption(Files.createTempDirectory("PIPT_").toFile())),
                    "-u", "investigator", "-p", "secret", "-h", url, "-s", url, "-d", "2099-.*");
            assertEquals(run.out + run.err, 0, run.exitCode);
        } finally {
            server.stop(0);
        }
    }

    /**
     * The mask file with the JPEG preview that the slit mask tool adds when it saves from its
     * window (a small blank image here).
     */
    private static byte[] withPreview(File rsmtFile) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Copies every entry of the saved mask zip unchanged, then appends the preview; the bytes
        // are complete only after out is closed, which is why toByteArray comes after the try.
        try (ZipOutputStream out = new ZipOutputStream(bytes); ZipFile in = new ZipFile(rsmtFile)) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                out.write(in.getInputStream(entry).readAllBytes());
            }
            out.putNextEntry(new ZipEntry("DalnetraImage.jpg"));
            // A blank 8 by 8 RGB image written by ImageIO's JPEG writer straight into the open
            // entry.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        return bytes.toByteArray();
    }
}
