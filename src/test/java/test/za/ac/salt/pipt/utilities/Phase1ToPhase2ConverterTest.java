/*
 * Runs the phase 1 to phase 2 converter end to end through its command-line interface: resources
 * are copied to temporary files, an argument list is built from the database access file, a
 * verbose flag, a base directory and a proposal code, and convert is called. The test passes if
 * conversion completes without throwing; it then prints a temporary file path.
 */
package test.za.ac.salt.pipt.utilities;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;

import za.ac.jaldelio.pipt.common.StreamToFileConverter;
import za.ac.jaldelio.pipt.utilities.Phase1ToPhase2Converter;

public class Phase1ToPhase2ConverterTest {

    @Test
    public void testConvert() throws Exception {
        testConvert("resources/Phase1Proposal-3.zip", "/test/za/ac/salt/pipt/common/TestDbAccess.properties",
                "2013-1-RSA_OTH-001");
    }

    public void testConvertWithWrongCode() throws Exception {
        testConvert("resources/Phase1Proposal-1.zip", "/test/za/ac/salt/pipt/common/TestDbAccess.properties",
                "2011-3-RSA-008");
    }

    private void testConvert(String phase1Path, String dbAccessPath, String code) throws Exception {

        InputStream phase1In = Phase1ToPhase2ConverterTest.class.getResourceAsStream(phase1Path);
        StreamToFileConverter.streamToFile(phase1In, ".zip");

        InputStream dbAccessIn = Phase1ToPhase2ConverterTest.class.getResourceAsStream(dbAccessPath);
        File dbAccess = StreamToFileConverter.streamToFile(dbAccessIn, ".zip");

        File phase2 = File.createTempFile("Proposal", ".zip");

        String cmdLineArguments =
                "--access " + dbAccess.getAbsolutePath() + " --verbose" +
                " --base-dir /Volumes/db-host.example/var/www/webmanager/replicate/proposals " + code;

        // Splitting on whitespace means the access file path and the base directory must contain
        // no spaces, or each would break into separate arguments.
        String[] argv = cmdLineArguments.split("\\s+");

        Phase1ToPhase2Converter phase1ToPhase2Converter = new Phase1ToPhase2Converter(argv);

        phase1ToPhase2Converter.convert();

        System.out.println(phase2.getAbsolutePath());
    }
}
