package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.piptserver.PiptServerStandIn;
import za.ac.jaldelio.datamodel.XmlElement;
import za.ac.jaldelio.pipt.manager.LocalDataStorage;
import za.ac.jaldelio.pipt.manager.action.NewProposalAction;
import za.ac.jaldelio.pipt.utilities.SdbV7FileAttachmentGenerator;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Block;
import za.ac.jaldelio.proposal.datamodel.phase2.xml.Proposal;

/**
 * SdbV7FileAttachmentGenerator fetches the RSS arc and ring details from the server in the
 * Servers.conf of the PIPT directory (the proposal server stand-in) and writes the block of a
 * phase 2 submission made with the manager's classes into the proposal's Included directory.
 */
public class SdbV7FileAttachmentGeneratorTest {

    @Test
    public void testBlockFiles() throws Exception {
        // This points LocalDataStorage in the test's own JVM at a temporary directory for
        // newProposal and exportProposalZip; the tool's JVM gets a separate directory through
        // piptDirectoryOption.
        LocalDataStorage.setOverridingPiptDirectory(Files.createTempDirectory("PIPT_").toFile());
        Proposal proposal = (Proposal) NewProposalAction.newProposal(2);
        Block block = XmlElement.newInstance(Block.class);
        proposal.getBlocks(true).getBlock().add(block);
        File baseDir = Files.createTempDirectory("Proposals_").toFile();
        // Included lies at code level, so the expected block file path below has no submission
        // number "2".
        File submissionDir = new File(baseDir, "2027-1-SCI-005/2");
        submissionDir.mkdirs();
        LocalDataStorage.getInstance().exportProposalZip(proposal, new File(submissionDir, "2027-1-SCI-005.zip"));
        File codes = File.createTempFile("codes", ".txt");
        Files.write(codes.toPath(), "2027-1-SCI-005\n".getBytes(StandardCharsets.UTF_8));

        HttpServer server = PiptServerStandIn.start(0, Files.createTempDirectory("PIPTServer_").toFile());
        try {
            // the tool's own PIPT directory (a user preference) with the stand-in as its server
            File piptDir = Files.createTempDirectory("PIPT_").toFile();
            new File(piptDir, "Configuration").mkdirs();
            Files.write(new File(piptDir, "Configuration/Servers.conf").toPath(), ("\"Local stand-in\" http://127.0.0.1:"
                    + server.getAddress().getPort() + "/wm synchronous\n").getBytes(StandardCharsets.UTF_8));
            SdbTestDatabase.Run run = SdbTestDatabase.run(SdbV7FileAttachmentGenerator.class, null,
                    Collections.singletonList(SdbTestDatabase.piptDirectoryOption(piptDir)), "-b", baseDir.getPath(), "-p", codes.getPath());
            assertEquals(run.out + run.err, 0, run.exitCode);
            // Block code, year and semester all come from the proposal and block made above, so
            // the name needs no fixed values.
            File blockFile = new File(baseDir, "2027-1-SCI-005/Included/Block-" + block.getBlockCode() + "-" + proposal.getYear()
                    + "-" + proposal.getSemester() + ".xml");
            assertTrue(run.out, run.out.endsWith("Wrote " + blockFile + "\n"));
            // The file must contain the block code, tying it to the block added above.
            assertTrue(new String(Files.readAllBytes(blockFile.toPath()), StandardCharsets.UTF_8).contains(block.getBlockCode()));
            String arcDetails = new String(Files.readAllBytes(new File(piptDir, "Data/RssArcDetails.txt").toPath()), StandardCharsets.UTF_8);
            assertTrue(arcDetails, arcDetails.contains("# Checksum: ") && arcDetails.contains("pg0900, 35, CuAr, ThAr, Xe"));
            assertTrue(new File(piptDir, "Data/RssFPCalibrationRegions.csv").isFile());
        } finally {
            server.stop(0);
        }
    }
}
