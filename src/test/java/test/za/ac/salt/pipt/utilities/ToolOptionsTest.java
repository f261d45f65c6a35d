/*
 * Runs each listed command-line tool once with no options and checks that the tool's combined
 * error and standard output contains the expected message. The parameters method supplies one
 * class-and-message pair per tool. JUnit builds one instance per pair through the constructor. The
 * single test method then launches that tool through SdbTestDatabase.run and searches what it
 * printed.
 */
package test.za.ac.salt.pipt.utilities;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import za.ac.jaldelio.pipt.utilities.AnyMoonWindowsCreator;
import za.ac.jaldelio.pipt.utilities.BlockComparison;
import za.ac.jaldelio.pipt.utilities.BlockPointWindowsUpdater;
import za.ac.jaldelio.pipt.utilities.MosTargetCorrection;
import za.ac.jaldelio.pipt.utilities.Phase1ToPhase2Converter;
import za.ac.jaldelio.pipt.utilities.Phase1VisibilityUpdater;
import za.ac.jaldelio.pipt.utilities.ProposalImportChecking;
import za.ac.jaldelio.pipt.utilities.ProposalResubmissionTool;
import za.ac.jaldelio.pipt.utilities.ProposalSubmissionTesting;
import za.ac.jaldelio.pipt.utilities.ProposalXmlChanger;
import za.ac.jaldelio.pipt.utilities.SdbV7FileAttachmentGenerator;
import za.ac.jaldelio.pipt.utilities.TimeRequestUpdate;
import za.ac.jaldelio.pipt.utilities.VisibilityWindowsUpdater;
import za.ac.jaldelio.pipt.utilities.mapper.DalneTraDataWriter;
import za.ac.jaldelio.pipt.utilities.mapper.MosMaskCorrection;
import za.ac.jaldelio.pipt.utilities.targetchanger.TargetChanger;

/**
 * Every command-line tool started without its required options stops with its own message on
 * standard error (or standard output, where the tool writes it there).
 */
@RunWith(Parameterized.class)
public class ToolOptionsTest {

    /**
     * The name pattern "{0}" labels each case with its tool class, so a failing case shows which
     * tool broke. Each row is one case: its first value must be a Class and its second the
     * expected text, in the order the constructor takes them. The text is matched as a substring,
     * so a short prefix such as "Exception: " passes for any output that contains it.
     */
    @Parameters(name = "{0}")
    public static Collection<Object[]> tools() {
        return Arrays.asList(new Object[][] {
                { TimeRequestUpdate.class, "Option \"--proposal-codes\" is required" },
                { BlockComparison.class, "Option \"--proposal-codes\" is required" },
                { VisibilityWindowsUpdater.class, "Option \"-a (--access)\" is required" },
                { BlockPointWindowsUpdater.class, "Option \"-a (--access)\" is required" },
                { Phase1VisibilityUpdater.class, "Option \"-d (--database)\" is required" },
                { AnyMoonWindowsCreator.class, "Exception: " },
                { ProposalImportChecking.class, "Option \"-d (--base-directory)\" is required" },
                { SdbV7FileAttachmentGenerator.class, "Option \"-b (--base-dir)\" is required" },
                { ProposalXmlChanger.class, "Either a file or a proposal Id must be specified." },
                { Phase1ToPhase2Converter.class, "Option \"-a (--access)\" is required" },
                { TargetChanger.class, "The target changer takes exactly one argument, i.e. the target id." },
                { MosTargetCorrection.class, "Option \"-s (--server)\" is required" },
                { MosMaskCorrection.class, "Option \"-a (--database-access)\" is required" },
                { DalneTraDataWriter.class, "The database access file does not exist." },
                { ProposalResubmissionTool.class, "Option \"-a (--access)\" is required" },
                { ProposalSubmissionTesting.class, "The following options are required: [--server-url]" } });
    }

    /**
     * The tool under test, fixed per instance by its parameters row.
     */
    private final Class<?> tool;
    /**
     * Text that must appear somewhere in the tool's output.
     */
    private final String message;

    /**
     * JUnit calls this once per row returned by tools(), passing the row's two values in order.
     */
    public ToolOptionsTest(Class<?> tool, String message) {
        this.tool = tool;
        this.message = message;
    }

    @Test
    public void testMissingOptions() throws Exception {
        // Launches the tool with null as the second argument and no command-line arguments after
        // it, so every required option is missing.
        SdbTestDatabase.Run run = SdbTestDatabase.run(tool, null);
        // Standard error and standard output are joined into one string, so a tool may print its
        // message to either one. The failure message shows both streams.
        assertTrue(run.out + run.err, (run.err + run.out).contains(message));
    }
}
