package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import za.ac.jaldelio.pipt.utilities.BlockComparison;

/**
 * BlockComparison compares three submissions of a phase 2 proposal with one block: the change of
 * the visits (allowed) is not reported, the change of the transparency (forbidden) is.
 */
public class BlockComparisonTest {

    @Test
    public void testComparison() throws Exception {
        File proposals = Files.createTempDirectory("proposals").toFile();
        File code = new File(proposals, "2027-1-SCI-001");
        // Each row gives the visits and the transparency of one submission. From 1 to 2 only the
        // visits change, which must not be reported; from 2 to 3 the transparency changes, which
        // must be.
        String[][] versions = { { "1", "Clear" }, { "2", "Clear" }, { "3", "Thin cloud" } };
        for (int i = 0; i < versions.length; i++) {
            // Submission i+1 is stored as <proposals dir>/<code>/<i+1>/<code>.zip, so the
            // directories are 1, 2 and 3.
            File dir = new File(code, String.valueOf(i + 1));
            dir.mkdirs();
            Files.copy(test.za.ac.salt.pipt.utilities.mapper.MappingServiceTest.proposalZip(proposalXml(versions[i][0], versions[i][1])).toPath(),
                       new File(dir, "2027-1-SCI-001.zip").toPath());
        }
        File codes = File.createTempFile("codes", ".txt");
        codes.deleteOnExit();
        // The codes file ends with a blank line. The expected output checks the code only once, so
        // empty lines must not count as codes.
        Files.write(codes.toPath(), "2027-1-SCI-001\n\n".getBytes(StandardCharsets.UTF_8));

        SdbTestDatabase.Run run = SdbTestDatabase.run(BlockComparison.class, null, "--proposal-codes", codes.getAbsolutePath(),
                "--proposals-dir", proposals.getAbsolutePath());
        // Standard error is the assertion message, so a failing run shows the tool's own
        // complaint.
        assertEquals(run.err, 0, run.exitCode);
        assertEquals(run.err, "Checking 2027-1-SCI-001...\n"
                + "Forbidden block change for Quasar <Block-code-1> [2017-2|2017-2]:  Block|Transparency Clear <---> Thin cloud\n", run.out);
    }

    /**
     * The phase 2 proposal of the mapping tests, moved to 2017 semester 2 (the semester for which
     * the tool prints the changes), with a block observing its target (moved to declination -50,
     * where the telescope tracks it long enough) with Salticam.
     */
    static String proposalXml(String visits, String transparency) throws Exception {
        // The string ends with the TimeAllocations start tag it replaces. The blocks and the
        // elements they reference are inserted just before that tag, and the tag itself survives.
        String block = "<Blocks><Block id=\"Block-1\"><Name>Quasar</Name><BlockCode>Block-code-1</BlockCode>"
                + "<BlockSemester><Year>2017</Year><Semester>2</Semester><Visits>" + visits + "</Visits><Priority>1</Priority></BlockSemester>"
                + "<Transparency>" + transparency + "</Transparency><MaxVisits>3</MaxVisits>"
                + "<SubBlock ref=\"SubBlock-1\"/></Block></Blocks><SubBlocks><SubBlock id=\"SubBlock-1\"><SubSubBlock ref=\"SubSubBlock-1\"/></SubBlock>"
                + "</SubBlocks><SubSubBlocks><SubSubBlock id=\"SubSubBlock-1\"><Pointing ref=\"Pointing-1\"/></SubSubBlock></SubSubBlocks>"
                + "<Pointings><Pointing id=\"Pointing-1\"><Observation ref=\"Observation-1\"/></Pointing></Pointings>"
                + "<Observations><Observation id=\"Observation-1\"><Acquisition ref=\"Acquisition-1\"/><TelescopeConfig ref=\"TelescopeConfig-1\"/></Observation></Observations>"
                + "<Acquisitions><Acquisition id=\"Acquisition-1\"><Target ref=\"Target-1\"/></Acquisition></Acquisitions>"
                + "<TelescopeConfigurations><TelescopeConfig id=\"TelescopeConfig-1\"><PayloadConfig ref=\"PayloadConfig-1\"/></TelescopeConfig>"
                + "</TelescopeConfigurations><PayloadConfigurations><PayloadConfig id=\"PayloadConfig-1\"><Type>Science</Type>"
                + "<Instrument ref=\"Salticam-1\"/></PayloadConfig></PayloadConfigurations>\n    <TimeAllocations>";
        // The empty list elements are dropped first, or the proposal would hold both the empty and
        // the filled versions. The Instrument ref Salticam-1 resolves because the same id is added
        // to InstrumentConfigurations here.
        return phase2Xml().replaceAll("<(Blocks|SubBlocks|SubSubBlocks|Pointings|Observations|Acquisitions|TelescopeConfigurations|PayloadConfigurations)/>", "")
                .replace("<InstrumentConfigurations/>", "<InstrumentConfigurations><ns11:Salticam id=\"Salticam-1\"/></InstrumentConfigurations>").replace("<TimeAllocations>", block);
    }

    /**
     * The phase 2 proposal of the mapping tests, without blocks, moved to 2017 semester 2 with its
     * target at declination -50 and ten hours allocated for priority 1 (for its blocks to map).
     */
    public static String phase2Xml() throws Exception {
        // $12017 reads as group 1 followed by 2017 only because the pattern has fewer than twelve
        // groups. 36000.0 seconds is the ten hours for priority 1 (10 × 3600). The optional ns3:
        // prefix lets year and semester match with or without it.
        return SdbTestDatabase.resource("/test/za/ac/salt/pipt/utilities/mapper/phase2/Proposal.xml")
                .replaceAll("(<(ns3:)?Year>)2027<", "$12017<").replaceAll("(<(ns3:)?Semester>)1<", "$12<")
                .replaceAll("(<Priority>1</Priority>\\s*<Moon>\\w+</Moon>\\s*<AllocatedTime>\\s*<ns2:Value>)0.0<", "$136000.0<")
                .replace("<ns2:Degrees>76<", "<ns2:Degrees>50<");
    }
}
